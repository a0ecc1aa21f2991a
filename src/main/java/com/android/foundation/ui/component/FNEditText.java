package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.android.foundation.util.FNFontUtil;

/**
 * Text input in the app's regular font.
 */
public class FNEditText extends AppCompatEditText {
    public FNEditText(Context context) {
        this(context, null);
    }

    public FNEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle rather than 0 keeps the platform EditText look for views built in
        // code.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public FNEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout preview skips the font lookup and keeps the default typeface.
        if (!isInEditMode())
            setTypeface(FNFontUtil.getTypeface(context, FNFontUtil.FontType.FONT_REGULAR));
    }
}
