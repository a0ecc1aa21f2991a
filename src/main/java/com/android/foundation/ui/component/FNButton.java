/*
 * Configures an AppCompat button whose label keeps its written case in the semibold font; each
 * constructor chains to the three-argument one with the theme's button style.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.android.foundation.util.FNFontUtil;

/**
 * Button in the app's semibold font, with its text as written (no forced capitals).
 */
public class FNButton extends AppCompatButton {
    public FNButton(Context context) {
        this(context, null);
    }

    public FNButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public FNButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns off the capitalisation that button styles can apply, so labels show exactly as
        // set.
        setAllCaps(false);
        if (!isInEditMode())
            setTypeface(FNFontUtil.getTypeface(context, FNFontUtil.FontType.FONT_SEMIBOLD));
    }
}
