package com.android.foundation.util;

import com.android.foundation.ui.component.FNDateTimePicker;

/**
 * Receives what a date or time picker chose. Each returns true when the choice is accepted.
 */
public interface IDateTimePicker {

    boolean onDatePickerResult(Object selectedDate);

    /**
     * The picker that chose the time is passed along, so one receiver can serve several pickers.
     */
    boolean onTimePickerResult(int hourOfDay, int minute, FNDateTimePicker dateTimePicker);
}
