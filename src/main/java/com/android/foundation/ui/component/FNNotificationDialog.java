package com.android.foundation.ui.component;

import android.view.View;
import android.widget.TextView;

import com.android.foundation.R;

/**
 * Network error notice (layout network_error_dialog) on the current activity; its OK button calls
 * {@link #onConfirmation()}, which dismisses by default.
 */
public class FNNotificationDialog extends FNAlertDialog {

    public FNNotificationDialog() {
        super(false, true);
    }

    @Override
    protected int layoutID() {
        return R.layout.network_error_dialog;
    }

    @Override
    protected void loadBody() {
        // If the layout has no messageView1, its own text stays.
        TextView messageView = findViewById(R.id.messageView1);
        if (messageView != null)
            messageView.setText(R.string.networkErrorOccured);
    }

    @Override
    public void onClick(View v) {
        onConfirmation();
    }
}
