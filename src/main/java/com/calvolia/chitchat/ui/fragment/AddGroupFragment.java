/*
 * Screen for creating a chat group, editing an existing one, or showing its members read-only.
 * With no group argument it loads a contact list from the server; with one it shows the users
 * passed in as arguments. Selection state lives on each EOGroupUser in recentChatUserArray: rows
 * and the select-all box toggle it, and submit reads it back. Submit either posts a new group with
 * the selected user keys or sends a membership diff for the existing group. A picked image is
 * uploaded at once, and its detail is attached to the later submit.
 */
package com.calvolia.chitchat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.android.foundation.entity.FNView;
import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.fragment.HeaderFragment;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.chitchat.dialog.BottomSheetDialog;
import com.calvolia.chitchat.entity.EOChatGroup;
import com.calvolia.chitchat.entity.EOGroupUser;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOImgDetail;
import com.calvolia.foundation.ui.base.HWFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AddGroupFragment extends HWFragment implements ZChatHeaderFragment.ZCHeaderActionListener {
    private FNEditText et_groupName;
    private FNButton createButton;
    private FNImageView empImg;
    ZChatHeaderFragment zChatHeaderFragment;
    private EOChatGroup eoChatGroup;
    private FNCheckBox checkboxAll;
    private EOImgDetail eoImgDetail;
    /**
     * Shared user list for rows, select-all and submit. getArgs replaces it, and so does the
     * server response; userArray() also removes entries from it in place.
     */
    private ArrayList<EOGroupUser> recentChatUserArray = new ArrayList<>();

    /**
     * Writes the new state into every user and then redraws the list, so each row's checkbox picks
     * up the change in createRow.
     */
    CompoundButton.OnCheckedChangeListener selectAllChkBoxListener = (buttonView, isChecked) -> {
        for (EOGroupUser eoGroupuser : recentChatUserArray)
            eoGroupuser.setSelected(isChecked);
        notifyListItemDateSetChanged();
    };

    @Override
    protected void getArgs() {
        eoChatGroup = (EOChatGroup) getParcelable("eoChatGroup");
        // The same argument key is read whether or not a group was passed; for a new group this
        // value is replaced later by the server result.
        recentChatUserArray = getParcelableArrayList("recentChatcustArray");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_creategroup;
    }

    @Override
    protected void loadView() {
        // Only a new group needs the contact list. The request comes from getRequest, and the
        // result arrives in onServerCommunicationComplete.
        if (eoChatGroup == null)
            makeServerCommunication(true);

        empImg = findViewById(R.id.empImg);
        createButton = findViewById(R.id.submitButton);
        et_groupName = findViewById(R.id.et_groupName);
        checkboxAll = findViewById(R.id.checkboxAll);
        zChatHeaderFragment = (ZChatHeaderFragment) getHostActivity().headerFragment();
    }

    public boolean isInfoScreen() {
        // Read-only when the group exists and is either inactive or not administered by this user.
        // For example, an active group with isAdmin false gives true, and a null group (creation)
        // always gives false.
        return eoChatGroup != null && (!eoChatGroup.isActive || !eoChatGroup.isAdmin);
    }

    @Override
    protected void dataToView() {
        // userArray() filters recentChatUserArray in place, so this check and the list load below
        // see the already filtered list.
        if (isEmpty(userArray()))
            return;

        loadAltaListView(R.layout.create_group_row, userArray());
        setListViewDivider(android.R.color.transparent, 0);
        // Create is set first, then overwritten with update when a group is being edited; the
        // group's name and logo are filled in too.
        createButton.setText(R.string.create);
        if (eoChatGroup != null) {
            empImg.setURL(eoChatGroup.objUrl, R.drawable.new_group_icon);
            createButton.setText(R.string.update);
            et_groupName.setText(eoChatGroup.name);
        }

        // Registers for header actions only when the host header is the chat header, so
        // onEditDelAction can reach leaveGroup.
        HeaderFragment headerFragment = getHostActivity().headerFragment();
        if (headerFragment instanceof ZChatHeaderFragment)
            ((ZChatHeaderFragment) headerFragment).setHeaderActionListener(this);
    }

    @Override
    protected void setClickListeners() {
        findViewById(R.id.cancelButton).setOnClickListener(this);
        // In read-only mode only cancel stays live; the name is locked and the submit, image and
        // select-all handlers are never attached.
        if (isInfoScreen()) {
            et_groupName.setEnabled(false);
        } else {
            createButton.setOnClickListener(this);
            empImg.setOnClickListener(this);
            checkboxAll.setOnCheckedChangeListener(selectAllChkBoxListener);
        }
    }

    @Override
    protected void setAccessibility() {
        // Hides the submit button, the select-all row and the footer on the read-only screen,
        // matching the handlers skipped in setClickListeners.
        createButton.setVisibility(isInfoScreen() ? View.GONE : View.VISIBLE);
        findViewById(R.id.selectAllContainer).setVisibility(isInfoScreen() ? View.GONE : View.VISIBLE);
        findViewById(R.id.groupInfoFooter).setVisibility(isInfoScreen() ? View.GONE : View.VISIBLE);
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_siteContactArray",
                new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_siteContactArray"));
        // The anonymous TypeToken subclass keeps the generic element type through erasure, so the
        // response is parsed into a list of EOGroupUser.
        Type type = new TypeToken<ArrayList<EOGroupUser>>() {
        }.getType();

        request.setResultEntityType(type);
        return request;
    }

    @Override
    public void execute(View v) {
        int viewId = v.getId();
        if (viewId == R.id.submitButton) {
            // A blank group name stops both create and update before any request is built.
            if (isEmptyView(et_groupName)) {
                showErrorIndicator(R.string.group_name_blank);
                return;
            }
            createGroup(v);
        } else if (viewId == R.id.cancelButton) {
            popBackStack();
        } else if (viewId == R.id.empImg) {
            // With no stored logo (no group, or logo key 0) the picker opens straight away.
            // Otherwise a bottom sheet offers replacing or deleting the current image.
            if (eoChatGroup == null || eoChatGroup.objLogoDetail == 0) {
                FNUtil.startImagePicker(getHostActivity());
            } else {
                new BottomSheetDialog(getHostActivity()) {
                    @Override
                    public void onUpdate() {
                        FNUtil.startImagePicker(getHostActivity());
                    }

                    @Override
                    public void onDelete() {
                        deleteImage(v);
                    }

                }.show();
            }
        }
    }

    /**
     * Deletes the group's stored logo by its detail key. Local fields are cleared on success, and
     * the page reloads once the server message is dismissed without error.
     */
    private void deleteImage(View v) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOImgDetail_deleteImage", new FNView(v),
                application().actionURLs("EOImgDetail_deleteImage"));
        request.addToQueryParamHash("headerID", eoChatGroup.objLogoDetail);
        request.addToQueryParamHash("msgID", "IMG_ADDED");
        request.addToObjectHash("detail", "");
        request.addToObjectHash("entityName", "EOChatGrp");
        request.addToObjectHash("headerActionName", "clearImgUrl");
        request.addToObjectHash("imgPk", eoChatGroup.objLogoDetail);

        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
                onImageDeleted();
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse response) {
                if (!response.isError())
                    reloadPage();
            }
        }, request);
    }

    /**
     * Invoked after successful image deletion
     */
    private void onImageDeleted() {
        // Resetting the key makes the next image tap open the picker directly and stops
        // updatedGroup from sending the old logo key.
        eoChatGroup.objUrl = "";
        eoChatGroup.objLogoDetail = 0;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        // Replaces the argument list with the server's contact list. The list is loaded again
        // after dataToView because dataToView returns early on an empty result.
        recentChatUserArray = (ArrayList<EOGroupUser>) response.resultObject();
        dataToView();
        loadAltaListView(R.layout.create_group_row, userArray());
    }

    @Override
    public <T> void loadAltaListView(int layoutId, ArrayList<T> list) {
        // Every list load goes through here, so the transparent zero-height divider is reapplied
        // each time the base class rebuilds the list.
        super.loadAltaListView(layoutId, list, false, false);
        setListViewDivider(android.R.color.transparent, 0);
    }

    @Override
    public int getListViewResId() {
        return R.id.user_list;
    }

    /**
     * Cached in each row view's tag so recycled rows skip the findViewById lookups.
     */
    private static class ListItemViewHolder {
        FNUserImage empImg;
        FNTextView username_textView1;
        FNTextView column1_textView2;
        FNCheckBox checkBox;
    }

    @Override
    public void createRow(View convertView, Object item, int position) {
        EOGroupUser eoGroupuser = (EOGroupUser) item;
        ListItemViewHolder viewHolder = getListItemViewHolder(convertView);

        viewHolder.empImg.setURL(eoGroupuser.objUrl, eoGroupuser.title, R.drawable.avatar);
        viewHolder.username_textView1.setText(eoGroupuser.title);
        viewHolder.column1_textView2.setText(eoGroupuser.empTypePostion());
        viewHolder.checkBox = convertView.findViewById(R.id.checkbox);
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // Clearing the checked-change listener first means setting the checkbox from the model
        // cannot fire a callback left over from a recycled row.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(eoGroupuser.isSelected());

        if (isInfoScreen()) {
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            // A row tap flips the model and mirrors it on the checkbox. The select-all box is then
            // synced with its listener detached; otherwise syncing would run
            // selectAllChkBoxListener and overwrite every user. For example, with three selected
            // users, unticking one unticks select-all and leaves the other two selected.
            convertView.setOnClickListener((FNOnClickListener) view -> {
                eoGroupuser.setSelected(!eoGroupuser.isSelected());
                viewHolder.checkBox.setChecked(eoGroupuser.isSelected());

                checkboxAll.setOnCheckedChangeListener(null);
                checkboxAll.setChecked(isAllItemSelected());
                checkboxAll.setOnCheckedChangeListener(selectAllChkBoxListener);
            });

            // The checkbox toggles itself on click; setting it from the just-flipped model keeps
            // the box and the model equal.
            viewHolder.checkBox.setOnClickListener((FNOnClickListener) view -> {
                eoGroupuser.setSelected(!eoGroupuser.isSelected());
                viewHolder.checkBox.setChecked(eoGroupuser.isSelected());

                checkboxAll.setOnCheckedChangeListener(null);
                checkboxAll.setChecked(isAllItemSelected());
                checkboxAll.setOnCheckedChangeListener(selectAllChkBoxListener);
            });
        }
    }

    /**
     * Gives true for an empty list, so select-all shows as ticked when there are no users.
     */
    private boolean isAllItemSelected() {
        for (EOGroupUser group : recentChatUserArray)
            if (!group.isSelected())
                return false;
        return true;
    }

    /**
     * The first call for a view builds and tags a holder; later calls reuse the tagged one.
     */
    private ListItemViewHolder getListItemViewHolder(View v) {
        ListItemViewHolder holder;
        if (v.getTag() == null) {
            holder = initListItems(v);
            v.setTag(holder);
        } else {
            holder = (ListItemViewHolder) v.getTag();
        }
        return holder;
    }


    private ListItemViewHolder initListItems(View v) {
        ListItemViewHolder holder = new ListItemViewHolder();
        holder.empImg = v.findViewById(R.id.empImg);
        holder.username_textView1 = v.findViewById(R.id.username_textView1);
        holder.column1_textView2 = v.findViewById(R.id.column1_textView2);
        holder.checkBox = v.findViewById(R.id.checkbox);
        return holder;
    }

    @Override
    public String emptyPageText() {
        return getString(R.string.no_comments);
    }


    /**
     * Asks for confirmation, with a different message for admins, then posts the current user's
     * key and the group key. It returns to the home menu on success and also after an error-free
     * message dismissal.
     */
    private void leaveGroup() {
        new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
            @Override
            public void onConfirmation() {
                FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_leftChatGrp", new FNView(empImg),
                        application().actionURLs("EOCustUser_leftChatGrp"));
                request.addToQueryParamHash("headerID", selectedObject().scuPK);
                request.addToObjectHash("primaryKey", eoChatGroup.primaryKey);

                startHttpWorker(new IHttpCallback() {
                    @Override
                    public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
                        getHostActivity().redirectToHomeMenu();
                    }

                    @Override
                    public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse response) {
                        if (!response.isError())
                            getHostActivity().redirectToHomeMenu();
                    }
                }, request);
            }
        }.show(eoChatGroup.isAdmin ? R.string.you_are_admin : R.string.are_you_sure_leave_group);
    }


    /**
     * Filters recentChatUserArray in place. In read-only mode it drops users whose eoChatUser is
     * 0, the same value updatedGroup treats as not yet in the group. Otherwise it drops the
     * signed-in user, matched by primaryKey against scuPK.
     */
    private ArrayList<EOGroupUser> userArray() {
        if (isInfoScreen()) {
            for (Iterator<EOGroupUser> iterator = recentChatUserArray.iterator(); iterator.hasNext(); ) {
                EOGroupUser obj = iterator.next();
                if (obj.eoChatUser == 0)
                    iterator.remove();
            }
        } else {
            if (!isEmpty(recentChatUserArray)) {
                for (Iterator<EOGroupUser> iterator = recentChatUserArray.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().primaryKey == selectedObject().scuPK)
                        iterator.remove();
                }
            }
        }
        return !isEmpty(recentChatUserArray) ? recentChatUserArray : new ArrayList<>();
    }


    /**
     * Sends the group's membership as a diff, and deletedObject always goes out empty. Existing
     * members (eoChatUser not 0) go to updatedObject with isActive set from their selection.
     * Non-members with isCheked true go to insertedObject by their primaryKey. For example, member
     * 12 unselected gives {primaryKey:12, isActive:false}, and non-member 40 with isCheked true
     * gives {eoCustUser:40}.
     */
    private void updatedGroup() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOChatGrp_updateGroup", new FNView(empImg), application().actionURLs("EOChatGrp_updateGroup"));
        request.addToQueryParamHash("headerID", eoChatGroup.primaryKey);

        HashMap eoChatUserMap = new HashMap<>();
        eoChatUserMap.put("deletedObject", new ArrayList<HashMap>());
        ArrayList updatedObjArray = new ArrayList();
        ArrayList insertedObjArray = new ArrayList();
        for (EOGroupUser eoGroupuser : recentChatUserArray) {
            if (eoGroupuser.eoChatUser != 0) {
                HashMap<String, Object> updatedObj = new HashMap<>();
                updatedObj.put("primaryKey", eoGroupuser.eoChatUser);
                updatedObj.put("isActive", eoGroupuser.isSelected());
                updatedObjArray.add(updatedObj);
            }
            // Insertion reads isCheked, not the isSelected flag the rows toggle, and needs
            // isCheked to pass the isEmpty check before it is used.
            if (eoGroupuser.eoChatUser == 0 && !isEmpty(eoGroupuser.isCheked) && eoGroupuser.isCheked) {
                HashMap<String, Object> insertedobj = new HashMap<>();
                insertedobj.put("eoCustUser", eoGroupuser.primaryKey);
                insertedObjArray.add(insertedobj);
            }
        }
        eoChatUserMap.put("updatedObject", updatedObjArray);
        eoChatUserMap.put("insertedObject", insertedObjArray);
        request.addToObjectHash("eoChatUserArray", eoChatUserMap);
        request.addToObjectHash("grpName", getTextFromView(et_groupName));

        // A newly uploaded image takes priority; otherwise the existing logo key is resent so the
        // group keeps its logo.
        if (eoImgDetail != null) {
            request.addToObjectHash("objLogoUrl", eoImgDetail.url);
            request.addToObjectHash("objLogoDetail", eoImgDetail.primaryKey);
        } else if (eoChatGroup.objLogoDetail != 0)
            request.addToObjectHash("objLogoDetail", eoChatGroup.objLogoDetail);

        // Marks the previous screen for reload before sending; reloadBackScreen runs only after an
        // error-free message dismissal.
        willReloadBackScreen = true;
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse response) {
                if (!response.isError())
                    reloadBackScreen();
            }
        }, request);
    }

    /**
     * Editing goes to updatedGroup. Creation sends the keys of the selected users from
     * userArray(), which excludes the signed-in user, with the name and any uploaded logo.
     */
    public void createGroup(View v) {
        if (eoChatGroup != null) {
            updatedGroup();
            return;
        }
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_createChatGroup", new FNView(v),
                application().actionURLs("EOCustUser_createChatGroup"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);

        ArrayList<Long> selectedCustUserArray = new ArrayList<>();
        for (EOGroupUser group : userArray())
            if (group.isSelected())
                selectedCustUserArray.add(group.primaryKey);

        request.addToObjectHash("grpName", getTextFromView(et_groupName));
        if (eoImgDetail != null) {
            request.addToObjectHash("objLogoUrl", eoImgDetail.url);
            request.addToObjectHash("objLogoDetail", eoImgDetail.primaryKey);
        }
        // The check runs after the request is built, but returning here means nothing is sent and
        // the back screen is not marked for reload.
        if (isEmpty(selectedCustUserArray)) {
            FNUIUtil.showDialog(R.string.group_must_havemember);
            return;
        }
        willReloadBackScreen = true;
        request.addToObjectHash("custUserArray", selectedCustUserArray);
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse response) {
                if (!response.isError())
                    reloadBackScreen();
            }
        }, request);
    }

    @Override
    public void onDeleteMsg(View view) {
        // Not used
    }

    @Override
    public void replayMsg() {
        // Not used
    }

    @Override
    public void onEditDelAction(View view) {
        // The header's edit/delete action on this screen means leaving the group.
        leaveGroup();
    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }

    @Override
    public void addSpamMsg(View view) {
        // Not used
    }

    @Override
    public void copyMsg() {
        // Not used
    }

    @Override
    public void openForwardMsgPage() {
        // Not used
    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent data) {
        // 510 is the request code of the image picker
        if (requestCode == 510 && resultCode == Activity.RESULT_OK) {
            FNFilePicker.getPickedFiles(getContext(), data, new FilePickerCallback() {
                @Override
                public void onSuccess(ArrayList<MediaFile> files) {
                    // Only the first picked file is uploaded, even when the picker returns
                    // several.
                    savePhotoOnServer(files.get(0));
                }

                @Override
                public void onError() {
                    // Not used
                }
            });
        }
    }

    /**
     * Uploads the image as an encoded string under the chat-group entity. The parsed EOImgDetail
     * is kept until create or update sends its url and key.
     */
    private void savePhotoOnServer(MediaFile mediaFile) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOImgDetail_createEO", new FNView(empImg),
                application().actionURLs("EOImgDetail_createEO"));
        request.addToObjectHash("detail", mediaFile.getEncodedString());
        request.addToObjectHash("entityName", "EOChatGrp");
        request.setResultEntityType(EOImgDetail.class);

        startHttpWorker((req, response) -> onPhotoSaved((EOImgDetail) response.resultObject()), request);
    }

    private void onPhotoSaved(EOImgDetail obj) {
        eoImgDetail = obj;
        // The preview uses imgUrl, while the submit requests send the detail's url field.
        empImg.setURL(obj.imgUrl, R.drawable.avatar);
    }

    /**
     * Pairs an update and a delete callback, the same two actions the image bottom sheet in
     * execute overrides.
     */
    public interface BottomSheetCallBack {
        void onUpdate();

        void onDelete();
    }
}
