/*
 * ViewPager that ignores all touch input while pagingEnabled is false, so the user cannot swipe
 * but setCurrentItem still changes pages. isSwapingEnable reports the same flag.
 */
package com.android.foundation.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping between pages can be turned off; pages still change through
 * setCurrentItem.
 */
public class FNViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public FNViewPager(Context context) {
        super(context);
    }

    public FNViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public boolean isSwapingEnable() {
        return pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves touches to the pages' own views.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means the pager takes no part in the gesture while
        // disabled.
        return pagingEnabled && super.onTouchEvent(event);
    }
}
