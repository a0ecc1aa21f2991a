package com.android.foundation.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.databinding.ProgressDialogBinding;

/**
 * Busy indicator (layout progress_dialog) shown over an activity, by default the application's
 * current one, while work runs. It cannot be cancelled by the user; with no activity it shows
 * nothing.
 */
public class FNProgressBar extends Dialog {
    private final Activity activity;

    public FNProgressBar() {
        this(FNApplicationHelper.application().getActivity());
    }

    public FNProgressBar(Activity activity) {
        super(activity != null ? activity : FNApplicationHelper.application().getContext());
        this.activity = activity;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ProgressDialogBinding.inflate(getLayoutInflater()).getRoot());
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows unless already showing or there is no live activity. */
    @Override
    public void show() {
        if (isShowing() || activity == null || activity.isFinishing())
            return;
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing())
            super.dismiss();
    }
}
