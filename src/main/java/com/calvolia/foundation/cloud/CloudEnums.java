package com.calvolia.foundation.cloud;

/**
 * The cloud drives a customer can connect; the id is the server's cloudAdaptor text.
 */
public enum CloudEnums {
    DROPBOX, AMAZON, GOOGLE_DRIVE;

    /** The drive for a cloudAdaptor text, or null when it names none. */
    public static CloudEnums fromID(String id) {
        for (CloudEnums value : values())
            if (value.name().equalsIgnoreCase(id))
                return value;
        return null;
    }
}
