package com.android.foundation.helper;

import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.entity.SAMLConfig;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.IHTTPReq;

import java.util.HashMap;

/**
 * The steps of logging in, as FNLoginService and the app's login service implement them.
 */
public interface ILoginService {

    /** The login request for the given credentials. */
    FNHttpRequest loginRequest(Object credentials);

    /** Keeps the login response of a successful login in the session. */
    void storeLoginResponse(Object response);

    void logout();

    /** Logs in again with the saved login (synchronously); true when the session is back. */
    boolean reLogin(IHTTPReq httpReq);

    /** Fetches the app instance of the chosen organisation. */
    void getAppInfo(boolean showBusy, Object data);

    /**
     * Takes the showBusy flag first, like getAppInfo, then the credentials.
     */
    void authenticateUser(boolean showBusy, Object credentials);

    /**
     * This overload is given no saved login info; the other takes an AutoLoginInfo and a showBusy
     * flag.
     */
    void autoLogin(boolean omitFCM);

    void autoLogin(AutoLoginInfo savedLoginInfo, boolean showBusy);

    /**
     * Receives the auto-login values as a key/value map.
     */
    void openMainPage(HashMap<String, Object> autoLoginInfo);

    void startSAMLLogin();

    /**
     * Takes the SAML response text and a showBusy flag.
     */
    void authenticateSAMLUser(String samlResponse, boolean showBusy);

    void openSAMLActivity(SAMLConfig samlConfig);
}
