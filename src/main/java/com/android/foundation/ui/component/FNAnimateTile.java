/*
 * Inflates the tile layout into itself, copies android:text into the title and starts unselected;
 * setAnimation then moves between normal and enlarged size, with the check mark following the same
 * flag.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.foundation.databinding.AnimateTileBinding;

/**
 * A selectable tile (layout animate_tile) titled by the layout's android:text; selecting it grows
 * it slightly and shows its check mark.
 */
public class FNAnimateTile extends FrameLayout {
    /**
     * A factor of 1.08 draws the card 8% larger on both axes, so a 100 px card shows at 108 px;
     * scaling leaves layout bounds alone, so neighbours do not move.
     */
    private static final float SELECTED_SCALE = 1.08f;
    private AnimateTileBinding binding;

    public FNAnimateTile(Context context) {
        this(context, null);
    }

    public FNAnimateTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated and binding stays null, so setAnimation and
        // getTileTxt need a runtime instance.
        if (isInEditMode())
            return;
        binding = AnimateTileBinding.inflate(LayoutInflater.from(context), this, true);
        if (attrs != null) {
            // Only android:text is requested, so index 0 of the result is that attribute; recycle
            // returns the array afterwards.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            binding.title.setText(a.getText(0));
            a.recycle();
        }
        binding.checkimage.setVisibility(INVISIBLE);
    }

    public void setAnimation(boolean selected) {
        float scale = selected ? SELECTED_SCALE : 1f;
        // Animates over 200 ms from the current scale, so a call during an animation turns it
        // smoothly, while the check mark switches at once.
        binding.cardViewLayout.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
        binding.checkimage.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public String getTileTxt() {
        return binding.title.getText().toString();
    }
}
