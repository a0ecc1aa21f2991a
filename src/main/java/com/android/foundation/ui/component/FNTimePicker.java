package com.android.foundation.ui.component;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.databinding.FnTimePickerBinding;

import java.util.Locale;

/**
 * A time-of-day field (layout fn_time_picker): shows the time and opens a time dialog when
 * touched; the "one day" mark shows when the time belongs to the next day.
 */
public class FNTimePicker extends LinearLayout {
    private FnTimePickerBinding binding;
    private int hourOfDay = -1;
    private int minute;
    private OnTimeChangeListener timeChangeListener;

    public FNTimePicker(Context context) {
        super(context);
        init();
    }

    public FNTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FNTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = FnTimePickerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.oneDayView.setVisibility(GONE);
        OnClickListener open = v -> new TimePickerDialog(getContext(), (view, h, m) -> {
            setTime(h, m);
            if (timeChangeListener != null)
                timeChangeListener.onTimeChange(this, h, m);
        }, hourOfDay < 0 ? 9 : hourOfDay, minute, DateFormat.is24HourFormat(getContext())).show();
        binding.selectTimeView.setOnClickListener(open);
        binding.imageButton1.setOnClickListener(open);
    }

    public void setTime(int hourOfDay, int minute) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        binding.selectTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
    }

    /** Hour of day, or -1 before a time is set. */
    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    public void setNextDay(boolean nextDay) {
        binding.oneDayView.setVisibility(nextDay ? View.VISIBLE : View.GONE);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.timeChangeListener = listener;
    }

    /** Told of each picked time. */
    public interface OnTimeChangeListener {
        void onTimeChange(FNTimePicker picker, int hourOfDay, int minute);
    }
}
