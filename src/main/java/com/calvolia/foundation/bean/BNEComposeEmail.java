/*
 * Prepares an email either as a reply to a message, as a new message or as a share of labelled
 * details, then builds the POST request for it. The reply constructor fills the sender as the only
 * recipient and pre-fills subject and quoted body. The list constructor sorts the given users and
 * splits them into manager, supervisor and crew buckets. recipientArray builds selectable entries,
 * including group entries, from those buckets. addRecipient turns the chosen entries into primary
 * keys in toArray. request then sends toArray with the subject and the text from textDescription,
 * on the compose or share path chosen by isComposeEmail.
 */
package com.calvolia.foundation.bean;

import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOMessage;

import java.util.ArrayList;
import java.util.List;

public class BNEComposeEmail extends HWObject {


    public String emailBody;

    public String category;
    public String addedOn, addedBy, addedFor, subject;
    public String label1;
    public String label2;
    public String label3;
    public String label4;
    public String label5;
    public String displayString1;
    public String displayString2;
    public String displayString3;
    public String displayString4;
    public String displayString5;
    public String extraLine;
    public String comments;
    public boolean showAllOption = true;

    /**
     * Source list of selectable users; the list constructor stores the caller's list reference,
     * and initRecipients sorts that same list in place.
     */
    public ArrayList<EOCustUser> managersAndSup = new ArrayList<>();
    /**
     * Buckets filled by initRecipients with independent checks, so one user can appear in several
     * of them.
     */
    public ArrayList<EOCustUser> allManagers = new ArrayList<>();
    public ArrayList<EOCustUser> allSupervisors = new ArrayList<>();
    public ArrayList<EOCustUser> allCrews = new ArrayList<>();
    public boolean enableEmailFlag;

    public String freqTypeIID;

    public boolean isComposeEmail;
    public boolean isReplyTOEmail;
    public boolean isEmailOn;
    public String actionIID;

    /**
     * Primary keys of the chosen recipients; addRecipient never adds a key twice, and the share
     * request sends it as toArray while the compose request sends it as recipientArray.
     */
    public ArrayList<Long> toArray = new ArrayList<>();
    public String targetFragmentTag;

    public Object msgID;
    public String action;
    /**
     * Null means the selectable list is not built yet; recipientArray(boolean) builds it on first
     * use, while initReply fills it directly so that build is skipped for replies.
     */
    public ArrayList<FNUIEntity> recipientArray = null;

    public Long headerPk;

    public BNEComposeEmail() {
        super();
    }

    /**
     * Reply mode sets both compose and reply flags; managersAndSup stays an empty list, so
     * canAddAllRecipient is false and no group entries are offered.
     */
    public BNEComposeEmail(EOMessage msg, String actionIID) {
        super();
        this.actionIID = actionIID;
        isComposeEmail = true;
        isReplyTOEmail = true;
        enableEmailFlag = true;
        initReply(msg);
    }

    public BNEComposeEmail(ArrayList<EOCustUser> managerAndSup, String actionIID, boolean enableEmailFlag) {
        this(managerAndSup, actionIID, enableEmailFlag, null, null);
    }

    /**
     * isComposeEmail is left false here, so request goes to shareRequest and textDescription
     * appends the description block; headerId and msgID may be null through the three-argument
     * constructor.
     */
    public BNEComposeEmail(ArrayList<EOCustUser> managerAndSup, String actionIID, boolean enableEmailFlag, Long headerId, Object msgID) {
        super();
        this.managersAndSup = managerAndSup;
        this.headerPk = headerId;
        this.actionIID = actionIID;
        this.enableEmailFlag = enableEmailFlag;
        this.msgID = msgID;
        initRecipients();
    }


