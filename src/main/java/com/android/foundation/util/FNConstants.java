package com.android.foundation.util;

/**
 * Constants shared by the framework.
 */
public final class FNConstants {

    /**
     * Holds constants only; it is never instantiated.
     */
    private FNConstants() {
    }

    /** Dark grey used for the text of already read rows. */
    public static final int lightBlackColor = 0xFF555555;

    /** Secret from which {@link FNEncryption} derives its AES key for values kept on the device. */
    static final String ENCRYPTION_SECRET = "com.android.foundation:FNEncryption:zipordering-device-store:v1";
}
