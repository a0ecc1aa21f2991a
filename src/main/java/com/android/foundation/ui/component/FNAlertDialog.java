package com.android.foundation.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.R;
import com.android.foundation.databinding.FnAlertFooterNBinding;

/**
 * Message dialog of three kinds: information (one OK button, calls {@link #onDefault()}), warning
 * (one OK button, calls {@link #onWarningDismiss()}) and confirmation (OK calls
 * {@link #onConfirmation()}, Cancel calls {@link #onCancelConfirmation()}). Each hook dismisses by
 * default. Built without a Context it shows on the application's current activity. Subclasses give
 * their own layout ({@link #layoutID()}) and fill it in loadHeader/loadBody/loadFooter; the footer
 * buttons are R.id.submitButton and R.id.cancelButton (layout fn_alert_footer_n, put into
 * R.id.pop_up_footer, else at the end of the layout, when the layout has no buttons of its own).
 * A tap on either button closes the dialog before its hook runs.
 */
public class FNAlertDialog extends Dialog implements View.OnClickListener {
    private final boolean isConfirmation;
    private final boolean isWarning;
    protected FNButton okButton;
    private FNButton cancelBtn;
    private CharSequence message;
    private CharSequence title;
    private CharSequence positiveBtnTxt;
    private CharSequence negativeBtnTxt;

    /** Information dialog on the current activity. */
    public FNAlertDialog() {
        this(currentActivity(), false, false);
    }

    public FNAlertDialog(FNAlertDialogType type) {
        // The information type sets neither flag, so OK calls onDefault.
        this(currentActivity(), type == FNAlertDialogType.confirmation, type == FNAlertDialogType.warning);
    }

    public FNAlertDialog(boolean isConfirmation, boolean isWarning) {
        this(currentActivity(), isConfirmation, isWarning);
    }

    /**
     * A null context falls back to the application helper's context; show(String) then shows
     * nothing unless that context wraps an Activity.
     */
    public FNAlertDialog(Context context, boolean isConfirmation, boolean isWarning) {
        super(context != null ? context : FNApplicationHelper.application().getContext());
        this.isConfirmation = isConfirmation;
        this.isWarning = isWarning;
        // Back press and outside taps cannot close it, so the user closes it only through its
        // buttons.
        setCancelable(false);
    }

    /** The activity now in front, from the running application. */
    protected static Activity currentActivity() {
        return FNApplicationHelper.application().getActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutID());
        Window window = getWindow();
        if (window != null) {
            // The transparent window lets the layout's own background and corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog takes 90% of the screen width, e.g. 1080 px wide gives 972 px, and its
            // height follows the content.
            int width = Math.round(getContext().getResources().getDisplayMetrics().widthPixels * 0.9f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Header, body, then footer: subclasses override each step for their own layout.
        loadHeader();
        loadBody();
        loadFooter();
    }

    protected int layoutID() {
        return R.layout.fndilog_alert_n;
    }

    /** Title of the default layout; hidden when no title was given. */
    protected void loadHeader() {
        TextView header = findViewById(R.id.headerTitle);
        if (header != null) {
            header.setText(title);
            header.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
        View icon = findViewById(R.id.titleIcon);
        if (icon != null)
            icon.setVisibility(View.GONE);
    }

    /** Message of the default layout. */
    protected void loadBody() {
        TextView messageView = findViewById(R.id.txt_alert_message);
        if (messageView != null)
            messageView.setText(message);
    }

    /** Finds (or adds) the OK/Cancel buttons, sets their texts and clicks. */
    protected void loadFooter() {
        okButton = findViewById(R.id.submitButton);
        ViewGroup footer = findViewById(R.id.pop_up_footer);
        // The first child of the content frame is the root of the layout set in onCreate.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // With neither buttons nor a footer container, the footer goes at the end of the layout
        // root.
        if (okButton == null && footer == null && root instanceof ViewGroup)
            footer = (ViewGroup) root;
        if (okButton == null && footer != null) {
            FnAlertFooterNBinding binding = FnAlertFooterNBinding.inflate(LayoutInflater.from(getContext()), footer, true);
            okButton = binding.submitButton;
        }
        // Looked up after the footer is inflated, so it also finds the cancel button added there.
        cancelBtn = findViewById(R.id.cancelButton);
        View disapprove = findViewById(R.id.disapprove);
        if (disapprove != null)
            disapprove.setVisibility(View.GONE);
        if (okButton != null) {
            okButton.setText(positiveBtnTxt != null ? positiveBtnTxt : getContext().getString(R.string.ok));
            okButton.setOnClickListener(this);
        }
        if (cancelBtn != null) {
            cancelBtn.setText(negativeBtnTxt != null ? negativeBtnTxt : getContext().getString(R.string.cancel));
            cancelBtn.setOnClickListener(this);
            // Cancel shows only on confirmation dialogs, and its wrapping layout hides with it
            // when present.
            View cancelLayout = findViewById(R.id.btn_cancel_layout);
            (cancelLayout != null ? cancelLayout : cancelBtn).setVisibility(isConfirmation ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes first, so a hook can open another dialog; the default hooks dismiss again, which
        // does nothing on a closed dialog.
        dismiss();
        // Cancel is checked before the dialog kind, so it always reaches onCancelConfirmation.
        if (v.getId() == R.id.cancelButton) {
            onCancelConfirmation();
        } else if (isConfirmation) {
            onConfirmation();
        } else if (isWarning) {
            onWarningDismiss();
        } else {
            onDefault();
        }
    }

    /** OK of a confirmation dialog. */
    public void onConfirmation() {
        dismiss();
    }

    /** Cancel of a confirmation dialog. */
    public void onCancelConfirmation() {
        dismiss();
    }

    /** OK of an information dialog. */
    public void onDefault() {
        dismiss();
    }

    /** OK of a warning dialog. */
    public void onWarningDismiss() {
        dismiss();
    }

    public void setPositiveBtnTxt(int resId) {
        setPositiveBtnTxt(getContext().getString(resId));
    }

    /**
     * Kept for loadFooter, and applied at once when the footer is already built.
     */
    public void setPositiveBtnTxt(String text) {
        positiveBtnTxt = text;
        if (okButton != null)
            okButton.setText(text);
    }

    public void setNegativeBtnTxt(int resId) {
        setNegativeBtnTxt(getContext().getString(resId));
    }

    /**
     * Kept for loadFooter, and applied at once when the footer is already built.
     */
    public void setNegativeBtnTxt(String text) {
        negativeBtnTxt = text;
        if (cancelBtn != null)
            cancelBtn.setText(text);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Kept only for loadHeader and not passed to Dialog, whose title bar onCreate removes.
        this.title = title;
    }

    public float getDimension(int dimenResId) {
        return getContext().getResources().getDimension(dimenResId);
    }

    public void show(int messageResId) {
        show(getContext().getString(messageResId));
    }

    /** Shows the message; does nothing without a live activity. */
    public void show(String message) {
        // Kept for loadBody, and also set directly when the dialog's views already exist.
        this.message = message;
        TextView messageView = findViewById(R.id.txt_alert_message);
        if (messageView != null)
            messageView.setText(message);
        Context context = getContext();
        // Unwraps context wrappers such as the theme wrapper a dialog puts around its context, to
        // reach the activity.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity))
            context = ((android.content.ContextWrapper) context).getBaseContext();
        // Showing a dialog on a finishing activity or a non-activity context makes the platform
        // throw.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing())
            return;
        show();
    }

    /** Kind of an {@link FNAlertDialog}. */
    public enum FNAlertDialogType {
        confirmation, warning, information
    }
}
