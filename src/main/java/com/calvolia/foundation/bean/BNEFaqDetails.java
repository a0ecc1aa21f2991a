/*
 * FAQ entry with a title, a solution and a UI expansion flag that FNTransient marks.
 */
package com.calvolia.foundation.bean;

import com.android.foundation.FNTransient;
import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.entity.EOHelpRegistration;

public class BNEFaqDetails extends HWObject {

    public String id;
    public String queryTitle;
    @FNTransient
    public boolean isExpanded = false;
    public EOHelpRegistration solution;

    /**
     * A String argument works as a search term: a case-insensitive substring match on queryTitle,
     * and always false when the title is empty.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            String query = ((String) obj).toLowerCase();
            return isNonEmptyStr(queryTitle) && queryTitle.toLowerCase().contains(query);
        }
        return super.equals(obj);
    }
}