    /**
     * Wraps the message sender in an EOCustUser so the single recipient entry carries the same
     * kind of tag as entries built from managersAndSup, and replaces both lists so the sender is
     * the only recipient.
     */
    private void initReply(EOMessage msg) {
        EOCustUser user = new EOCustUser();
        user.title = msg.getSender();
        user.primaryKey = msg.from;

        recipientArray = new ArrayList<>();
        toArray = new ArrayList<>();

        FNUIEntity recipient = new FNUIEntity();
        recipient.setPrimaryKey(user.primaryKey);
        recipient.setDetail1(user.getTitle());
        recipient.tag = user;
        recipientArray.add(recipient);
        toArray.add(user.primaryKey);

        // The subject becomes the localized re string, a colon and a space, then the original
        // subject; an empty original leaves the subject unset.
        if (isNonEmptyStr(msg.getSubject())) {
            setSubject(FNStringUtil.getStringForID(R.string.re) + ": " + msg.getSubject());
        }

        if (isNonEmptyStr(msg.getAltaMessage())) {
            // Quoted body: From, To and Sent lines separated by br tags, a blank line, then the
            // original message text; the To line uses the current user's title.
            emailBody = FNStringUtil.getStringForID(R.string.textviewFrom) + " : " + msg.getSender() + "<br/>" +
                    FNStringUtil.getStringForID(R.string.textviewTo) + " : " + currentUser().getTitle() + "<br/>" +
                    FNStringUtil.getStringForID(R.string.sent) + " : " + msg.messageTime().toRowFormat() + "<br/><br/>" + msg.getAltaMessage();
        }
    }

    private void initRecipients() {
        // With a null list nothing is sorted and all three buckets stay empty.
        if (managersAndSup == null) return;
        // Sorting before the loop keeps each bucket in the same order as the full list.
        FNListSort.sort(managersAndSup, "title");

        for (EOCustUser user : managersAndSup) {
            if (user.isSupervisor) allSupervisors.add(user);
            if (user.isManager()) allManagers.add(user);
            if (user.isCrew) allCrews.add(user);
        }
    }

    /**
     * Compose mode returns just emailBody, or an empty string when it is empty. Share mode appends
     * a dotted Description banner and the label rows. For example, label1 "Site" with
     * displayString1 "North" adds a row with the spans "Site: " and "North". The field is read
     * directly, so the XML declaration from getEmailBody is not included.
     */
    public String textDescription() {
        String retVal = "";
        if (!isEmptyStr(emailBody)) {
            retVal = emailBody;
        }
        if (!isComposeEmail) {
            retVal = retVal + "<br><br>................................Description................................</br>"
                    + "<p>"
                    + "<p>" +
                    content1() + content2() + content3() + content4() + content5() + extraLine()
                    + "</p>"
                    + "</p>" +
                    "<br>";
        }
        return retVal;
    }


    /**
     * A row appears only when both the label and its value are non-empty; otherwise the method
     * returns an empty string so the row is left out of textDescription.
     */
    public String content1() {
        String content = "";
        if (isNonEmptyStr(label1) && isNonEmptyStr(displayString1)) {
            content = "<span>" + label1 + ": </span><span>" + displayString1 + "<br>";
        }

        return content;
    }

    /**
     * Same rule as content1, applied to label2 and displayString2; content3 to content5 follow the
     * same pattern for their own pairs.
     */
    public String content2() {
        String content = "";
        if (isNonEmptyStr(label2) && isNonEmptyStr(displayString2)) {
            content = "<span>" + label2 + ": </span><span>" + displayString2 + "<br>";
        }
        return content;
    }

    public String content3() {
        String content = "";
        if (isNonEmptyStr(label3) && isNonEmptyStr(displayString3)) {
            content = "<span>" + label3 + ": </span><span>" + displayString3 + "<br>";
        }
        return content;
    }


    public String content4() {
        String content = "";
        if (isNonEmptyStr(label4) && isNonEmptyStr(displayString4)) {
            content = "<span>" + label4 + ": </span><span>" + displayString4 + "<br>";
        }
        return content;
    }


