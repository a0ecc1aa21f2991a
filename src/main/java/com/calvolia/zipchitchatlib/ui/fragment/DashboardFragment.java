/*
 * Shows the chat groups for the selected header, plus a floating action menu for creating groups,
 * broadcasting and toggling mute or notification icons. getRequest builds the home-screen chats
 * request. onServerCommunicationComplete stores the EOChatGroup list in allChatGroups and renders
 * it through createRow and a tag-cached ListItemViewHolder. A notification key passed in the
 * arguments makes the first load that contains the matching group open its chat;
 * openChatDetailFragment then clears the key so later loads do not reopen it. While the fragment
 * is resumed, a broadcast receiver reloads the list when a notification for the selected site
 * arrives.
 */
package com.calvolia.zipchitchatlib.ui.fragment;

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
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.entity.EOSiteApp;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipchitchatlib.R;
import com.calvolia.zipchitchatlib.dialog.BroadcastDialog;
import com.calvolia.zipchitchatlib.entity.EOChatGroup;

import java.util.ArrayList;

public class DashboardFragment extends HWFragment {

    /**
     * Null until the first non-null server result; while null, dataToView draws nothing and the
     * progress bar stays visible.
     */
    private ArrayList<EOChatGroup> allChatGroups;
    /**
     * Primary key of a chat to open once the list arrives; set to null after any chat is opened.
     */
    private Long notificationChatPk;
    /**
     * Flipped by each tap on fabNotification and used only to choose that button's icon.
     */
    private boolean isFabNotificationChecked = true;
    /**
     * True while the submenu is expanded; openSubMenusFab sets it to the negation of its argument.
     */
    private boolean fabExpanded;
    private FloatingActionButton fabSettings, fabMute, fabNotification, fabBroadcast, fabPhoto;
    private LinearLayout layoutFabNotification, layoutFabGroup, layoutCreateGroup, layoutBroadcast,
            layoutFabBroadcast, layoutFabSettings, layoutFabMute;
    private FNTextView muteText;

    @Override
    protected void getArgs() {
        super.getArgs();
        // openChatDetailFragment removes this same key from the arguments, so a later read finds
        // nothing to auto-open.
        notificationChatPk = getArgsLong("notificationPk");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.recentcht_fragment;
    }

    @Override
    protected void loadView() {
        fabSettings = findViewById(R.id.fabSetting);
        fabMute = findViewById(R.id.fabMute);
        muteText = findViewById(R.id.muteText);
        fabNotification = findViewById(R.id.fabNotification);
        layoutFabMute = findViewById(R.id.layoutFabMute);
        layoutFabNotification = findViewById(R.id.layoutFabnoti);
        layoutFabGroup = findViewById(R.id.layoutFabgroup);
        layoutFabBroadcast = findViewById(R.id.layoutFabBroadcast);
        fabBroadcast = findViewById(R.id.fabBroadcast);
        layoutFabSettings = findViewById(R.id.layoutFabSettings);
        layoutCreateGroup = findViewById(R.id.layoutCreateGroup);
        fabPhoto = findViewById(R.id.fabPhoto);
        layoutBroadcast = findViewById(R.id.layoutBroadcast);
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
        // Before the first response nothing is loaded; onServerCommunicationComplete draws the
        // list itself when data arrives.
        if (allChatGroups == null) return;
        loadAltaListView(R.layout.recent_chat_row, allChatGroups, true, false);
        setListViewDivider(R.color.grayisWhite, 0);
    }

    @Override
    protected void setAccessibility() {
        // The menu starts collapsed.
        openSubMenusFab(true);
    }

    /**
     * A true argument collapses the menu and false expands it; the notification and mute rows are
     * hidden in both cases. When the selected site has no app main for app pk 18, or its edition
     * level is zero, the group, broadcast and settings rows are hidden and fabExpanded is left
     * unchanged.
     */
    private void openSubMenusFab(boolean isOpen) {
        layoutFabNotification.setVisibility(View.GONE);
        layoutFabMute.setVisibility(View.GONE);

        EOSiteApp eoSiteAppMain = selectedSite().getAppMainFromAppPk(18);
        if (eoSiteAppMain == null || eoSiteAppMain.getAppEditionLevel() == 0f) {
            layoutFabGroup.setVisibility(View.GONE);
            layoutFabBroadcast.setVisibility(View.GONE);
            layoutFabSettings.setVisibility(View.GONE);
            return;
        }

        // INVISIBLE rather than GONE keeps the collapsed rows' layout space.
        layoutFabGroup.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
        // Broadcast appears only when expanding and the current user is not crew.
        layoutFabBroadcast.setVisibility(!currentUser().isCrew && !isOpen ? View.VISIBLE : View.INVISIBLE);
        layoutFabSettings.setVisibility(View.VISIBLE);
        fabSettings.setImageResource(isOpen ? R.drawable.ic_more : R.drawable.ic_close_black);
        // Example: openSubMenusFab(false) shows the rows, sets the close icon and makes
        // fabExpanded true, so the next settings tap passes true and collapses the menu.
        fabExpanded = !isOpen;
    }

