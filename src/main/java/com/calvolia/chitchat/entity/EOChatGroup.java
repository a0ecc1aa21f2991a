package com.calvolia.chitchat.entity;

import com.android.foundation.FNTimestamp;
import com.android.foundation.json.JsonDateTimeAdapter;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.R;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

/**
 * A chat: a one-to-one conversation or a group, with its messages grouped by business date.
 */
public class EOChatGroup extends HWEntityObject {

    public String name;
    public String objUrl;
    public String lastMsg;
    public long objLogoDetail;
    public Long toCustUser;
    public int numUnReadMsgs;
    public boolean isActive, isAdmin, isSystem, isGroup, isChatDisabled, isSelected;
    @JsonAdapter(JsonDateTimeAdapter.class)
    public FNTimestamp lastModifiedAt;
    /**
     * Starts empty, so a chat built here has a list to add messages to.
     */
    public ArrayList<MsgGrpByBusiDate> msgesByBusiDate = new ArrayList<>();

    /** The image shown when the chat has no picture of its own. */
    public int getDefaultIcon() {
        return isGroup ? R.drawable.new_group_icon : R.drawable.avatar;
    }

    /** The last message as plain text, its HTML removed. */
    public String getPlainTxtFrmHTML() {
        // An empty lastMsg gives "" rather than null, so the result can be shown as it is.
        return isEmptyStr(lastMsg) ? "" : FNUIUtil.fromHtml(lastMsg).toString().trim();
    }

    /** Today's chats show the time of the last change, older ones its date. */
    public String lastModifiedTime() {
        if (lastModifiedAt == null)
            return "";
        // Compares dates, not times: a change made late yesterday shows its date, a change made
        // early today its time.
        return currentDate().equals(lastModifiedAt.toFnDate()) ? lastModifiedAt.timeString() : lastModifiedAt.toRowFormat();
    }

    /** The unread count as text (an int would be taken for a resource id), capped at 99+. */
    public String getUnReadMsgCount() {
        // 100 or more unread shows "99+"; exactly 99 still shows "99".
        return numUnReadMsgs > 99 ? "99+" : String.valueOf(numUnReadMsgs);
    }
}
