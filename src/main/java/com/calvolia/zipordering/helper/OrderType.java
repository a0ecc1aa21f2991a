package com.calvolia.zipordering.helper;

/**
 * Different order placing types.
 */

public enum OrderType {
    /**
     * Only the names are declared here, so renaming or reordering changes name() and ordinal() for
     * any code that relies on them.
     */
    SUGGESTED,
    NORMAL,
    ORDERGUIDE
}
