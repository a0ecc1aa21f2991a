package com.android.foundation.entity;

import com.android.foundation.FNObject;

/**
 * One server environment the app can talk to: envUrl is the base URL of the pre-login (SSO)
 * actions. FNApplication persists the chosen one (see FNApplication.setAppConfigObj).
 */
public class AppConfigObj extends FNObject {

    /**
     * DeveloperInfo.appConfig() puts the entry's name here and leaves environmentID unset.
     */
    public String id;
    public String envName;
    public String envUrl;
    public String envVersionId;
    public String environmentID;
    /** Base URL of images and remote config files; the envUrl is used when empty. */
    public String imgServerUrl;
    /** Login goes straight to the app server (RIBLoginBean_authenticateUserMob) instead of SSO. */
    public boolean isDirectUrl;
    /**
     * Copied from DeveloperInfo together with isDirectUrl.
     */
    public boolean isSAMLEnabled;

    public void setEnvUrl(String envUrl) {
        this.envUrl = envUrl;
    }

    public void setEnvVersionId(String envVersionId) {
        this.envVersionId = envVersionId;
    }
}
