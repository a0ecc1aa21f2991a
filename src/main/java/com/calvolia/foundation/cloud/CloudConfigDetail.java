/*
 * Carries one provider's client id and client secret, which Gson reads from the keys client_id and
 * client_secret.
 */
package com.calvolia.foundation.cloud;

import com.android.foundation.FNObject;
import com.google.gson.annotations.SerializedName;

public class CloudConfigDetail extends FNObject{

    @SerializedName("client_id")
    public String clientId;

    @SerializedName("client_secret")
    public String clientSecret;
}
