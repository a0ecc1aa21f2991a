/*
 * Collects a passcode that confirms this device for a login whose credentials come in through the
 * launching intent, and sends it to the server. getArgs reads the credentials parcel, and both
 * click handlers and the success path read it. initView wires the passcode field, and its watcher
 * enables the authenticate button only while the field holds text. The authenticate and resend
 * handlers each build a POST with the device ID, the login ID under a phone or email key, and a
 * SHA-1 X-Api-Key header, and name this activity as the callback. Of the callbacks, only a
 * successful validateSecurityKey response does anything: it stores the login info and response on
 * the application and hands control to the login service.
 */
package com.calvolia.foundation.ui.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.factory.DeviceUUIDFactory;
import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNELoginCredentials;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.foundation.services.HWLoginServices;
import com.calvolia.foundation.ui.base.HWActivity;

public class HWIpAuthActivity extends HWActivity implements IHttpCallback {
    private FNEditText passCode;
    private FNButton authButton;
    private BNELoginCredentials loginCredentials;

    @Override
    protected void getArgs() {
        Intent intent = getIntent();
        // loginCredentials stays null when the intent carries no extras, yet both request
        // listeners and onDeviceAuthenticated read its fields.
        if (intent.getExtras() != null) {
            loginCredentials = intent.getParcelableExtra("loginCredentials");
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.ip_auth;
    }

    @Override
    protected void setMainLayout() {
        mainView = findViewById(R.id.main);
    }

    @Override
    protected void initView() {
        super.initView();

        FNTextView ipAuthContent1 = findViewById(R.id.ipAuthContent1);
        FNTextView ipAuthContent2 = findViewById(R.id.ipAuthContent2);
        FNTextView ipAuthHeader = findViewById(R.id.ipAuthHeader);
        FNTextView ipAuthFooter1 = findViewById(R.id.ipAuthFooter1);
        FNTextView ipAuthFooter2 = findViewById(R.id.ipAuthFooter2);
        FNTextView resendPassCodeView = findViewById(R.id.resendPassCodeView);
        passCode = findViewById(R.id.passCode);
        authButton = findViewById(R.id.authenticateBttn);

        ipAuthContent1.setText(FNUIUtil.fromHtml(FNStringUtil.getStringForID(R.string.ip_auth_content1)));
        ipAuthContent2.setText(FNUIUtil.fromHtml(FNStringUtil.getStringForID(R.string.ip_auth_content2)));
        ipAuthHeader.setText(FNUIUtil.fromHtml(FNStringUtil.getStringForID(R.string.ip_auth_header)));
        ipAuthFooter1.setText(FNUIUtil.fromHtml(FNStringUtil.getStringForID(R.string.ip_auth_footer1)));
        ipAuthFooter2.setMovementMethod(LinkMovementMethod.getInstance());
        passCode.addTextChangedListener(passCodeTextWatcher);
        authButton.setOnClickListener(authListener);
        resendPassCodeView.setOnClickListener(resendPasscodeListener);
        // The button starts disabled, and the text watcher turns it on once the passcode field
        // holds text.
        authButton.setEnabled(false);
    }

    private String getPassword() {
        return getTextFromView(passCode);
    }

    private final TextWatcher passCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button state is recomputed on every edit, so clearing the field disables it
            // again.
            authButton.setEnabled(isNonEmptyStr(getPassword()));
            // getCurrentFocus returns null when no view has focus, and the neighbour lookups below
            // would then fail on it.
            if (getCurrentFocus() == null) {
                return;
            }
            // Move focus forward when text is entered, back when the field is cleared
            View nextFocus = findViewById(getCurrentFocus().getNextFocusRightId());
            View prevFocus = findViewById(getCurrentFocus().getNextFocusLeftId());
            // findViewById returns null when the focused view has no neighbour id set, so a lone
            // passcode field keeps its focus.
            if (isNonEmptyStr(editable.toString()) && nextFocus != null) {
                nextFocus.requestFocus();
            } else if (isEmptyStr(editable.toString()) && prevFocus != null) {
                prevFocus.requestFocus();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the user cannot
        // step back to the previous screen from here.
        moveTaskToBack(true);
    }


    private final FNOnClickListener resendPasscodeListener = new FNOnClickListener() {
        @Override
        public void execute(View view) {
            FNHttpRequest request = FNHttpUtil.initPostRequest("AjaxBean_resendPassCode", new FNView(view), hwApplication().actionURLs("AjaxBean_resendPassCode"));
            String deviceID = application().deviceUniqueId();
            request.addToObjectHash("deviceID", DeviceUUIDFactory.factory().getDeviceUniqueId());
            // A numeric login ID is sent as phoneNumber and any other value as emailID; the
            // authenticate request follows the same rule.
            request.addToObjectHash(FNObjectUtil.isNumber(loginCredentials.loginID) ? "phoneNumber" : "emailID", loginCredentials.loginID);
            // The header is the SHA-1 of the login ID and the local device ID joined by ':'. The
            // authenticate request uses the entered passcode in place of the device ID.
            request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", loginCredentials.loginID, deviceID)));
            FNHttpUtil.doRequest(HWIpAuthActivity.this, request);
        }
    };

    private final FNOnClickListener authListener = new FNOnClickListener() {
        @Override
        public void execute(View view) {
            // -1 means no validation error. Only an empty passcode sets a message, which shows a
            // dialog and sends no request.
            int msgID = -1;
            if (isEmpty(getPassword())) {
                msgID = R.string.passCodeEmpty;
            }
            if (msgID != -1) {
                FNUIUtil.showDialog(msgID);
                return;
            }
            FNHttpRequest request = FNHttpUtil.initPostRequest("AjaxBean_validateSecurityKey", new FNView(view), hwApplication().actionURLs("AjaxBean_validateSecurityKey"));
            request.addToObjectHash("deviceID", DeviceUUIDFactory.factory().getDeviceUniqueId());
            String passCode = getPassword();
            request.addToObjectHash("securityKey", passCode);
            request.addToObjectHash(FNObjectUtil.isNumber(loginCredentials.loginID) ? "phoneNumber" : "emailID", loginCredentials.loginID);
            request.addToQueryParamHash("isMobileReq", true);
            // The response is parsed into EOLoginResponse, and onDeviceAuthenticated casts
            // resultObject to that type.
            request.setResultEntityType(EOLoginResponse.class);
            request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", loginCredentials.loginID, passCode)));
            FNHttpUtil.doRequest(HWIpAuthActivity.this, request);
        }
    };

    @Override
    public void onHttpSuccess(IHTTPReq ihttpReq, FNHttpResponse fnHttpResponse) {
        // Only the validate action is handled, so a successful resend request has no follow-up
        // here.
        if (ihttpReq.actionId().equals("AjaxBean_validateSecurityKey")) {
            onDeviceAuthenticated(fnHttpResponse);
        }
    }

    @Override
    public void onHttpMsgDlgDismiss(IHTTPReq ihttpReq, FNHttpResponse fnHttpResponse) {

    }

    @Override
    public void onHttpCancelled(IHTTPReq ihttpReq) {

    }

    @Override
    public void onHttpFailure(IHTTPReq ihttpReq, FNHttpResponse fnHttpResponse) {

    }

    private void onDeviceAuthenticated(FNHttpResponse response) {
        EOLoginResponse loginResponse = (EOLoginResponse) response.resultObject();
        // A null result object means the response gave no login data. The server's message is
        // shown and nothing is stored.
        if (loginResponse == null) {
            FNUIUtil.showDialog(response.message());
            return;
        }
        // For employee-ID logins an empty string is stored as the pass key; otherwise the pass key
        // from the credentials is kept.
        hwApplication().storeLoginInfo(loginCredentials.loginID, !loginCredentials.isEmpIdLogin ? loginCredentials.passKey : "");
        hwApplication().setLoginResponse(loginResponse);
        // This runs only after the login info and response have been stored on the application.
        FNLoginServiceFactory.factory(HWLoginServices.class).authenticateUser(true);
    }
}
