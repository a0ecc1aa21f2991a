package com.android.foundation.ui.component;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNDate;
import com.android.foundation.databinding.FnDateTimePickerBinding;
import com.android.foundation.util.IDateTimePicker;

import java.util.Calendar;

/**
 * Start/end date field (layout fn_date_time_picker). Touching a date opens a date dialog and then a
 * time dialog; the chosen date goes to the {@link IDateTimePicker} (onDatePickerResult) and the time
 * to onTimePickerResult, and the field keeps them only when the receiver accepts them.
 */
public class FNDateTimePicker extends LinearLayout {
    private FnDateTimePickerBinding binding;
    private IDateTimePicker receiver;
    private FNDate startDate;
    private FNDate endDate;
    private boolean editingEnd;

    public FNDateTimePicker(Context context) {
        super(context);
        init();
    }

    public FNDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FNDateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = FnDateTimePickerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.startDateContainer.setOnClickListener(v -> pick(false));
        binding.endDateContainer.setOnClickListener(v -> pick(true));
        binding.endDateContainer.setVisibility(GONE);
        binding.timeRangeContainer.setVisibility(GONE);
    }

    public void setDateTimePickerListener(IDateTimePicker receiver) {
        this.receiver = receiver;
    }

    /** Shows the end date too (a range). */
    public void setDateRange(boolean dateRange) {
        binding.endDateContainer.setVisibility(dateRange ? VISIBLE : GONE);
    }

    /** Which date the last dialog was for. */
    public boolean isEndDateSelection() {
        return editingEnd;
    }

    private void pick(boolean end) {
        editingEnd = end;
        FNDate date = end ? endDate : startDate;
        Calendar now = Calendar.getInstance();
        int year = date != null ? date.year() : now.get(Calendar.YEAR);
        int month = date != null ? date.monthOfYear() - 1 : now.get(Calendar.MONTH);
        int day = date != null ? date.dayOfMonth() : now.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(getContext(), (view, y, m, d) -> {
            FNDate picked = new FNDate(y, m + 1, d);
            if (receiver == null || receiver.onDatePickerResult(picked)) {
                if (end)
                    setEndDate(picked);
                else
                    setStartDate(picked);
                pickTime();
            }
        }, year, month, day).show();
    }

    private void pickTime() {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(getContext(), (view, h, m) -> {
            if (receiver == null || receiver.onTimePickerResult(h, m, this))
                binding.timeInterval.setText(DateFormat.getTimeFormat(getContext()).format(timeOf(h, m)));
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(getContext())).show();
    }

    private static java.util.Date timeOf(int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    public FNDate getStartDate() {
        return startDate;
    }

    public void setStartDate(FNDate startDate) {
        this.startDate = startDate;
        binding.startDateView.setText(startDate == null ? "" : startDate.toRowFormat());
    }

    public FNDate getEndDate() {
        return endDate;
    }

    public void setEndDate(FNDate endDate) {
        this.endDate = endDate;
        binding.endDateView.setText(endDate == null ? "" : endDate.toRowFormat());
        binding.onedayView.setVisibility(View.GONE);
    }
}
