package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.foundation.databinding.FnSwitchNBinding;

/**
 * An on/off switch (layout fn_switch_n): a tap toggles it and tells the listener; the knob sits
 * right on the "on" background when checked and left on the "off" background otherwise.
 */
public class FNTextSwitch extends FrameLayout {
    /** Told the new state after the user (or changeSelection) changes it. */
    public interface OnSwitchChangeListener {
        void onSwitchChange(boolean isChecked);
    }

    private FnSwitchNBinding binding;
    private boolean checked;
    private OnSwitchChangeListener listener;

    public FNTextSwitch(Context context) {
        this(context, null);
    }

    public FNTextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        binding = FnSwitchNBinding.inflate(LayoutInflater.from(context), this, true);
        setOnClickListener(v -> {
            if (isEnabled())
                changeSelection(!checked);
        });
        addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> updateView());
        updateView();
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateView();
    }

    /** Sets the state and tells the listener, as a tap does. */
    public void changeSelection(boolean checked) {
        setChecked(checked);
        if (listener != null)
            listener.onSwitchChange(checked);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    private void updateView() {
        binding.backgroundOvalOn.setVisibility(checked ? VISIBLE : INVISIBLE);
        binding.backgroundOvalOff.setVisibility(checked ? INVISIBLE : VISIBLE);
        int travel = Math.max(0, binding.getRoot().getWidth() - binding.toggleCircle.getWidth());
        binding.toggleCircle.setTranslationX(checked ? travel : 0);
    }
}
