/*
 * Adds show() and hide() to a LinearLayout; hide uses GONE, so the hidden layout also gives up its
 * space in the parent.
 */
package com.android.foundation.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout with show()/hide() shortcuts for its visibility.
 */
public class FNLinearLayout extends LinearLayout {
    public FNLinearLayout(Context context) {
        super(context);
    }

    public FNLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
