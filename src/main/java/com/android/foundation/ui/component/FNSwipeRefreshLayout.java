/*
 * Adds no behaviour to SwipeRefreshLayout and offers only the constructors used from code and from
 * XML inflation.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh container of the FN list layouts. */
public class FNSwipeRefreshLayout extends SwipeRefreshLayout {
    public FNSwipeRefreshLayout(Context context) {
        super(context);
    }

    public FNSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
