package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.android.foundation.R;

/**
 * Phone number field with region selection (see FNCellNumberFieldNew), which can be made
 * read-only.
 */
public class FNCellNumberField extends FNCellNumberFieldNew {
    public FNCellNumberField(Context context) {
        super(context);
    }

    public FNCellNumberField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Read-only: the number cannot be edited and the region cannot be changed. */
    public void setReadOnly(boolean readOnly) {
        // Skipped in the layout editor preview.
        if (isInEditMode())
            return;
        findViewById(R.id.phoneNumberView).setEnabled(!readOnly);
        // The region gets both flags: not clickable stops taps, and disabled also draws it as
        // inactive.
        findViewById(R.id.regionDetail).setClickable(!readOnly);
        findViewById(R.id.regionDetail).setEnabled(!readOnly);
    }
}
