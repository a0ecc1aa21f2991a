package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.foundation.databinding.FnTagLayoutBinding;
import com.android.foundation.util.FNUIUtil;

/**
 * A status label (layout fn_tag_layout): a message on a rounded box of the status colour.
 */
public class FNTag extends FrameLayout {
    private FnTagLayoutBinding binding;

    public FNTag(Context context) {
        this(context, null);
    }

    public FNTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            binding = FnTagLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setMessage(String message) {
        binding.taskMsg.setText(message);
    }

    /** Colour value or colour resource id of the box and its arrow icons. */
    public void changeColor(int color) {
        int resolved = FNUIUtil.resolveColor(color);
        FNUIUtil.setBackgroundRect(binding.infoBox, resolved, getResources().getDisplayMetrics().density * 4);
        binding.leftArrowIcon.setTextColor(resolved);
        binding.rightArrowIcon.setTextColor(resolved);
    }
}
