/*
 * Shows one message received as the "eoMessage" argument and offers reply, forward and delete
 * actions. loadView reads eoMessage, so getArgs must set it first. dataToView posts a mark-as-read
 * request unless the message is already read. Forwarding is two-step: execute requests the contact
 * list, and onHttpSuccess uses that response to build a prefilled compose email and open the
 * compose fragment. Delete posts the message key for the selected user and reloads the previous
 * screen on success. All requests report back through this fragment's onHttpSuccess, which
 * branches on the action id.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNStringUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEComposeEmail;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOMessage;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.util.HWUtil;

import java.util.ArrayList;

public class MessageDetailFragment extends HWFragment {
    private EOMessage eoMessage;

    @Override
    protected void getArgs() {
        // Every other method dereferences this message, so the argument is required.
        eoMessage = (EOMessage) getParcelable("eoMessage");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.message_details;
    }

    @Override
    protected void loadView() {
        FNTextView header = (FNTextView) findViewById(R.id.messageHeader);
        FNTextView fromName = (FNTextView) findViewById(R.id.mailFrom);
        FNTextView toName = (FNTextView) findViewById(R.id.mailTo);
        FNTextView sendAt = (FNTextView) findViewById(R.id.sendAt);
        WebView messageBody = (WebView) findViewById(R.id.messageBody);
        FNCircularImageLayout imageView1 = (FNCircularImageLayout) findViewById(R.id.imageView1);
        View replyEmail = findViewById(R.id.replyEmail);

        imageView1.setImageUrl(eoMessage.getImgUrl());

        // The leading space separates each value from its label in the layout.
        fromName.setText(" ".concat(eoMessage.getSender()));
        toName.setText(" ".concat(currentUser().getTitle()));
        sendAt.setText(" ".concat(eoMessage.messageTime().toRowFormat()));

        if (eoMessage.getSubject() != null) {
            header.setText(eoMessage.getSubject());
        }

        // The null check is made on the raw message, but the HTML form of it is what gets loaded.
        if (eoMessage.getAltaMessage() != null) {
            messageBody.loadDataWithBaseURL(null, eoMessage.getHtmlAltaMessage(), "text/html", "UTF-8", null);
        }
        // INVISIBLE rather than GONE keeps the reply button's space, so the other header controls
        // keep their positions.
        if (!eoMessage.isReplyDisabled) {
            replyEmail.setVisibility(View.VISIBLE);
            replyEmail.setOnClickListener(this);
        } else {
            replyEmail.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setClickListeners() {
        findViewById(R.id.forwardEmail).setOnClickListener(this);
        findViewById(R.id.deleteEmail).setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {

    }

    @Override
    protected void dataToView() {
        markReadOnServer();
    }

    private void markReadOnServer (){
        // Already-read messages send no request, so the unread counter is never decremented twice
        // for them.
        if(eoMessage.isRead) {
            return;
        }
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOMessage_markAsRead", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOMessage_markAsRead"));
        request.addToQueryParamHash("headerID", eoMessage.primaryKey);
        startHttpWorker(this, request);
    }

    @Override
    public void onHttpSuccess(IHTTPReq request, FNHttpResponse response) {
        switch (request.actionId()){
            case "EOMessage_markAsRead":
                // The local flag and the user's unread count are updated only after the server
                // confirms. Example: with unreadMsg 4, a successful mark leaves 3.
                eoMessage.isRead = true;
                --currentUser().unreadMsg;
                break;
            case "EOCustUser_contactArray":
                ArrayList<EOCustUser> contactArray = response.resultObject();
                // Email sending is enabled only when the response carries an eoCustUser extra with
                // enableEmailFlag set; a missing extra leaves it off.
                EOCustUser eoCustUser = (EOCustUser) response.extraObjectForKey(EOCustUser.class,"eoCustUser");
                BNEComposeEmail composeEmail = new BNEComposeEmail(contactArray, "EOMessage_sendAltaMsg",
                        eoCustUser != null && eoCustUser.enableEmailFlag);
                // The subject is the localized forward prefix, a colon and the original subject.
                composeEmail.setSubject(FNStringUtil.getStringForID(R.string.fwd) + ": " + eoMessage.getSubject());
                composeEmail.isComposeEmail = true;
                // The quoted header lines for sender, recipient and sent time are joined with
                // <br/> tags, and a blank line separates them from the original body.
                composeEmail.setEmailBody(FNStringUtil.getStringForID(R.string.textviewFrom) + " : " +
                        eoMessage.getSender() + "<br/>" +
                        FNStringUtil.getStringForID(R.string.textviewTo) + " : " + currentUser().getTitle() + "<br/>" +
                        FNStringUtil.getStringForID(R.string.sent) + " : " + eoMessage.messageTime().toRowFormat() + "<br/><br/>" +
                        eoMessage.getAltaMessage(), false);
                // The message menu tag is set as the compose target, and all-recipient selection
                // is turned off.
                composeEmail.targetFragmentTag = FNStringUtil.getStringForID(R.string.RES_MENU_MESSAGE);
                composeEmail.showAllOption = false;
                // Open a fragment to send email;
                HWUtil.openComposeMailFragment(MessageDetailFragment.this,
                        composeEmail,
                        FNStringUtil.getStringForID(R.string.senMessage));
                break;
            case "EOCustUser_deleteMessages":
                // On successful delete the previous screen is reloaded, so the message list no
                // longer shows the deleted item.
                reloadBackScreen();
                break;
            default:
                super.onHttpSuccess(request, response);
        }
    }

    @Override
    public void execute(View anyView) {
        if (anyView.getId() == R.id.replyEmail) {
            HWUtil.openReplyMailFragment(this, eoMessage, FNStringUtil.getStringForID(R.string.RES_MENU_MESSAGE), false);
        } else if (anyView.getId() == R.id.forwardEmail) {
            forwardEmail(anyView);
        } else if (anyView.getId() == R.id.deleteEmail) {
            deleteEmail(anyView);
        }
    }

    @Override
    public boolean isConfirmationAction(View anyView) {
        // Only delete counts as a confirmation action; reply and forward run directly.
        return anyView.getId() == R.id.deleteEmail;
    }


    private void forwardEmail(View anyView) {
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOCustUser_contactArray",
                new FNView(anyView), application().actionURLs("EOCustUser_contactArray"));
        httpRequest.setResultEntityType(new TypeToken<ArrayList<EOCustUser>>(){}.getType());
        startHttpWorker(this, httpRequest);
    }

    private void deleteEmail(View anyView) {
        ArrayList<Long> msgArray = new ArrayList<>();
        // The delete call takes a list of keys; only this message's key is sent.
        msgArray.add(eoMessage.primaryKey);
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOCustUser_deleteMessages",
                new FNView(anyView), application().actionURLs("EOCustUser_deleteMessages"));
        // The key comes from the selected object's scuPK, not from the message itself.
        httpRequest.addToQueryParamHash("headerID", selectedObject().scuPK);
        httpRequest.addToObjectHash("msgArray", msgArray);
        startHttpWorker(this, httpRequest);
    }

}
