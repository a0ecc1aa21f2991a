/*
 * Shows a calendar that picks either one date or a from/to date range and returns the choice to
 * the previous screen through an Intent. Dates read in getArgs seed startDate and endDate in
 * dataToView. The date-change listener updates them as days are tapped, and changeHeaderView
 * repaints the two header boxes from them. In range mode isStart decides which end a tap sets;
 * after a start is picked it flips to false, so the next tap sets the end. On submit, execute
 * checks the range against dateRangeOffSet before returning it.
 */
package com.android.foundation.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.android.foundation.FNDate;
import com.android.foundation.R;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.helper.FNAnimation;
import com.android.foundation.util.FNDateUtil;

public class CalenderFragment extends FNFragment {

    CalendarView calendarView;
    LinearLayout dateRangeContainer;
    LinearLayout fromDateContainer;
    LinearLayout toDateContainer;
    private FNTextView fromViewDate;
    private FNTextView toViewDate;
    private FNTextView fromViewMonth;
    private FNTextView toViewMonth;
    private View fromDateViewDivider;
    private FNTextView fromViewDay;
    private FNTextView toViewDay;
    private View toDateViewDivider;
    FNButton submitButton;

    /**
     * startDate is the single picked date in single mode and the range start in range mode.
     * endDate is returned only in range mode, and inputEndDate only seeds it.
     */
    private FNDate startDate, endDate, inputEndDate;
    private FNDate inputDate;
    /**
     * True while calendar taps set the start date; it also decides which header box is dimmed and
     * which divider shows.
     */
    private boolean isStart = true;
    private boolean isEndDate;
    private boolean isDateRange;
    /**
     * A positive value caps the range length checked in execute; zero or less turns that check
     * off.
     */
    private int dateRangeOffSet;

    @Override
    protected void getArgs() {
        if (getArguments() != null) {
            // Skipped once a date has been read, so a repeat call does not overwrite values
            // already taken from the arguments.
            if (inputDate == null) {
                inputDate = (FNDate) getParcelable("date");
                isEndDate = getArguments().getBoolean("isEndDate");
                isDateRange = getArguments().getBoolean("isDateRange");
                // The offset and end date are read only in range mode; otherwise inputEndDate
                // stays null and endDate falls back to today.
                if (isDateRange) {
                    dateRangeOffSet = getArgsInt("dateRangeOffSet");
                    inputEndDate = (FNDate) getParcelable("endDate");
                }
            }
        }
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.calender_fragment;
    }

