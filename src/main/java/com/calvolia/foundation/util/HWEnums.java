/*
 * Lists the three scopes All, Corporate and Site, each tied to a display text that is used for
 * lookup, comparison and toString.
 */
package com.calvolia.foundation.util;

import java.util.HashMap;
import java.util.Map;

/**
 * This enumeration defines all the general app enums
 */
public enum HWEnums {
    ALL("All"), CORP("Corporate"), SITE("Site");

    /**
     * Keyed by each constant's text rather than its name, so fromID("Corporate") returns CORP
     * while fromID("CORP") returns null.
     */
    private static final Map<String, HWEnums> hwenumsMap = new HashMap<>();

    static {
        for (HWEnums hwenums : HWEnums.values()) {
            hwenumsMap.put(hwenums.text, hwenums);
        }
    }

    private final String text;

    HWEnums(String text) {
        this.text = text;
    }

    public static HWEnums fromID(String id) {
        return hwenumsMap.get(id);
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Compares against the display text and returns false for null, e.g. SITE.isEqual("Site") is
     * true.
     */
    public boolean isEqual(String value) {
        return value != null && value.equals(text);
    }
}
