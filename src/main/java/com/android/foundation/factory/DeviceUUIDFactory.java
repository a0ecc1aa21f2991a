package com.android.foundation.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.android.foundation.FNApplicationHelper;

import java.util.UUID;

/**
 * A stable id of this installation, sent as deviceID with logins: the device's ANDROID_ID, or a
 * random UUID where there is none. It is kept in the app's preferences, so it never changes.
 */
public class DeviceUUIDFactory {

    private static final String PREFS_FILE = "fn_device_id";
    private static final String KEY_DEVICE_ID = "device_id";
    /** The ANDROID_ID a batch of old devices shares; not unique, so not used. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private static DeviceUUIDFactory instance;
    private String deviceId;

    private DeviceUUIDFactory() {
    }

    public static synchronized DeviceUUIDFactory factory() {
        if (instance == null)
            instance = new DeviceUUIDFactory();
        return instance;
    }

    @SuppressLint("HardwareIds")
    public synchronized String getDeviceUniqueId() {
        Context context = FNApplicationHelper.application();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_DEVICE_ID, null);
        // The saved value wins on every call, even over the one in memory.
        if (stored != null)
            return deviceId = stored;
        // Kept in memory so that, within a process, only one random id is made.
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The same ANDROID_ID always gives the same name-based UUID. A missing, empty or
            // shared ANDROID_ID gets a random one.
            deviceId = androidId != null && !androidId.isEmpty() && !SHARED_ANDROID_ID.equals(androidId)
                    ? UUID.nameUUIDFromBytes(androidId.getBytes()).toString() : UUID.randomUUID().toString();
        }
        // apply writes to disk in the background; reads through these preferences see the value at
        // once.
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        return deviceId;
    }
}
