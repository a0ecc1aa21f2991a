/*
 * Lets the user pick chat groups to forward a set of already chosen messages to. getArgs reads the
 * groups and messages from the arguments, and dataToView lists the groups that are not
 * chat-disabled. Each row tap toggles a group's selected flag and keeps selectedUserCount and
 * userDetailsArray in step. The footer with the send button is visible only while at least one
 * group is picked. Send posts the messages and the picked groups; when it completes, the count is
 * reset and the app moves to the message menu.
 */
package com.calvolia.zipchitchatlib.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipchitchatlib.R;
import com.calvolia.zipchitchatlib.entity.EOChatGroup;
import com.calvolia.zipchitchatlib.entity.EOChatMsg;

import java.util.ArrayList;

public class ForwardFragment extends HWFragment {

    private ArrayList<EOChatGroup> allChatGroups;
    /**
     * When this is zero, the row binder and forwardGroupArray clear any leftover selected flag on
     * the groups, so ticks match the count.
     */
    private int selectedUserCount = 0;
    /**
     * Replaced by the argument list in getArgs.
     */
    private ArrayList<EOChatMsg> selectedMessages = new ArrayList<>();
    private FNButton sendMsg;
    private LinearLayout footerLayout;
    /**
     * Recipient groups sent with the request; grows and shrinks with each tap and is cleared in
     * onDestroyView.
     */
    private final ArrayList<EOChatGroup> userDetailsArray = new ArrayList<>();
    /**
     * One list reused as the list data, cleared and refilled on each forwardGroupArray call.
     */
    private final ArrayList<Object> forwardGroupArray = new ArrayList<>();

    @Override
    protected void getArgs() {
        allChatGroups = getParcelableArrayList("allChatGroups");
        selectedMessages = getParcelableArrayList("eoChatMsgArray");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.forward_fragment;
    }

    @Override
    public int getListViewResId() {
        return R.id.usernameList;
    }

    @Override
    protected void loadView() {
        sendMsg = findViewById(R.id.submitButton);
        footerLayout = findViewById(R.id.footer_Layout);
    }

    @Override
    protected void dataToView() {
        if (allChatGroups == null) return;
        sendMsg.setText(R.string.send);
        loadAltaListView(R.layout.forward_list_row, forwardGroupArray(), false, false);
        setListViewDivider(android.R.color.transparent, 0);
    }

    @Override
    protected void setClickListeners() {
        sendMsg.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        footerLayout.setVisibility(selectedUserCount > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
    }

    @Override
    public void createRow(View view, Object rowObject, int i) {
        final EOChatGroup eoChatGroup = (EOChatGroup) rowObject;
        final ListItemViewHolder listItemViewHolder = getListItemViewHolder(view);
        listItemViewHolder.empImg.setURL(eoChatGroup.objUrl, eoChatGroup.name, R.drawable.avatar);
        listItemViewHolder.userName.setText(eoChatGroup.name);
        // A group still flagged selected while nothing is counted has its flag cleared before the
        // tick is drawn.
        if (selectedUserCount == 0) eoChatGroup.setSelected(false);
        listItemViewHolder.selectIcon.setVisibility(eoChatGroup.isSelected() ? View.VISIBLE : View.GONE);
        view.setOnClickListener((FNOnClickListener) clickView -> {
            // Example: tapping an unselected row flags it, moves the count from 0 to 1, adds it to
            // userDetailsArray and shows the footer. A second tap brings the count back to 0 and
            // hides the footer.
            eoChatGroup.setSelected(!eoChatGroup.isSelected());
            if (eoChatGroup.isSelected()) {
                selectedUserCount++;
                listItemViewHolder.selectIcon.setVisibility(View.VISIBLE);
                userDetailsArray.add(eoChatGroup);
            } else {
                selectedUserCount--;
                listItemViewHolder.selectIcon.setVisibility(View.GONE);
                userDetailsArray.remove(eoChatGroup);
            }
            footerLayout.setVisibility(selectedUserCount == 0 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void execute(View view) {
        if (view.getId() == R.id.submitButton) {
            FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest("EOCustUser_forwardMessage",
                    new FNView(view), application().actionURLs("EOCustUser_forwardMessage"));
            fnHttpRequest.addToQueryParamHash("headerID", selectedObject().scuPK);
            fnHttpRequest.addToObjectHash("eoChatMsgArray", selectedMessages);
            fnHttpRequest.addToObjectHash("userDetails", userDetailsArray);
            // The callback reads nothing from the response.
            fnHttpRequest.setResultEntityType(EOChatGroup.class);
            startHttpWorker((req, response) -> onMsgForwarded(), fnHttpRequest);
        }
    }

    /**
     * Resets the count before navigating so selection does not carry over.
     */
    private void onMsgForwarded() {
        selectedUserCount = 0;
        FNApplicationHelper.application().getActivity().navigateToMenu("MENU_MESSAGE", true);
    }

    /**
     * Returns the same field list each time, holding every group except chat-disabled ones, in
     * list order.
     */
    private ArrayList<Object> forwardGroupArray() {
        forwardGroupArray.clear();
        if (!isEmpty(allChatGroups)) {
            for (EOChatGroup chatGroup : allChatGroups) {
                if (selectedUserCount == 0) chatGroup.setSelected(false);
                if (chatGroup.isChatDisabled) {
                    forwardGroupArray.remove(chatGroup);
                    continue;
                }
                forwardGroupArray.add(chatGroup);
            }
        }
        return forwardGroupArray;
    }

    private static class ListItemViewHolder {
        FNUserImage empImg;
        FNTextView userName;
        FNImageView selectIcon;
    }

    /**
     * The first bind of a row view builds the holder and stores it in the tag; later binds reuse
     * it.
     */
    private ListItemViewHolder getListItemViewHolder(View view) {
        if (view.getTag() == null) {
            ListItemViewHolder listItemViewHolder = initListItems(view);
            view.setTag(listItemViewHolder);
            return listItemViewHolder;
        } else {
            return (ListItemViewHolder) view.getTag();
        }
    }

    private ListItemViewHolder initListItems(View view) {
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder();
        listItemViewHolder.empImg = view.findViewById(R.id.empImg);
        listItemViewHolder.userName = view.findViewById(R.id.user_Name);
        listItemViewHolder.selectIcon = view.findViewById(R.id.selectIcon);
        return listItemViewHolder;
    }

    @Override
    public boolean onBackPressed() {
        // Back navigation is handled entirely by reloadBackScreen.
        return reloadBackScreen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The group objects keep their selected flags, but with the count at zero those flags are
        // cleared on the next list build.
        selectedUserCount = 0;
        userDetailsArray.clear();
    }

    @Override
    public String emptyPageText() {
        return getString(R.string.no_comments);
    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }
}
