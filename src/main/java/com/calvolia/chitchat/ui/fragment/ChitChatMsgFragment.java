/*
 * Shows one chat conversation as a scrolling list in which a date header row comes before each
 * day's messages. It lets the user send, reply to, copy, forward, report and delete messages. The
 * first server response fills chatsData, which also serves as the "loaded" flag for setup steps
 * that must run once. Scrolling to the top, and incoming notification broadcasts, fetch index
 * ranges of messages that margeData folds into the same structure. Sending is optimistic: a local
 * message goes into tempList and is shown at once, then server data replaces the list and any
 * still-pending local messages are appended again.
 */
package com.calvolia.chitchat.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.foundation.entity.EONotification;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.fragment.HeaderFragment;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.chitchat.dialog.ClearConversationDialog;
import com.calvolia.chitchat.entity.EOChatGroup;
import com.calvolia.chitchat.entity.EOChatMsg;
import com.calvolia.chitchat.entity.EOGroupUser;
import com.calvolia.chitchat.entity.MsgGrpByBusiDate;
import com.calvolia.chitchat.util.StatusEnum;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.stream.IntStream;

public class ChitChatMsgFragment extends HWFragment implements ZChatHeaderFragment.ZCHeaderActionListener {

    /**
     * Null until the first successful load; loadView, willProgressBarVisible, setClickListeners
     * and dataToView all branch on it. After a send it is replaced wholesale by the server's copy
     * of the group.
     */
    private EOChatGroup chatsData;
    private ArrayList<EOChatGroup> allChatGroups;
    /**
     * Comes from the fragment arguments and is changed in place: onMessageSent copies isActive and
     * primaryKey from the server, so a chat that starts with key 0 gets a real key after its first
     * message.
     */
    private EOChatGroup eoChatGroup;
    /**
     * Holds at most one message through the row click handlers, but it is replaced with a new
     * list, not cleared, so a list already handed to another screen keeps its contents.
     */
    private ArrayList<EOChatMsg> selectedChatMessages = new ArrayList<>();
    private ZChatHeaderFragment zChatHeaderFragment;

    private FNEditText msgTxtBox;
    private FNImageView addCommentBtn;
    private FNCardView replyTextView;
    private FNTextView replyComment;
    private FNFontViewField closeReplayView, moreInfoView;
    /**
     * True while the reply banner is shown; msgRequest reads it to attach the replied-to message
     * key.
     */
    private boolean isReplayMsg;
    /**
     * Set to the 1-based tempList position of a retried message and lowered by one for each
     * matching pending message removed in onMessageSent.
     */
    int numberChats;

    @Override
    protected void getArgs() {
        allChatGroups = getParcelableArrayList("allChatGroups");
        eoChatGroup = getParcelable("eoChatGroup");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_comment;
    }

    @Override
    public int getListViewResId() {
        return R.id.comment_list;
    }

    @Override
    protected void loadView() {
        // Resize mode shrinks the window for the keyboard, so the input row stays visible above
        // it.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        msgTxtBox = findViewById(R.id.et_comment);
        addCommentBtn = findViewById(R.id.add_comment);
        replyTextView = findViewById(R.id.replyContainer);
        replyComment = findViewById(R.id.replyMessageLbl);
        moreInfoView = findViewById(R.id.icon_more_info);
        // Only the first load starts a page reload; when the view is rebuilt with data already
        // held, no new request is made.
        if (chatsData == null) {
            reloadPage();
        }
        zChatHeaderFragment = (ZChatHeaderFragment) getHostActivity().headerFragment();
        closeReplayView = findViewById(R.id.closeReplyBtn);
        addCommentLayout = findViewById(R.id.commentView);
    }

    @Override
    protected boolean willProgressBarVisible() {
        // The spinner shows only until the first response sets chatsData.
        return chatsData == null;
    }

