/*
 * Builds an alert record whose extraInfo holds a JSON object of device, app, user and request
 * details gathered at construction. The private constructor runs init, so every instance from the
 * factories carries that context. addAlert marks the record as an alert, while removeAlert leaves
 * isAlert false and uses a fixed resolved description. objectID is the application name without
 * spaces.
 */
package com.android.foundation.bean;

import com.android.foundation.FNApplication;
import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNObject;
import com.android.foundation.entity.FNUser;
import com.android.foundation.httpworker.FNHttpUrl;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.json.FNGson;
import com.android.foundation.util.FNTimeUtil;

import java.util.HashMap;
import java.util.Map;

public class BNEAlert extends FNObject {
    public String statusType;
    public String objectID;
    public String description;
    public boolean isAlert;
    public boolean isCritical;
    public String extraInfo;

    private BNEAlert(String statusType, String description, IHTTPReq httpReq) {
        this.statusType = statusType;
        this.description = description;
        init(httpReq);
    }

    /**
     * Public, so calling it again rebuilds extraInfo and objectID from the current application
     * state.
     */
    public void init(IHTTPReq httpReq) {
        Map<String, Object> device_info = new HashMap<>();
        FNApplication application = FNApplicationHelper.application();

        device_info.put("deviceID", application.deviceUniqueId());
        // Current time in the server integration format, followed by the application's timezone
        // string.
        device_info.put("busiDate", (FNTimeUtil.currentTime().toServerFormat() + " " + application.timezoneString()));
        device_info.put("deviceOS", application.deviceOS() + " " + "(" + application.deviceModel() + ")");
        device_info.put("deviceModel", application.deviceModel());
        device_info.put("deviceOSBuildNumber", application.deviceOSBuildNumber());
        device_info.put("deviceType", application.deviceType());
        device_info.put("appName", application.appName());
        device_info.put("appVersion", application.versionNameString() + " " + "(" + application.versionCode() + ")");

        FNUser loggedInUser = application.getLoggedInUser();
        // With no logged-in user, the owner and store keys are absent from the JSON rather than
        // written as null.
        if (loggedInUser != null) {
            device_info.put("ownerID", loggedInUser.ownerID());
            device_info.put("storeID", loggedInUser.currentSiteName());
            device_info.put("storePK", loggedInUser.currentSitePK());
        }

        // Request keys are added only when a request is passed, and the URL keys only when that
        // request has a current URL.
        if (httpReq != null) {
            device_info.put("actionID", httpReq.actionId());
            FNHttpUrl o2oHttpUrl = httpReq.getCurrentUrl();
            if (o2oHttpUrl != null) {
                device_info.put("applicationUrl", o2oHttpUrl.applicationUrl);
                device_info.put("urlPath", o2oHttpUrl.path);
            }
        }
        this.extraInfo = FNGson.store().toJson(device_info);
        this.objectID = application.appNameWithoutSpace();
    }

    public static BNEAlert addAlert(String statusType, String description) {
        return addAlert(statusType, description, null);
    }

    public static BNEAlert addAlert(String statusType, String description, IHTTPReq httpReq) {
        BNEAlert alert = new BNEAlert(statusType, description, httpReq);
        alert.isAlert = true;
        return alert;
    }

    public static BNEAlert removeAlert(String statusType) {
        return new BNEAlert(statusType, "Error Resolved!", null);
    }
}