    @Override
    protected void loadView() {
        calendarView = (CalendarView) findViewById(R.id.calendar);
        dateRangeContainer = (LinearLayout) findViewById(R.id.dateRangeContainer);
        fromDateContainer = (LinearLayout) findViewById(R.id.fromDateContainer);
        toDateContainer = (LinearLayout) findViewById(R.id.toDateContainer);
        fromViewDate = (FNTextView) findViewById(R.id.fromViewDate);
        toViewDate = (FNTextView) findViewById(R.id.toViewDate);
        fromViewMonth = (FNTextView) findViewById(R.id.fromViewMonth);
        toViewMonth = (FNTextView) findViewById(R.id.toViewMonth);
        fromDateViewDivider = findViewById(R.id.fromViewDivider);
        fromViewDay = (FNTextView) findViewById(R.id.fromViewDay);
        toViewDay = (FNTextView) findViewById(R.id.toViewDay);
        toDateViewDivider = findViewById(R.id.toDateViewDivider);
        submitButton = (FNButton) findViewById(R.id.submitButton);
        calendarView.setShowWeekNumber(false);
        calendarView.setSelectedWeekBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void dataToView() {
        submitButton.setText(com.android.foundation.R.string.text_done);
        // Missing input dates default to the current date, so both ends are non-null from here on;
        // with no inputs the range starts as today to today.
        startDate = inputDate == null ? currentDate() : inputDate;
        endDate = inputEndDate == null ? currentDate() : inputEndDate;
        fromViewDate.setText(String.valueOf(startDate.dayOfMonth()));
        fromViewMonth.setText(startDate.monthName());
        fromViewDay.setText(startDate.dayName());
        toViewDate.setText(String.valueOf(endDate.dayOfMonth()));
        toViewMonth.setText(endDate.monthName());
        toViewDay.setText(endDate.dayName());
        calendarView.setFirstDayOfWeek(FNDateUtil.currentWeek().dayOfWeek() + 1);
        // The calendar moves only when a date was passed in; the flags mean no animation, with the
        // date centred.
        if (inputDate != null) {
            calendarView.setDate(inputDate.toSqlDate().getTime(), false, true);
        }
        // The side being edited is fully opaque and the other is at half alpha; isStart starts
        // true, so the from box is active first.
        toDateContainer.setAlpha(isStart ? 0.5f : 1.0f);
        fromDateContainer.setAlpha(isStart ? 1.0f : 0.5f);
        calendarView.setOnDateChangeListener(onDateChangeListener);
    }


    @Override
    protected void setAccessibility() {
        findViewById(R.id.footerLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        // The from/to header appears only in range mode, so single mode shows just the calendar
        // and the done button.
        dateRangeContainer.setVisibility(isDateRange ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setClickListeners() {
        submitButton.setOnClickListener(this);
        fromDateContainer.setOnClickListener(this);
        toDateContainer.setOnClickListener(this);
    }

    @Override
    public void execute(View caller) {
        if (caller.getId() == R.id.submitButton) {
            Intent intent = new Intent();
            if (isDateRange) {
                // Example: with dateRangeOffSet 7, a daysBetween result of 7 or more shows the
                // error with 7 as its argument and returns nothing; a result of 6 passes.
                if (dateRangeOffSet > 0 && dateRangeOffSet <= startDate.daysBetween(endDate)) {
                    showErrorIndicator(R.string.date_range_error, dateRangeOffSet);
                    return;
                }
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
            } else {
                // Single mode returns only startDate, under endDate when the caller asked for an
                // end date and under date otherwise.
                intent.putExtra(isEndDate ? "endDate" : "date", startDate);
            }
            reloadBackScreen(intent);
        } else if (caller.getId() == R.id.toDateContainer) {
            isStart = false;
            FNDate date = endDate == null ? startDate : endDate;
            calendarView.setDate(date.toSqlDate().getTime(), false, true);
            changeHeaderView(true);
        } else if (caller.getId() == R.id.fromDateContainer) {
            isStart = true;
            calendarView.setDate(startDate.toSqlDate().getTime(), false, true);
            changeHeaderView(true);
        }
        // Runs after every click, submit included, and overrides the divider states set by
        // changeHeaderView so that the divider matches the active side.
        fromDateViewDivider.setVisibility(isStart ? View.VISIBLE : View.INVISIBLE);
        toDateViewDivider.setVisibility(isStart ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * Repaints both header boxes from startDate and endDate. When isAnimated is set it also
     * re-dims the boxes, shows the to divider and replays the calendar's scale animation.
     */
    private void changeHeaderView(boolean isAnimated) {
        submitButton.setEnabled(true);
        if (isAnimated) {
            toDateContainer.setAlpha(isStart ? 0.5f : 1.0f);
            fromDateContainer.setAlpha(isStart ? 1.0f : 0.5f);
            fromDateViewDivider.setVisibility(View.GONE);
            toDateViewDivider.setVisibility(View.VISIBLE);
            FNAnimation.showViewWithScaleAnimationLtoR(calendarView);
        }
        if (startDate != null) {
            fromViewDate.setText(String.valueOf(startDate.dayOfMonth()));
            fromViewMonth.setText(startDate.monthName());
            fromViewDay.setText(startDate.dayName());
        }
        if (endDate != null) {
            toViewDate.setText(String.valueOf(endDate.dayOfMonth()));
            toViewMonth.setText(endDate.monthName());
            toViewDay.setText(endDate.dayName());
        }
    }

    CalendarView.OnDateChangeListener onDateChangeListener = new CalendarView.OnDateChangeListener() {
        @Override
        public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
            // CalendarView months are zero-based
            FNDate date = new FNDate(year, month + 1, dayOfMonth);
            // Single mode only records the tapped day, which submit returns.
            if (!isDateRange) {
                startDate = date;
                return;
            }
            if (isStart) {
                startDate = date;
                // Keeps the range ordered: a start later than the end moves the end to the same
                // day, so start 20 with end 10 becomes 20 to 20.
                if (startDate.after(endDate)) {
                    endDate = startDate;
                }
                // After a start is picked the next tap edits the end, and the calendar jumps to
                // the current end date.
                isStart = false;
                FNDate date1 = endDate == null ? startDate : endDate;
                calendarView.setDate(date1.toSqlDate().getTime(), false, true);
                changeHeaderView(true);
            } else {
                endDate = date;
                // An end before the start pulls the start back to it, so the range never inverts.
                if (endDate.before(startDate)) {
                    startDate = endDate;
                }
                changeHeaderView(false);
                findViewById(R.id.submitButton).setEnabled(true);
            }
        }
    };
}
