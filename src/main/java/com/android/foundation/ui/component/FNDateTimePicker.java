package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Start/end date field (layout fn_date_time_picker). The app names only the type: a field of the
 * request-action helper and the picker handed to onTimePickerResult.
 */
public class FNDateTimePicker extends LinearLayout {

    /**
     * Adds nothing to LinearLayout; inflating from a layout needs this two-argument constructor.
     */
    public FNDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
