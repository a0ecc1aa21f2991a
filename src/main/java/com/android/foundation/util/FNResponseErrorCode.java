package com.android.foundation.util;

/**
 * Error codes of a response: MOB* are set by the client, FN* come from the server's
 * customErrorCode.
 */
public enum FNResponseErrorCode {
    /** No network available. */
    MOB000,
    /** The request failed with an exception, or no url gave a response. */
    MOB001,
    /** The app is not subscribed for the customer. */
    FN500,
    /** The user is not authorized for the app. */
    FN501;

    /** The code with this id (case ignored), or null for an empty or unknown id. */
    public static FNResponseErrorCode fromIID(String iid) {
        // Null gives null, and an empty id matches no name.
        if (iid == null) return null;
        for (FNResponseErrorCode code : values()) {
            // The id is trimmed before comparing, so " mob000 " gives MOB000.
            if (code.name().equalsIgnoreCase(iid.trim())) return code;
        }
        return null;
    }
}
