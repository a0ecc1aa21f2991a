package com.calvolia.zipchitchatlib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Message delivery states, each keyed by the same text it prints as.
 */
public enum StatusEnum {
    /**
     * Sent status enum.
     */
    SENT("SENT"),
    /**
     * Not delivered status enum.
     */
    NOT_DELIVERED("NOT_DELIVERED"),
    /**
     * Sending status enum.
     */
    SENDING("SENDING"),
    ;

    private final String text;

    /**
     * Instantiates a new Status enum.
     *
     * @param text the text
     */
    StatusEnum(String text) {
        this.text = text;
    }

    /**
     * Filled once in the static block, so lookups are by exact, case-sensitive text.
     */
    private static final Map<String, StatusEnum> statusEnum = new HashMap<String, StatusEnum>();

    static {
        for (StatusEnum type : StatusEnum.values()) {
            statusEnum.put(type.text, type);
        }
    }

    /**
     * From id status enum.
     *
     * @param id the id
     * @return the status enum
     */
    public static StatusEnum fromID(String id) {
        return statusEnum.get(id);
    }

    @Override
    public String toString() {
        return this.text;
    }

    /**
     * Is equal boolean.
     *
     * @param value the value
     * @return the boolean
     */
    public boolean isEqual(String value) {
        // A null value gives false rather than an exception.
        return value != null && value.equals(this.text);
    }
}
