package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.foundation.util.FNFontUtil;

/**
 * Shows icon glyphs: its text (an R.string.icon_* code point) is drawn with the icon font
 * {@link FNFontUtil.FontType#FONT_ICON}.
 */
public class FNFontViewField extends AppCompatTextView {
    public FNFontViewField(Context context) {
        this(context, null);
    }

    public FNFontViewField(Context context, AttributeSet attrs) {
        // textViewStyle as the default keeps the normal TextView look when built in code.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FNFontViewField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without the icon font, the glyph code points would draw as plain characters, so this
        // must run outside the preview.
        if (!isInEditMode())
            setTypeface(FNFontUtil.getTypeface(context, FNFontUtil.FontType.FONT_ICON));
    }
}
