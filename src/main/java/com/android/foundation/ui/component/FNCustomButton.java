/*
 * Builds a horizontal, centred, clickable row once at construction from two XML attributes: when
 * android:hint is present, an FNFontViewField draws it as a glyph before the label, and an
 * FNTextView shows android:text in the semibold font.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.android.foundation.util.FNFontUtil;

/**
 * A button of an optional icon glyph (the layout's android:hint) and a label (android:text),
 * centred in one row.
 */
public class FNCustomButton extends LinearLayout {
    public FNCustomButton(Context context) {
        this(context, null);
    }

    public FNCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Clickable so the row reacts to presses and click listeners as one unit rather than
        // through its children.
        setClickable(true);
        CharSequence label = null, glyph = null;
        if (attrs != null) {
            // Values come back in array order, so index 0 is the label and index 1 the glyph.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
            label = a.getText(0);
            glyph = a.getText(1);
            a.recycle();
        }
        if (glyph != null) {
            FNFontViewField icon = new FNFontViewField(context);
            icon.setText(glyph);
            // Leaves 6 dp between glyph and label; at density 3.0 that is 18 px of right padding.
            icon.setPadding(0, 0, Math.round(getResources().getDisplayMetrics().density * 6), 0);
            addView(icon);
        }
        FNTextView text = new FNTextView(context);
        text.setText(label);
        // The semibold font is applied only at runtime; in the editor preview the text keeps the
        // font the text view starts with.
        if (!isInEditMode())
            text.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        addView(text);
    }
}
