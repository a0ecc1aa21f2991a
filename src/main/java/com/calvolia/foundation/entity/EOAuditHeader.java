/*
 * Carries audit data for a record: who created and last modified it and when, a critical flag, a
 * comment count that starts at 0 and the creator's user details.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.FNTimestamp;
import com.android.foundation.json.JsonDateTimeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.calvolia.foundation.HWEntityObject;

public class EOAuditHeader extends HWEntityObject {
    public Long createdBy;
    public String lastModifiedBy;
    @JsonAdapter(JsonDateTimeAdapter.class)
    public FNTimestamp createdAt;
    @JsonAdapter(JsonDateTimeAdapter.class)
    public FNTimestamp lastModifiedAt;
    public boolean isCritical;
    public int noOfComments = 0;
    public EOCustUser createdByMap;
}
