/*
 * Employee job-code record whose equals doubles as a job-title search.
 */
package com.calvolia.foundation.entity;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;

import java.util.Locale;

public class EOEmpJobCode extends HWEntityObject {
    public boolean isActive, enableTip;
    public long eoCustJobTitle;
    public String jobColor;

    @SerializedName("rateIncr")
    public long incrementedRate;

    /**
     * Accepts JSON key jobTitle or jobCodeDesc.
     */
    @SerializedName(value = "jobTitle", alternate = {"jobCodeDesc"})
    public String jobTitle;
    public int punchCount;

    /**
     * A String matches when jobTitle contains it ignoring case, e.g. "cook" matches "Line Cook";
     * other objects use the parent's equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            return isNonEmptyStr(jobTitle)
                    && jobTitle.toLowerCase(Locale.US).contains(obj.toString().toLowerCase(Locale.US));
        }
        return super.equals(obj);
    }
}
