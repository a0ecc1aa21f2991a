/*
 * Shows one chat conversation as a scrolling list of day headers, each followed by that day's
 * messages, and lets the user send, reply to, copy, forward, delete or report messages and clear
 * the whole conversation. The first load fetches the group through getRequest and
 * onServerCommunicationComplete; older pages are requested when the row under the first header is
 * drawn, and newer ones when a matching notification broadcast arrives, and both are merged into
 * chatsData by day. msgArray flattens chatsData into bneChatMessagesArray, which dataToView hands
 * to the list and createRow binds. A sent message is shown at once and waits in tempList until the
 * server answers, while the header fragment's actions work on selectedChatMessages.
 */
package com.calvolia.zipchitchatlib.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipchitchatlib.R;
import com.calvolia.zipchitchatlib.dialog.ClearConversationDialog;
import com.calvolia.zipchitchatlib.entity.EOChatGroup;
import com.calvolia.zipchitchatlib.entity.EOChatMsg;
import com.calvolia.zipchitchatlib.entity.EOGroupUser;
import com.calvolia.zipchitchatlib.entity.MsgGrpByBusiDate;
import com.calvolia.zipchitchatlib.util.StatusEnum;

import java.util.ArrayList;

/**
 * Acts as the header's action listener, so reply, forward, copy, spam, delete and group-edit taps
 * on the header arrive here as calls on this fragment.
 */
public class ChitChatMsgFragment extends HWFragment implements ZChatHeaderFragment.ZCHeaderActionListener {

    /**
     * Set by retryData to the 1-based position in tempList of the message being resent, and
     * lowered by one in onMessageSent for each pending entry a retry removes.
     */
    int numberChats;

    /**
     * Taken from the arguments and passed unchanged to the forward screen, which needs the list of
     * groups to forward into.
     */
    private ArrayList<EOChatGroup> allChatGroups;
    /**
     * Flat list of rows, a header object per day followed by that day's messages. msgArray clears
     * and refills this same object in place, and setAccessibility and dataToView read it between
     * rebuilds.
     */
    private final ArrayList<Object> bneChatMessagesArray = new ArrayList<>();
    /**
     * Null until the first server reply or the first sent message. loadView, setClickListeners,
     * dataToView and willProgressBarVisible all treat null as "nothing loaded yet".
     */
    private EOChatGroup chatsData;
    /**
     * The group passed in by the caller; onMessageSent copies isActive and primaryKey from the
     * server into it, so later requests use the server's key.
     */
    private EOChatGroup eoChatGroup;
    private FNFontViewField closeReplayView;
    private FNTextView replyComment;
    private FNEditText msgTxtBox;
    private FNImageView addCommentBtn;
    private FNCardView replyTextView;
    /**
     * True only between replayMsg and onCloseReply or a successful send; while true, msgRequest
     * attaches the selected message's key as the one being answered.
     */
    private boolean isReplayMsg;
    private FNFontViewField moreInfoView;
    /**
     * Messages picked by long press or tap. Copy, forward, spam, delete and a successful send
     * replace it with a new empty list instead of clearing it in place.
     */
    private ArrayList<EOChatMsg> selectedChatMessages = new ArrayList<>();
    private ZChatHeaderFragment zChatHeaderFragment;

    /**
     * Starts true so the first render jumps to the newest message; the load handlers set it back
     * to false so later renders keep the reader's place.
     */
    boolean willScrollOnBottom = true;
    /**
     * Guards against asking for the same older page twice. It is set when the row under the first
     * header is drawn and reset only when a page or a full load has been handled. If
     * onMoreDataReceived gets an empty result it returns before the reset, so no further older
     * page is requested after that.
     */
    boolean willLoadPreviousData;

    /**
     * Locally created messages that the server has not yet confirmed, kept in send order.
     * onMessageSent appends the ones still pending to the server's list, and the retry icon finds
     * its message here by text.
     */
    private final ArrayList<EOChatMsg> tempList = new ArrayList<>();

    @Override
    protected void getArgs() {
        allChatGroups = getParcelableArrayList("allChatGroups");
        eoChatGroup = (EOChatGroup) getParcelable("eoChatGroup");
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
        // Resizing the window for the keyboard keeps the input bar visible above it instead of
        // covering it.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        msgTxtBox = (FNEditText) findViewById(R.id.et_comment);
        addCommentBtn = (FNImageView) findViewById(R.id.add_comment);
        replyTextView = (FNCardView) findViewById(R.id.replyContainer);
        replyComment = (FNTextView) findViewById(R.id.replyMessageLbl);
        moreInfoView = (FNFontViewField) findViewById(R.id.icon_more_info);

        // A first creation starts the page load; if chatsData already holds data, no new load is
        // started here.
        if (chatsData == null) {
            reloadPage();
        }
        // The cast requires the host's header to be a ZChatHeaderFragment; any other type would
        // throw a ClassCastException.
        zChatHeaderFragment = (ZChatHeaderFragment) getHostActivity().headerFragment();
        closeReplayView = (FNFontViewField) findViewById(R.id.closeReplyBtn);
    }