    public String content5() {
        String content = "";
        if (isNonEmptyStr(label5) && isNonEmptyStr(displayString5)) {
            content = "<span>" + label5 + ": </span><span>" + displayString5 + "<br>";
        }
        return content;
    }


    /**
     * The extra line needs no label and is wrapped in a div instead of spans.
     */
    public String extraLine() {
        String content = "";
        if (isNonEmptyStr(extraLine)) {
            content = "<div>" + extraLine + "</div>";
        }
        return content;
    }

    /**
     * Only isComposeEmail picks the path, so replies and new messages go through
     * composeEmailRequest and everything else through shareRequest.
     */
    public FNHttpRequest request(View v) {
        return isComposeEmail ? composeEmailRequest(v) : shareRequest(v);
    }

    public FNHttpRequest shareRequest(View v) {

        // The view's tag is set to shareBtn on this path and to sendEmailBtn on the compose path,
        // before the view is wrapped in FNView for the request.
        v.setTag("shareBtn");
        FNHttpRequest request = FNHttpUtil.initPostRequest(actionIID, new FNView(v),
                application().actionURLs(actionIID));

        // headerPk goes through addToQueryParamHash, unlike the other values, and is null when no
        // header id was given.
        request.addToQueryParamHash("headerID", headerPk);
        request.addToObjectHash("isEmailOn", isEmailOn);
        request.addToObjectHash("subject", getSubject());
        request.addToObjectHash("textDescription", textDescription());
        request.addToObjectHash("toArray", toArray);

        return request;
    }

    public FNHttpRequest composeEmailRequest(View v) {
        v.setTag("sendEmailBtn");
        FNHttpRequest request = FNHttpUtil.initPostRequest(actionIID, new FNView(v),
                application().actionURLs(actionIID));

        request.addToObjectHash("altaMessage", textDescription());
        request.addToObjectHash("subject", getSubject());
        request.addToObjectHash("isEmailOn", isEmailOn);
        // SMS is always sent as off on this path.
        request.addToObjectHash("isSMSOn", false);
        request.addToObjectHash("recipientArray", toArray);
        // The sender key comes from selectedObject, not from any field of this bean.
        request.addToObjectHash("from", selectedObject().scuPK);

        return request;
    }

    /**
     * Visibility checks only the display string, so a line can be visible while content1 returns
     * nothing because label1 is empty.
     */
    public boolean isLine1Visible() {
        return isNonEmptyStr(displayString1);
    }

    public boolean isTagVisible() {
        return isNonEmptyStr(freqTypeIID);
    }

    public boolean isLine2Visible() {
        return isNonEmptyStr(displayString2);
    }

    public boolean isLine3Visible() {
        return isNonEmptyStr(displayString3);
    }

    public boolean isLine4Visible() {
        return isNonEmptyStr(displayString4);
    }

    public boolean isLine5Visible() {
        return isNonEmptyStr(displayString5);
    }

    public boolean isExtraLineVisible() {
        return isNonEmptyStr(extraLine);
    }

    /**
     * Uses the same threshold of more than one user that recipientArray uses before adding group
     * entries.
     */
    public boolean canAddAllRecipient() {
        return managersAndSup.size() > 1;
    }

    /**
     * Group entries have primary key 0 and an FNEnum tag, and they expand to every key in the
     * matching bucket. For example, with managers 5 and 7 and toArray holding 7, choosing All
     * manager leaves toArray as 7, 5. An FNEnum value outside the four cases leaves the list
     * empty, so nothing is added.
     */
    public void addRecipient(FNUIEntity entity) {
        if (entity.getPrimaryKey() == 0 && entity.tag != null && entity.tag instanceof FNEnum) {
            FNEnum type = ((FNEnum) entity.tag);
            ArrayList<EOCustUser> eoCustUsers = new ArrayList<>();
            switch (type) {
                case ALL_RECIPIENTS: {
                    // Assigns the bucket list itself; the loop below only reads it.
                    eoCustUsers = managersAndSup;
                    break;
                }
                case ALL_MANAGER: {
                    eoCustUsers = allManagers;
                    break;
                }
                case ALL_SUPERVISOR: {
                    eoCustUsers = allSupervisors;
                    break;
                }
                case ALL_CREW: {
                    eoCustUsers = allCrews;
                    break;
                }
            }

            // The contains check keeps each key once, at the cost of a linear scan per user.
            for (EOCustUser user : eoCustUsers) {
                if (!toArray.contains(user.primaryKey)) {
                    toArray.add(user.primaryKey);
                }
            }
        } else {
            if (!toArray.contains(entity.getPrimaryKey())) {
                toArray.add(entity.getPrimaryKey());
            }
        }
    }

