package com.android.foundation.entity;

import com.android.foundation.FNObject;

/**
 * What the SAML login screen needs: the identity provider's URL, the cookie that carries the
 * result, and the query string of the provider's route URL (autoLoginInfo).
 */
public class SAMLConfig extends FNObject {

    public String url;
    public String cookieName;
    /**
     * Only the query string, not the whole route URL.
     */
    public String autoLoginInfo;
}
