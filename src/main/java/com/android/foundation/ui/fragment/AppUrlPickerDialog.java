/*
 * Dialog listing DeveloperInfo entries by display name in a single-choice list from
 * FNOptionChooser.listPopUp, with a support-login checkbox above an OK/cancel footer. onCreate
 * preselects the entry whose envUrl matches the application's current AppConfigObj. Submit
 * replaces that config with the picked entry's appConfig, copies the checkbox into
 * enableSupportLogin, then calls onSubmit before dismissing. Callers may set enableSupportLogin
 * before showing the dialog to prefill the box, and read it back in onSubmit.
 */
package com.android.foundation.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.R;
import com.android.foundation.databinding.FnAlertFooterNBinding;
import com.android.foundation.databinding.ListPopUpBinding;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.entity.DeveloperInfo;
import com.android.foundation.ui.component.FNOptionChooser;

import java.util.ArrayList;
import java.util.List;

/**
 * Hidden environment picker: lists the developer file's environments and a "support login" box.
 * OK stores the chosen environment as the application's config and calls {@link #onSubmit()}.
 */
public class AppUrlPickerDialog extends Dialog {
    private final ArrayList<DeveloperInfo> developers;
    /**
     * Input and output at once: read in onCreate to prefill the checkbox, overwritten only when OK
     * is pressed.
     */
    private boolean enableSupportLogin;

    public AppUrlPickerDialog(Activity activity, ArrayList<DeveloperInfo> developers) {
        super(activity);
        this.developers = developers == null ? new ArrayList<>() : developers;
    }

    public boolean isEnableSupportLogin() {
        return enableSupportLogin;
    }

    public void setEnableSupportLogin(boolean enableSupportLogin) {
        this.enableSupportLogin = enableSupportLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        AppConfigObj current = FNApplicationHelper.application().appConfigObj();
        // -1 means no entry matches the current config, and the list then starts with nothing
        // checked; when several entries share the URL, the last one is checked.
        int checked = -1;
        for (int i = 0; i < developers.size(); i++) {
            DeveloperInfo developer = developers.get(i);
            names.add(developer.displayName());
            if (current != null && developer.envUrl != null && developer.envUrl.equals(current.envUrl))
                checked = i;
        }
        // false asks for a single-choice list, so getCheckedItemPosition later names at most one
        // row.
        ListPopUpBinding binding = FNOptionChooser.listPopUp(this, getContext().getString(R.string.fn_select_environment), names, false);
        if (checked >= 0)
            binding.popupList.setItemChecked(checked, true);
        CheckBox supportLogin = new CheckBox(getContext());
        supportLogin.setText(R.string.fn_support_login);
        supportLogin.setChecked(enableSupportLogin);
        // The footer is made vertical so the checkbox sits on its own row above the buttons
        // inflated next.
        binding.popUpFooter.setOrientation(android.widget.LinearLayout.VERTICAL);
        binding.popUpFooter.addView(supportLogin);
        FnAlertFooterNBinding footer = FnAlertFooterNBinding.inflate(getLayoutInflater(), binding.popUpFooter, true);
        footer.disapprove.setVisibility(View.GONE);
        // Cancel only dismisses: the config, the flag and onSubmit are all left alone.
        footer.cancelButton.setOnClickListener(v -> dismiss());
        footer.submitButton.setOnClickListener(v -> {
            int position = binding.popupList.getCheckedItemPosition();
            // With no row checked the position is ListView's invalid position (-1), so the stored
            // config stays as it was, but onSubmit still runs.
            if (position >= 0 && position < developers.size())
                FNApplicationHelper.application().setAppConfigObj(developers.get(position).appConfig());
            // Copied before onSubmit so an override reading isEnableSupportLogin sees the box as
            // it was when OK was pressed.
            enableSupportLogin = supportLogin.isChecked();
            onSubmit();
            dismiss();
        });
    }

    /** OK was pressed; the environment is stored and isEnableSupportLogin holds the box. */
    public void onSubmit() {
    }
}
