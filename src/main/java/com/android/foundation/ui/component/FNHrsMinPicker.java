package com.android.foundation.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.android.foundation.databinding.FnAlertFooterNBinding;
import com.android.foundation.databinding.FnHrsminPickerBinding;

/**
 * Duration picker (layout fn_hrsmin_picker): hours 0-168 and minutes 0-59, starting from an
 * "hours:minutes" text. OK calls {@link #onConfirmation()} and closes.
 */
public class FNHrsMinPicker extends Dialog {
    private int hours;
    private int minutes;
    private FnHrsminPickerBinding binding;

    public FNHrsMinPicker(Activity activity, String duration) {
        super(activity);
        if (duration != null && !duration.trim().isEmpty()) {
            // "8:30" gives 8 h 30 min and "8" gives 8 h 0 min. If either part is not a number,
            // both are reset to 0, even if the other part parsed. Null or blank text leaves both
            // at 0.
            String[] parts = duration.trim().split(":");
            try {
                hours = Integer.parseInt(parts[0].trim());
                // Out-of-range values such as "200:75" are kept here. onCreate clamps them to 168
                // and 59, so the getters return them unclamped until the dialog is shown.
                minutes = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            } catch (NumberFormatException e) {
                hours = 0;
                minutes = 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = FnHrsminPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.startTime.setMinValue(0);
        binding.startTime.setMaxValue(168);
        binding.startTime.setValue(Math.max(0, Math.min(168, hours)));
        binding.endTime.setMinValue(0);
        binding.endTime.setMaxValue(59);
        binding.endTime.setValue(Math.max(0, Math.min(59, minutes)));
        // These keep the fields in step while scrolling, so after Cancel the getters still hold
        // the scrolled values.
        binding.startTime.setOnValueChangedListener((picker, oldVal, newVal) -> hours = newVal);
        binding.endTime.setOnValueChangedListener((picker, oldVal, newVal) -> minutes = newVal);
        FnAlertFooterNBinding footer = FnAlertFooterNBinding.inflate(getLayoutInflater(), binding.popUpFooter, true);
        footer.disapprove.setVisibility(View.GONE);
        footer.submitButton.setOnClickListener(v -> {
            // Read again so OK reports exactly what the pickers show.
            hours = binding.startTime.getValue();
            minutes = binding.endTime.getValue();
            onConfirmation();
            dismiss();
        });
        footer.cancelButton.setOnClickListener(v -> dismiss());
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    /** OK was pressed; getHours/getMinutes hold the choice. */
    public void onConfirmation() {
    }
}
