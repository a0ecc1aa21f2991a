package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A time-of-day field (layout fn_time_picker). The app names only the type, in the fn_time_row
 * binding.
 */
public class FNTimePicker extends LinearLayout {

    /**
     * Only the layout-inflation constructor exists, so this view can only be created from XML.
     */
    public FNTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
