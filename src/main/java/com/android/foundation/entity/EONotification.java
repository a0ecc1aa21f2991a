package com.android.foundation.entity;

import com.android.foundation.FNObject;

/**
 * A push message as the data payload names its fields: who it is for (userID or phoneNo), the
 * text, the customer, site and chat it concerns and the page (menu id) it opens.
 */
public class EONotification extends FNObject {

    /** Menu id of the messages page, opened by chat pushes that name no page. */
    public static final String MESSAGE_PAGE_ID = "MENU_MESSAGE";

    public String userID;
    public String phoneNo;
    public String sender;
    public String message;
    public String title;
    public String body;
    public String pageID;
    /**
     * 0 when the payload lacks the key.
     */
    public long customerPK;
    public long eoSiteMainPk;
    public long chatPk;
    public long dateTime;

    /**
     * Completes a payload after parsing: the standard title/body keys stand in for a missing
     * sender/message, and a chat push without a page opens the messages page.
     */
    public void resolveNotification() {
        if (isEmptyStr(message))
            message = isNonEmptyStr(body) ? body : title;
        if (isEmptyStr(sender))
            sender = title;
        // Only with a nonzero chatPk; 0 means the push is not about a chat.
        if (isEmptyStr(pageID) && chatPk != 0)
            pageID = MESSAGE_PAGE_ID;
    }
}
