/*
 * Drags the last child horizontally with a ViewDragHelper, between its rest position and one
 * action-area width to the left, to reveal the first child pinned at the right edge.
 * onInterceptTouchEvent and onTouchEvent pass touches into the helper. On release, the callback
 * picks open or closed, and settle either animates the slide, driven frame by frame by
 * computeScroll, or jumps. isOpen is shared by settle and onLayout, so a relayout keeps an open
 * row open, and the listener hears only real state changes.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swipe-to-reveal row: the first child is the action area lying behind, the last child the main
 * view that slides left by the action area's width. Tells a {@link SimpleSwipeListener} when it
 * comes to rest open or closed.
 */
public class FNSwipeLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    private boolean lockDrag;
    private boolean isOpen;
    private SimpleSwipeListener swipeListener;

    public FNSwipeLayout(Context context) {
        super(context);
        init();
    }

    public FNSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FNSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sensitivity 1f keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the main view can be grabbed, and nothing while locked. With a single
                // child, that child is the main view but has a drag range of zero, so it cannot
                // move.
                return !lockDrag && child == mainView();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps left within [-dragRange, 0]. With an action area 200 px wide, a drag to
                // -260 clamps to -200 and a drag to 30 clamps to 0.
                return Math.max(-dragRange(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A non-zero range lets the helper treat the child as horizontally draggable; with
                // fewer than two children the range is zero.
                return dragRange();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // A leftward fling opens the row and a rightward one closes it. With no velocity,
                // the row opens if it was dragged past half the range: range 200 and left -120
                // gives 120 > 100, so it opens.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > dragRange() / 2);
                settle(open, true);
            }
        });
    }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int dragRange() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View secondary = getChildCount() < 2 ? null : getChildAt(0);
        if (secondary != null) {
            // The action area sits at the right edge, under the main view.
            int w = secondary.getMeasuredWidth();
            // Replaces FrameLayout's horizontal placement of the action area only, keeping its top
            // and bottom.
            secondary.layout(getWidth() - getPaddingRight() - w, secondary.getTop(), getWidth() - getPaddingRight(), secondary.getBottom());
        }
        View main = mainView();
        if (main != null && isOpen)
            main.offsetLeftAndRight(-dragRange() - main.getLeft() + getPaddingLeft());
    }

    private void settle(boolean open, boolean animate) {
        View main = mainView();
        if (main == null) return;
        int target = getPaddingLeft() - (open ? dragRange() : 0);
        // smoothSlideViewTo returns false when the view already sits at the target. The direct
        // offset then moves it by zero and only the state is updated.
        if (animate && dragHelper.smoothSlideViewTo(main, target, main.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            main.offsetLeftAndRight(target - main.getLeft());
        }
        // The state is recorded as soon as the slide begins, not when the animation ends, so
        // listeners hear it at the start.
        setOpenState(open);
    }

    private void setOpenState(boolean open) {
        if (isOpen == open) return;
        isOpen = open;
        if (swipeListener != null) {
            if (open)
                swipeListener.onOpened(this);
            else
                swipeListener.onClosed(this);
        }
    }

    @Override
    public void computeScroll() {
        // Continues an animation started by smoothSlideViewTo, requesting another frame until the
        // helper reports it has settled.
        if (dragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !lockDrag && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, touches get plain FrameLayout handling. Otherwise every event is consumed,
        // so the helper sees the whole gesture.
        if (lockDrag) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void open(boolean animate) {
        settle(true, animate);
    }

    public void close(boolean animate) {
        settle(false, animate);
    }

    /** A locked row neither drags nor opens by touch. */
    public void setLockDrag(boolean lockDrag) {
        this.lockDrag = lockDrag;
    }

    public void setSwipeListener(SimpleSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /** Open/closed callbacks; override the ones needed. */
    public static class SimpleSwipeListener {
        public void onOpened(FNSwipeLayout layout) {
        }

        public void onClosed(FNSwipeLayout layout) {
        }
    }
}
