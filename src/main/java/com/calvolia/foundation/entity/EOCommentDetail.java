/*
 * Represents one comment and formats it for display. The text is decoded through
 * FNUtil.unicodeToString. A comment made today shows only its time, and an older one uses row
 * format. isSameUser tells whether the commenter is the selected user.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.FNTimestamp;
import com.android.foundation.json.JsonDateTimeAdapter;
import com.android.foundation.util.FNUtil;
import com.google.gson.annotations.JsonAdapter;
import com.calvolia.foundation.HWEntityObject;

public class EOCommentDetail extends HWEntityObject {

    public String commentText;
    public Long commentedBy;

    @JsonAdapter(JsonDateTimeAdapter.class)
    public FNTimestamp commentedAt;

    public int commentedAtMin;

    public EOCustUser commentedByMap;

    public boolean isSameUser() {
        // commentedByMap and the selected object's scuPK must both be non-null here, because scuPK
        // is unboxed for the comparison.
        return commentedByMap.primaryKey == selectedObject().scuPK.longValue();
    }

    public String timeString() {
        if (currentDate().equals(commentedAt.toFnDate()))
            return commentedAt.timeString();
        return commentedAt.toRowFormat();
    }

    public String getCommentText() {
        return FNUtil.unicodeToString(commentText);
    }
}
