/*
 * Message record that supplies sender, subject, icon and time for display and binds them into a
 * list row, styling unread messages bold black and read ones regular and lighter. equals acts as a
 * case-insensitive search on sender and subject.
 */
package com.calvolia.foundation.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.android.foundation.FNDate;
import com.android.foundation.FNTimestamp;
import com.android.foundation.FNTransient;
import com.android.foundation.json.JsonDateTimeAdapter;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNConstants;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.annotations.JsonAdapter;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.R;

public class EOMessage extends HWEntityObject {
    public long from;
    public String subject;
    public boolean isChecked, isRead;
    public String sender;
    public String altaMessage;
    public String from_objUrl;
    public String eoAppMain_appName;
    public String eoAppMain_iconPathName;
    @JsonAdapter(JsonDateTimeAdapter.class)
    public FNTimestamp createdAt;
    /**
     * Cached day of createdAt; transient so Gson skips it.
     */
    @FNTransient
    private transient FNDate messageDate;
    public boolean isForwardEmail;

    public boolean isReplyDisabled;

    /**
     * Returns the app's name when present,
     * otherwise the sender.
     */
    public String getSender() {
        return isEmptyStr(eoAppMain_appName) ? sender : eoAppMain_appName;
    }

    /**
     * Never null, so callers can test and parse it directly.
     */
    public String getAltaMessage() {
        return altaMessage == null ? "" : altaMessage;
    }

    /**
     * Empty when subject is empty, otherwise the subject with unicode sequences converted.
     */
    public String getSubject() {
        return isNonEmptyStr(subject) ? FNUtil.unicodeToString(subject) : "";
    }

    public FNTimestamp messageTime() {
        return createdAt;
    }

    /**
     * Built once from createdAt's busiDate and reused, so createdAt must be set by the first call
     * and later changes to it are not reflected.
     */
    public FNDate messageDate() {
        if (messageDate == null) {
            messageDate = new FNDate(Long.valueOf(messageTime().busiDate().getTime()));
        }
        return messageDate;
    }

    /**
     * rowView must contain the imgViewFace, messageFrom, messageSubject, messageTime and
     * messageBrief views. Today's messages show only the time; older ones show the date.
     */
    public void getUIData(Context context, View rowView) {
        final FNCircularImageLayout faceIcon = rowView.findViewById(R.id.imgViewFace);
        FNTextView messageFrom = rowView.findViewById(R.id.messageFrom);
        FNTextView messageSubject = rowView.findViewById(R.id.messageSubject);
        FNTextView messageTime = rowView.findViewById(R.id.messageTime);
        FNTextView messageBriefText = rowView.findViewById(R.id.messageBrief);
        faceIcon.setImageUrl(getImgUrl());
        messageFrom.setText(getSender());
        messageSubject.setText(getSubject());
        messageTime.setText(messageDate().equals(currentDate()) ? messageTime().timeString() : messageTime().toDateFormat());
        // With an empty body, messageBrief keeps whatever text it already had.
        if (isNonEmptyStr(getAltaMessage())) {
            // The text from the first parse is parsed again, so markup still present after one
            // pass is also interpreted.
            CharSequence charSequence = FNUIUtil.fromHtml(FNUIUtil.fromHtml(getAltaMessage()).toString());
            messageBriefText.setText(charSequence);

        }
        // Both branches set color and typeface on all four text views, so calling this again after
        // the read state changes fully restyles the row.
        if (isRead) {
            messageFrom.setTextColor(FNConstants.lightBlackColor);
            messageFrom.setTypeface(Typeface.DEFAULT);
            messageBriefText.setTypeface(Typeface.DEFAULT);
            messageBriefText.setTextColor(FNConstants.lightBlackColor);
            messageSubject.setTextColor(FNConstants.lightBlackColor);
            messageSubject.setTypeface(Typeface.DEFAULT);
            messageTime.setTextColor(FNConstants.lightBlackColor);
            messageTime.setTypeface(Typeface.DEFAULT);
        } else {
            messageFrom.setTextColor(Color.BLACK);
            messageFrom.setTypeface(null, Typeface.BOLD);
            messageBriefText.setTypeface(null, Typeface.BOLD);
            messageBriefText.setTextColor(Color.BLACK);
            messageSubject.setTextColor(Color.BLACK);
            messageSubject.setTypeface(null, Typeface.BOLD);
            messageTime.setTextColor(Color.BLACK);
            messageTime.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * True when the sender or subject contains obj's text, ignoring case under the default locale.
     */
    @Override
    public boolean equals(Object obj) {
        return (getSender() != null && getSender().toLowerCase().contains(obj.toString().toLowerCase())
                || getSubject() != null && getSubject().toLowerCase().contains(obj.toString().toLowerCase()));
    }

    /**
     * Prefixes the body with an XML declaration naming UTF-8.
     */
    public String getHtmlAltaMessage() {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + getAltaMessage());
    }

    /**
     * Prefers the app icon path over the sender's object URL, matching getSender's app-first rule.
     */
    public String getImgUrl() {
        return isEmptyStr(eoAppMain_iconPathName) ? from_objUrl : eoAppMain_iconPathName;
    }
}
