/*
 * Shows the user's chat groups as a list, fetched by a page-load POST whose result is read as a
 * list of EOChatGroup. getRequest builds that fetch, and onServerCommunicationComplete stores the
 * result in allChatGroups. It then rebuilds the list at the same scroll position and opens any
 * chat named by a pending notification. A floating menu of settings, group and broadcast buttons
 * is shown or collapsed through openSubMenusFab, with fabExpanded holding its state, and while the
 * menu is open a row tap only closes it. Between onResume and onPause a broadcast receiver
 * refetches the list whenever a notification for the selected site arrives.
 */
package com.calvolia.chitchat.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.EONotification;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.reflect.TypeToken;
import com.calvolia.chitchat.dialog.BroadcastDialog;
import com.calvolia.chitchat.entity.EOChatGroup;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOSiteApp;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;

public class DashboardFragment extends HWFragment {
    /**
     * Stays null until the first non-null server result; while null, dataToView draws nothing and
     * willProgressBarVisible returns true.
     */
    private ArrayList<EOChatGroup> allChatGroups;
    private FloatingActionButton fabSettings, fabMute, fabNotification, fabPhoto, fabBroadcast;
    private LinearLayout layoutFabMute, layoutFabNotification, layoutFabGroup, layoutBroadcast, layoutCreateGroup,
            layoutFabBroadcast, layoutFabSettings;
    private FNTextView muteText;
    /**
     * Starts true and is flipped on each fabNotification tap, after the icon has been chosen from
     * its old value.
     */
    private boolean isFabNotificationChecked = true;
    /**
     * True while the sub-menu is expanded; only openSubMenusFab writes it, and only when the app
     * edition check passes.
     */
    private boolean fabExpanded;

    @Override
    protected int fragmentLayout() {
        return R.layout.recentcht_fragment;
    }

    @Override
    protected void loadView() {
        fabSettings = (FloatingActionButton) findViewById(R.id.fabSetting);
        fabMute = (FloatingActionButton) findViewById(R.id.fabMute);
        muteText = (FNTextView) findViewById(R.id.muteText);
        fabNotification = (FloatingActionButton) findViewById(R.id.fabNotification);
        layoutFabMute = (LinearLayout) findViewById(R.id.layoutFabMute);
        layoutFabNotification = (LinearLayout) findViewById(R.id.layoutFabnoti);
        layoutFabGroup = (LinearLayout) findViewById(R.id.layoutFabgroup);
        layoutFabBroadcast = (LinearLayout) findViewById(R.id.layoutFabBroadcast);
        fabBroadcast = (FloatingActionButton) findViewById(R.id.fabBroadcast);
        layoutFabSettings = (LinearLayout) findViewById(R.id.layoutFabSettings);
        layoutCreateGroup = (LinearLayout) findViewById(R.id.layoutCreateGroup);
        fabPhoto = (FloatingActionButton) findViewById(R.id.fabPhoto);
        layoutBroadcast = (LinearLayout) findViewById(R.id.layoutBroadcast);
    }

    @Override
    protected void setClickListeners() {
        layoutFabMute.setOnClickListener(this);
        layoutFabGroup.setOnClickListener(this);
        layoutFabNotification.setOnClickListener(this);
        layoutFabBroadcast.setOnClickListener(this);
        fabSettings.setOnClickListener(this);
        fabMute.setOnClickListener(this);
        fabBroadcast.setOnClickListener(this);
        fabNotification.setOnClickListener(this);
        layoutCreateGroup.setOnClickListener(this);
        fabPhoto.setOnClickListener(this);
        layoutBroadcast.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        // Before the first response there is nothing to show, so the list is left unbuilt.
        if (allChatGroups == null)
            return;

        loadAltaListView(R.layout.recent_chat_row, allChatGroups, true, false);
        setListViewDivider(R.color.grayisWhite, 0);
    }

    @Override
    protected void setAccessibility() {
        // The menu starts collapsed: group and broadcast rows invisible, settings icon set to
        // ic_more.
        openSubMenusFab(true);
    }

