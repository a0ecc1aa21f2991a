/*
 * Names the transaction types that HWAsynQueryTask dispatches on. Each constant's text equals its
 * own name, and fromID maps that text back to the constant.
 */
package com.calvolia.foundation.provider;

import java.util.HashMap;
import java.util.Map;

public enum HWQueryEnum {
    DB_INSERT("DB_INSERT"),
    DB_QUERY("DB_QUERY"),
    DB_DELETE("DB_DELETE"),
    DB_UPDATE("DB_UPDATE"),
    DB_FIND_UPDATE("DB_FIND_UPDATE");

    private static final Map<String, HWQueryEnum> queryEnumMap = new HashMap<>();

    static {
        for (HWQueryEnum enumName : HWQueryEnum.values()) {
            queryEnumMap.put(enumName.toString(), enumName);
        }
    }

    private final String text;

    HWQueryEnum(String text) {
        this.text = text;
    }

    public static HWQueryEnum fromID(String type) {
        // Returns null for an unknown or null type string.
        return queryEnumMap.get(type);
    }

    @Override
    public String toString() {
        return text;
    }

    public boolean isEqual(String enumName) {
        // Null-safe: a null name is never equal to any constant.
        return enumName != null && enumName.equals(text);
    }
}