    @Override
    public FNHttpRequest getRequest() {
        // The body is parsed as a list of EOChatGroup, read from the result key set below.
        FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest("EOCustUser_homeScreenChats",
                new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_homeScreenChats"));
        fnHttpRequest.addToQueryParamHash("headerID", selectedObject().scuPK);
        fnHttpRequest.setResultEntityType(new TypeToken<ArrayList<EOChatGroup>>() {}.getType());
        fnHttpRequest.setResultKey("data~bneChatGrps");
        return fnHttpRequest;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse fnHttpResponse) {
        ArrayList<EOChatGroup> resultChatGroups = (ArrayList<EOChatGroup>) fnHttpResponse.resultObject();
        // A null result leaves the list as it was.
        if (resultChatGroups == null)
            return;
        allChatGroups = resultChatGroups;
        // The new list is kept even when another page is in front, but it is only redrawn when the
        // host's page fragment is an FNFragmentLoader.
        if (!(getHostActivity().getPageFragment() instanceof FNFragmentLoader))
            return;
        // Saving and restoring the first visible position keeps the scroll place when a
        // notification triggers a reload.
        int firstVisiblePosition = getListFirstVisiblePosition();
        loadAltaListView(R.layout.recent_chat_row, allChatGroups, true, false);
        setListViewDivider(R.color.grayisWhite, 0);
        setListItemPosition(firstVisiblePosition);

        // Auto-open only runs when the list has items and a nonzero key is pending.
        if (isEmpty(allChatGroups) || isEmpty(notificationChatPk) || notificationChatPk == 0) return;
        // If no group with that primary key is in the list, the lookup gives null and no chat is
        // opened.
        EOChatGroup eoChatGroup = (EOChatGroup) FNObjectUtil.arrayToKeyValue(allChatGroups, "primaryKey").get(notificationChatPk);
        if (eoChatGroup == null) return;
        // Zeroing the unread count makes the row draw as read when the list is shown again.
        eoChatGroup.numUnReadMsgs = 0;
        openChatDetailFragment(eoChatGroup);
    }

    @Override
    public int getListViewResId() {
        return R.id.usernameList;
    }

    @Override
    public void createRow(View view, Object rowObject, final int position) {
        final EOChatGroup eoChatGroup = (EOChatGroup) rowObject;
        getListItemViewHolder(view).setData(eoChatGroup);
        view.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View view) {
                // While the menu is expanded, a row tap only collapses it and opens no chat.
                if (fabExpanded) {
                    openSubMenusFab(true);
                    return;
                }
                eoChatGroup.numUnReadMsgs = 0;
                // Also clears the count on the element at this position in allChatGroups, the list
                // handed to the chat screen.
                allChatGroups.get(position).numUnReadMsgs = 0;
                openChatDetailFragment(eoChatGroup);
            }
        });
    }

    /**
     * Opens ChitChatMsgFragment with the whole list, the chosen group and its name as header text.
     * A pending notification key is cleared first, both the field and the argument, so no later
     * load opens that chat again.
     */
    public void openChatDetailFragment(EOChatGroup eoChatGroup) {
        if (!isEmpty(notificationChatPk)) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("notificationPk")) {
                getArguments().remove("notificationPk");
            }
            notificationChatPk = null;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("allChatGroups", allChatGroups);
        bundle.putParcelable("eoChatGroup", eoChatGroup);
        // Only active group chats get the header action: admins get the edit icon and other
        // members get info.
        if (eoChatGroup.isGroup && eoChatGroup.isActive) {
            bundle.putString("editLogoutBtnTxt", eoChatGroup.isAdmin ? "icon_edit" : "info");
        }
        bundle.putBoolean("willProfileImgVisible", true);
        bundle.putString("headerTxt", eoChatGroup.name);
        FNFragmentLoader chatMsgFrag = new ChitChatMsgFragment();
        updateFragment(chatMsgFrag, bundle);
    }

    @Override
    public void execute(View clickView) {
        // The create-group row and fabPhoto both open AddGroupFragment.
        if (clickView.getId() == R.id.layoutCreateGroup || clickView.getId() == R.id.fabPhoto) {
            openCreateGroupFrag();
        } else if (clickView.getId() == R.id.fabSetting) {
            // Passing fabExpanded toggles the menu: an expanded menu collapses and a collapsed one
            // expands.
            openSubMenusFab(fabExpanded);
        } else if (clickView.getId() == R.id.fabMute) {
            // Mute state lives only in the label text. If it reads mute, the tap sets ic_mute and
            // relabels to unmute, and the next tap reverses both; no request is sent.
            boolean muteNotify = getTextFromView(muteText).equals(getString(R.string.mute));
            fabMute.setImageResource(muteNotify ? R.drawable.ic_mute : R.drawable.ic_unmute);
            muteText.setText(muteNotify ? R.string.unmute : R.string.mute);
        } else if (clickView.getId() == R.id.fabBroadcast || clickView.getId() == R.id.layoutBroadcast) {
            showBroadCastDialog(clickView);
        } else if (clickView.getId() == R.id.fabNotification) {
            // The icon is picked from the state before the flip: while the flag is true the plain
            // bell is set, and then the flag becomes false.
            fabNotification.setImageResource(isFabNotificationChecked ? R.drawable.ic_notification_bell :
                    R.drawable.ic_notification_bell_cross);
            isFabNotificationChecked = !isFabNotificationChecked;
        }
    }

    /**
     * Collapses the menu, then shows a BroadcastDialog. Send posts the message text and the chosen
     * groups, using the clicked view for the request's FNView. Cancel hides the keyboard and
     * dismisses the dialog.
     */
    private void showBroadCastDialog(View view) {
        openSubMenusFab(true);
        BroadcastDialog broadcastDialog = new BroadcastDialog(getContext(), currentUser()) {
            @Override
            protected void sendBroadCastMsg(String msgText, ArrayList<String> selectedGroupList) {
                FNUIUtil.hideKeyBoardFromDialog(getHostActivity(), this);
                FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest("EOCustUser_broadCastMsg",
                        new FNView(view), application().actionURLs("EOCustUser_broadCastMsg"));
                fnHttpRequest.addToQueryParamHash("headerID", selectedObject().scuPK);
                fnHttpRequest.addToObjectHash("msgText", msgText);
                fnHttpRequest.addToObjectHash("broadcastTo", selectedGroupList);
                // The completion callback ignores the response and reloads the page.
                startHttpWorker((req, response) -> reloadPage(), fnHttpRequest);
            }

            @Override
            public void onCancelConfirmation() {
                super.onCancelConfirmation();
                FNUIUtil.hideKeyBoardFromDialog(getHostActivity(), this);
                dismiss();
            }
        };
        broadcastDialog.setPositiveBtnTxt(getString(R.string.send));
        broadcastDialog.show();
    }

    /**
     * Holds a row's child views so they are looked up once per row view rather than on every bind.
     */
    private static class ListItemViewHolder {
        FNUserImage empImg;
        FNTextView userName, lastMsg, msgTime, countMsg;

        ListItemViewHolder(View view) {
            empImg = view.findViewById(R.id.empImg);
            userName = view.findViewById(R.id.user_Name);
            lastMsg = view.findViewById(R.id.last_msg);
            msgTime = view.findViewById(R.id.msgtime_textView1);
            // The font is set only when the holder is built, so a recycled row keeps it without
            // redoing it.
            msgTime.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
            countMsg = view.findViewById(R.id.count_textView2);
        }

        void setData(EOChatGroup eoChatGroup) {
            empImg.setURL(eoChatGroup.objUrl, eoChatGroup.name, eoChatGroup.getDefaultIcon());
            userName.setText(eoChatGroup.name);
            // Unread rows get a blue name; the count badge is hidden when the unread count is
            // zero.
            userName.setTextColor(FNUIUtil.getColor(eoChatGroup.numUnReadMsgs > 0 ? R.color.blue_color_new : R.color.text_color));
            lastMsg.setText(eoChatGroup.getPlainTxtFrmHTML());
            msgTime.setText(eoChatGroup.lastModifiedTime());
            countMsg.setVisibility(eoChatGroup.numUnReadMsgs > 0 ? View.VISIBLE : View.GONE);
            countMsg.setText(eoChatGroup.getUnReadMsgCount());
        }
    }


    private ListItemViewHolder getListItemViewHolder(View view) {
        // The instanceof test also handles a null tag or a tag of another type, and replaces it
        // with a new holder.
        if (view.getTag() instanceof ListItemViewHolder) {
            return (ListItemViewHolder) view.getTag();
        } else {
            ListItemViewHolder listItemViewHolder = new ListItemViewHolder(view);
            view.setTag(listItemViewHolder);
            return listItemViewHolder;
        }
    }

    @Override
    protected boolean willProgressBarVisible() {
        // The spinner shows only until the first non-null result is stored.
        return allChatGroups == null;
    }

    public void openCreateGroupFrag() {
        Bundle args = new Bundle();
        args.putString("headerTxt", getString(R.string.create_group));
        FNFragmentLoader fragment = new AddGroupFragment();
        updateFragment(fragment, args);
    }

    /**
     * Reloads the list only for notifications whose site matches the selected site; other sites
     * and a missing extra are ignored.
     */
    private BroadcastReceiver notificationBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EONotification eoNotification = intent.getParcelableExtra("eoNotification");
            if (!isEmpty(eoNotification) && eoNotification.eoSiteMainPk == selectedSite().primaryKey)
                makeServerCommunication(false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so notification reloads happen only while
        // the fragment is resumed.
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