    @Override
    protected void setAccessibility() {
        // The more-info icon is shown only when the flattened list has at least one row, headers
        // included.
        moreInfoView.setVisibility(isEmpty(bneChatMessagesArray) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void dataToView() {
        // Remember current first visible item index for scroll position restoration
        int currentIndexNum = getListFirstVisiblePosition();
        for (int x = currentIndexNum; x < bneChatMessagesArray.size(); x++) {
            Object object = bneChatMessagesArray.get(x);
            if (object instanceof EOChatMsg) {
                currentIndexNum = ((EOChatMsg) object).indexNum;
                break;
            }
        }

        // msgArray() clears and refills bneChatMessagesArray, so from here on positions refer to
        // the new layout.
        loadAltaListView(R.layout.row_comment, msgArray(), false, false);
        setListViewDivider(android.R.color.transparent, 0);
        // After a send or a new-message notification the list jumps to the end. Otherwise it goes
        // to the first message whose indexNum is at least the saved one, which keeps the same
        // message in view after older rows are prepended. Example: the first visible message had
        // indexNum 21; after messages 1 to 20 and their header are added in front, the filter
        // finds message 21 at its new position.
        if (willScrollOnBottom) {
            setListItemPosition(msgArray().size());
        } else {
            // Restore position: first message whose indexNum >= currentIndexNum
            final int savedIndex = currentIndexNum;
            setListItemPosition(IntStream.range(0, bneChatMessagesArray.size())
                    .filter(i -> bneChatMessagesArray.get(i) instanceof EOChatMsg)
                    .filter(i -> ((EOChatMsg) bneChatMessagesArray.get(i)).indexNum >= savedIndex)
                    .findFirst()
                    .orElse(0));
        }
        // The input-lock step below needs chat data, so it is skipped until the first load
        // completes.
        if (chatsData == null) return;
        // An inactive or system chat gets a read-only input box that shows the reason: left group
        // for an inactive group, a cannot-message text naming the contact for an inactive
        // one-to-one chat, and a disabled-chat text for a system chat.
        if (!eoChatGroup.isActive || eoChatGroup.isSystem) {
            msgTxtBox.setEnabled(false);
            addCommentBtn.setVisibility(View.GONE);
            msgTxtBox.setText(!eoChatGroup.isActive ? eoChatGroup.isGroup ? FNStringUtil.getStringForID(R.string.leftFromGroup) : FNStringUtil.getStringForID(R.string.you_cannot_send_messages_to_emp, eoChatGroup.name) : FNStringUtil.getStringForID(R.string.disable_msg_chat));
            addCommentLayout.setVisibility(View.VISIBLE);
            msgTxtBox.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }


    @Override
    protected void setClickListeners() {
        // The header listener is registered only while no data is loaded, so it is set once and
        // not again on the call that follows the server response.
        if (chatsData == null) {
            HeaderFragment headerFragment = getHostActivity().headerFragment();
            if (headerFragment instanceof ZChatHeaderFragment) {
                ((ZChatHeaderFragment) headerFragment).setHeaderActionListener(this);
            }
        }
        addCommentBtn.setOnClickListener(this);
        // The close-reply and more-info listeners are wired only after data arrives, when
        // onServerCommunicationComplete calls this method again.
        if (chatsData == null) return;
        closeReplayView.setOnClickListener(this);
        moreInfoView.setOnClickListener(this);
    }

    /**
     * Folds a page of fetched date groups into chatsData. A group whose busiDate matches an
     * existing one gets its messages put in front, and then that group is sorted by indexNum, so
     * older and newer pages both end up in order. A group with an unmatched date is appended, and
     * the group list is then sorted by msgDate. Every matching old group receives the messages,
     * not just the first one.
     */
    private synchronized void margeData(ArrayList<MsgGrpByBusiDate> otherData) {
        for (MsgGrpByBusiDate data : otherData) {
            boolean isNewData = false;
            for (MsgGrpByBusiDate oldData : chatsData.msgesByBusiDate) {
                if (data.busiDate.equals(oldData.busiDate)) {
                    oldData.bneChatMsgs.addAll(0, data.bneChatMsgs);
                    FNListSort.sort(oldData.bneChatMsgs, "indexNum");
                    isNewData = true;
                }
            }
            if (!isNewData)
                chatsData.msgesByBusiDate.add(data);
        }
        FNListSort.sort(chatsData.msgesByBusiDate, "msgDate");
    }

    @Override
    public FNHttpRequest getRequest() {
        // A chat with primaryKey 0 has nothing stored on the server, so no request is made and the
        // page starts empty.
        if (eoChatGroup.primaryKey == 0) return null;
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_chatMsgesForGrp", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_chatMsgesForGrp"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        request.setResultEntityType(EOChatGroup.class);
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse httpResponse) {
        // Initial full load. The groups are sorted by busiDate, then listeners and rendering run
        // in that order, so the data-dependent listeners exist before the list is drawn.
        // willScrollOnBottom starts true, so the first render ends at the newest message.
        chatsData = httpResponse.resultObject();
        if (!isEmpty(chatsData)) {
            FNListSort.sort(chatsData.msgesByBusiDate, "busiDate");
        }
        setClickListeners();
        dataToView();
        setAccessibility();
        // Both flags are cleared so that later renders keep the scroll position and a later
        // top-row render may page again.
        willScrollOnBottom = false;
        willLoadPreviousData = false;
    }

    /**
     * Uses the same action as the initial load but adds startIndex, endIndex and loadMsgOnly.
     * onHttpSuccess looks for "startIndex" in the post content to send the reply to
     * onMoreDataReceived instead of the default handler.
     */
    private void loadMoreData(int startIndex, int endIndex) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_chatMsgesForGrp", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_chatMsgesForGrp"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        request.addToObjectHash("startIndex", startIndex);
        request.addToObjectHash("endIndex", endIndex);
        request.addToObjectHash("loadMsgOnly", true);
        request.setResultEntityType(EOChatGroup.class);
        startHttpWorker(this, request, false);
    }

    /**
     * An empty result, or a fragment no longer attached to an activity, skips the merge. The flags
     * are still reset so that paging can be triggered again.
     */
    private void onMoreDataReceived(EOChatGroup eoChatGroup) {
        if (!isEmpty(eoChatGroup) && getHostActivity() != null) {
            margeData(eoChatGroup.msgesByBusiDate);
            dataToView();
        }
        willScrollOnBottom = false;
        willLoadPreviousData = false;
    }

    @Override
    public void createHeader(View view, Object object) {
        view.findViewById(R.id.attachmentHdrLayout).setVisibility(View.VISIBLE);
        FNUIUtil.setBackgroundRect(view.findViewById(R.id.attachmentHdrLayout), R.color.light_gray_color, getDimension(R.dimen._15dp));
        view.findViewById(R.id.rowContainer).setVisibility(View.GONE);

        FNUIEntityHeader headerTitle = (FNUIEntityHeader) object;
        view.setEnabled(false);

        FNTextView txtHeaderTitle = view.findViewById(R.id.headerTitle);
        txtHeaderTitle.setText(headerTitle.getTitle());
        view.findViewById(R.id.systemMsg).setVisibility(View.GONE);
        txtHeaderTitle.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
    }

    @Override
    public void createRow(View rowView, Object object, int index) {
        EOChatMsg eoChatMsg = (EOChatMsg) object;
        // Position 0 is the first date header, so index 1 is the oldest loaded message and is only
        // drawn when the user reaches the top. It asks for up to 20 earlier messages, and
        // willLoadPreviousData blocks repeat requests until a response resets it. Example: oldest
        // indexNum 45 requests 24 to 44; indexNum 10 requests 0 to 9; indexNum 1 requests nothing.
        if (index == 1 && !willLoadPreviousData) {
            willLoadPreviousData = true;
            if (!isEmpty(chatsData.msgesByBusiDate) && !isEmpty(chatsData.msgesByBusiDate.get(0).bneChatMsgs)) {
                int firstIndex = chatsData.msgesByBusiDate.get(0).bneChatMsgs.get(0).indexNum;
                if (firstIndex > 1) {
                    loadMoreData(Math.max(firstIndex - 21, 0), firstIndex - 1);
                }
            }
        }
        rowView.findViewById(R.id.attachmentHdrLayout).setVisibility(View.GONE);
        FNTextView systemMsg = rowView.findViewById(R.id.systemMsg);
        // System messages show as a single centered text and skip the bubble setup, selection and
        // retry handlers below.
        if (eoChatMsg.isSentBySystem) {
            systemMsg.setVisibility(View.VISIBLE);
            systemMsg.setText(eoChatMsg.msgText());
            rowView.findViewById(R.id.rowContainer).setVisibility(View.GONE);
            return;
        } else systemMsg.setVisibility(View.GONE);
        rowView.findViewById(R.id.rowContainer).setVisibility(View.VISIBLE);
        final ListItemViewHolder listItemViewHolder = getListItemViewHolder(rowView);
        // The sender avatar appears only in system chats.
        listItemViewHolder.otherUserImg.setVisibility(chatsData.isSystem ? View.VISIBLE : View.GONE);
        if (chatsData.isSystem) listItemViewHolder.otherUserImg.setURL(eoChatMsg.sentByImg, R.drawable.avatar);
        final boolean isSentByMe = eoChatMsg.isSameUser();
        listItemViewHolder.commentContainer.setGravity(isSentByMe ? Gravity.END : Gravity.START);
        listItemViewHolder.cardViewLayout.setVisibility(isSentByMe ? View.GONE : View.VISIBLE);
        listItemViewHolder.myImageLayout.setVisibility(isSentByMe ? View.VISIBLE : View.GONE);
        listItemViewHolder.userImageLayout.setVisibility(isSentByMe ? View.INVISIBLE : View.VISIBLE);

        // Each bubble gets a quarter of the screen width in dp as a side margin, on the left for
        // own messages and on the right for others. Example: screenWidthDp 360 gives a margin of
        // 90.
        int screenWidthDp = application().getContext().getResources().getConfiguration().screenWidthDp;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(isSentByMe ? screenWidthDp / 4 : 0, 0, isSentByMe ? 0 : screenWidthDp / 4, 0);
        listItemViewHolder.commentContainer.setLayoutParams(params);

        int color = FNUIUtil.getColor(isSentByMe ? R.color.chat_green_color : android.R.color.white);
        FNUIUtil.setBackgroundRect(listItemViewHolder.cardViewComment, color, color, 0, getDimension(R.dimen._7dp));
        listItemViewHolder.rightArrowIcon.setColorFilter(color);
        listItemViewHolder.leftArrowIcon.setColorFilter(color);

        // Sender names are shown only on other people's messages in group chats.
        final boolean show = !isSentByMe && eoChatGroup.isGroup;

        listItemViewHolder.userName.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) listItemViewHolder.userName.setText(eoChatMsg.sentBy);

        CharSequence replayMsgText = eoChatMsg.replyMsgHtml();
        boolean willMsgReply = replayMsgText != null;

        listItemViewHolder.timing.setText(eoChatMsg.dateTimeStr());
        listItemViewHolder.commentDescription.setText(eoChatMsg.msgText());
        listItemViewHolder.replayTextViewLayout.setVisibility(willMsgReply ? View.VISIBLE : View.GONE);
        FNUIUtil.setBackgroundRound(rowView.findViewById(R.id.colorIndicator), FNUIUtil.getColor(R.color.orange_color), new float[]{getDimension(R.dimen._10dp), getDimension(R.dimen._10dp), 0, 0, 0, 0, getDimension(R.dimen._10dp), getDimension(R.dimen._10dp)});
        FNUIUtil.setBackgroundRect(listItemViewHolder.replayTextViewLayout, R.color.light_gray_color, R.color.light_gray_color, 0, getDimension(R.dimen._7dp));

        listItemViewHolder.replayMsgText.setText(willMsgReply ? replayMsgText : "");

        // Rows are recycled, so the selection state and highlight are rebuilt from
        // selectedChatMessages on every bind.
        eoChatMsg.isSelected = selectedChatMessages != null && selectedChatMessages.contains(eoChatMsg);
        rowView.setBackgroundColor(FNUIUtil.getColor(eoChatMsg.isSelected ? R.color.msg_selected : android.R.color.transparent));

        // Long press keeps the selection to one message by first dropping whatever is selected,
        // then toggling this row. Long-pressing the already-selected message drops it and then
        // toggles it back on, so it stays selected. Emptying the selection also closes any reply
        // banner. The header then gets the count, whether reply is allowed (one message in an
        // active, non-system chat), whether spam reporting is allowed, and whether the chat is
        // non-system.
        rowView.setOnLongClickListener(v -> {
            if (selectedChatMessages.size() > 0) {
                EOChatMsg selectedMsg = selectedChatMessages.get(0);
                selectedMsg.isSelected = false;
                selectedChatMessages.remove(selectedMsg);
            }
            eoChatMsg.isSelected = !eoChatMsg.isSelected;
            rowView.setBackgroundColor(FNUIUtil.getColor(eoChatMsg.isSelected ? R.color.msg_selected : android.R.color.transparent));
            if (eoChatMsg.isSelected) selectedChatMessages.add(eoChatMsg);
            else {
                selectedChatMessages.remove(eoChatMsg);
                if (isEmpty(selectedChatMessages)) onCloseReply();
            }
            zChatHeaderFragment.setViewVisibility(selectedChatMessages.size(), !eoChatGroup.isSystem && eoChatGroup.isActive && selectedChatMessages.size() == 1, isSpamVisible(), !eoChatGroup.isSystem);
            notifyListItemDateSetChanged();
            return true;
        });

        // A plain tap does something only while a selection exists. It moves the single selection
        // to this row, or toggles it off when this row is the one selected. Otherwise taps do
        // nothing.
        rowView.setOnClickListener((FNOnClickListener) v -> {
            if (selectedChatMessages.size() > 0) {
                EOChatMsg selectedMsg = selectedChatMessages.get(0);
                if (!selectedMsg.equals(eoChatMsg)) {
                    selectedMsg.isSelected = false;
                    selectedChatMessages.remove(selectedMsg);
                }
                eoChatMsg.isSelected = !eoChatMsg.isSelected;
                rowView.setBackgroundColor(FNUIUtil.getColor(eoChatMsg.isSelected ? R.color.msg_selected : android.R.color.transparent));
                if (eoChatMsg.isSelected) selectedChatMessages.add(eoChatMsg);
                else {
                    selectedChatMessages.remove(eoChatMsg);
                    if (isEmpty(selectedChatMessages)) onCloseReply();
                }
                zChatHeaderFragment.setViewVisibility(selectedChatMessages.size(), !eoChatGroup.isSystem && eoChatGroup.isActive && selectedChatMessages.size() == 1, isSpamVisible(), !eoChatGroup.isSystem);
                notifyListItemDateSetChanged();
            }
        });
        //progressbar
        listItemViewHolder.retryProgressBar.setVisibility(eoChatMsg.isShowProgressBar() ? View.VISIBLE : View.GONE);
        //retry
        listItemViewHolder.iconRetry.setVisibility(eoChatMsg.isRetryRequired() ? View.VISIBLE : View.GONE);
        //retry click
        listItemViewHolder.iconRetry.setOnClickListener(v -> {
            listItemViewHolder.iconRetry.setVisibility(View.GONE);
            // i counts 1-based positions in tempList. retryData is started for every pending
            // message whose text matches this one, ignoring case, so several retries can start for
            // one tap.
            int i = 0;
            for (EOChatMsg msg : tempList) {
                i++;
                if (msg.msgText().equalsIgnoreCase(eoChatMsg.msgText())) {
                    retryData(eoChatMsg, v, listItemViewHolder, i);
                }
            }
            listItemViewHolder.retryProgressBar.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Spam reporting needs a non-empty selection in a non-system chat with no selected message
     * sent by the current user.
     */
    private boolean isSpamVisible() {
        if (isEmpty(selectedChatMessages) || eoChatGroup.isSystem) {
            return false;
        }
        for (EOChatMsg eoChatMsg : selectedChatMessages) {
            if (eoChatMsg.isSentByMe) return false;
        }
        return true;
    }

    /**
     * Caches the looked-up child views in the row's tag, so a recycled row skips the findViewById
     * calls.
     */
    private ListItemViewHolder getListItemViewHolder(View rowView) {
        ListItemViewHolder listItemViewHolder;
        if (rowView.getTag() == null) {
            listItemViewHolder = initListItems(rowView);
            rowView.setTag(listItemViewHolder);
        } else {
            listItemViewHolder = (ListItemViewHolder) rowView.getTag();
        }
        return listItemViewHolder;
    }

    private ListItemViewHolder initListItems(View rowView) {
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder();
        listItemViewHolder.myImage = rowView.findViewById(R.id.myImage);
        listItemViewHolder.userName = rowView.findViewById(R.id.userName);
        listItemViewHolder.timing = rowView.findViewById(R.id.timing);
        listItemViewHolder.commentDescription = rowView.findViewById(R.id.commentDescription);
        listItemViewHolder.replayMsgText = rowView.findViewById(R.id.replayMsgText);
        listItemViewHolder.commentDetailLayout = rowView.findViewById(R.id.commentDetail);
        listItemViewHolder.cardViewComment = rowView.findViewById(R.id.cardViewCommnet);
        listItemViewHolder.myImageLayout = rowView.findViewById(R.id.leftTrangle);
        listItemViewHolder.userImageLayout = rowView.findViewById(R.id.rightTrangle);
        listItemViewHolder.cardViewLayout = rowView.findViewById(R.id.cardViewLayout);
        listItemViewHolder.rightArrowIcon = rowView.findViewById(R.id.rightArrowIcon);
        listItemViewHolder.leftArrowIcon = rowView.findViewById(R.id.leftArrowIcon);
        listItemViewHolder.replayTextViewLayout = rowView.findViewById(R.id.replaytextViewLayout);
        listItemViewHolder.commentContainer = rowView.findViewById(R.id.commentContainer);
        listItemViewHolder.iconRetry = rowView.findViewById(R.id.iconRetry);
        listItemViewHolder.retryProgressBar = rowView.findViewById(R.id.retryProgressBar);
        listItemViewHolder.sameUserImg = rowView.findViewById(R.id.leftSendByImg);
        listItemViewHolder.otherUserImg = rowView.findViewById(R.id.rightSendByImg);
        return listItemViewHolder;
    }

    @Override
    public void preClick(View view) {
        // The send button is made unclickable and disabled as soon as it is tapped, which blocks a
        // second send of the same text while the first is in flight. It is then recorded as the
        // application's last action view.
        if (view.getId() == addCommentBtn.getId()) {
            view.setClickable(false);
            view.setEnabled(false);
            application().setLastActionView(view);
        } else super.preClick(view);
    }

    @Override
    public void execute(View view) {
        // Routes clicks by view id; the other ids fall through with no action.
        if (view.getId() == closeReplayView.getId()) {
            onCloseReply();
        } else if (view.getId() == addCommentBtn.getId()) {
            sendMessage(view);
        } else if (view.getId() == moreInfoView.getId()) openMoreInfoDialog(view);
    }

    /**
     * Closing a reply also drops the selection and puts back the normal input hint.
     */
    private void onCloseReply() {
        replyTextView.setVisibility(View.GONE);
        isReplayMsg = false;
        selectedChatMessages = new ArrayList<>();
        msgTxtBox.setHint(R.string.type_a_msg);
    }

    /**
     * Empty input shows an error and sends nothing. Otherwise the text becomes a local message in
     * tempList and is shown at once: it joins the last date group when that group's busiDate
     * equals currentDate(), or else opens a new group. The request is sent after that.
     */
    public void sendMessage(View view) {
        if (isEmptyView(msgTxtBox)) {
            showErrorIndicator(R.string.please_enter_a_comment);
            return;
        }

        final EOChatMsg localMsg = new EOChatMsg(getTextFromView(msgTxtBox));
        tempList.add(localMsg);
        msgTxtBox.setText("");
        if (isEmpty(chatsData)) chatsData = new EOChatGroup();

        if (!isEmpty(chatsData.msgesByBusiDate) && chatsData.msgesByBusiDate.get(chatsData.msgesByBusiDate.size() - 1).busiDate.equals(currentDate())) {
            chatsData.msgesByBusiDate.get(chatsData.msgesByBusiDate.size() - 1).bneChatMsgs.add(localMsg);
        } else chatsData.msgesByBusiDate.add(new MsgGrpByBusiDate(localMsg));
        // The bottom scroll is wanted only for this render, so the flag is cleared right after
        // dataToView.
        willScrollOnBottom = true;
        dataToView();
        willScrollOnBottom = false;
        setClickListeners();
        setAccessibility();
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq httpRequest, FNHttpResponse response) {
                // On success the server's group replaces the local data and the last pending
                // message is dropped.
                onMessageSent(response.resultObject(), false);
                setListViewAdapter(R.layout.row_comment, msgArray());
                setListItemPosition(msgArray().size());
                replyTextView.setVisibility(View.GONE);
                willReloadBackScreen = true;
            }

            @Override
            public void onHttpFailure(IHTTPReq httpRequest, FNHttpResponse response) {
                // On failure the local message stays in the list, marked NOT_DELIVERED, which is
                // the status the row uses to show its retry icon.
                localMsg.status = StatusEnum.NOT_DELIVERED.toString();
                setListViewAdapter(R.layout.row_comment, msgArray());
                setListItemPosition(msgArray().size());
                replyTextView.setVisibility(View.GONE);
                willReloadBackScreen = true;
            }
        }, msgRequest(view, localMsg.msgText()), false);
    }

    @Override
    public void replayMsg() {
        // Reply needs exactly one selected message. Its plain text fills the banner, and the
        // keyboard opens on the input box.
        if (selectedChatMessages.size() == 1) {
            replyTextView.setVisibility(View.VISIBLE);
            replyComment.setText(selectedChatMessages.get(0).getPlainTxtFrmHTML());
            replyComment.setFocusable(true);
            zChatHeaderFragment.hideMsgContainer();
            zChatHeaderFragment.showTitle();
            isReplayMsg = true;
            notifyListItemDateSetChanged();
            msgTxtBox.setHint(R.string.writeareplay);
            msgTxtBox.requestFocus();
            FNUIUtil.showKeyBoard(getHostActivity(), msgTxtBox);
        }
    }

    @Override
    public void openForwardMsgPage() {
        Bundle args = new Bundle();
        // The current selection goes to the forward screen, and this fragment then starts a new
        // list so that the passed list is not changed later.
        args.putParcelableArrayList("eoChatMsgArray", selectedChatMessages);
        args.putParcelableArrayList("allChatGroups", allChatGroups);
        args.putString("headerTxt", FNStringUtil.getStringForID(R.string.forwardto));
        getHostActivity().updateFragment(new ForwardFragment(), args);
        selectedChatMessages = new ArrayList<>();
    }

    @Override
    public void copyMsg() {
        ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        StringBuilder msgText;
        msgText = new StringBuilder();
        // Selected messages are joined as plain text with a newline between them. Example: two
        // messages give "first\nsecond", and the toast reports 2.
        for (EOChatMsg msg : selectedChatMessages) {
            if (isNonEmptyStr(msgText.toString())) msgText.append("\n");
            msgText.append(msg.getPlainTxtFrmHTML());
        }
        ClipData clip = ClipData.newPlainText("MsgText", msgText.toString());
        Toast.makeText(getContext(), selectedChatMessages.size() + " " + getString(R.string.message_copy), Toast.LENGTH_SHORT).show();
        clipboard.setPrimaryClip(clip);
        zChatHeaderFragment.hideMsgContainer();
        zChatHeaderFragment.showTitle();
        selectedChatMessages = new ArrayList<>();
        notifyListItemDateSetChanged();
    }

    /**
     * Returns an empty list before the first load, so flattening works without data.
     */
    private ArrayList<MsgGrpByBusiDate> commentArray() {
        return chatsData != null ? chatsData.msgesByBusiDate : new ArrayList<>();
    }

    /**
     * Rebuilds the one shared row list in place as a header followed by that date's messages, for
     * each date group. createRow relies on this order when it treats index 1 as the oldest
     * message.
     */
    private ArrayList<Object> msgArray() {
        bneChatMessagesArray.clear();
        for (MsgGrpByBusiDate localArray : commentArray()) {
            FNUIEntityHeader uiHeader = new FNUIEntityHeader();
            uiHeader.setTitle(localArray.timeString());
            bneChatMessagesArray.add(uiHeader);
            bneChatMessagesArray.addAll(localArray.bneChatMsgs);
        }
        return bneChatMessagesArray;
    }

    /**
     * Loads the group's member list, then opens the group edit screen from onMsgEditedOrDeleted.
     */
    @Override
    public void onEditDelAction(View view) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_updatedContactArray", new FNView(view), application().actionURLs("EOCustUser_updatedContactArray"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        request.setResultEntityType(new TypeToken<ArrayList<EOGroupUser>>() {
        }.getType());
        startHttpWorker(this, request);
    }

    private void onMsgEditedOrDeleted(ArrayList<EOGroupUser> recentChatCustArray) {
        Bundle args = new Bundle();
        args.putParcelable("eoChatGroup", eoChatGroup);
        args.putParcelableArrayList("recentChatcustArray", recentChatCustArray);
        // Admins of an active group get an edit title; all others see the chat name.
        args.putString("headerTxt", eoChatGroup.isActive && eoChatGroup.isAdmin ? "Edit Group" : eoChatGroup.name);
        if (eoChatGroup.isActive) args.putString("editLogoutBtnTxt", "icon_send");
        args.putBoolean("willProfileImgVisible", true);
        updateFragment(new AddGroupFragment(), args);
    }

    @Override
    public void addSpamMsg(View view) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOChatMsg_markAsSpam", new FNView(view), application().actionURLs("EOChatMsg_markAsSpam"));
        // Only the first selected message is reported.
        request.addToQueryParamHash("headerID", selectedChatMessages.get(0).primaryKey);
        request.setResultEntityType(EOChatGroup.class);
        startHttpWorker(this, request);
    }

    /**
     * Selection and header actions are reset only when the confirmation dialog's default button is
     * pressed.
     */
    private void onSpamMarked() {
        new FNAlertDialog() {
            @Override
            public void onDefault() {
                super.onDefault();
                zChatHeaderFragment.hideMsgContainer();
                zChatHeaderFragment.showTitle();
                selectedChatMessages = new ArrayList<>();
                notifyListItemDateSetChanged();
            }
        }.show(R.string.markspam);
    }

    @Override
    public void onDeleteMsg(View v) {
        // Deletes the first selected message, then onMsgDeleted reloads the whole page.
        if (isEmpty(selectedChatMessages)) return;
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOChatMsg_deleteDetailForSelUsr", new FNView(v), application().actionURLs("EOChatMsg_deleteDetailForSelUsr"));
        request.addToQueryParamHash("headerID", selectedChatMessages.get(0).primaryKey);
        startHttpWorker(this, request);
    }

    private void onMsgDeleted() {
        zChatHeaderFragment.hideMsgContainer();
        zChatHeaderFragment.showTitle();
        selectedChatMessages = new ArrayList<>();
        reloadPage();
    }

    public void openMoreInfoDialog(View view) {
        // The clear option asks for confirmation before deleteConversationRequest runs. Other
        // options in the dialog only dismiss it.
        new ClearConversationDialog(getHostActivity()) {
            @Override
            public void onClick(View view1) {
                super.onClick(view1);
                dismiss();
                if (view1.getId() == R.id.clearConversation)
                    new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                        @Override
                        public void onConfirmation() {
                            super.onConfirmation();
                            deleteConversationRequest(view);
                        }
                    }.show(R.string.are_you_want_to_delete_conversation);
            }
        }.show();
    }

    public void deleteConversationRequest(View v) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_deleteAllChatDetail", new FNView(v), application().actionURLs("EOCustUser_deleteAllChatDetail"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        startHttpWorker(this, request);
    }

    /**
     * After the dialog, the previous screen is marked for reload and this page reloads.
     */
    private void onConversationDeleted() {
        new FNAlertDialog() {
            @Override
            public void onDefault() {
                super.onDefault();
                willReloadBackScreen = true;
                reloadPage();
            }
        }.show(R.string.clear_all_conversation_successfully);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keep the receiver active only while
        // the fragment is in the foreground, and keep the two calls paired.
        getHostActivity().registerReceiver(notificationBroadcast, new IntentFilter("FNNotification.Broadcast"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getHostActivity().unregisterReceiver(notificationBroadcast);
    }

    /**
     * The flattened list of header and message rows. It is cleared and refilled by msgArray, never
     * replaced.
     */
    private final ArrayList<Object> bneChatMessagesArray = new ArrayList<>();
    /**
     * willScrollOnBottom starts true so the first render ends at the newest message.
     * willLoadPreviousData guards the top-of-list page request.
     */
    boolean willScrollOnBottom = true, willLoadPreviousData;
    /**
     * Locally created messages that have no confirmed server copy yet. After each server refresh
     * they are put back at the end of the list.
     */
    private final ArrayList<EOChatMsg> tempList = new ArrayList<>();

    private final BroadcastReceiver notificationBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until the first load completes.
            if (isEmpty(chatsData)) return;
            EONotification eoNotification = intent.getParcelableExtra("eoNotification");
            boolean willMsgLoad = false;
            // Only notifications for the current site and this chat count.
            if (eoNotification != null && (eoNotification.eoSiteMainPk == selectedSite().primaryKey && eoNotification.chatPk == eoChatGroup.primaryKey))
                willMsgLoad = true;
            // When messages exist, fetches 20 after the newest indexNum and scrolls to the bottom;
            // margeData then sorts them behind the loaded ones by indexNum. Example: newest
            // indexNum 57 requests 57 to 77. With no messages loaded, the page is reloaded
            // instead.
            if (willMsgLoad && !isEmpty(chatsData.msgesByBusiDate) && !isEmpty(chatsData.msgesByBusiDate.get(0).bneChatMsgs)) {
                willScrollOnBottom = true;
                willReloadBackScreen = true;
                MsgGrpByBusiDate msgGrpByBusiDate = chatsData.msgesByBusiDate.get(chatsData.msgesByBusiDate.size() - 1);
                int latestMsgIndex = msgGrpByBusiDate.bneChatMsgs.get(msgGrpByBusiDate.bneChatMsgs.size() - 1).indexNum;
                loadMoreData(latestMsgIndex, latestMsgIndex + 20);
            } else if (willMsgLoad) reloadPage();
        }
    };

    private static class ListItemViewHolder {
        FNTextView userName;
        FNTextView timing;
        FNTextView commentDescription;
        FNTextView replayMsgText;
        FNImageView myImage;
        LinearLayout commentDetailLayout;
        FNCardView cardViewComment;
        FNCardView cardViewLayout;
        View myImageLayout;
        View userImageLayout;
        FNImageView rightArrowIcon;
        FNImageView leftArrowIcon;
        LinearLayout replayTextViewLayout;
        LinearLayout commentContainer;
        FNFontViewField iconRetry;
        FNUserImage sameUserImg, otherUserImg;
        ProgressBar retryProgressBar;
    }

    private View addCommentLayout;

    /**
     * Resends a pending message. On success the progress and retry icons are hidden; on failure
     * the retry icon shows again. Both paths redraw and mark the previous screen for reload.
     */
    private void retryData(final EOChatMsg localMsg, View view, ListItemViewHolder listItemViewHolder, int numberChats) {
        this.numberChats = numberChats;
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq httpRequest, FNHttpResponse httpResponse) {
                onMessageSent(httpResponse.resultObject(), true);
                listItemViewHolder.retryProgressBar.setVisibility(View.GONE);
                listItemViewHolder.iconRetry.setVisibility(View.GONE);
                dataToView();
                replyTextView.setVisibility(View.GONE);
                willReloadBackScreen = true;
            }

            @Override
            public void onHttpFailure(IHTTPReq httpRequest, FNHttpResponse httpResponse) {
                listItemViewHolder.iconRetry.setVisibility(View.VISIBLE);
                dataToView();
                replyTextView.setVisibility(View.GONE);
                willReloadBackScreen = true;
            }
        }, msgRequest(view, localMsg.msgText()), false);
    }

    /**
     * Replaces chatsData with the server's group and copies isActive and primaryKey back into
     * eoChatGroup. It reads the last date group, so the response must contain at least one. After
     * a retry, each pending message whose text equals the newest server message is removed and
     * numberChats is lowered for each. After a normal send, the most recently added pending
     * message is removed. Remaining pending messages are appended and sorted by messageTime.
     */
    private void onMessageSent(EOChatGroup chatMsgData, boolean willRemove) {
        chatsData = chatMsgData;
        eoChatGroup.isActive = chatsData.isActive;
        zChatHeaderFragment.hideMsgContainer();
        zChatHeaderFragment.showTitle();
        eoChatGroup.primaryKey = chatsData.primaryKey;
        selectedChatMessages = new ArrayList<>();
        ArrayList<EOChatMsg> bneChatMsgs = chatsData.msgesByBusiDate.get(chatsData.msgesByBusiDate.size() - 1).bneChatMsgs;
        if (willRemove) {
            EOChatMsg localMsgInfo = bneChatMsgs.get(bneChatMsgs.size() - 1);
            tempList.removeIf(msg -> {
                if (msg.msgText().equals(localMsgInfo.msgText())) {
                    numberChats--;
                    return true;
                }
                return false;
            });
        } else tempList.remove(tempList.size() - 1);
        if (!isEmpty(tempList))
            bneChatMsgs.addAll(tempList);
        FNListSort.sort(bneChatMsgs, "messageTime");
        notifyListItemDateSetChanged();
        isReplayMsg = false;
    }

    private FNHttpRequest msgRequest(View view, String message) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_sendMessage", new FNView(view), application().actionURLs("EOCustUser_sendMessage"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        // A reply attaches the selected message key only while the reply banner is active and a
        // selection exists.
        if (isReplayMsg && !isEmpty(selectedChatMessages))
            request.addToObjectHash("eoChatMsg", selectedChatMessages.get(0).primaryKey);
        request.addToObjectHash("msgText", message);
        request.addToObjectHash("toCustUser", eoChatGroup.toCustUser);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        request.setResultEntityType(EOChatGroup.class);
        return request;
    }

    @Override
    public void onHttpSuccess(IHTTPReq httpRequest, FNHttpResponse httpResponse) {
        String actionId = httpRequest.actionId();
        switch (actionId) {
            // Paging requests and the initial load share this action id, so the post content tells
            // them apart: a body with startIndex is merged, and any other body goes to the default
            // handler, which ends in onServerCommunicationComplete.
            case "EOCustUser_chatMsgesForGrp":
                Object httpParams = httpRequest.postContent();
                if (httpParams instanceof String && ((String) httpParams).contains("startIndex"))
                    onMoreDataReceived(httpResponse.resultObject());
                else super.onHttpSuccess(httpRequest, httpResponse);
                break;
            case "EOChatMsg_markAsSpam":
                onSpamMarked();
                break;
            case "EOChatMsg_deleteDetailForSelUsr":
                onMsgDeleted();
                break;
            case "EOCustUser_updatedContactArray":
                onMsgEditedOrDeleted(httpResponse.resultObject());
                break;
            case "EOCustUser_deleteAllChatDetail":
                onConversationDeleted();
                break;
            default:
                super.onHttpSuccess(httpRequest, httpResponse);
        }
    }

    @Override
    public boolean onBackPressed() {
        return reloadBackScreen();
    }

    @Override
    public String emptyPageText() {
        return getString(R.string.no_messages);
    }

    @Override
    public boolean isSearchEnable() {
        return false;
    }
}
