package com.android.foundation.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.R;
import com.android.foundation.databinding.FnAlertFooterNBinding;
import com.android.foundation.databinding.ListPopUpBinding;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.entity.DeveloperInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hidden environment picker: lists the developer file's environments and a "support login" box.
 * OK stores the chosen environment as the application's config and calls {@link #onSubmit()}.
 */
public class AppUrlPickerDialog extends Dialog {
    private final ArrayList<DeveloperInfo> developers;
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListPopUpBinding binding = ListPopUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(Math.round(getContext().getResources().getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.titleText.setText(R.string.h7_select_environment);
        binding.noRecord.setVisibility(developers.isEmpty() ? View.VISIBLE : View.GONE);
        List<String> names = new ArrayList<>();
        AppConfigObj current = FNApplicationHelper.application().appConfigObj();
        int checked = -1;
        for (int i = 0; i < developers.size(); i++) {
            DeveloperInfo developer = developers.get(i);
            names.add(developer.displayName());
            if (current != null && developer.envUrl != null && developer.envUrl.equals(current.envUrl))
                checked = i;
        }
        binding.popupList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        binding.popupList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0)
            binding.popupList.setItemChecked(checked, true);
        CheckBox supportLogin = new CheckBox(getContext());
        supportLogin.setText(R.string.h7_support_login);
        supportLogin.setChecked(enableSupportLogin);
        binding.popUpFooter.setOrientation(android.widget.LinearLayout.VERTICAL);
        binding.popUpFooter.addView(supportLogin);
        FnAlertFooterNBinding footer = FnAlertFooterNBinding.inflate(getLayoutInflater(), binding.popUpFooter, true);
        footer.disapprove.setVisibility(View.GONE);
        footer.cancelButton.setOnClickListener(v -> dismiss());
        footer.submitButton.setOnClickListener(v -> {
            int position = binding.popupList.getCheckedItemPosition();
            if (position >= 0 && position < developers.size())
                FNApplicationHelper.application().setAppConfigObj(developers.get(position).appConfig());
            enableSupportLogin = supportLogin.isChecked();
            onSubmit();
            dismiss();
        });
    }

    /** OK was pressed; the environment is stored and isEnableSupportLogin holds the box. */
    public void onSubmit() {
    }
}
