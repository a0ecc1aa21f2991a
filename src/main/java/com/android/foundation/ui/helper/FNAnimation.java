package com.android.foundation.ui.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations.
 */
public final class FNAnimation {
    private FNAnimation() {
    }

    /** Makes the view visible, growing it from its left edge to full width. */
    public static void showViewWithScaleAnimationLtoR(View view) {
        // X scales from 0 to 1 about the left edge (pivot 0), and Y stays at 1, so the view grows
        // rightward.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        // The view is made visible before the animation starts, so the growth is what appears
        // first.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
