package com.calvolia.chitchat.entity;

import com.android.foundation.FNDate;
import com.android.foundation.json.JsonDateAdapter;
import com.calvolia.foundation.HWObject;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

/**
 * The messages of one business date.
 */
public class MsgGrpByBusiDate extends HWObject {

    @JsonAdapter(JsonDateAdapter.class)
    public FNDate busiDate;
    /**
     * Starts empty, so the constructor below can add to it.
     */
    public ArrayList<EOChatMsg> bneChatMsgs = new ArrayList<>();

    public MsgGrpByBusiDate() {
    }

    /** A new date group, today's, started by a message typed here. */
    public MsgGrpByBusiDate(EOChatMsg first) {
        // Dated today because the message that starts the group is typed now.
        busiDate = currentDate();
        bneChatMsgs.add(first);
    }

    /** The sort key of the date groups. */
    public FNDate msgDate() {
        return busiDate;
    }

    /** The header of the date group. */
    public String timeString() {
        // A group without a date gets an empty header instead of failing.
        return busiDate == null ? "" : busiDate.toHeaderFormat();
    }
}
