package com.android.foundation.util;

/**
 * Constants shared by the framework.
 */
public final class FNConstants {

    private FNConstants() {
    }

    /** Dark grey used for the text of already read rows. */
    public static final int lightBlackColor = 0xFF555555;
}
