/*
 * Holds a user's email, schema and language ids. getLangID returns langID only when the
 * application allows changing language, and returns "en" otherwise.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOAltaUser extends HWEntityObject {
    public String emailID;
    public String schemaID;
    public String langID;

    public String getLangID() {
        return hwApplication().changeLanguageEnabled() && isNonEmptyStr(this.langID) ? this.langID : "en";
    }
}