    /**
     * Passing true collapses the menu and false expands it. Notification and mute rows are hidden
     * either way. If the site app looked up with key 18 is missing or its edition level is zero,
     * the whole menu, settings button included, is GONE and fabExpanded keeps its old value.
     */
    private void openSubMenusFab(boolean willHideMenuFab) {
        layoutFabNotification.setVisibility(View.GONE);
        layoutFabMute.setVisibility(View.GONE);
        EOSiteApp siteApp = selectedSite().getAppMainFromAppPk(18L);

        if (siteApp != null && siteApp.getAppEditionLevel().floatValue() != 0.0f) {
            layoutFabGroup.setVisibility(willHideMenuFab ? View.INVISIBLE : View.VISIBLE);
            // Crew users never see the broadcast row, even when the menu is expanded.
            layoutFabBroadcast.setVisibility(currentUser().isCrew() || willHideMenuFab ? View.INVISIBLE : View.VISIBLE);
            layoutFabSettings.setVisibility(View.VISIBLE);
            // The settings icon shows ic_more when collapsed and ic_close_black when expanded,
            // matching the fabExpanded value set on the next line.
            fabSettings.setImageResource(willHideMenuFab ? R.drawable.ic_more : R.drawable.ic_close_black);
            fabExpanded = !willHideMenuFab;
        } else {
            layoutFabGroup.setVisibility(View.GONE);
            layoutFabBroadcast.setVisibility(View.GONE);
            layoutFabSettings.setVisibility(View.GONE);
        }
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_homeScreenChats", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_homeScreenChats"));
        // Asks for the chats of the selected object, identified by its scuPK.
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.setResultEntityType(new TypeToken<ArrayList<EOChatGroup>>() {
        }.getType());
        // The result key is the two names joined by a tilde, giving "data~bneChatGrps".
        request.setResultKey(("data").concat("~").concat("bneChatGrps"));
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse httpResponse) {
        ArrayList<EOChatGroup> resultChatGroups = (ArrayList<EOChatGroup>) httpResponse.resultObject();

        // A null result leaves the list as it was, and willProgressBarVisible keeps its current
        // answer.
        if (resultChatGroups == null) return;
        allChatGroups = resultChatGroups;
        // When the host's page fragment is not an FNFragmentLoader, the new data is kept in
        // allChatGroups but the list is not redrawn.
        if (!(getHostActivity().getPageFragment() instanceof FNFragmentLoader))
            return;

        // ChatMsg Selected from notification
        int currentPosition = getListFirstVisiblePosition();
        loadAltaListView(R.layout.recent_chat_row, allChatGroups, true, false);
        setListViewDivider(R.color.grayisWhite, 0);
        setListItemPosition(currentPosition);

        // A pending notification with a non-zero chatPk is matched against the groups by
        // primaryKey. If no group matches, nothing opens; otherwise its unread count is cleared
        // and its chat opens.
        if (!isEmpty(allChatGroups) && eoNotification != null && eoNotification.chatPk != 0) {
            EOChatGroup chatGroup = FNObjectUtil.arrayToKeyValue(allChatGroups, "primaryKey").get(eoNotification.chatPk);
            if (chatGroup == null) return;

            chatGroup.numUnReadMsgs = 0;
            openChatDetailFragment(chatGroup);
        }
    }

    /** Refreshes the page when a notification for the selected site arrives.*/
    private final BroadcastReceiver notificationBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            EONotification eoNotification = intent.getParcelableExtra("eoNotification");
            // Notifications for other sites are ignored; a match triggers a refetch with
            // makeServerCommunication(false).
            if (!isEmpty(eoNotification) && eoNotification.eoSiteMainPk == selectedSite().primaryKey)
                makeServerCommunication(false);
        }
    };

    /** Method called for set UI component to allRows.*/
    @Override
    public int getListViewResId() {
        return R.id.usernameList;
    }

    /** Method called for create row of list.*/
    @Override
    public void createRow(final View row, final Object rowObject, final int position) {
        final EOChatGroup chatGroup = (EOChatGroup) rowObject;
        ListItemViewHolder rowViewVH = getListItemViewHolder(row);
        rowViewVH.setData(chatGroup);
        // If the menu is open, the tap only collapses it. Otherwise the unread count is zeroed
        // both on the row's object and on the entry at this position in allChatGroups, so the list
        // passed on to the chat screen carries the cleared count.
        row.setOnClickListener((FNOnClickListener) v -> {
            if (fabExpanded) {
                openSubMenusFab(true);
                return;
            }
            chatGroup.numUnReadMsgs = 0;
            allChatGroups.get(position).numUnReadMsgs = 0;
            openChatDetailFragment(chatGroup);
        });
    }

    /** Method called for open Chat Screen.*/
    public void openChatDetailFragment(EOChatGroup selectedChat) {
        // Consuming the notification here, both the argument and the field, stops a later server
        // response from passing the eoNotification check and reopening this chat.
        if (eoNotification != null) {
            if (getArguments() != null && getArguments().containsKey("notification"))
                getArguments().remove("notification");
            eoNotification = null;
        }

        Bundle args = new Bundle();
        args.putParcelableArrayList("allChatGroups", allChatGroups);
        args.putParcelable("eoChatGroup", selectedChat);

        // Only active groups get a header button text: "icon_edit" for admins and "info" for other
        // members. One-to-one and inactive chats get none.
        if (selectedChat.isGroup && selectedChat.isActive)
            args.putString("editLogoutBtnTxt", selectedChat.isAdmin ? "icon_edit" : "info");

        args.putBoolean("willProfileImgVisible", true);
        args.putString("headerTxt", selectedChat.name);
        updateFragment(new ChitChatMsgFragment(), args);
    }

    @Override
    protected boolean willProgressBarVisible() {
        // The progress bar stays up until a non-null list has arrived; a null response keeps it
        // visible.
        return allChatGroups == null;
    }

    /** Click can be call here.*/
    @Override
    public void execute(View view) {
        // Each view id is dispatched to its action.
        if (view.getId() == R.id.layoutCreateGroup || view.getId() == R.id.fabPhoto)
            openCreateGroupFrag();
        else if (view.getId() == R.id.fabSetting)
            openSubMenusFab(fabExpanded);
        else if (view.getId() == R.id.fabMute) {
            // The state is read from the label text. If it currently reads "mute", the icon
            // becomes ic_mute and the label becomes "unmute", and the next tap reverses both. Only
            // the UI changes; no request is sent.
            boolean isUnMute = getTextFromView(muteText).equals(getString(R.string.mute));
            fabMute.setImageResource(isUnMute ? R.drawable.ic_mute : R.drawable.ic_unmute);
            muteText.setText(isUnMute ? R.string.unmute : R.string.mute);
        } else if (view.getId() == R.id.fabBroadcast || view.getId() == R.id.layoutBroadcast)
            showBroadCastDialog(view);
        else if (view.getId() == R.id.fabNotification) {
            // With the flag true, the icon becomes ic_notification_bell and the flag turns false;
            // the next tap shows the crossed bell and sets it back to true.
            fabNotification.setImageResource(isFabNotificationChecked ? R.drawable.ic_notification_bell : R.drawable.ic_notification_bell_cross);
            isFabNotificationChecked = !isFabNotificationChecked;
        } else if (view.getId() == R.id.fabPhoto)
            openCreateGroupFrag();
    }

    /**
     * The menu collapses before the dialog opens. Sending hides the keyboard and posts the message
     * text and receiver list for the selected object, then reloads the page once the request
     * completes. Cancelling hides the keyboard and dismisses the dialog.
     */
    private void showBroadCastDialog(View view) {
        openSubMenusFab(true);
        BroadcastDialog broadCastDialog = new BroadcastDialog(currentUser()) {
            @Override
            protected void sendBroadCastMsg(String message, ArrayList<String> broadCastReceivers) {
                FNUIUtil.hideKeyBoardFromDialog(getHostActivity(), this);
                FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_broadCastMsg", new FNView(view), application().actionURLs("EOCustUser_broadCastMsg"));
                request.addToQueryParamHash("headerID", selectedObject().scuPK);
                request.addToObjectHash("msgText", message);
                request.addToObjectHash("broadcastTo", broadCastReceivers);
                startHttpWorker((IHTTPReq) (httpRequest, httpResponse) -> reloadPage(), request);
            }

            @Override
            public void onCancelConfirmation() {
                super.onCancelConfirmation();
                FNUIUtil.hideKeyBoardFromDialog(getHostActivity(), this);
                dismiss();
            }
        };
        broadCastDialog.setPositiveBtnTxt(R.string.send);
        broadCastDialog.show();
    }

    /** Create group screen will be opened.*/
    public void openCreateGroupFrag() {
        Bundle args = new Bundle();
        args.putString("headerTxt", getString(R.string.create_group));
        updateFragment(new AddGroupFragment(), args);
    }

    /** Method called for get ListViewHolder.*/
    private ListItemViewHolder getListItemViewHolder(View view) {
        // The holder is cached in the row's tag, so a recycled row skips the findViewById lookups.
        Object tag = view.getTag();
        if (tag instanceof ListItemViewHolder)
            return (ListItemViewHolder) tag;
        else {
            ListItemViewHolder holder = new ListItemViewHolder(view);
            view.setTag(holder);
            return holder;
        }
    }

    private static class ListItemViewHolder {
        FNUserImage empImg;
        FNTextView userName, lastMsg, msgTime, countMsg;

        ListItemViewHolder(View view) {
            this.empImg = (FNUserImage) view.findViewById(R.id.empImg);
            this.userName = (FNTextView) view.findViewById(R.id.user_Name);
            this.lastMsg = (FNTextView) view.findViewById(R.id.last_msg);
            this.msgTime = (FNTextView) view.findViewById(R.id.msgtime_textView1);
            // The semibold font is set once when the holder is created, not on every bind.
            this.msgTime.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
            this.countMsg = (FNTextView) view.findViewById(R.id.count_textView2);
        }

        /** Method called for set Data to view.*/
        void setData(EOChatGroup groupDetail) {
            empImg.setURL(groupDetail.objUrl, groupDetail.name, groupDetail.getDefaultIcon());
            userName.setText(groupDetail.name);
            // Rows with unread messages get a blue name and a visible count badge; rows with none
            // get the normal text color and no badge.
            userName.setTextColor(FNUIUtil.getColor(groupDetail.numUnReadMsgs > 0 ? R.color.blue_color_new : R.color.text_color));
            lastMsg.setText(groupDetail.getPlainTxtFrmHTML());
            msgTime.setText(groupDetail.lastModifiedTime());
            countMsg.setVisibility(groupDetail.numUnReadMsgs > 0 ? View.VISIBLE : View.GONE);
            countMsg.setText(groupDetail.getUnReadMsgCount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so refreshes happen only
        // while the screen is resumed. Unregistering a receiver that is not registered throws
        // IllegalArgumentException, so these two calls must stay paired.
        getHostActivity().registerReceiver(notificationBroadcast, new IntentFilter("FNNotification.Broadcast"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getHostActivity().unregisterReceiver(notificationBroadcast);
    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }

}
