/*
 * Sets up an AppCompat auto-complete field that starts suggesting after one typed character and
 * draws its text in the regular font.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.android.foundation.util.FNFontUtil;

/**
 * Auto-complete input in the app's regular font; suggestions come from a filterable adapter such
 * as FNListAdapter.
 */
public class FNAutocompleteTextView extends AppCompatAutoCompleteTextView {
    public FNAutocompleteTextView(Context context) {
        this(context, null);
    }

    public FNAutocompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.autoCompleteTextViewStyle);
    }

    public FNAutocompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A threshold of 1 filters the adapter from the first character instead of the platform
        // default of two.
        setThreshold(1);
        // The layout editor skips the font lookup and keeps the default typeface.
        if (!isInEditMode())
            setTypeface(FNFontUtil.getTypeface(context, FNFontUtil.FontType.FONT_REGULAR));
    }
}
