/*
 * Full-screen dialog that shows the terms and conditions, rendered from HTML for the app's current
 * language, with only a close button. show(String) saves the title before calling super.show()
 * because onCreate, which runs when the dialog is first shown, reads it for the header. An empty
 * title keeps the layout's own header text.
 */
package com.calvolia.foundation.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.util.HWUtil;

public class HWTermsConditionsDialog extends Dialog implements View.OnClickListener {
    private String title = "";
    private int layoutId = R.layout.terms_disclaimer_dialog;

    public HWTermsConditionsDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void show(String s) {
        title = s;
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.ScaleFromCenter;
        setContentView(layoutId);
        this.setCanceledOnTouchOutside(false);
        // The layout also has a submit button; hiding it and relabelling cancel as close leaves
        // dismissal as the only action.
        findViewById(R.id.submitButton).setVisibility(View.GONE);
        FNButton cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setText(getContext().getString(R.string.close));
        cancelButton.setOnClickListener(this);
        if(FNObjectUtil.isNonEmptyStr(title)) ((FNTextView)findViewById(R.id.headerText)).setText(title);
        ((FNTextView)findViewById(R.id.contentDiscription)).setText(FNUIUtil.fromHtml(HWUtil.getTnCContent(FNApplicationHelper.application().languageCode())));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancelButton){
            dismiss();
        }
    }
}
