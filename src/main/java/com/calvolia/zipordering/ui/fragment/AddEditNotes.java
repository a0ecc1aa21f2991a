package com.calvolia.zipordering.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOSiteVendor;

/**
 * AddEditNotes is used to add, update or delete the note for a supplier.
 */
public class AddEditNotes extends HWFragment {

    // fetching parcel data
    EOSiteVendor bneSupItemData;

    //views on the ui .
    FNEditText messageText;
    FNButton deleteButton, saveButton;
    FNTextView venderName;

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_add_edit_notes;
    }


    @Override
    protected void getArgs() {
        super.getArgs();
        bneSupItemData = (EOSiteVendor) getParcelable("supItemData");
    }

    @Override
    protected void loadView() {
        // initializing all elements on ui
        messageText = (FNEditText) findViewById(R.id.note_message);
        deleteButton = (FNButton) findViewById(R.id.cancelButton);
        venderName = (FNTextView) findViewById(R.id.supplierName);
        saveButton = (FNButton) findViewById(R.id.submitButton);
        // Rounds only the top corners of the header. The radii come in pairs for top-left,
        // top-right, bottom-right and bottom-left.
        float roundconner = getDimension(R.dimen._5dp);
        FNUIUtil.setBackgroundRound(findViewById(R.id.headerLayout), R.color.light_gray_color, new float[]{roundconner, roundconner, roundconner, roundconner, 0f, 0f, 0f, 0f});
    }

    @Override
    protected void setClickListeners() {
        // setting listener to handle the button click
        deleteButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // setting text change listener to enable the save button only while text is present
        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disabled before each edit and enabled again in onTextChanged, so the button
                // stays enabled only while the field has text.
                saveButton.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveButton.setEnabled(!isEmptyView(messageText));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean isConfirmationAction(View v) {
        // Only delete asks for confirmation. Save sends the request straight away.
        return v.getId() == deleteButton.getId();
    }

    @Override
    public String confirmationMessage(View v) {
        if (v.getId() == deleteButton.getId())
            return FNStringUtil.getStringForID(R.string.sure_to_del_note);

        return super.confirmationMessage(v);
    }

    @Override
    protected void setAccessibility() {
    }

    @Override
    protected void dataToView() {
        // showing data into their specific ui fields
        deleteButton.setVisibility(View.GONE);
        if (bneSupItemData != null) {
            messageText.setText(bneSupItemData.orderDesc);
            // Assumes cartArray has at least one entry, because the vendor name is read from the
            // first cart.
            venderName.setText(bneSupItemData.cartArray.get(0).vendorName);
            // if a note is available then show the delete button
            if (isNonEmptyStr(bneSupItemData.orderDesc)) {
                deleteButton.setText(FNStringUtil.getStringForID(R.string.delete));
                deleteButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void execute(View v) {
        // handling save and delete button request
        sendRequest(v);
    }

    /**
     * Sends the note to the server. The save button sends the entered text, the delete button sends an empty note.
     *
     * @param v the clicked button
     */
    private void sendRequest(View v) {

        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteVendor_updateObject", new FNView(v), application().actionURLs("EOSiteVendor_updateObject"));
        // The record's primary key identifies which site-vendor record the server updates.
        request.addToQueryParamHash("headerID", bneSupItemData.primaryKey);
        FNResponseUtilFactory.util().addToMap(request.actionId(), 0);
        // The save button sends the typed text, and any other button, meaning delete, sends an
        // empty note that clears it.
        request.addToObjectHash("orderDesc", v.getId() == R.id.submitButton ? getTextFromView(messageText) : "");
        request.setResultEntityType(EOSiteVendor.class);
        startHttpWorker(
                (req, response) -> {
                    EOSiteVendor serverResultSiteVendor = (EOSiteVendor) response.resultObject();
                    // Copies the server's stored note back onto the passed-in object before
                    // popping back.
                    bneSupItemData.orderDesc = serverResultSiteVendor.orderDesc;
                    popBackStack();

                },
                request);
    }
}
