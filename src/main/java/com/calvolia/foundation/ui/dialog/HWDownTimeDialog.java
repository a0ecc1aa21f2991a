/*
 * Modal notice that renders an HTML message in a WebView and closes only through its OK button.
 * Callers pass the text to show(String), which stores msg before show() triggers onCreate, and
 * onCreate loads the WebView from getPlainTxtFrmHTML. Because a Dialog runs onCreate only on its
 * first show, a later show(String) does not reload the page. OK goes through execute, which
 * dismisses the notice and calls the empty onProceed hook.
 */
package com.calvolia.foundation.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.ui.base.FNDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;

public class HWDownTimeDialog extends FNDialog {

    private String msg;

    public HWDownTimeDialog() {
        super(FNApplicationHelper.application().getActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_down_time_dailog);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.ScaleFromCenter;
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        float radiusSmall = FNUIUtil.getDimension(R.dimen._8dp);
        FNUIUtil.setBackgroundRect(findViewById(R.id.mainContainer), android.R.color.white, radiusSmall);
        FNButton okButton = findViewById(R.id.okButton);

        WebView wv = (WebView) findViewById(R.id.web_view);
        // With a null base URL, relative links inside msg have no base to resolve against.
        wv.loadDataWithBaseURL(/*baseUrl*/null, getPlainTxtFrmHTML(), "text/html; charset=UTF-8", "UTF-8", null);
        okButton.setOnClickListener(this);
    }

    private String getPlainTxtFrmHTML() {
        // A message that fails isNonEmptyStr gives an empty page; any other message gets the XML
        // declaration as a prefix.
        return isNonEmptyStr(msg) ? "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + msg : "";
    }

    public void show(String msg) {
        this.msg = msg;
        show();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void execute(View v) {
        dismiss();
        onProceed();
    }

    protected void onProceed() {
    }

}
