/*
 * A chat screen header that switches between a title with a profile image and a bar of message
 * actions (reply, copy, spam, forward, delete) with a selection count. The base class hooks share
 * state: getArgs reads the arguments, loadView binds the views, dataToView fills them from both,
 * and setClickListeners wires the buttons. Clicks arrive in execute, which sends each known button
 * to the ZCHeaderActionListener the host registered. Any other click, and every click when no
 * listener is set, goes to the base class.
 */
package com.calvolia.chitchat.ui.fragment;

import android.view.View;

import com.android.foundation.resource.FNResources;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.chitchat.entity.EOChatGroup;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.fragment.HWHeaderFragment;

public class ZChatHeaderFragment extends HWHeaderFragment {

    protected FNUserImage userProfileImage;
    protected FNTextView msgcount;
    protected FNImageView replyEmail, spamView, forwardMsg, copyMsgText, deleteMsg, emojiIcon;
    protected View msgContainer;
    /**
     * Argument key that getArgs reads to decide whether dataToView shows the profile image.
     */
    public static final String willProfileImgVisible = "willProfileImgVisible";

    private ZCHeaderActionListener headerActionListener;
    /**
     * Name of a drawable looked up through FNResources. When it is empty, the icon keeps its
     * layout background and gets no click listener.
     */
    String editLogoutBtnTxt;
    FNImageView editlogouticon;

    boolean isProfileVisible;

    @Override
    protected void getArgs() {
        super.getArgs();

        editLogoutBtnTxt = getArgsString("editLogoutBtnTxt");
        eoChatGroup = (EOChatGroup) getParcelable("eoChatGroup");
        isProfileVisible = getArgsBoolean(willProfileImgVisible);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.header_layout;
    }

    @Override
    protected void loadView() {
        super.loadView();
        editlogouticon = (FNImageView) findViewById(R.id.editlogouticon);
        userProfileImage = (FNUserImage) findViewById(R.id.userProfileImage);
        msgcount = (FNTextView) findViewById(R.id.msgcount);
        replyEmail = (FNImageView) findViewById(R.id.replayMsg);
        copyMsgText = (FNImageView) findViewById(R.id.copyMsg);
        spamView = (FNImageView) findViewById(R.id.spamView);
        msgContainer = findViewById(R.id.msgacontionear);
        forwardMsg = (FNImageView) findViewById(R.id.forwardMsg);
        deleteMsg = (FNImageView) findViewById(R.id.deleteView);
    }

    EOChatGroup eoChatGroup;

    @Override
    protected void dataToView() {
        super.dataToView();
        // Visibility is set before the null check, so a hidden image can still have its URL loaded
        // from the chat group.
        userProfileImage.setVisibility(isProfileVisible? View.VISIBLE:View.GONE);
        if (eoChatGroup != null) {
            userProfileImage.setURL(eoChatGroup.objUrl, eoChatGroup.name);
        }
        if (isNonEmptyStr(editLogoutBtnTxt)) {

            FNUIUtil.setBackground(FNUIUtil.getDrawable(FNResources.drawable.get(editLogoutBtnTxt)), editlogouticon);
        }
    }

    @Override
    protected void setClickListeners() {
        super.setClickListeners();

        copyMsgText.setOnClickListener(this);
        replyEmail.setOnClickListener(this);
        spamView.setOnClickListener(this);
        forwardMsg.setOnClickListener(this);
        deleteMsg.setOnClickListener(this);
        // The icon is clickable only when a drawable name was passed, matching the background
        // check in dataToView.
        if (isNonEmptyStr(editLogoutBtnTxt)) {
            editlogouticon.setOnClickListener(this);
        }
    }

    @Override
    public void execute(View view) {
        // With no listener registered, every click skips this chain and goes straight to
        // super.execute.
        if (null != headerActionListener) {
            int id = view.getId();
            if (id == R.id.replayMsg) {
                headerActionListener.replayMsg();
                return;
            } else if (id == R.id.forwardMsg) {
                headerActionListener.openForwardMsgPage();
                return;
            } else if (id == R.id.copyMsg) {
                headerActionListener.copyMsg();
                return;
            } else if (id == R.id.spamView) {
                headerActionListener.addSpamMsg(view);
                return;
            } else if (id == R.id.editlogouticon) {
                headerActionListener.onEditDelAction(view);
                return;
            } else if(id==R.id.deleteView) {
                headerActionListener.onDeleteMsg(view);
            }
        }
        // Reached when no listener is set, when the id matches none of the action buttons, or
        // after the delete branch.
        super.execute(view);
    }

    /**
     * Shows the image whatever the willProfileImgVisible argument said, and loads it from the URL
     * alone.
     */
    public void setUserProfile(String imageUrl, String imgId){
        userProfileImage.setURL(imageUrl);
        userProfileImage.setVisibility(View.VISIBLE);
    }

    /**
     * A positive count means messages are selected: with 3, the count shows "3", the title and
     * image hide, and the action bar shows. Zero or a negative count reverses this.
     */
    public void setViewVisibility(int count) {
        msgcount.setText(String.valueOf(count));
        title.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        userProfileImage.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        msgContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the one-argument form, this leaves the profile image alone. It sets the three button
     * visibilities whatever the count is.
     */
    public void setViewVisibility(int count, boolean isReplyBtnVisible, boolean isSpamBtnVisible, boolean isForwardBtnVisible) {
        msgcount.setText(String.valueOf(count));
        title.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        msgContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        replyEmail.setVisibility(!isReplyBtnVisible ? View.GONE : View.VISIBLE);
        spamView.setVisibility(isSpamBtnVisible ? View.VISIBLE : View.GONE);
        forwardMsg.setVisibility(isForwardBtnVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the action bar is hidden. Title and profile image keep their current visibility, so
     * callers may need showTitle as well.
     */
    public void hideMsgContainer() {
        msgContainer.setVisibility(View.GONE);
    }

    public void showTitle(){
        title.setVisibility(View.VISIBLE);
    }
    public void setHeaderActionListener(ZCHeaderActionListener headerActionListener) {
        this.headerActionListener = headerActionListener;
    }

    /**
     * Implemented by the host screen. Each method matches one header button routed in execute.
     */
    public interface ZCHeaderActionListener {

        void replayMsg();

        void openForwardMsgPage();

        void copyMsg();

        void addSpamMsg(View view);

        void onEditDelAction(View view);

        void onDeleteMsg(View view);
    }
}
