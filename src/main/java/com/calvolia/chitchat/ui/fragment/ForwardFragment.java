/*
 * Lets the user choose chat groups to forward a set of messages to. getArgs receives the groups
 * and messages, and the list shows only groups whose chat is not disabled. Tapping a row toggles
 * its isSelected flag, keeps selectedUserCount and userDetailsArray in step, and shows the send
 * footer while at least one group is chosen. Send posts the messages and chosen groups, and on
 * completion resets the count and navigates to the MENU_MESSAGE menu.
 */
package com.calvolia.chitchat.ui.fragment;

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
import com.calvolia.chitchat.entity.EOChatGroup;
import com.calvolia.chitchat.entity.EOChatMsg;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;

public class ForwardFragment extends HWFragment {
    /**
     * Number of rows currently selected. While it is zero, building rows or the list clears every
     * group's isSelected flag, so flags left over from an earlier use of these objects do not
     * show.
     */
    private int selectedUserCount = 0;
    private ArrayList<EOChatGroup> allChatGroups;
    private LinearLayout footerLayout;
    private FNButton sendMsg;
    private ArrayList<EOChatMsg> selectedMessages = new ArrayList<>();
    /**
     * Chosen groups in the order they were tapped; sent as "userDetails".
     */
    private final ArrayList<EOChatGroup> userDetailsArray = new ArrayList<>();
    /**
     * Reused as the list's backing data and cleared each time forwardGroupArray builds it.
     */
    private final ArrayList<Object> forwardGroupArray = new ArrayList<>();

    private static class ListItemViewHolder {
        FNUserImage empImg;
        FNTextView userName;
        FNImageView selectIcon;
    }

    @Override
    protected void getArgs() {
        allChatGroups = getParcelableArrayList("allChatGroups");
        // Replaces the empty default list with the messages passed in.
        selectedMessages = getParcelableArrayList("eoChatMsgArray");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.forward_fragment;
    }

    /** Method called for set UI component to allRows.*/
    @Override
    public int getListViewResId() {
        return R.id.usernameList;
    }

    @Override
    protected void loadView() {
        sendMsg = (FNButton) findViewById(R.id.submitButton);
        footerLayout = (LinearLayout) findViewById(R.id.footer_Layout);
    }

    @Override
    protected void dataToView() {
        if (allChatGroups == null)
            return;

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
        // The cancel button is always hidden, and the footer appears only once something is
        // selected.
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
    }

    /** Method called for create row of list.*/
    @Override
    public void createRow(final View row, final Object rowObject, final int position) {
        final EOChatGroup groupDetail = (EOChatGroup) rowObject;
        final ListItemViewHolder rowViewVH = getListItemViewHolder(row);
        rowViewVH.empImg.setURL(groupDetail.objUrl, groupDetail.name, R.drawable.avatar);
        rowViewVH.userName.setText(groupDetail.name);

        // With nothing selected, any stale flag is cleared before the tick icon's visibility is
        // set from it.
        if (selectedUserCount == 0)
            groupDetail.isSelected = false;
        rowViewVH.selectIcon.setVisibility(groupDetail.isSelected ? View.VISIBLE : View.GONE);

        row.setOnClickListener((FNOnClickListener) v -> {
            // For example, the first tap on an unselected row takes the count from 0 to 1, adds
            // the group and shows the footer. A second tap takes it back to 0, removes the group
            // and hides the footer.
            groupDetail.isSelected = !groupDetail.isSelected;
            if (groupDetail.isSelected) {
                selectedUserCount++;
                rowViewVH.selectIcon.setVisibility(View.VISIBLE);
                userDetailsArray.add(groupDetail);
            } else {
                selectedUserCount--;
                rowViewVH.selectIcon.setVisibility(View.GONE);
                userDetailsArray.remove(groupDetail);
            }
            footerLayout.setVisibility(selectedUserCount == 0 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void execute(View view) {
        if (view.getId() == R.id.submitButton) {
            FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_forwardMessage", new FNView(view),
                    application().actionURLs("EOCustUser_forwardMessage"));
            request.addToQueryParamHash("headerID", selectedObject().scuPK);
            request.addToObjectHash("eoChatMsgArray", selectedMessages);
            request.addToObjectHash("userDetails", userDetailsArray);
            request.setResultEntityType(EOChatGroup.class);
            // The response is not read; completion alone triggers the navigation.
            startHttpWorker((httpRequest, httpResponse) -> onMsgForwarded(), request);
        }
    }

    private void onMsgForwarded() {
        // The count is reset before leaving the screen, so the next list build clears the
        // selection flags.
        selectedUserCount = 0;
        FNApplicationHelper.application().getActivity().navigateToMenu("MENU_MESSAGE", true);
    }

    private ArrayList<Object> forwardGroupArray() {
        forwardGroupArray.clear();

        if (!isEmpty(allChatGroups)) {
            for (EOChatGroup detail : allChatGroups) {
                if (selectedUserCount == 0)
                    detail.isSelected = false;
                // Groups with chat disabled are kept out of the rebuilt list.
                if (detail.isChatDisabled) {
                    forwardGroupArray.remove(detail);
                } else {
                    forwardGroupArray.add(detail);
                }
            }
        }
        return forwardGroupArray;
    }

    // Getting List ViewHolder
    private ListItemViewHolder getListItemViewHolder(View view) {
        // An untagged row gets a new holder, which is cached in its tag for reuse.
        if (view.getTag() == null) {
            ListItemViewHolder holder = initListItems(view);
            view.setTag(holder);
            return holder;
        } else
            return (ListItemViewHolder) view.getTag();
    }

    // Initialization of List ViewHolder
    private ListItemViewHolder initListItems(View view) {
        ListItemViewHolder holder = new ListItemViewHolder();
        holder.empImg = (FNUserImage) view.findViewById(R.id.empImg);
        holder.userName = (FNTextView) view.findViewById(R.id.user_Name);
        holder.selectIcon = (FNImageView) view.findViewById(R.id.selectIcon);
        return holder;
    }

    @Override
    public boolean onBackPressed() {
        // Back returns by reloading the previous screen.
        return reloadBackScreen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Selection state is dropped with the view, so a recreated view starts with no groups
        // chosen.
        selectedUserCount = 0;
        userDetailsArray.clear();
    }

    /** method used to show Empty Page Text.*/
    @Override
    public String emptyPageText() {
        return getString(R.string.no_comments);
    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }
}
