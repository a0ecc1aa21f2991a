/*
 * Maps Gson JSON keys to the client settings for three cloud drive providers, each held in a
 * CloudConfigDetail.
 */
package com.calvolia.foundation.cloud;

import com.android.foundation.FNObject;
import com.google.gson.annotations.SerializedName;

public class CloudConfig extends FNObject {

    @SerializedName("AMAZON_CLOUD_DRIVE_CONFIG")
    public CloudConfigDetail amazon;

    @SerializedName("GOOGLE_DRIVE_CONFIG")
    public CloudConfigDetail googleDrive;

    @SerializedName("DROPBOX_DRIVE_CONFIG")
    public CloudConfigDetail dropbox;


}
