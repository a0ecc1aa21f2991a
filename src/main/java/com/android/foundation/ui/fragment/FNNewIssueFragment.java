/*
 * Builds a support-ticket form with subject, site name, description, severity tiles, an optional
 * module drop-down, a contact number and a list of file attachments. loadView binds the views and
 * preselects the low tile, dataToView fills the site name and phone header, and execute routes
 * each tap to severity selection, the file picker or submission. Picked files come back through
 * onActivityResult and updateOnResult, are stored as maps in attachmentArray and shown as rows in
 * attachmentView, which is rebuilt from the array after a deletion. Submission validates the
 * fields, posts a request built from them, clears the text on success and returns to the home menu
 * once the result dialog closes. Subclasses change visibility and site-field behaviour through the
 * four protected boolean hooks at the end.
 */
package com.android.foundation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.R;
import com.android.foundation.entity.FNView;
import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNAnimateTile;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCellNumberField;
import com.android.foundation.ui.component.FNCustomButton;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FNNewIssueFragment extends FNFragment {

    public FNEditText              subjectView;
    public FNEditText              siteNameView;
    public FNEditText              descriptionView;
    public FNDropDown              moduleDropDownN;
    public FNAnimateTile           highTile, mediumTile, lowTile;
    /**
     * Read only by isValidData, and only when isModulesVisible returns true; nothing in this class
     * assigns it.
     */
    public FNUIEntity              selectedModuleType;
    /**
     * Holds the tile text of the last tile passed to changeView, so it already has the low tile's
     * text before any tap.
     */
    public String                  selectedSeverity;
    public FNCellNumberField       cellNumberField;
    public FNButton                addTicketButton;
    public FNCustomButton          attachmentBtn;
    public LinearLayout            attachmentView;
    /**
     * Each map has the keys data, filesize, ticketID, fileName, note, title and mimeType, as built
     * in addAttachment; the list is sent as is in the ticket request, and its filesize values
     * count toward the 50 MB quota.
     */
    public ArrayList<HashMap<String, Object>> attachmentArray = new ArrayList<>();
    public FNTextView              numberHeader;


    @Override
    protected int fragmentLayout() {
        return R.layout.add_issue_layout;
    }

    @Override
    protected void loadView() {

        subjectView = (FNEditText) findViewById(R.id.subject_view);
        siteNameView = (FNEditText) findViewById(R.id.siteName_view);
        descriptionView = (FNEditText) findViewById(R.id.descriptionView);
        highTile = (FNAnimateTile) findViewById(R.id.highView);
        mediumTile = (FNAnimateTile) findViewById(R.id.mediumView);
        lowTile = (FNAnimateTile) findViewById(R.id.lowView);
        cellNumberField = (FNCellNumberField) findViewById(R.id.contactNumber);
        moduleDropDownN = (FNDropDown) findViewById(R.id.module_dropdown);
        attachmentBtn = (FNCustomButton) findViewById(R.id.attachmentView);
        attachmentView = (LinearLayout) findViewById(R.id.attachmentRow);
        numberHeader = (FNTextView) findViewById(R.id.numberHeader);

        subjectView.setMaxLines(4);
        siteNameView.setMaxLines(4);

        // By default the field is disabled and dataToView fills it with the logged-in user's
        // current site name.
        siteNameView.setEnabled(isSiteEnable());
        // Prefilled from the logged-in user; setPhoneNumber writes the edited value back only
        // after a successful submission.
        cellNumberField.setValue(getPhoneNumber());
        getRoundedView();
        addFooter();
        // Preselecting low means selectedSeverity is set even when the severity container is
        // hidden.
        changeView(R.id.lowView, lowTile);

    }

    /**
     * To Make rounded corners for views
     */
    protected void getRoundedView() {

        int roundenCornerRadius = getDimensionInt(R.dimen._5dp);

        FNUIUtil.setBackgroundRect(subjectView, android.R.color.white, R.color.light_gray_color, 2, roundenCornerRadius);
        // With the default hook the disabled site field gets a silver background instead of white.
        FNUIUtil.setBackgroundRect(siteNameView, isSiteTextWithBorder() ? android.R.color.white : R.color.silver2, R.color.light_gray_color, 2, roundenCornerRadius);
        FNUIUtil.setBackgroundRect(cellNumberField, android.R.color.white, R.color.light_gray_color, 2, roundenCornerRadius);

    }

    private void addFooter() {

        View footerLayout = findViewById(R.id.footer_Layout);
        footerLayout.setVisibility(View.VISIBLE);
        footerLayout.setBackgroundColor(FNUIUtil.getColor(android.R.color.white));
        addTicketButton = (FNButton) findViewById(R.id.submitButton);
        addTicketButton.setText(R.string.submit);
        // The footer shows only the submit button.
        findViewById(R.id.cancelButton).setVisibility(View.GONE);

    }

    @Override
    protected void setClickListeners() {

        highTile.setOnClickListener(this);
        mediumTile.setOnClickListener(this);
        lowTile.setOnClickListener(this);
        addTicketButton.setOnClickListener(this);
        moduleDropDownN.setOnClickListener(this);
        attachmentBtn.setOnClickListener(this);

    }

    @Override
    protected void setAccessibility() {

        // A hidden severity row still sends the preselected low value in the request.
        findViewById(R.id.severityContainer).setVisibility(isSeverityVisible() ? View.VISIBLE : View.GONE);
        findViewById(R.id.moduleContainer).setVisibility(isModulesVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void dataToView() {

        // An editable site field starts empty; a read-only one shows the current site name.
        siteNameView.setText(isSiteEnable() ? "" : application().getLoggedInUser().currentSiteName());
        numberHeader.setText(isNonEmptyStr(getPhoneNumber()) ? R.string.phone_number_available_header
                : R.string.phone_number_missing_header);

        // Rows are rebuilt only when the container is empty but the array is not, so rows already
        // on screen are never added twice.
        if (attachmentView.getChildCount() == 0 && isNonEmpty(attachmentArray)) {
            invalidateAttachmentView();
        }

    }

    @Override
    public void execute(View view) {

        int viewID = view.getId();

        if (viewID == R.id.highView) {

            changeView(view.getId(), highTile);

        } else if (viewID == R.id.mediumView) {

            changeView(view.getId(), mediumTile);

        } else if (viewID == R.id.lowView) {

            changeView(view.getId(), lowTile);

        } else if (viewID == R.id.submitButton) {

            createNewTicket(view);

        }
        else if (viewID == R.id.attachmentView){
            // At most 10 attachments and 50 MB in total
            FNUtil.startFilePicker(getHostActivity(), 10 - attachmentCount(), 52428800L - attachmentSize());        }

    }

    private int attachmentCount() {
        // Returns 0 for an empty list.
        return isEmpty(attachmentArray) ? 0 : attachmentArray.size();
    }

    private long attachmentSize() {
        long size = 0;
        for (HashMap<String, Object> hashMap : attachmentArray) {
            // Sums the filesize entries as longs, in the same bytes as the picker quota.
            size += FNObjectUtil.longValue(hashMap.get("filesize"));
        }
        return size;

    }

    public String getPhoneNumber() {

        return application().getLoggedInUser().phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Null or empty values are ignored, so a stored number is never cleared.
        if (isNonEmptyStr(phoneNumber)) {
            application().getLoggedInUser().phoneNumber = phoneNumber;
        }
    }

    private void changeView(int viewID, FNAnimateTile animateTile) {

        // Each tile compares viewID with its own id, so exactly one tile animates; passing
        // R.id.mediumView turns medium on and high and low off.
        mediumTile.setAnimation(viewID == R.id.mediumView);
        highTile.setAnimation(viewID == R.id.highView);
        lowTile.setAnimation(viewID == R.id.lowView);
        selectedSeverity = animateTile.getTileTxt();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 with non-null data is forwarded here, while updateOnResult itself
        // also accepts RESULT_OK from other callers.
        if (resultCode == 102 && data != null)
            updateOnResult(requestCode, resultCode, data);
    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK || resultCode == 102) {

            // The current count and byte total are passed along with the intent data; onError
            // leaves the attachment list unchanged.
            FNFilePicker.getPickedFiles(getContext(), data, new FilePickerCallback() {
                @Override
                public void onSuccess(ArrayList<MediaFile> pickedFiles) {

                    addAttachment(pickedFiles);

                }

                @Override
                public void onError() {
                }
            }, false, attachmentCount(), attachmentSize());

        }
    }

    private void addAttachment(ArrayList<MediaFile> pickedFiles) {
        for (MediaFile mediaFile : pickedFiles) {
            final HashMap<String, Object> map = new HashMap<>();
            // Stores the encoded file content, which travels inside the request.
            map.put("data", mediaFile.getEncodedString());
            map.put("filesize", mediaFile.getSize());
            map.put("ticketID", "");
            map.put("fileName", mediaFile.getFilePath().getName());
            map.put("note", "Static note");
            map.put("title", "Static Title");
            map.put("mimeType", mediaFile.getMimeType());
            // The map and its row are added together, so the rows follow the order of the array.
            attachmentArray.add(map);
            addAttachmentView(map);
        }
    }


    private void addAttachmentView(final HashMap<String, Object> map) {
        // Inflating with attachToRoot false gives the row the parent's layout params, and addView
        // then attaches it explicitly.
        View attachmentRow = LayoutInflater.from(getContext()).inflate(R.layout.attachment_row,
                attachmentView, false);
        attachmentView.addView(attachmentRow);

        attachmentRow.findViewById(R.id.fileTypeIcon).setVisibility(View.GONE);
        attachmentRow.findViewById(R.id.rowColor).setVisibility(View.VISIBLE);
        attachmentRow.findViewById(R.id.downloadBttnLayout).setVisibility(View.GONE);

        FNImageView fileTypeImageView = (FNImageView) attachmentRow.findViewById(R.id.fileTypeImage);
        // The icon is chosen from the stored mimeType; String.valueOf turns a missing value into
        // the text "null".
        fileTypeImageView.setImageResource(FNFileUtil.fileTypeImageResource(String.valueOf(map.get("mimeType"))));

        FNTextView fileNameView = (FNTextView) attachmentRow.findViewById(R.id.fileNameView);
        attachmentRow.findViewById(R.id.displayString1).setVisibility(View.GONE);

        View deleteLayout = attachmentRow.findViewById(R.id.deleteBttnLayout);
        deleteLayout.setVisibility(View.VISIBLE);

        // The delete asks for confirmation first, then removes this map and redraws every row
        // instead of removing a single child.
        deleteLayout.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View view) {
                // HashMap equality compares contents, so if two identical maps exist, the first
                // one in the list is removed.
                attachmentArray.remove(map);
                invalidateAttachmentView();
            }

            @Override
            public boolean isConfirmationAction(View view) {
                return true;
            }

            @Override
            public String confirmationMessage(View view) {
                return FNStringUtil.getStringForID(R.string.sureToDelete);
            }
        });

        fileNameView.setText(FNObjectUtil.stringValue(map.get("fileName")));
    }

    private void invalidateAttachmentView() {
        // A full rebuild keeps the rows in step with the array after any removal.
        attachmentView.removeAllViews();
        for (HashMap<String, Object> attachmentRow : attachmentArray) {
            addAttachmentView(attachmentRow);
        }
    }

    /**
     * Return True if model object are valid.
     */
    protected boolean isValidData() {
        // Checks run in order and the first failure wins; an empty subject and an empty
        // description together report only enter_subject.
        int errorMsgID = 0;
        String descEditTxt = getTextFromView(descriptionView);

        if (isEmptyStr(getTextFromView(subjectView))) {
            errorMsgID = R.string.enter_subject;
        } else if (selectedModuleType == null && isModulesVisible()) {
            errorMsgID = R.string.select_module_warning;
        } else if (isEmptyStr(descEditTxt)) {
            errorMsgID = R.string.enter_description;
        } else if (isEmptyStr(cellNumberField.getValue())) {
            errorMsgID = R.string.empty_phone_number;
        } else if (!cellNumberField.isValidPhoneNumber()) {     //To Check the Cell number is valid or not
            errorMsgID = R.string.phone_num_less_digit;
        }

        // Android resource IDs are nonzero, so 0 means no check failed.
        if (errorMsgID != 0) {
            showErrorIndicator(errorMsgID);
            return false;
        }

        return true;
    }

    /**
     * Create ticket after validation.
     *
     * @param view button on which clicks has fire
     */
    protected void createNewTicket(View view) {
        if (isValidData()) {
            // This fragment is the HTTP listener, so the outcome arrives in onHttpSuccess and
            // onHttpMsgDlgDismiss.
            startHttpWorker(this, createTicketRequest(view));
        }
    }

    /**
     * Clear edit text of add ticket
     */
    protected void clearText() {

        subjectView.setText("");
        descriptionView.setText("");
        // Site name, phone number and severity keep their values.
        attachmentArray.clear();

    }

    /**
     * Method which return object of http request to create a ticket.
     *
     * @param view button on which clicks have fired.
     * @return FNHttpRequest object.
     */
    protected FNHttpRequest createTicketRequest(View view) {

        //If actionId is empty, don't create request.
        if (isEmptyStr(application().newIssueActionId())) {
            // Without a configured action id, no request object is built and the caller receives
            // null.
            return null;
        }

        FNHttpRequest request = FNHttpUtil.initPostRequest(application().newIssueActionId(), new FNView(view),
                application().actionURLs(application().newIssueActionId()));

        // The title is the support_title format string filled with the app name.
        request.addToObjectHash("title", String.format(FNStringUtil.getStringForID(R.string.support_title), application().appName()));        //set title to ticket
        request.addToObjectHash("to", getString(R.string.support_email_to));
        request.addToObjectHash("subject", getTextFromView(subjectView));
        request.addToObjectHash("content", getTextFromView(descriptionView));
        request.addToObjectHash("severity", selectedSeverity);
        request.addToObjectHash("sitePk", application().getLoggedInUser().currentSitePK());
        request.addToObjectHash("appMainPk", application().eoAppMainPk());
        request.addToObjectHash("phoneNumber", cellNumberField.getValue());
        // Passes the attachment map list itself, each map carrying its encoded file data.
        request.addToObjectHash("attachements", attachmentArray);
        request.addToObjectHash("isSendResp", application().getRespOnNewTcktCreate());

        return request;
    }

    @Override
    public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
        // Only the new-issue response is handled here; responses for other actions go to the base
        // class.
        if (req.actionId().equals(application().newIssueActionId())) {
            clearText();
        } else {
            super.onHttpSuccess(req, response);
        }
    }

    @Override
    public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse response) {
        // The number is saved and the redirect happens only after the dialog closes without an
        // error, so a failed submission leaves the stored number unchanged.
        if (!response.isError() && req.actionId().equals(application().newIssueActionId())) {
            // The host activity can be null once the fragment is detached.
            if (getHostActivity() != null) {
                setPhoneNumber(cellNumberField.getValue());
                getHostActivity().redirectToHomeMenu();
            }
        } else {
            super.onHttpMsgDlgDismiss(req, response);
        }
    }

    /**
     * Returns {@code true} when module is present. Module will be displayed based on this value
     */
    protected boolean isModulesVisible() {
        // By default the module row is hidden and the module check is skipped.
        return false;
    }

    /**
     * Returns {@code true} when severity is present. severity will be displayed based on this value
     */
    protected boolean isSeverityVisible() {
        // By default the severity row is shown.
        return true;
    }

    /* Returns true when the site name field can be edited */
    protected boolean isSiteEnable() {
        // By default the site field is read-only.
        return false;
    }

    /**
     * Return {@code true} to give the site name field a white background instead of a silver one.
     */
    protected boolean isSiteTextWithBorder() {
        // By default the site field uses the silver background.
        return false;
    }


}
