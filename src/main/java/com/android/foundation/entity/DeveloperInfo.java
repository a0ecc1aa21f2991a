package com.android.foundation.entity;

import com.android.foundation.FNObject;

/**
 * An environment offered by the hidden environment picker (one entry of the developer file).
 * {@link #appConfig()} gives the AppConfigObj to store with FNApplication.setAppConfigObj.
 */
public class DeveloperInfo extends FNObject {

    public String name;
    public String envName;
    public String envUrl;
    public String envVersionId;
    public String imgServerUrl;
    public boolean isDirectUrl;
    public boolean isSAMLEnabled;

    public String displayName() {
        // Falls back from envName to name to envUrl.
        return isNonEmptyStr(envName) ? envName : isNonEmptyStr(name) ? name : envUrl;
    }

    public AppConfigObj appConfig() {
        AppConfigObj config = new AppConfigObj();
        config.id = name;
        // Uses the fallback chain, so the stored config has a label whenever any of the three is
        // set.
        config.envName = displayName();
        config.envUrl = envUrl;
        config.envVersionId = envVersionId;
        config.imgServerUrl = imgServerUrl;
        config.isDirectUrl = isDirectUrl;
        config.isSAMLEnabled = isSAMLEnabled;
        return config;
    }
}
