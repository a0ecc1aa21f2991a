/*
 * Creates a new chat group, or shows and edits an existing one passed in the arguments. In create
 * mode, loadView fetches the contact list with the request from getRequest, and
 * onServerCommunicationComplete renders it. Each EOGroupUser carries its own selection flag, which
 * row taps, row checkboxes and the select-all checkbox all read and write. A picked image is
 * uploaded first, and the resulting EOImgDetail is later sent with the create or update request.
 * Info mode (an inactive group, or a non-admin user) hides or disables every editing control.
 */
package com.calvolia.zipchitchatlib.ui.fragment;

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
import com.calvolia.foundation.entity.EOImgDetail;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipchitchatlib.R;
import com.calvolia.zipchitchatlib.dialog.BottomSheetDialog;
import com.calvolia.zipchitchatlib.entity.EOChatGroup;
import com.calvolia.zipchitchatlib.entity.EOGroupUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements the header listener so that the header's edit/delete action reaches onEditDelAction,
 * which starts leaveGroup; the five message callbacks further down are left empty.
 */
public class AddGroupFragment extends HWFragment implements ZChatHeaderFragment.ZCHeaderActionListener {

    private FNButton createButton;
    private FNEditText et_groupName;
    private FNCheckBox checkboxAll;
    private FNImageView empImg;
    /**
     * Null means create mode; non-null means edit mode, or info mode when isInfoScreen holds.
     */
    private EOChatGroup eoChatGroup;
    /**
     * The list shared by rendering, selection and both requests; getArgs and then the server reply
     * replace it, and userArray prunes it in place.
     */
    private ArrayList<EOGroupUser> recentChatUserArray = new ArrayList<>();
    ZChatHeaderFragment zChatHeaderFragment;
    /**
     * Set only after savePhotoOnServer succeeds; when non-null, its url and key are sent by both
     * createGroup and updatedGroup.
     */
    private EOImgDetail eoImgDetail;

    @Override
    protected void getArgs() {
        eoChatGroup = getParcelable("eoChatGroup");
        recentChatUserArray = getParcelableArrayList("recentChatcustArray");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_creategroup;
    }

    @Override
    protected void loadView() {
        // Only create mode asks the server for contacts; edit and info modes rely on the list
        // passed in the arguments.
        if (eoChatGroup == null) {
            makeServerCommunication(true);
        }
        empImg = findViewById(R.id.empImg);
        createButton = findViewById(R.id.submitButton);
        et_groupName = findViewById(R.id.et_groupName);
        checkboxAll = findViewById(R.id.checkboxAll);
        zChatHeaderFragment = (ZChatHeaderFragment) getHostActivity().headerFragment();
    }

    /**
     * For example, an active group whose isAdmin is false gives true, while create mode (null
     * group) always gives false.
     */
    public boolean isInfoScreen() {
        return eoChatGroup != null && (!eoChatGroup.isActive || !eoChatGroup.isAdmin);
    }

    @Override
    protected void dataToView() {
        // userArray prunes the list before this check, so if the pruned list is empty nothing is
        // bound, not even the header listener or button text; onServerCommunicationComplete calls
        // this again once contacts arrive.
        if (isEmpty(userArray())) return;
        loadAltaListView(R.layout.create_group_row, userArray());
        setListViewDivider(android.R.color.transparent, 0);
        // The button defaults to "create" and is switched to "update" below when a group exists.
        createButton.setText(R.string.create);
        if (eoChatGroup != null) {
            empImg.setURL(eoChatGroup.objUrl, R.drawable.new_group_icon);
            createButton.setText(R.string.update);
            et_groupName.setText(eoChatGroup.name);
        }
        // Registers for header actions only when the header is of that type, so onEditDelAction is
        // reached only in that case.
        HeaderFragment headerFragment = getHostActivity().headerFragment();
        if (headerFragment instanceof ZChatHeaderFragment) {
            ((ZChatHeaderFragment) headerFragment).setHeaderActionListener(this);
        }
    }

