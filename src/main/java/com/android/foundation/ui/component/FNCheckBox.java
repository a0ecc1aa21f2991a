/*
 * Styles an AppCompat check box with the regular font, reached through the chain of constructors
 * ending in the three-argument one with the theme's check-box style.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.android.foundation.util.FNFontUtil;

/**
 * Check box in the app's regular font.
 */
public class FNCheckBox extends AppCompatCheckBox {
    public FNCheckBox(Context context) {
        this(context, null);
    }

    public FNCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.checkboxStyle);
    }

    public FNCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout editor skips the font lookup and keeps the default typeface.
        if (!isInEditMode())
            setTypeface(FNFontUtil.getTypeface(context, FNFontUtil.FontType.FONT_REGULAR));
    }
}
