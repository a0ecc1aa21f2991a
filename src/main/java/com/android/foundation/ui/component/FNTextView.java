/*
 * Text view that replaces its typeface with the app font after the style and layout attributes are
 * applied. A bold face gets the semibold font and any other gets the regular one.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.foundation.util.FNFontUtil;

/**
 * Text view in the app font: regular, or semibold when the layout asks for bold text.
 */
public class FNTextView extends AppCompatTextView {
    public FNTextView(Context context) {
        this(context, null);
    }

    public FNTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the typeface the superclass built from the attributes. The check happens only
        // here, so a later bold setTypeface call does not switch to semibold.
        if (!isInEditMode())
            setTypeFace(getTypeface() != null && getTypeface().isBold()
                    ? FNFontUtil.FontType.FONT_SEMIBOLD : FNFontUtil.FontType.FONT_REGULAR);
    }

    /**
     * Replaces the whole typeface, so any bold style set earlier is dropped.
     */
    public void setTypeFace(FNFontUtil.FontType fontType) {
        Typeface typeface = FNFontUtil.getTypeface(getContext(), fontType);
        setTypeface(typeface);
    }
}