    @Override
    protected void setAccessibility() {
        // The more-info icon is hidden while the list holds no rows, since clearing an empty
        // conversation has nothing to act on.
        moreInfoView.setVisibility(isEmpty(bneChatMessagesArray) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean willProgressBarVisible() {
        return chatsData == null;
    }

    /**
     * Rebuilds the list and restores the scroll position. Before rebuilding, it finds the first
     * message at or after the first visible position and keeps that message's indexNum, since
     * prepending an older page shifts positions but not indices. If position 3 shows message 50
     * and 20 older messages join the same day, message 50 moves to position 23 and the list is set
     * there.
     */
    @Override
    protected void dataToView() {
        // The variable starts as a list position and becomes an indexNum once a message is found;
        // if none lies at or after that position, the position itself is compared against indexNum
        // values below.
        int firstVisibleItem = getListFirstVisiblePosition();
        for (int i = firstVisibleItem; i < bneChatMessagesArray.size(); i++) {
            final Object object = bneChatMessagesArray.get(i);
            if (object instanceof EOChatMsg) {
                firstVisibleItem = ((EOChatMsg) object).indexNum;
                break;
            }
        }
        loadAltaListView(R.layout.row_comment, msgArray(), false, false);
        setListViewDivider(android.R.color.transparent, 0);
        if (willScrollOnBottom) {
            // Passing the row count moves the list past its last row, which shows the newest
            // message.
            setListItemPosition(msgArray().size());
        } else {
            for (int i = 0; i < bneChatMessagesArray.size(); i++) {
                final Object object = bneChatMessagesArray.get(i);
                if (object instanceof EOChatMsg && ((EOChatMsg) object).indexNum >= firstVisibleItem) {
                    setListItemPosition(i);
                    break;
                }
            }
        }
        // Returns before the input rules below, since they need a loaded group; without data the
        // input stays as the layout defines it.
        if (chatsData == null) {
            return;
        }
        if (!eoChatGroup.isActive || eoChatGroup.isSystem) {
            msgTxtBox.setEnabled(false);
            addCommentBtn.setVisibility(View.GONE);
            // An inactive group chat shows that the user left the group, an inactive one-to-one
            // chat says messages can't be sent to that person by name, and an active system chat
            // shows that messaging is disabled.
            msgTxtBox.setText(!eoChatGroup.isActive ? eoChatGroup.isGroup ? FNStringUtil.getStringForID(R.string.leftFromGroup) : FNStringUtil.getStringForID(R.string.you_cannot_send_messages_to_emp, eoChatGroup.name) : FNStringUtil.getStringForID(R.string.disable_msg_chat));
            findViewById(R.id.commentView).setVisibility(View.VISIBLE);
            msgTxtBox.setGravity(Gravity.CENTER_HORIZONTAL);
        }

    }

    @Override
    protected void setClickListeners() {
        // chatsData is still null on the first setup call, so the header listener is set then;
        // calls made after data arrives skip this step.
        if (chatsData == null) {
            HeaderFragment headerFragment = getHostActivity().headerFragment();
            if (headerFragment instanceof ZChatHeaderFragment) {
                ((ZChatHeaderFragment) headerFragment).setHeaderActionListener(this);
            }
        }
        // The send button is wired even with no data, so the first message of a brand-new chat can
        // be sent. The reply-close and more-info buttons are wired only once a conversation is
        // loaded.
        addCommentBtn.setOnClickListener(this);
        if (chatsData == null) {
            return;
        }
        closeReplayView.setOnClickListener(this);
        moreInfoView.setOnClickListener(this);
    }

    /**
     * Merges a page of day groups into chatsData. A page group whose busiDate matches an existing
     * one, ignoring case, is added to the front of that group and the group is sorted by indexNum;
     * unmatched groups are appended, and all groups are then sorted by msgDate. For example, an
     * existing day holding indices 21 to 40 and a page day holding 1 to 20 become one day holding
     * 1 to 40. chatsData must already be non-null.
     */
    private synchronized void margeData(final ArrayList<MsgGrpByBusiDate> msgesForBusiDate) {
        for (MsgGrpByBusiDate msgGrpByBusiDate : msgesForBusiDate) {
            boolean isAdded = false;
            for (MsgGrpByBusiDate msgesByBusiDate : chatsData.msgesByBusiDate) {
                if (msgGrpByBusiDate.busiDate.equalsIgnoreCase(msgesByBusiDate.busiDate)) {
                    msgesByBusiDate.bneChatMsgs.addAll(0, msgGrpByBusiDate.bneChatMsgs);
                    FNListSort.sort(msgesByBusiDate.bneChatMsgs, "indexNum");
                    isAdded = true;
                }
            }
            if (!isAdded) {
                chatsData.msgesByBusiDate.add(msgGrpByBusiDate);
            }
        }
        FNListSort.sort(chatsData.msgesByBusiDate, "msgDate");
    }

    @Override
    public FNHttpRequest getRequest() {
        // A primaryKey of 0 means the conversation does not exist on the server yet, so no load
        // request is built.
        if (eoChatGroup.primaryKey == 0) {
            return null;
        }
        // The body carries no startIndex, which is how onHttpSuccess tells this full load apart
        // from a paging request that uses the same action id.
        final FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_chatMsgesForGrp", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_chatMsgesForGrp"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        request.setResultEntityType(EOChatGroup.class);
        return request;
    }

    @Override
    public void onServerCommunicationComplete(final FNHttpResponse result) {
        // Replaces any local data with the server's group and sorts its days, then repeats the
        // setup steps so listeners, rows and the more-info icon match the new data.
        chatsData = (EOChatGroup) result.resultObject();
        if (!isEmpty(chatsData)) {
            FNListSort.sort(chatsData.msgesByBusiDate, "msgDate");
        }

        setClickListeners();
        dataToView();
        setAccessibility();

        // Resetting both flags after the first render keeps that render scrolled to the bottom and
        // lets the top row trigger older-page loading again.
        willScrollOnBottom = false;
        willLoadPreviousData = false;
    }

    /**
     * Requests only the messages whose indices fall between the two bounds. The startIndex key
     * routes the reply to onMoreDataReceived, and loadMsgOnly is sent as true with every such
     * request.
     */
    private void loadMoreData(int startIndex, int endIndex) {
        final FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_chatMsgesForGrp", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_chatMsgesForGrp"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        request.addToObjectHash("startIndex", startIndex);
        request.addToObjectHash("endIndex", endIndex);
        request.addToObjectHash("loadMsgOnly", true);
        request.setResultEntityType(EOChatGroup.class);
        startHttpWorker(this, request, false);
    }

    /**
     * Applies a page of older or newer messages. It stops on an empty result or once the fragment
     * has no host activity, since the list views are no longer usable then.
     */
    private void onMoreDataReceived(final EOChatGroup eoChatGroup) {
        if (isEmpty(eoChatGroup)) {
            return;
        }
        if (getHostActivity() == null) {
            return;
        }
        // Merging, rendering and then clearing the flags in this order lets dataToView scroll to
        // the bottom for a notification page, while a page loaded at the top keeps the reader's
        // place.
        margeData(eoChatGroup.msgesByBusiDate);
        dataToView();
        willScrollOnBottom = false;
        willLoadPreviousData = false;
    }

    /**
     * Day headers reuse the message row layout: the header part is shown, the message and
     * system-text parts are hidden, and the row is disabled so it can't be tapped or selected.
     */
    @Override
    public void createHeader(final View listItem, final Object listEntity) {
        listItem.findViewById(R.id.attachmentHdrLayout).setVisibility(View.VISIBLE);
        FNUIUtil.setBackgroundRect(listItem.findViewById(R.id.attachmentHdrLayout), R.color.light_gray_color, getDimension(R.dimen._15dp));
        listItem.findViewById(R.id.rowContainer).setVisibility(View.GONE);
        final FNUIEntityHeader uiEntityHeader = (FNUIEntityHeader) listEntity;
        listItem.setEnabled(false);
        final FNTextView headerTitle = listItem.findViewById(R.id.headerTitle);
        headerTitle.setText(uiEntityHeader.getTitle());
        listItem.findViewById(R.id.systemMsg).setVisibility(View.GONE);
        headerTitle.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
    }

    @Override
    public void createRow(final View rowLayout, final Object listEntity, final int position) {
        final EOChatMsg eoChatMsg = (EOChatMsg) listEntity;
        // Position 1 is the first message under the first day header. Drawing it means the user
        // has scrolled to the top, so the 20 messages before the oldest one shown are requested.
        // For example, if the oldest has indexNum 50, indices 29 to 49 are requested. If it has
        // 10, the request is 0 to 9. Nothing is requested at indexNum 1 or below. While a page is
        // still awaited, rebinding the row requests nothing more.
        if (position == 1 && !willLoadPreviousData) {
            willLoadPreviousData = true;
            if (!isEmpty(chatsData.msgesByBusiDate) && !isEmpty(chatsData.msgesByBusiDate.get(0).bneChatMsgs)) {
                final int indexNum = chatsData.msgesByBusiDate.get(0).bneChatMsgs.get(0).indexNum;
                if (indexNum > 1) {
                    loadMoreData(Math.max(indexNum - 21, 0), indexNum - 1);
                }
            }
        }
        // Rows are reused between headers and messages, and createHeader makes this part visible,
        // so each message bind hides it again.
        View attachmentHdrLayout = rowLayout.findViewById(R.id.attachmentHdrLayout);
        attachmentHdrLayout.setVisibility(View.GONE);
        final FNTextView systemMsg = rowLayout.findViewById(R.id.systemMsg);
        // A system message is drawn as plain text only and the method returns early, so no bubble,
        // selection or retry handling is set up for it.
        if (eoChatMsg.isSentBySystem) {
            systemMsg.setVisibility(View.VISIBLE);
            systemMsg.setText(eoChatMsg.msgText());
            View rowContainer = rowLayout.findViewById(R.id.rowContainer);
            rowContainer.setVisibility(View.GONE);
            return;
        } else {
            systemMsg.setVisibility(View.GONE);
            View rowContainer = rowLayout.findViewById(R.id.rowContainer);
            rowContainer.setVisibility(View.VISIBLE);
        }

        // The view holder is built once per row view and cached in its tag, so later binds skip
        // the view lookups.
        final ListItemViewHolder listItemViewHolder = getListItemViewHolder(rowLayout);
        // A sender's picture is shown beside messages only in system chats.
        listItemViewHolder.otherUserImg.setVisibility(chatsData.isSystem ? View.VISIBLE : View.GONE);
        if (chatsData.isSystem) {
            listItemViewHolder.otherUserImg.setURL(eoChatMsg.sentByImg, R.drawable.avatar);
        }
        // Own messages sit at the end with their own arrow and the other side's picture slot
        // hidden; other people's messages sit at the start with the reverse layout.
        final boolean sameUser = eoChatMsg.isSameUser();
        listItemViewHolder.commentContainer.setGravity(sameUser ? Gravity.END : Gravity.START);
        listItemViewHolder.cardViewLayout.setVisibility(sameUser ? View.GONE : View.VISIBLE);
        listItemViewHolder.myImageLayout.setVisibility(sameUser ? View.VISIBLE : View.GONE);
        listItemViewHolder.userImageLayout.setVisibility(sameUser ? View.INVISIBLE : View.VISIBLE);

        int width = application().getContext().getResources().getConfiguration().screenWidthDp;

        // Own messages are pushed right, others left, by a quarter of the screen width
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // With a screenWidthDp of 360, an own message gets a left margin of 90 and a right margin
        // of 0, and another person's gets a right margin of 90.
        layoutParams.setMargins(sameUser ? width / 4 : 0, 0, sameUser ? 0 : width / 4, 0);
        listItemViewHolder.commentContainer.setLayoutParams(layoutParams);

        // Own messages use the chat green color and others white; both arrow icons are tinted to
        // match, so whichever arrow is shown fits the bubble.
        final int selectedColor = FNUIUtil.getColor(sameUser ? R.color.chat_green_color : android.R.color.white);
        FNUIUtil.setBackgroundRect(listItemViewHolder.cardViewComment, selectedColor, selectedColor, 0, getDimension(R.dimen._7dp));
        listItemViewHolder.rightArrowIcon.setColorFilter(selectedColor);
        listItemViewHolder.leftArrowIcon.setColorFilter(selectedColor);
        // Sender names appear only in group chats and only on other people's messages, since a
        // one-to-one chat has a single other sender.
        final boolean notMe = !sameUser && eoChatGroup.isGroup;

        listItemViewHolder.userName.setVisibility(notMe ? View.VISIBLE : View.GONE);
        if (notMe) {
            listItemViewHolder.userName.setText(eoChatMsg.sentBy);
        }
        listItemViewHolder.timing.setText(eoChatMsg.dateTimeStr());
        listItemViewHolder.commentDescription.setText(eoChatMsg.msgText());
        // The quoted block is shown only when the message answers another one, and the quoted text
        // is blanked otherwise so a reused row shows no old quote.
        listItemViewHolder.replayTextViewLayout.setVisibility(!isEmpty(eoChatMsg.replyOfMsg) ? View.VISIBLE : View.GONE);
        FNUIUtil.setBackgroundRound(rowLayout.findViewById(R.id.colorIndicator), FNUIUtil.getColor(R.color.orange_color),
                new float[]{getDimension(R.dimen._10dp), getDimension(R.dimen._10dp), 0.0F, 0.0F, 0.0F, 0.0F,
                        getDimension(R.dimen._10dp), getDimension(R.dimen._10dp)});
        FNUIUtil.setBackgroundRect(listItemViewHolder.replayTextViewLayout, R.color.light_gray_color, R.color.light_gray_color, 0, getDimension(R.dimen._7dp));
        listItemViewHolder.replayMsgText.setText(!isEmpty(eoChatMsg.replyOfMsg) ? eoChatMsg.replyOfMsg.msgTextHtml() : "");

        // Selection is stored in selectedChatMessages, not in the row, so each bind copies it back
        // onto the message and its background when rows are reused.
        eoChatMsg.setSelected(selectedChatMessages != null && selectedChatMessages.contains(eoChatMsg));
        rowLayout.setBackgroundColor(FNUIUtil.getColor(eoChatMsg.isSelected() ? R.color.msg_selected : android.R.color.transparent));
        // Long press keeps at most one message selected: the current one is dropped before the
        // pressed one is toggled. Long-pressing the selected message A drops it, toggles it back
        // on and adds it again, so A stays selected; long-pressing B moves the selection to B.
        rowLayout.setOnLongClickListener(view -> {
            if (selectedChatMessages.size() > 0) {
                final EOChatMsg eoChatMsgFromArr = selectedChatMessages.get(0);
                eoChatMsgFromArr.setSelected(false);
                selectedChatMessages.remove(eoChatMsgFromArr);
            }
            eoChatMsg.setSelected(!eoChatMsg.isSelected());
            rowLayout.setBackgroundColor(FNUIUtil.getColor(eoChatMsg.isSelected() ? R.color.msg_selected : android.R.color.transparent));
            if (eoChatMsg.isSelected()) {
                selectedChatMessages.add(eoChatMsg);
            } else {
                eoChatMsg.setSelected(false);
                selectedChatMessages.remove(eoChatMsg);

                if (isEmpty(selectedChatMessages)) {
                    onCloseReply();
                }
            }
            // Reply is offered only for exactly one selection in an active, non-system chat; spam
            // follows isSpamVisible, and the last flag depends on the chat not being a system
            // chat.
            zChatHeaderFragment.setViewVisibility(selectedChatMessages.size(), !eoChatGroup.isSystem && eoChatGroup.isActive && selectedChatMessages.size() == 1, isSpamVisible(), !eoChatGroup.isSystem);
            notifyListItemDateSetChanged();
            return true;
        });
        // A tap acts only while something is selected. Tapping another message moves the selection
        // to it, and tapping the selected one deselects it, which empties the list and closes any
        // open reply.
        rowLayout.setOnClickListener((FNOnClickListener) view -> {
            if (selectedChatMessages.size() > 0) {
                final EOChatMsg eoChatMsgFromArr = selectedChatMessages.get(0);

                if (!(eoChatMsgFromArr.equals(eoChatMsg))) {
                    eoChatMsgFromArr.setSelected(false);
                    selectedChatMessages.remove(eoChatMsgFromArr);
                }
                eoChatMsg.setSelected(!eoChatMsg.isSelected());
                rowLayout.setBackgroundColor(FNUIUtil.getColor(eoChatMsg.isSelected() ? R.color.msg_selected : android.R.color.transparent));
                if (eoChatMsg.isSelected()) {
                    selectedChatMessages.add(eoChatMsg);
                } else {
                    eoChatMsg.setSelected(false);
                    selectedChatMessages.remove(eoChatMsg);

                    if (isEmpty(selectedChatMessages)) {
                        onCloseReply();
                    }
                }
                zChatHeaderFragment.setViewVisibility(selectedChatMessages.size(), !eoChatGroup.isSystem && eoChatGroup.isActive && selectedChatMessages.size() == 1, isSpamVisible(), !eoChatGroup.isSystem);
                notifyListItemDateSetChanged();
            }
        });

        // The progress bar and retry icon follow the message's own flags, so a reused row shows
        // the state of the message it now holds.
        listItemViewHolder.retryProgressBar.setVisibility(eoChatMsg.isShowProgressBar() ? View.VISIBLE : View.GONE);
        listItemViewHolder.iconRetry.setVisibility(eoChatMsg.isRetryRequired() ? View.VISIBLE : View.GONE);
        // Walks tempList with a 1-based counter and starts a resend for each pending message whose
        // text matches this row's, ignoring case. With tempList holding "hi" and "ok", retrying
        // "ok" calls retryData with position 2; two pending messages with the same text each start
        // their own request.
        listItemViewHolder.iconRetry.setOnClickListener(v -> {
            listItemViewHolder.iconRetry.setVisibility(View.GONE);
            int i = 0;
            for (EOChatMsg eoChatMsg1 : tempList) {
                i++;
                if (eoChatMsg1.msgText().equalsIgnoreCase(eoChatMsg.msgText())) {
                    retryData(eoChatMsg, v, listItemViewHolder, i);
                }
            }
            listItemViewHolder.retryProgressBar.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Reporting as spam is offered only when something is selected, the chat is not a system chat,
     * and no selected message was sent by the current user.
     */
    private boolean isSpamVisible() {
        if (isEmpty(selectedChatMessages) || eoChatGroup.isSystem) {
            return false;
        }
        for (final EOChatMsg eoChatMsg : selectedChatMessages) {
            if (eoChatMsg.isSentByMe) {
                return false;
            }
        }
        return true;
    }

    private ListItemViewHolder getListItemViewHolder(final View rowLayout) {
        if (rowLayout.getTag() == null) {
            final ListItemViewHolder listItemViewHolder = initListItems(rowLayout);
            rowLayout.setTag(listItemViewHolder);
            return listItemViewHolder;
        }
        return (ListItemViewHolder) rowLayout.getTag();
    }

    /**
     * Looks up each view of a message row once; the holder returned here is cached by
     * getListItemViewHolder.
     */
    private ListItemViewHolder initListItems(final View rowLayout) {
        final ListItemViewHolder listItemViewHolder = new ListItemViewHolder();
        listItemViewHolder.myImage = rowLayout.findViewById(R.id.myImage);
        listItemViewHolder.userName = rowLayout.findViewById(R.id.userName);
        listItemViewHolder.timing = rowLayout.findViewById(R.id.timing);
        listItemViewHolder.commentDescription = rowLayout.findViewById(R.id.commentDescription);
        listItemViewHolder.replayMsgText = rowLayout.findViewById(R.id.replayMsgText);
        listItemViewHolder.commentDetailLayout = rowLayout.findViewById(R.id.commentDetail);
        listItemViewHolder.cardViewComment = rowLayout.findViewById(R.id.cardViewCommnet);
        listItemViewHolder.myImageLayout = rowLayout.findViewById(R.id.leftTrangle);
        listItemViewHolder.userImageLayout = rowLayout.findViewById(R.id.rightTrangle);
        listItemViewHolder.cardViewLayout = rowLayout.findViewById(R.id.cardViewLayout);
        listItemViewHolder.rightArrowIcon = rowLayout.findViewById(R.id.rightArrowIcon);
        listItemViewHolder.leftArrowIcon = rowLayout.findViewById(R.id.leftArrowIcon);
        listItemViewHolder.replayTextViewLayout = rowLayout.findViewById(R.id.replaytextViewLayout);
        listItemViewHolder.commentContainer = rowLayout.findViewById(R.id.commentContainer);
        listItemViewHolder.iconRetry = rowLayout.findViewById(R.id.iconRetry);
        listItemViewHolder.retryProgressBar = rowLayout.findViewById(R.id.retryProgressBar);
        listItemViewHolder.sameUserImg = rowLayout.findViewById(R.id.leftSendByImg);
        listItemViewHolder.otherUserImg = rowLayout.findViewById(R.id.rightSendByImg);
        return listItemViewHolder;
    }

    /**
     * The send button is disabled as soon as it is pressed so a double tap can't send the same
     * text twice, and it is recorded as the last action view; other views get the default
     * handling.
     */
    @Override
    public void preClick(final View v) {
        if (v.getId() == addCommentBtn.getId()) {
            v.setClickable(false);
            v.setEnabled(false);
            application().setLastActionView(v);
        } else {
            super.preClick(v);
        }
    }

    /**
     * Routes the reply-close, send and more-info buttons by view id; other ids are ignored here.
     */
    @Override
    public void execute(final View v) {
        if (v.getId() == closeReplayView.getId()) {
            onCloseReply();
        } else if (v.getId() == addCommentBtn.getId()) {
            sendMessage(v);
        } else if (v.getId() == moreInfoView.getId()) {
            openMoreInfoDialog(v);
        }
    }

    /**
     * Leaves reply mode: hides the quoted card, restores the normal hint and starts a new empty
     * selection. Messages keep their own selected flag until createRow copies the new empty
     * selection onto them.
     */
    private void onCloseReply() {
        replyTextView.setVisibility(View.GONE);
        isReplayMsg = false;
        selectedChatMessages = new ArrayList<>();
        msgTxtBox.setHint(R.string.type_a_msg);
    }

    /**
     * Shows the message at once, then sends it. The new message joins tempList and today's day
     * group, or a new day group when there are no groups or the last group's date is not today. An
     * empty input shows an error and sends nothing.
     */
    public void sendMessage(View v) {
        if (isEmptyView(msgTxtBox)) {
            showErrorIndicator(R.string.please_enter_a_comment);
            return;
        }
        final EOChatMsg eoChatMsg = new EOChatMsg(getTextFromView(msgTxtBox));
        tempList.add(eoChatMsg);
        // The box is cleared before the request is built, so the request takes its text from the
        // message object instead of the box.
        msgTxtBox.setText("");

        // A chat with no data gets an empty group here, so the first message of a new conversation
        // has somewhere to go.
        if (isEmpty(chatsData)) {
            chatsData = new EOChatGroup();
        }
        if (!isEmpty(chatsData.msgesByBusiDate) && chatsData.msgesByBusiDate.get(chatsData.msgesByBusiDate.size() - 1)
                .msgDate().equals(currentDate())) {
            chatsData.msgesByBusiDate.get(chatsData.msgesByBusiDate.size() - 1).bneChatMsgs.add(eoChatMsg);
        } else {
            chatsData.msgesByBusiDate.add(new MsgGrpByBusiDate(eoChatMsg));
        }
        // The scroll flag is true only for this one render, so the new message comes into view and
        // later renders keep the reader's place.
        willScrollOnBottom = true;
        dataToView();
        willScrollOnBottom = false;
        setClickListeners();
        setAccessibility();
        // This request has its own callback, so its reply does not pass through onHttpSuccess
        // below. On success, onMessageSent swaps in the server's data; on failure the message is
        // marked NOT_DELIVERED and stays in tempList, where the retry icon can find it.
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(final IHTTPReq request, final FNHttpResponse result) {
                onMessageSent((EOChatGroup) result.resultObject(), false);
                setListViewAdapter(R.layout.row_comment, msgArray());
                setListItemPosition(msgArray().size());
                replyTextView.setVisibility(View.GONE);
                willReloadBackScreen = true;
            }

            @Override
            public void onHttpFailure(final IHTTPReq request, final FNHttpResponse result) {

                StatusEnum statusEnum = StatusEnum.NOT_DELIVERED;
                eoChatMsg.status = statusEnum.toString();
                setListViewAdapter(R.layout.row_comment, msgArray());
                setListItemPosition(msgArray().size());
                replyTextView.setVisibility(View.GONE);
                willReloadBackScreen = true;
            }
        }, msgRequest(v, eoChatMsg.msgText()), false);
    }


    @Override
    public void replayMsg() {
        // Works only with exactly one selected message. The selection is kept on purpose, since
        // msgRequest reads its first entry as the message being answered.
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

    /**
     * Opens the forward screen with the selected messages and the group list, then starts a new
     * empty selection.
     */
    @Override
    public void openForwardMsgPage() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("eoChatMsgArray", selectedChatMessages);
        bundle.putParcelableArrayList("allChatGroups", allChatGroups);
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.forwardto));
        getHostActivity().updateFragment(new ForwardFragment(), bundle);
        selectedChatMessages = new ArrayList<>();
    }

    /**
     * Joins the selected messages' plain text with a newline between entries, copies it to the
     * clipboard, shows the count in a toast, then resets the header and the selection. With one
     * message selected the toast reads "1" followed by the copy text.
     */
    @Override
    public void copyMsg() {
        final ClipboardManager clipboardManager = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        StringBuilder msgTxt = new StringBuilder();
        for (EOChatMsg eoChatMsg : selectedChatMessages) {
            if (isNonEmptyStr(msgTxt.toString())) {
                msgTxt.append("\n");
            }
            msgTxt.append(eoChatMsg.getPlainTxtFrmHTML());
        }
        final ClipData clip = ClipData.newPlainText("MsgText", msgTxt.toString());
        Toast.makeText(getContext(), selectedChatMessages.size() + " " + getString(R.string.message_copy), Toast.LENGTH_SHORT).show();
        clipboardManager.setPrimaryClip(clip);
        zChatHeaderFragment.hideMsgContainer();
        zChatHeaderFragment.showTitle();
        selectedChatMessages = new ArrayList<>();
        notifyListItemDateSetChanged();
    }

    /**
     * Returns an empty list while nothing is loaded, so msgArray builds no rows.
     */
    private ArrayList<MsgGrpByBusiDate> commentArray() {
        if (chatsData != null) {
            return chatsData.msgesByBusiDate;
        }
        return new ArrayList<>();
    }

    /**
     * Rebuilds the shared row list: a header titled with the day's time string, then that day's
     * messages, for each day. Two days of 3 and 2 messages give 7 rows, with the first day's
     * oldest message at position 1, the position createRow uses to fetch older pages.
     */
    private ArrayList<Object> msgArray() {
        bneChatMessagesArray.clear();
        for (final MsgGrpByBusiDate msgGrpByBusiDate : commentArray()) {
            FNUIEntityHeader header = new FNUIEntityHeader();
            header.setTitle(msgGrpByBusiDate.timeString());
            bneChatMessagesArray.add(header);
            bneChatMessagesArray.addAll(msgGrpByBusiDate.bneChatMsgs);
        }
        return bneChatMessagesArray;
    }

    /**
     * Fetches the group's member list; its reply reaches onHttpSuccess, which opens the group-edit
     * screen.
     */
    @Override
    public void onEditDelAction(View v) {
        final FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_updatedContactArray", new FNView(v), application().actionURLs("EOCustUser_updatedContactArray"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        request.setResultEntityType(new TypeToken<ArrayList<EOGroupUser>>() {
        }.getType());
        startHttpWorker(this, request);
    }

    /**
     * Opens the group screen with the member list. Active admins get the "Edit Group" title and
     * others the group name, and only active groups get the extra button text.
     */
    private void onMsgEditedOrDeleted(final ArrayList<EOGroupUser> recentChatUserArray) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("eoChatGroup", eoChatGroup);
        bundle.putParcelableArrayList("recentChatcustArray", recentChatUserArray);
        bundle.putString("headerTxt", eoChatGroup.isActive && eoChatGroup.isAdmin ? "Edit Group" : eoChatGroup.name);
        if (eoChatGroup.isActive) {
            bundle.putString("editLogoutBtnTxt", "icon_send");
        }
        bundle.putBoolean("willProfileImgVisible", true);
        updateFragment(new AddGroupFragment(), bundle);
    }

    /**
     * Reports only the first selected message, whose key is sent as the headerID.
     */
    @Override
    public void addSpamMsg(View v) {
        final FNHttpRequest request = FNHttpUtil.initPostRequest("EOChatMsg_markAsSpam", new FNView(v), application().actionURLs("EOChatMsg_markAsSpam"));
        request.addToQueryParamHash("headerID", selectedChatMessages.get(0).primaryKey);
        request.setResultEntityType(EOChatGroup.class);
        startHttpWorker(this, request);
    }

    /**
     * Confirms the report in a dialog; closing it resets the header and the selection.
     */
    private void onSpamMarked() {

        FNAlertDialog dialog = new FNAlertDialog(getHostActivity(), false, false){
            @Override
            public void onDefault() {
                super.onDefault();
                zChatHeaderFragment.hideMsgContainer();
                zChatHeaderFragment.showTitle();
                selectedChatMessages = new ArrayList<>();
                notifyListItemDateSetChanged();
            }
        };
        dialog.show(R.string.markspam);

    }

    /**
     * Does nothing with no selection; otherwise deletes only the first selected message, and a
     * successful reply reloads the whole page.
     */
    @Override
    public void onDeleteMsg(View v) {
        if (isEmpty(selectedChatMessages)) {
            return;
        }
        final FNHttpRequest request = FNHttpUtil.initPostRequest("EOChatMsg_deleteDetailForSelUsr", new FNView(v), application().actionURLs("EOChatMsg_deleteDetailForSelUsr"));
        request.addToQueryParamHash("headerID", selectedChatMessages.get(0).primaryKey);
        startHttpWorker(this, request);
    }

    private void onMsgDeleted() {
        zChatHeaderFragment.hideMsgContainer();
        zChatHeaderFragment.showTitle();
        selectedChatMessages = new ArrayList<>();
        reloadPage();
    }

    /**
     * Opens the options dialog; choosing clear-conversation asks for confirmation, and only a
     * confirm sends the delete-all request. The tapped view is passed through to build that
     * request.
     */
    public void openMoreInfoDialog(View view) {
        final ClearConversationDialog clearConversationDialog = new ClearConversationDialog(getHostActivity()) {
            @Override public void onClick(View v) {
                super.onClick(v);
                dismiss();
                if(v.getId() == R.id.clearConversation){
                    FNAlertDialog fnAlertDialog =new FNAlertDialog(getContext(),true,false){
                            @Override
                            public void onConfirmation() {
                                super.onConfirmation();
                                deleteConversationRequest(view);
                            }
                    };
                    fnAlertDialog.show(ChitChatMsgFragment.this.getString(R.string.are_you_want_to_delete_conversation));
                }
            }
        };
        clearConversationDialog.show();
    }

    public void deleteConversationRequest(View view){
        final FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_deleteAllChatDetail", new FNView(view), application().actionURLs("EOCustUser_deleteAllChatDetail"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        startHttpWorker(this, request);
    }

    /**
     * After the clear succeeds, the page reloads once the user closes the notice, and the previous
     * screen is flagged to reload on return.
     */
    private void onConversationDeleted() {
        FNAlertDialog dialog = new FNAlertDialog(getHostActivity(), false, false){

            @Override
            public void onDefault() {
                super.onDefault();
                willReloadBackScreen = true;
                reloadPage();
            }
        };
        dialog.show(R.string.clear_all_conversation_successfully);

    }

    /**
     * Reacts only to notifications for the current site and this chat. With nothing loaded it
     * reloads the whole page; otherwise it asks for the 20 indices after the last message shown,
     * so a last indexNum of 75 requests 75 to 95, and scrolls to the bottom when they arrive.
     */
    private final BroadcastReceiver notificationBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EONotification eoNotification = intent.getParcelableExtra("eoNotification");
            if (eoNotification == null || eoNotification.eoSiteMainPk != selectedSite().primaryKey || eoNotification.chatPk != eoChatGroup.primaryKey) {
                return;
            }
            if (chatsData == null || isEmpty(chatsData.msgesByBusiDate) || isEmpty(chatsData.msgesByBusiDate.get(0).bneChatMsgs)) {
                reloadPage();
                return;
            }
            willScrollOnBottom = true;
            willReloadBackScreen = true;
            // Fetch the messages that follow the last one shown
            final MsgGrpByBusiDate msgGrpByBusiDate = chatsData.msgesByBusiDate.get(chatsData.msgesByBusiDate.size() - 1);
            final int indexNum = msgGrpByBusiDate.bneChatMsgs.get(msgGrpByBusiDate.bneChatMsgs.size() - 1).indexNum;
            loadMoreData(indexNum, indexNum + 20);

        }
    };

    /**
     * The receiver is registered in onResume and removed in onPause, so updates arrive only while
     * the screen is visible. The two calls must stay paired, since unregistering a receiver that
     * isn't registered throws IllegalArgumentException.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().registerReceiver(notificationBroadcast, new IntentFilter("FNNotification.Broadcast"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getHostActivity().unregisterReceiver(notificationBroadcast);
    }
    /**
     * Resends a pending message with its own callback. Success hands the reply to onMessageSent as
     * a retry and hides both the progress and retry icons; failure shows the retry icon again.
     */
    private void retryData(EOChatMsg eoChatMsg,View view,ListItemViewHolder listItemViewHolder,int tempMsgIndex){
        numberChats = tempMsgIndex;
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(final IHTTPReq request, final FNHttpResponse result) {
                onMessageSent((EOChatGroup) result.resultObject(), true);
                listItemViewHolder.retryProgressBar.setVisibility(View.GONE);
                listItemViewHolder.iconRetry.setVisibility(View.GONE);
                dataToView();
                replyTextView.setVisibility(View.GONE);
                willReloadBackScreen = true;
            }

            @Override
            public void onHttpFailure(final IHTTPReq request, final FNHttpResponse result) {
                listItemViewHolder.iconRetry.setVisibility(View.VISIBLE);
                dataToView();
                replyTextView.setVisibility(View.GONE);
                willReloadBackScreen = true;
            }
        }, msgRequest(view, eoChatMsg.msgText()), false);
    }

    /**
     * Applies a send reply: replaces chatsData, copies isActive and primaryKey into eoChatGroup so
     * a new chat gets its server key, and resets the header and the selection. The reply must hold
     * at least one day group, since its last day receives the pending messages.
     */
    private void onMessageSent(final EOChatGroup bneEoChatGroup, boolean isRetry){
        this.chatsData = bneEoChatGroup;
        this.eoChatGroup.isActive = bneEoChatGroup.isActive;
        zChatHeaderFragment.hideMsgContainer();
        zChatHeaderFragment.showTitle();
        eoChatGroup.primaryKey = chatsData.primaryKey;
        selectedChatMessages = new ArrayList<>();
        ArrayList<EOChatMsg> eoChatMsgs = chatsData.msgesByBusiDate.get(chatsData.msgesByBusiDate.size() - 1).bneChatMsgs;
        // A retry drops each pending entry whose text equals the server's newest message; a normal
        // send drops the last pending entry. With tempList holding "a" and "b", a successful send
        // of "b" leaves "a", which is then appended to the last day and sorted in by messageTime.
        if(isRetry){
            for (int j=0;j< tempList.size();j++){
                EOChatMsg eoChatMsg1 = tempList.get(j);
                EOChatMsg eoChatMsg2 = eoChatMsgs.get(eoChatMsgs.size()-1);
                if(eoChatMsg1.msgText().equals(eoChatMsg2.msgText())) {
                    tempList.remove(j);
                    numberChats = numberChats-1;
                }
            }
        }else {
            tempList.remove(tempList.size() - 1);
        }
        // Messages still pending are kept visible below the server's list
        if(!isEmpty(tempList)) {
            eoChatMsgs.addAll(tempList);
        }
        FNListSort.sort(eoChatMsgs, "messageTime");
        notifyListItemDateSetChanged();
        isReplayMsg = false;
    }

    /**
     * Builds the send request used by both a new send and a retry. The answered message's key is
     * added only in reply mode with a selection, and the group key and recipient come from
     * eoChatGroup.
     */
    private FNHttpRequest msgRequest(View v,String msgText) {
        final FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_sendMessage", new FNView(v), application().actionURLs("EOCustUser_sendMessage"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        if (isReplayMsg && !isEmpty(selectedChatMessages)) {
            request.addToObjectHash("eoChatMsg", selectedChatMessages.get(0).primaryKey);
        }
        request.addToObjectHash("msgText", msgText);
        request.addToObjectHash("toCustUser", eoChatGroup.toCustUser);
        request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
        request.setResultEntityType(EOChatGroup.class);
        return request;
    }

    /**
     * Routes replies to requests started with this fragment as callback by action id; unknown ids
     * and the full page load fall back to the base handling. Send and retry requests use their own
     * callbacks and never arrive here.
     */
    @Override
    public void onHttpSuccess(final IHTTPReq request, final FNHttpResponse result) {
        final String actionId = request.actionId();
        switch (actionId) {
            case "EOCustUser_chatMsgesForGrp":
                // Paging requests carry "startIndex" in their body; the page load does not
                final Object postContent = request.postContent();
                if (postContent instanceof String && ((String) postContent).contains("startIndex")) {
                    onMoreDataReceived((EOChatGroup) result.resultObject());
                } else {
                    super.onHttpSuccess(request, result);
                }
                break;
            case "EOChatMsg_markAsSpam":
                onSpamMarked();
                break;
            case "EOChatMsg_deleteDetailForSelUsr":
                onMsgDeleted();
                break;
            case "EOCustUser_updatedContactArray":
                onMsgEditedOrDeleted((ArrayList<EOGroupUser>) result.resultObject());
                break;
            case "EOCustUser_deleteAllChatDetail":
                onConversationDeleted();
                break;
            default:
                super.onHttpSuccess(request, result);
                break;
        }
    }

    /**
     * Back navigation reloads the previous screen when a send, clear or notification set
     * willReloadBackScreen.
     */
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

    /**
     * Per-row cache of a message row's views, filled once by initListItems and stored in the row's
     * tag.
     */
    private static class ListItemViewHolder {
        LinearLayout commentContainer;
        FNImageView myImage;
        View myImageLayout;
        View userImageLayout;
        FNTextView timing;
        FNTextView userName;
        FNUserImage sameUserImg;
        FNUserImage otherUserImg;
        FNTextView commentDescription;
        FNTextView replayMsgText;
        LinearLayout commentDetailLayout;
        LinearLayout replayTextViewLayout;
        FNCardView cardViewComment;
        FNCardView cardViewLayout;
        FNImageView rightArrowIcon;
        FNImageView leftArrowIcon;
        FNFontViewField iconRetry;
        ProgressBar retryProgressBar;
    }
}
