/*
 * Delivery states of a chat message, each held as its own name text so it can round-trip to and
 * from strings.
 */
package com.calvolia.chitchat.util;

import java.util.HashMap;
import java.util.Map;

public enum StatusEnum {

    SENT("SENT"), NOT_DELIVERED("NOT_DELIVERED"), SENDING("SENDING");

    /**
     * Built once at class load from each constant's text. fromID returns null for a null or
     * unknown value.
     */
    private static final Map<String, StatusEnum> statusEnum = new HashMap<String, StatusEnum>();

    static {
        for (StatusEnum status : values())
            statusEnum.put(status.toString(), status);
    }

    private final String text;

    private StatusEnum(String text) {
        this.text = text;
    }

    public static StatusEnum fromID(String val) {
        return statusEnum.get(val);
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Null-safe and case-sensitive comparison against this constant's text.
     */
    public boolean isEqual(String status) {
        return status != null && status.equals(this.text);
    }
}
