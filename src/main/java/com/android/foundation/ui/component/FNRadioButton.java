/*
 * Radio button that switches to the app's regular typeface once built. The one- and two-argument
 * constructors chain into the three-argument one, so the font is set in a single place whichever
 * constructor inflation uses.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.android.foundation.util.FNFontUtil;

/**
 * Radio button in the app's regular font.
 */
public class FNRadioButton extends AppCompatRadioButton {
    public FNRadioButton(Context context) {
        this(context, null);
    }

    public FNRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
    }

    public FNRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout editor preview skips the font lookup and keeps the default face.
        if (!isInEditMode())
            setTypeface(FNFontUtil.getTypeface(context, FNFontUtil.FontType.FONT_REGULAR));
    }
}