    @Override
    protected void setClickListeners() {
        // Cancel is always wired; info mode returns before create, image and select-all get
        // listeners, so those controls stay inert.
        findViewById(R.id.cancelButton).setOnClickListener(this);
        if (isInfoScreen()) {
            et_groupName.setEnabled(false);
            return;
        }
        createButton.setOnClickListener(this);
        empImg.setOnClickListener(this);
        // Kept in a field so the row handlers can detach and reattach it.
        checkboxAll.setOnCheckedChangeListener(selectAllChkBoxListener);
    }

    @Override
    protected void setAccessibility() {
        createButton.setVisibility(isInfoScreen() ? View.GONE : View.VISIBLE);
        findViewById(R.id.selectAllContainer).setVisibility(isInfoScreen() ? View.GONE : View.VISIBLE);
        findViewById(R.id.groupInfoFooter).setVisibility(!isInfoScreen() ? View.VISIBLE : View.GONE);
    }

    @Override
    public FNHttpRequest getRequest() {
        // Contact list request; the TypeToken gives the result a list type so that
        // onServerCommunicationComplete can cast resultObject.
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_siteContactArray", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_siteContactArray"));
        request.setResultEntityType(new TypeToken<ArrayList<EOGroupUser>>() {
        }.getType());
        return request;
    }

    @Override
    public void execute(View mView) {
        int id = mView.getId();

        if (id == R.id.submitButton) {
            // A blank group name shows an error and stops before any request is built.
            if (isEmptyView(et_groupName)) {
                showErrorIndicator(R.string.group_name_blank);
                return;
            }
            createGroup(mView);

        } else if (id == R.id.cancelButton) {
            popBackStack();

        } else if (id == R.id.empImg) {
            // With no existing logo (create mode, or a key of 0), the picker opens directly;
            // otherwise a bottom sheet offers replacing or deleting the current logo.
            if (eoChatGroup == null || eoChatGroup.objLogoDetail == 0L) {
                FNUtil.startImagePicker(getHostActivity());
                return;
            }
            new BottomSheetDialog(getHostActivity()) {
                @Override
                public void onUpdate() {
                    FNUtil.startImagePicker(getHostActivity());
                }

                @Override
                public void onDelete() {
                    deleteImage(mView);
                }
            }.show();
        }
    }

    /**
     * Posts deletion of the logo identified by objLogoDetail; the local fields are cleared on
     * success, and the page reloads once the message dialog closes without error.
     */
    private void deleteImage(View mView) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOImgDetail_deleteImage", new FNView(mView),
                application().actionURLs("EOImgDetail_deleteImage"));
        request.addToQueryParamHash("headerID", eoChatGroup.objLogoDetail);
        request.addToQueryParamHash("msgID", "IMG_ADDED");
        request.addToObjectHash("detail", "");
        request.addToObjectHash("entityName", "EOChatGrp");
        request.addToObjectHash("headerActionName", "clearImgUrl");
        request.addToObjectHash("imgPk", eoChatGroup.objLogoDetail);
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq mReqST, FNHttpResponse mResponseST) {
                onImageDeleted();
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq mReqST, FNHttpResponse mResponseST) {
                if (!mResponseST.isError()) {
                    reloadPage();
                }
            }
        }, request);
    }

    private void onImageDeleted() {
        // Clearing both means the next image tap skips the bottom sheet, and updatedGroup no
        // longer sends the old logo key.
        eoChatGroup.objUrl = "";
        eoChatGroup.objLogoDetail = 0;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse mResponseST) {
        // Unchecked cast that relies on the list type set in getRequest.
        recentChatUserArray = (ArrayList<EOGroupUser>) mResponseST.resultObject();
        dataToView();
        loadAltaListView(R.layout.create_group_row, userArray());
    }

    @Override
    public <T> void loadAltaListView(int layoutResId, ArrayList<T> alAltalistData) {
        // Every list load in this screen passes the same two false flags to the base loader.
        super.loadAltaListView(layoutResId, alAltalistData, false, false);
        setListViewDivider(android.R.color.transparent, 0);
    }

    @Override
    public int getListViewResId() {
        return R.id.user_list;
    }

    @Override
    public void createRow(View convertView, Object mData, int position) {
        final EOGroupUser eoGroupUser = (EOGroupUser) mData;
        // The holder is cached on the view's tag, so recycled rows skip the findViewById lookups.
        final ListItemViewHolder holder = getListItemViewHolder(convertView);
        holder.empImg.setURL(eoGroupUser.objUrl, eoGroupUser.title, R.drawable.avatar);
        holder.username_textView1.setText(eoGroupUser.title);
        holder.column1_textView2.setText(eoGroupUser.empTypePostion());
        holder.checkBox = convertView.findViewById(com.calvolia.foundation.R.id.checkbox);
        holder.checkBox.setVisibility(View.VISIBLE);
        // The listener is removed before setChecked so that setting the state of a recycled row
        // fires no earlier listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(eoGroupUser.isSelected());
        // In info mode the checkbox is hidden and no click handlers are attached.
        if (isInfoScreen()) {
            holder.checkBox.setVisibility(View.GONE);
            return;
        }
        // The row and its checkbox toggle the same model flag. Select-all is detached around its
        // own setChecked so that syncing it does not fire selectAllChkBoxListener: deselecting one
        // of three selected users unchecks select-all but leaves the other two selected.
        convertView.setOnClickListener((FNOnClickListener) mView -> {
            eoGroupUser.setSelected(!eoGroupUser.isSelected());
            holder.checkBox.setChecked(eoGroupUser.isSelected());
            checkboxAll.setOnCheckedChangeListener(null);
            checkboxAll.setChecked(isAllItemSelected());
            checkboxAll.setOnCheckedChangeListener(selectAllChkBoxListener);
        });
        holder.checkBox.setOnClickListener((FNOnClickListener) mView -> {
            eoGroupUser.setSelected(!eoGroupUser.isSelected());
            holder.checkBox.setChecked(eoGroupUser.isSelected());
            checkboxAll.setOnCheckedChangeListener(null);
            checkboxAll.setChecked(isAllItemSelected());
            checkboxAll.setOnCheckedChangeListener(selectAllChkBoxListener);
        });
    }

    /**
     * Returns true for an empty list, because the loop never runs.
     */
    private boolean isAllItemSelected() {
        for (EOGroupUser eoGroupUser : recentChatUserArray) {
            if (!eoGroupUser.isSelected()) return false;
        }
        return true;
    }

    private ListItemViewHolder getListItemViewHolder(View convertView) {
        if (convertView.getTag() == null) {
            ListItemViewHolder initHolder = initListItems(convertView);
            convertView.setTag(initHolder);
            return initHolder;
        }
        return (ListItemViewHolder) convertView.getTag();
    }

    private ListItemViewHolder initListItems(View convertView) {
        ListItemViewHolder holder = new ListItemViewHolder();
        holder.empImg = convertView.findViewById(R.id.empImg);
        holder.username_textView1 = convertView.findViewById(R.id.username_textView1);
        holder.column1_textView2 = convertView.findViewById(R.id.column1_textView2);
        holder.checkBox = convertView.findViewById(R.id.checkbox);
        return holder;
    }

    /**
     * Asks for confirmation, with a different message when the user is admin. It then posts the
     * leave request with the current user's key and the group key, and returns to the home menu on
     * success and after an error-free message dialog.
     */
    private void leaveGroup() {
        new FNAlertDialog(getContext(), true, false) {
            @Override
            public void onConfirmation() {
                FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOCustUser_leftChatGrp", new FNView(empImg),
                        application().actionURLs("EOCustUser_leftChatGrp"));
                httpRequest.addToQueryParamHash("headerID", selectedObject().scuPK);
                httpRequest.addToObjectHash("primaryKey", eoChatGroup.primaryKey);
                startHttpWorker(new IHttpCallback() {
                    @Override
                    public void onHttpSuccess(IHTTPReq mReqST, FNHttpResponse mResponseST) {
                        getHostActivity().redirectToHomeMenu();
                    }

                    @Override
                    public void onHttpMsgDlgDismiss(IHTTPReq mReqST, FNHttpResponse mResponseST) {
                        if (!mResponseST.isError()) {
                            getHostActivity().redirectToHomeMenu();
                        }
                    }
                }, httpRequest);
            }
        }.show(getString(eoChatGroup.isAdmin ? R.string.you_are_admin : R.string.are_you_sure_leave_group));
    }

    /**
     * Mutates the shared list. Info mode drops entries whose eoChatUser is 0, so only group
     * members show. Otherwise it drops the entry whose primaryKey equals the current user's scuPK,
     * so the user cannot select themselves.
     */
    private ArrayList<EOGroupUser> userArray() {
        if (isInfoScreen()) {
            Iterator<EOGroupUser> iterator = recentChatUserArray.iterator();
            while (iterator.hasNext()) {
                EOGroupUser eoChatGrpTemp = iterator.next();
                if (eoChatGrpTemp.eoChatUser == 0) iterator.remove();
            }
        } else {
            if (!isEmpty(recentChatUserArray)) {
                Iterator<EOGroupUser> iterator = recentChatUserArray.iterator();
                while (iterator.hasNext()) {
                    EOGroupUser eoChatGrpTemp = iterator.next();
                    if (eoChatGrpTemp.primaryKey == selectedObject().scuPK.longValue()) iterator.remove();
                }
            }
        }
        // When isEmpty reports the list empty, a new empty list is returned instead of the field.
        return isEmpty(recentChatUserArray) ? new ArrayList<>() : recentChatUserArray;
    }

    /**
     * Sets every user's flag, then notifies the list so each row rebinds with the new checkbox
     * state.
     */
    CompoundButton.OnCheckedChangeListener selectAllChkBoxListener = (buttonView, isChecked) -> {
        for (EOGroupUser eoGroupUser : recentChatUserArray) eoGroupUser.setSelected(isChecked);
        notifyListItemDateSetChanged();
    };

    /**
     * Sends the group as a diff. Existing members (eoChatUser not 0) go into updatedObject, with
     * isActive taken from their selection, so unchecking a member deactivates them. Non-members
     * whose isCheked is true go into insertedObject by customer key. Example: member A selected,
     * member B unselected and non-member C checked give updated [{A,true},{B,false}] and inserted
     * [{C}]. deletedObject is always empty.
     */
    private void updatedGroup() {
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOChatGrp_updateGroup", new FNView(empImg),
                application().actionURLs("EOChatGrp_updateGroup"));
        httpRequest.addToQueryParamHash("headerID", eoChatGroup.primaryKey);

        HashMap<String, ArrayList<HashMap<String, Object>>> eoChatUserArray = new HashMap<>();
        eoChatUserArray.put("deletedObject", new ArrayList<>());
        ArrayList<HashMap<String, Object>> updatedObjects = new ArrayList<>();
        ArrayList<HashMap<String, Object>> insertedObjects = new ArrayList<>();
        for (EOGroupUser eoGroupUser : recentChatUserArray) {
            if (eoGroupUser.eoChatUser != 0) {
                HashMap<String, Object> updatedObjectHash = new HashMap<>();
                updatedObjectHash.put("primaryKey", eoGroupUser.eoChatUser);
                updatedObjectHash.put("isActive", eoGroupUser.isSelected());
                updatedObjects.add(updatedObjectHash);
            }
            if (eoGroupUser.eoChatUser == 0 && !isEmpty(eoGroupUser.isCheked) && eoGroupUser.isCheked != false) {
                HashMap<String, Object> insertedObjectsHash = new HashMap<>();
                insertedObjectsHash.put("eoCustUser", eoGroupUser.primaryKey);
                insertedObjects.add(insertedObjectsHash);
            }
        }
        eoChatUserArray.put("updatedObject", updatedObjects);
        eoChatUserArray.put("insertedObject", insertedObjects);
        httpRequest.addToObjectHash("eoChatUserArray", eoChatUserArray);
        httpRequest.addToObjectHash("grpName", getTextFromView(et_groupName));
        // A newly uploaded image takes precedence; otherwise the existing logo key is resent, and
        // with neither, no logo fields are sent.
        if (eoImgDetail != null) {
            httpRequest.addToObjectHash("objLogoUrl", eoImgDetail.url);
            httpRequest.addToObjectHash("objLogoDetail", eoImgDetail.primaryKey);
        } else if (eoChatGroup.objLogoDetail != 0) {
            httpRequest.addToObjectHash("objLogoDetail", eoChatGroup.objLogoDetail);
        }
        // Set before the request starts; reloadBackScreen runs after an error-free message dialog.
        willReloadBackScreen = true;
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq mReqST, FNHttpResponse mResponseST) {
                if (!mResponseST.isError()) reloadBackScreen();
            }

            @Override
            public void onHttpSuccess(IHTTPReq mReqST, FNHttpResponse mResponseST) {
            }
        }, httpRequest);
    }

    /**
     * In edit mode this hands off to updatedGroup. Otherwise it collects the keys of selected
     * users from userArray, which also excludes the current user.
     */
    public void createGroup(View mView) {
        if (eoChatGroup != null) {
            updatedGroup();
            return;
        }
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOCustUser_createChatGroup", new FNView(mView),
                application().actionURLs("EOCustUser_createChatGroup"));
        httpRequest.addToQueryParamHash("headerID", selectedObject().scuPK);
        ArrayList<Long> custUserArray = new ArrayList<>();
        for (EOGroupUser eoGroupUser : userArray()) {
            if (eoGroupUser.isSelected()) {
                custUserArray.add(eoGroupUser.primaryKey);
            }
        }
        httpRequest.addToObjectHash("grpName", getTextFromView(et_groupName));
        if (eoImgDetail != null) {
            httpRequest.addToObjectHash("objLogoUrl", eoImgDetail.url);
            httpRequest.addToObjectHash("objLogoDetail", eoImgDetail.primaryKey);
        }
        // The request is already built, but nothing is sent when no one is selected; only the
        // dialog appears.
        if (isEmpty(custUserArray)) {
            FNUIUtil.showDialog(getContext(), getString(R.string.group_must_havemember));
            return;
        }
        willReloadBackScreen = true;
        httpRequest.addToObjectHash("custUserArray", custUserArray);
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq mReqST, FNHttpResponse mResponseST) {
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq mReqST, FNHttpResponse mResponseST) {
                if (!mResponseST.isError()) reloadBackScreen();
            }
        }, httpRequest);
    }

    @Override
    public void onEditDelAction(View v) {
        leaveGroup();
    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent data) {
        // 510 is the image picker request code
        if (requestCode == 510 && resultCode == Activity.RESULT_OK) {
            // Only the first picked file is uploaded, and picker errors are ignored.
            FNFilePicker.getPickedFiles(getContext(), data, new FilePickerCallback() {
                @Override
                public void onSuccess(ArrayList<MediaFile> files) {
                    savePhotoOnServer(files.get(0));
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    private void savePhotoOnServer(MediaFile file) {
        // Uploads the file's encoded content under the chat-group entity name; the result is
        // parsed as an EOImgDetail.
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOImgDetail_createEO", new FNView(empImg),
                application().actionURLs("EOImgDetail_createEO"));
        httpRequest.addToObjectHash("detail", file.getEncodedString());
        httpRequest.addToObjectHash("entityName", "EOChatGrp");
        httpRequest.setResultEntityType(EOImgDetail.class);
        startHttpWorker((payload, response) ->
                onPhotoSaved((EOImgDetail) response.resultObject()), httpRequest);
    }

    /**
     * Stores the detail for the next create or update request; the preview uses imgUrl, while the
     * requests send url.
     */
    private void onPhotoSaved(EOImgDetail eoImgDetail) {
        this.eoImgDetail = eoImgDetail;
        empImg.setURL(eoImgDetail.imgUrl, R.drawable.avatar);
    }

    /**
     * The message callbacks from the header listener do nothing on this screen.
     */
    @Override
    public void copyMsg() {
    }

    @Override
    public void addSpamMsg(View mView) {
    }

    @Override
    public void replayMsg() {
    }

    @Override
    public void onDeleteMsg(View mView) {
    }

    @Override
    public void openForwardMsgPage() {
    }

    /**
     * Text shown when the list has no rows.
     */
    @Override
    public String emptyPageText() {
        return getString(R.string.no_comments);
    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }

    /**
     * Caches the row's views; it is created once per row view and stored in the view's tag.
     */
    private static class ListItemViewHolder {
        FNUserImage empImg;
        FNTextView username_textView1;
        FNTextView column1_textView2;
        FNCheckBox checkBox;
    }

    /**
     * Declares an update/delete pair with the same names as the methods overridden on the
     * BottomSheetDialog in execute.
     */
    public interface BottomSheetCallBack {
        void onUpdate();

        void onDelete();
    }

}
