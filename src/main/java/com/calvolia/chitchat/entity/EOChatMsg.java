package com.calvolia.chitchat.entity;

import com.android.foundation.FNTimestamp;
import com.android.foundation.json.JsonDateTimeAdapter;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.chitchat.util.StatusEnum;
import com.calvolia.foundation.HWEntityObject;
import com.google.gson.annotations.JsonAdapter;

import java.util.Objects;

/**
 * One chat message. A message typed on this device starts as a local entry (SENDING) until the
 * server's copy replaces it.
 */
public class EOChatMsg extends HWEntityObject {

    public int indexNum;
    public String msgText;
    public String replyOfMsgText;
    public String sentBy;
    public String sentByImg;
    public String status;
    public boolean isSelected, isSentByMe, isSentBySystem;
    @JsonAdapter(JsonDateTimeAdapter.class)
    public FNTimestamp messageTime;

    public EOChatMsg() {
    }

    /** A local message, sent by this user now. */
    public EOChatMsg(String msgText) {
        this.msgText = msgText;
        this.isSentByMe = true;
        this.status = StatusEnum.SENDING.toString();
        this.messageTime = FNTimestamp.currentTime();
        this.indexNum = Integer.MAX_VALUE;
    }

    public String msgText() {
        return msgText;
    }

    /** The text of the message this one answers, or null when it answers none. */
    public CharSequence replyMsgHtml() {
        return isEmptyStr(replyOfMsgText) ? null : FNUIUtil.fromHtml(replyOfMsgText);
    }

    public String dateTimeStr() {
        return messageTime == null ? "" : messageTime.timeString();
    }

    public boolean isSameUser() {
        return isSentByMe;
    }

    public boolean isShowProgressBar() {
        // The spinner shows only while SENDING; a NOT_DELIVERED message shows the retry mark
        // instead.
        return StatusEnum.SENDING.isEqual(status);
    }

    public boolean isRetryRequired() {
        return StatusEnum.NOT_DELIVERED.isEqual(status);
    }

    public String getPlainTxtFrmHTML() {
        return isEmptyStr(msgText) ? "" : FNUIUtil.fromHtml(msgText).toString().trim();
    }

    /** Two messages are the same when their keys match or, for local ones, the same object. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof EOChatMsg))
            return false;
        EOChatMsg other = (EOChatMsg) obj;
        // A primaryKey of 0 matches only the very same object, so two local messages never equal
        // each other. Otherwise primaryKey and indexNum must both match.
        return primaryKey != 0 && primaryKey == other.primaryKey && indexNum == other.indexNum;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal messages always hash alike. Local
        // messages sharing key 0 and an indexNum may share a hash, which is allowed.
        return Objects.hash(primaryKey, indexNum);
    }
}
