/*
 * Base login service whose interface methods are left empty or return null or false, for
 * subclasses to override. It also provides two shared routines. One re-authenticates for an action
 * and returns the base URL to resend the request to. The other opens the SAML login screen with a
 * given configuration. With the inherited reLogin(IHTTPReq) returning false, the routine
 * reLogin(String) returns null unless a subclass overrides it.
 */
package com.android.foundation.services;

import android.os.Bundle;

import com.android.foundation.FNObject;
import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.entity.SAMLConfig;
import com.android.foundation.helper.IApplicationHelper;
import com.android.foundation.helper.ILoginService;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUrl;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.activities.FNSAMLLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class FNLoginService extends FNObject implements ILoginService,IApplicationHelper, IHttpCallback {

    @Override
    public FNHttpRequest loginRequest(Object optional) {
        // No request is built here, so callers get null unless a subclass supplies one.
        return null;
    }

    @Override
    public void storeLoginResponse(Object response) {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean reLogin(IHTTPReq httpReq) {
        return false;
    }

    /**
     * Relogin for a request of this action that the server refused for an expired session (run on
     * the HTTP worker's thread): the base URL to resend it to, or null when relogin failed.
     */
    public String reLogin(String actionId) {
        // Builds a POST request for the action with an empty URL list and passes it to the
        // overridable reLogin. A false result means relogin failed.
        if (!reLogin(FNHttpUtil.initPostRequest(actionId, new ArrayList<FNHttpUrl>())))
            return null;
        // Returns the first URL configured for the action that is not empty. When every URL is
        // empty or none is configured, the method returns null.
        for (FNHttpUrl url : application().actionURLs(actionId)) {
            if (!url.noUrl())
                return url.applicationUrl;
        }
        return null;
    }

    @Override
    public void getAppInfo(boolean mustHaveRegion, Object data) {

    }

    @Override
    public void authenticateUser(boolean mustHaveRegion, Object data) {

    }

    @Override
    public void autoLogin(boolean omitFCM) {

    }

    @Override
    public void autoLogin(AutoLoginInfo savedLoginInfo, boolean fromLoginPg) {

    }

    @Override
    public void openMainPage(HashMap<String, Object> autoLoginInfo) {

    }

    @Override
    public void startSAMLLogin() {

    }

    @Override
    public void authenticateSAMLUser(String userName, boolean mustHaveRegion) {

    }

    @Override
    public void openSAMLActivity(SAMLConfig samlConfig) {
        Bundle bundle = new Bundle();
        // The SAML configuration travels to the login activity as a parcelable extra named
        // "samlConfig".
        bundle.putParcelable("samlConfig", samlConfig);
        application().startActivity(FNSAMLLoginActivity.class, bundle, false);
    }

    @Override
    public void onHttpSuccess(IHTTPReq request, FNHttpResponse response) {

    }
}
