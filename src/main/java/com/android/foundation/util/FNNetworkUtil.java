package com.android.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.foundation.FNApplicationHelper;

/**
 * Network state of the device.
 */
public final class FNNetworkUtil {

    private FNNetworkUtil() {
    }

    /** True when the active network is connected (needs ACCESS_NETWORK_STATE). */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        Context context = FNApplicationHelper.application();
        // Without a running application there is nothing to ask, so this reports no network.
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which also counts as unavailable.
        return info != null && info.isConnected();
    }
}
