/*
 * Builds a checkable list row in the regular font whose check mark comes from the current theme,
 * either the single-choice or the multiple-choice list indicator.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.android.foundation.util.FNFontUtil;

/**
 * Checkable list row text: {@link #selectionType(boolean)} shows a radio mark for single selection
 * or a check-box mark for multiple selection.
 */
public class FNCheckedTextView extends AppCompatCheckedTextView {
    public FNCheckedTextView(Context context) {
        this(context, null);
    }

    public FNCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public FNCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            setTypeFace(FNFontUtil.FontType.FONT_REGULAR);
    }

    /**
     * Loads the typeface for the given kind through FNFontUtil and applies it, so the weight can
     * be switched at any time.
     */
    public void setTypeFace(FNFontUtil.FontType fontType) {
        setTypeface(FNFontUtil.getTypeface(getContext(), fontType));
    }

    public void selectionType(boolean singleSelection) {
        TypedValue value = new TypedValue();
        // Uses the same theme attributes as the platform's choice lists, so the mark matches other
        // lists in the app.
        int attr = singleSelection ? android.R.attr.listChoiceIndicatorSingle : android.R.attr.listChoiceIndicatorMultiple;
        // With references resolved, the value carries a drawable id; if the theme lacks the
        // attribute or gives no resource, the current check mark is kept.
        if (getContext().getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0)
            setCheckMarkDrawable(value.resourceId);
    }
}
