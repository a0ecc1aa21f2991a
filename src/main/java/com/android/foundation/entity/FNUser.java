package com.android.foundation.entity;

import com.android.foundation.FNEntityObject;
import com.android.foundation.util.FNUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The logged-in user as the server sends it (the app's subclass is FNApplication.userClass()):
 * identity, organisation, roles and the user's formats. Role and format getters are hooks the app's
 * user class refines.
 */
public class FNUser extends FNEntityObject {

    public String emailID;
    public String firstName;
    public String lastName;
    public String title;
    public String phoneNumber;
    public String orgName;
    public String objUrl;
    public String langId;
    public int weekStartOffset;
    public Long homeSitePk;
    /** Server time in milliseconds when the user was sent; starts the app clock. */
    public Long serverTime;
    public boolean isOwner;
    public boolean isAdmin;
    public boolean isSupervisor;
    public boolean isManager;
    /** Null when the server does not say; subclasses then derive it from the other roles. */
    public Boolean isCrew;

    public FNUser() {
    }

    /** The title the server sends, otherwise first and last name. */
    public String getTitle() {
        if (isNonEmptyStr(title))
            return title;
        // A missing part counts as empty, and trim drops the joining space. With no name at all
        // the result is ownerID(), which may be null.
        String name = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
        return isNonEmptyStr(name) ? name : ownerID();
    }

    /** The user's login id: the e-mail, or the phone number for phone-only users. */
    public String ownerID() {
        return isNonEmptyStr(emailID) ? emailID : phoneNumber;
    }

    public String getLangId() {
        // The device language is used when the server sends none.
        return isNonEmptyStr(langId) ? langId : Locale.getDefault().getLanguage();
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isSupervisor() {
        return isSupervisor;
    }

    public boolean isManager() {
        return isManager;
    }

    public boolean isCrew() {
        // Null counts as not crew here; subclasses may derive it.
        return isCrew != null && isCrew;
    }

    /**
     * The boolean this user holds under the name: a public field, or else a no-argument method
     * (e.g. "isOwner", "isChklistExists"). Unknown names and non-boolean values give false.
     */
    public boolean boolValueForKey(String key) {
        if (isEmptyStr(key))
            return false;
        Object value = null;
        try {
            // The public field is tried first, inherited ones included. When a public field
            // "isOwner" exists, an overridden isOwner() method is never asked.
            Field field = getClass().getField(key);
            value = field.get(this);
        } catch (Exception noField) {
            try {
                // Only public methods without parameters are found.
                Method method = getClass().getMethod(key);
                value = method.invoke(this);
            } catch (Exception ignored) {
            }
        }
        // A non-Boolean or null value gives false.
        return value instanceof Boolean && (Boolean) value;
    }

    public String currentSiteName() {
        // Null means no current site; subclasses supply one.
        return null;
    }

    public Long currentSitePK() {
        return null;
    }

    public String currencyCode() {
        // Returns a symbol, not an ISO code, by default.
        return "$";
    }

    public String countryCode() {
        return "US";
    }

    public String phoneNumberFormat() {
        return "XXX-XXX-XXXX";
    }

    public int phoneNumberMaxLength() {
        return 10;
    }

    public int phoneNumberMinLength() {
        return 10;
    }

    /** Empty is accepted; otherwise the digit count must be within the min and max lengths. */
    public boolean isValidPhoneNumber(String phoneNumber) {
        String digits = FNUtil.stripSeparators(phoneNumber);
        // Lengths are counted after FNUtil.stripSeparators. With the default limits of 10 and 10,
        // exactly ten characters pass.
        return isEmptyStr(digits) || (digits.length() >= phoneNumberMinLength() && digits.length() <= phoneNumberMaxLength());
    }
}
