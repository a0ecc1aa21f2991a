package com.android.foundation.entity;

import com.android.foundation.FNObject;
import com.android.foundation.util.FNEncryption;

/**
 * The saved login kept in the app's secured data (key "login_info"): e-mail (or phone) and
 * password are held encrypted with FNEncryption; scPK is the last chosen organisation.
 */
public class AutoLoginInfo extends FNObject {

    public String emailID;
    public String password;
    public Long scPK;

    /** Stores the encrypted form; null clears the value. */
    public void setEncryptEmailId(String emailId) {
        emailID = encrypt(emailId);
    }

    public void setEncryptPassword(String password) {
        // Null clears the password, like the e-mail.
        this.password = encrypt(password);
    }

    public String readableEmailId() {
        // A null or empty stored value gives null without decrypting.
        return isNonEmptyStr(emailID) ? FNEncryption.decrypt(emailID) : null;
    }

    public String readablePassword() {
        return isNonEmptyStr(password) ? FNEncryption.decrypt(password) : null;
    }

    /** Both an e-mail and a password are saved, so the user can be logged in again. */
    public boolean isLoggedIn() {
        // Tests the stored encrypted texts; nothing is decrypted.
        return isNonEmptyStr(emailID) && isNonEmptyStr(password);
    }

    /** The saved login belongs to this user id (e-mail or phone number, case ignored). */
    public boolean isAuthenticated(String userID) {
        String saved = readableEmailId();
        // Only userID is trimmed; the saved value is compared as decrypted.
        return isNonEmptyStr(userID) && saved != null && saved.equalsIgnoreCase(userID.trim());
    }

    private static String encrypt(String value) {
        return value == null ? null : FNEncryption.encrypt(value);
    }
}
