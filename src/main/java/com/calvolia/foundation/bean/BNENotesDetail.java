/*
 * Holds one note record: its text, type, author, site and a creation time that Gson parses through
 * JsonDateTimeAdapter. It derives display values from these fields: an icon chosen by note type
 * and a byline built from a string resource.
 */
package com.calvolia.foundation.bean;

import com.android.foundation.FNTimestamp;
import com.android.foundation.json.JsonDateTimeAdapter;
import com.android.foundation.util.FNStringUtil;
import com.google.gson.annotations.JsonAdapter;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCustUser;

public class BNENotesDetail extends HWEntityObject {

    public String note, typeID, daySiteName;
    public EOCustUser createdByMap;

    @JsonAdapter(JsonDateTimeAdapter.class)
    public FNTimestamp createdAt;

    public boolean isDisabled;
    public boolean canDelete;
    public boolean isActive;
    public boolean isCritical;



    /**
     * The match ignores case, so "manager_notes" also counts. typeID must be non-null.
     */
    public boolean isManagerNote(){
        return  typeID.equalsIgnoreCase("MANAGER_NOTES");
    }

    public String timeString(){
        return  createdAt.toCustomerFormat();
    }

    public int iconId() {
        return isManagerNote() ? R.drawable.file : R.drawable.broadcast;
    }

    public String noteAddedBySiteWise(boolean isSiteWise) {
        // The three format slots are filled in order: the author's title, then "@" plus
        // daySiteName only when isSiteWise is true (otherwise an empty string), then the formatted
        // creation time.
        return String.format(FNStringUtil.getStringForID(R.string.note_added_by_detail),createdByMap. getTitle(), isSiteWise? "@" + daySiteName : "", timeString());
    }
}
