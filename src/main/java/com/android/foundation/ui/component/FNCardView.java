/*
 * Wraps CardView unchanged: each constructor passes straight to the superclass, so the card's look
 * comes from XML attributes and the theme.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The app's card container (an AndroidX CardView).
 */
public class FNCardView extends CardView {
    public FNCardView(Context context) {
        super(context);
    }

    public FNCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FNCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
