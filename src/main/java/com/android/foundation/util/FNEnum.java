package com.android.foundation.util;

/**
 * The framework's shared identifiers: date ranges, user roles, recipient groups, sign-up pages,
 * cloud operations and drives, and file types. The id of a constant is its name.
 */
public enum FNEnum {
    // date range of a page
    DAILY, WEEKLY, MONTHLY, YEARLY,
    // user roles
    OWNER, ADMIN, MANAGER, SUPERVISOR, CREW,
    // recipient groups
    ALL_RECIPIENTS, ALL_MANAGER, ALL_SUPERVISOR, ALL_CREW,
    // sign-up pages
    SIGNUP_OPTION, OWNER_SIGNUP, EMP_SIGNUP, EMP_MANUAL_SELECTION, EMP_SIGNUP_SUCCESS,
    // cloud file operations and drives
    UPLOAD, DOWNLOAD, DELETE,
    /**
     * A constant's name is its id, so renaming one stops texts using the old name from matching.
     */
    GOOGLE_DRIVE, DROPBOX, AMAZON,
    // file types
    IMAGE, AUDIO, VIDEO, WORD, EXCEL, PPT, PDF, TEXT, ZIP, FILE_UNKNOWN;

    /** The constant whose id equals the text, case ignored; null for null or an unknown id. */
    public static FNEnum fromID(String id) {
        if (id == null) return null;
        for (FNEnum value : values()) {
            // The text is trimmed, so " weekly " matches WEEKLY.
            if (value.name().equalsIgnoreCase(id.trim())) return value;
        }
        return null;
    }

    /** True when the text is this constant's id, case ignored. */
    public boolean isEqual(String id) {
        // Same rule as fromID: isEqual(s) holds exactly when fromID(s) returns this constant.
        return id != null && name().equalsIgnoreCase(id.trim());
    }
}
