/*
 * Drives a chat screen's header, which switches between a normal title and profile view and a
 * message-action bar, depending on how many messages are selected. getArgs reads the chat group,
 * the edit/logout drawable name and the profile-visibility flag. loadView binds the views,
 * dataToView applies those values, and setClickListeners sends taps to execute. execute passes
 * each action-button tap to the registered ZCHeaderActionListener. The public visibility setters
 * use views bound in loadView, so they only work after loadView has run.
 */
package com.calvolia.zipchitchatlib.ui.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.view.View;

import com.android.foundation.resource.FNResources;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.ui.fragment.HWHeaderFragment;
import com.calvolia.zipchitchatlib.R;
import com.calvolia.zipchitchatlib.entity.EOChatGroup;

/**
 * The type Header fragment.
 */
public class ZChatHeaderFragment extends HWHeaderFragment {

    /**
     * Argument key that getArgs uses to read the profile-image flag; a caller building the
     * argument bundle must use this same key.
     */
    public static final String willProfileImgVisible = "willProfileImgVisible";
    /**
     * Action buttons in the selection bar; execute tells them apart by the view ids used to bind
     * them in loadView.
     */
    protected FNImageView emojiIcon, replyEmail, copyMsgText, spamView, forwardMsg, deleteMsg;
    /**
     * The user profile image.
     */
    protected FNUserImage userProfileImage;
    /**
     * Gets a background and a click listener only when editLogoutBtnTxt is non-empty.
     */
    FNImageView editlogouticon;
    protected View msgContainer;
    /**
     * The selected message count.
     */
    protected FNTextView msgcount;
    /**
     * The ChatGroup object
     */
    EOChatGroup eoChatGroup;
    /**
     * Name of a drawable looked up through FNResources.drawable; when empty, the icon keeps no
     * background and never reaches execute.
     */
    String editLogoutBtnTxt;
    boolean isProfileVisible;
    /**
     * Null until setHeaderActionListener is called; while it is null, every tap, action buttons
     * included, goes straight to super.execute.
     */
    private ZCHeaderActionListener headerActionListener;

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


    /**
     * Load view.
     */
    @Override
    protected void loadView() {
        super.loadView();
        editlogouticon = findViewById(R.id.editlogouticon);
        userProfileImage = findViewById(R.id.userProfileImage);
        msgcount = findViewById(R.id.msgcount);
        replyEmail = findViewById(R.id.replayMsg);
        copyMsgText = findViewById(R.id.copyMsg);
        spamView = findViewById(R.id.spamView);
        msgContainer = findViewById(R.id.msgacontionear);
        forwardMsg = findViewById(R.id.forwardMsg);
        deleteMsg = findViewById(R.id.deleteView);
    }

    @Override
    protected void dataToView() {
        super.dataToView();
        userProfileImage.setVisibility(isProfileVisible ? VISIBLE : GONE);
        if (eoChatGroup != null) {
            // Runs only when a group was passed; otherwise the image keeps its layout default but
            // its visibility still follows the flag.
            userProfileImage.setURL(eoChatGroup.objUrl, eoChatGroup.name);
        }
        if (isNonEmptyStr(editLogoutBtnTxt)) {
            FNUIUtil.setBackground(FNUIUtil.getDrawable(FNResources.drawable.get(editLogoutBtnTxt)), editlogouticon);
        }
    }

    /**
     * Sets click listeners.
     */
    @Override
    protected void setClickListeners() {
        super.setClickListeners();
        copyMsgText.setOnClickListener(this);
        replyEmail.setOnClickListener(this);
        spamView.setOnClickListener(this);
        forwardMsg.setOnClickListener(this);
        deleteMsg.setOnClickListener(this);
        // Registered only together with the background set in dataToView, so a header without the
        // icon text cannot trigger onEditDelAction.
        if (isNonEmptyStr(editLogoutBtnTxt)) {
            editlogouticon.setOnClickListener(this);
        }
    }

    @Override
    public void execute(View id) {
        if (headerActionListener != null) {
            if (id.getId() == R.id.replayMsg) {
                headerActionListener.replayMsg();
                // Each matched action returns early so the base class does not also handle the
                // tap.
                return;
            } else if (id.getId() == R.id.forwardMsg) {
                headerActionListener.openForwardMsgPage();
                return;
            } else if (id.getId() == R.id.copyMsg) {
                headerActionListener.copyMsg();
                return;
            } else if (id.getId() == R.id.spamView) {
                headerActionListener.addSpamMsg(id);
                return;
            } else if (id.getId() == R.id.editlogouticon) {
                headerActionListener.onEditDelAction(id);
                return;
            } else if (id.getId() == R.id.deleteView) {
                // Unlike the other branches, control continues after onDeleteMsg into
                // super.execute.
                headerActionListener.onDeleteMsg(id);
            }
        }
        super.execute(id);
    }

    /**
     * Sets the user profile image and shows it.
     *
     * @param imgUrl The profile image url
     * @param title  The profile name
     */
    public void setUserProfile(String imgUrl, String title) {
        // Uses the one-argument setURL, unlike dataToView, and shows the image regardless of
        // isProfileVisible.
        userProfileImage.setURL(imgUrl);
        userProfileImage.setVisibility(VISIBLE);
    }

    /**
     * A positive count means selection mode, so the title and profile image hide and the action
     * bar shows. For example, 3 displays "3" with actions, and 0 restores the title and shows the
     * profile image even if it started hidden.
     */
    public void setViewVisibility(int countMsg) {
        msgcount.setText(String.valueOf(countMsg));
        title.setVisibility(countMsg > 0 ? GONE : VISIBLE);
        userProfileImage.setVisibility(countMsg > 0 ? GONE : VISIBLE);
        msgContainer.setVisibility(countMsg > 0 ? VISIBLE : GONE);
    }

    /**
     * Sets view visibility.
     */
    public void setViewVisibility(int countMsg, boolean isReplyVisible, boolean isSpamVisible, boolean isForwardVisible) {
        // Leaves the profile image untouched; copy and delete buttons keep their current
        // visibility while reply, spam and forward follow the flags.
        msgcount.setText(String.valueOf(countMsg));
        title.setVisibility(countMsg > 0 ? GONE : VISIBLE);
        msgContainer.setVisibility(countMsg > 0 ? VISIBLE : GONE);
        replyEmail.setVisibility(isReplyVisible ? VISIBLE : GONE);
        spamView.setVisibility(isSpamVisible ? VISIBLE : GONE);
        forwardMsg.setVisibility(isForwardVisible ? VISIBLE : GONE);
    }

    /**
     * Hides only the action bar; call showTitle as well to bring back the normal header.
     */
    public void hideMsgContainer() {
        this.msgContainer.setVisibility(View.GONE);
    }

    public void showTitle() {
        title.setVisibility(VISIBLE);
    }

    public void setHeaderActionListener(ZCHeaderActionListener headerActionListener) {
        this.headerActionListener = headerActionListener;
    }

    /**
     * Header action callbacks; the methods that take a View receive the tapped button.
     */
    public interface ZCHeaderActionListener {
        void replayMsg();

        void openForwardMsgPage();

        void copyMsg();

        void addSpamMsg(View id);

        void onEditDelAction(View id);

        void onDeleteMsg(View id);
    }


}