    public List<FNUIEntity> recipientArray() {
        return recipientArray(true);
    }

    /**
     * Built once: with addHeader set and more than one user, an All entry comes first, then an
     * entry for each non-empty bucket, then one entry per user in sorted order. For example, three
     * users with one manager and two crew give All, All manager, All crew and three user entries,
     * six in total. Later calls return the cached list whatever addHeader is.
     */
    public ArrayList<FNUIEntity> recipientArray(boolean addHeader) {
        if (recipientArray == null) {
            recipientArray = new ArrayList<>();

            if (addHeader) {
                if (managersAndSup.size() > 1) {
                    FNUIEntity entity = new FNUIEntity();
                    entity.setDetail1(FNStringUtil.getStringForID(R.string.all));
                    entity.tag = FNEnum.ALL_RECIPIENTS;
                    recipientArray.add(entity);
                }

                if (managersAndSup.size() > 1) {
                    if (allManagers.size() > 0) {
                        FNUIEntity entity = new FNUIEntity();
                        entity.setDetail1(FNStringUtil.getStringForID(R.string.all_manager));
                        entity.tag = FNEnum.ALL_MANAGER;
                        recipientArray.add(entity);
                    }

                    if (allSupervisors.size() > 0) {
                        FNUIEntity entity = new FNUIEntity();
                        entity.setDetail1(FNStringUtil.getStringForID(R.string.all_supervisor));
                        entity.tag = FNEnum.ALL_SUPERVISOR;
                        recipientArray.add(entity);
                    }

                    if (allCrews.size() > 0) {
                        FNUIEntity entity = new FNUIEntity();
                        entity.setDetail1(FNStringUtil.getStringForID(R.string.all_crew));
                        entity.tag = FNEnum.ALL_CREW;
                        recipientArray.add(entity);
                    }
                }
            }

            for (EOCustUser user : managersAndSup) {
                FNUIEntity entity = new FNUIEntity();
                entity.setPrimaryKey(user.primaryKey);
                entity.setDetail1(user.getTitle());
                entity.tag = user;
                recipientArray.add(entity);
            }
        }
        return recipientArray;
    }

    /**
     * Replaces the cached list; passing null makes the next recipientArray call rebuild it from
     * managersAndSup.
     */
    public void setRecipientArray(ArrayList<FNUIEntity> recipients) {
        recipientArray = recipients;
    }

    /**
     * Prefixes an XML declaration to the body, and returns an empty string when the body is null.
     */
    public String getEmailBody() {
        return (emailBody != null) ? "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + emailBody : "";
    }

    /**
     * The new text goes above a separator line, with any existing body kept below it. For example,
     * existing "old" with body "a\nb" and replaceNewLines true gives "a<br/>b", three br tags, the
     * underline, two br tags, then "old".
     */
    public void setEmailBody(String body, boolean replaceNewLines) {
        if (isNonEmptyStr(body) && replaceNewLines) {
            body = body.replaceAll("\n", "<br/>");
        }
        emailBody = body + ((emailBody != null) ? ("<br/><br/><br/>__________________________________<br/><br/>" + emailBody) : "");
    }

    /**
     * Never returns null, so both requests send an empty subject when none was set.
     */
    public String getSubject() {
        return (subject == null) ? "" : subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
