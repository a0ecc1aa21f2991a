/*
 * Collects a support request from a form and posts it to the AjaxBean_sendMobSupportReq action.
 * loadView binds the widgets, setClickListeners sends clicks to execute, and dataToView sets
 * hints, text and rounded backgrounds. Pressing submit runs isValidData and then builds the
 * request in addSupportTicket. A successful response clears the form, and dismissing the response
 * message dialog opens the login activity. The crew-member switch is mirrored into isCrewMember
 * and sent inverted as isStoreManager.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNRadioButton;
import com.android.foundation.ui.component.FNTextSwitch;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.ui.component.HWCellNumberField;

/**
 * Help and support screen. It gathers basic contact
 * information from the user and sends it as a support
 * request via the webservice AjaxBean_sendMobSupportReq.
 */
public class SupportFragment extends HWFragment {
    FNEditText name, emailId, jobTitle, storeName, description;
    HWCellNumberField phoneNum;
    FNButton submit;
    FNRadioButton newScheduleRdBtn, alreadyAccRdBtn;
    FNTextSwitch crewMember;
    /**
     * Holds the last value reported by the crew-member switch and starts false. addSupportTicket
     * reads this flag rather than querying the switch.
     */
    boolean isCrewMember;
    LinearLayout newSchedule, alreadyAcc;

    @Override
    protected int fragmentLayout() {
        return R.layout.contact_suppport;
    }

    @Override
    protected void loadView() {
        newSchedule = (LinearLayout) findViewById(R.id.new_schedule_container);
        alreadyAcc = (LinearLayout) findViewById(R.id.already_have_accbtn_cont);
        name = (FNEditText) findViewById(R.id.name_edittext);
        emailId = (FNEditText) findViewById(R.id.emailid_edittext);
        phoneNum = (HWCellNumberField) findViewById(R.id.contactNumber);
        jobTitle = (FNEditText) findViewById(R.id.jobtitle_edittext);
        description = (FNEditText) findViewById(R.id.descriptionView);
        newScheduleRdBtn = (FNRadioButton) findViewById(R.id.new_schedule);
        alreadyAccRdBtn = (FNRadioButton) findViewById(R.id.already_have_accbtn);
        crewMember = (FNTextSwitch) findViewById(R.id.storeManager);
        submit = (FNButton) findViewById(R.id.submitButton);
        storeName = (FNEditText) findViewById(R.id.storeNmae_edittext);
    }

    @Override
    protected void setClickListeners() {
        submit.setOnClickListener(this);
        newSchedule.setOnClickListener(this);
        alreadyAcc.setOnClickListener(this);
        // Keeps isCrewMember in step with every switch change so the field matches the switch when
        // the request is built.
        crewMember.setOnSwitchChangeListener(isCrewMember -> this.isCrewMember = isCrewMember);
    }

    @Override
    protected void setAccessibility() {
        // The cancel button from the shared layout is hidden, leaving submit as the only action.
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
    }

    @Override
    protected void dataToView() {
        // Passes the inverse of the flag, so on a first load, with isCrewMember false,
        // changeSelection receives true.
        crewMember.changeSelection(!isCrewMember);
        phoneNum.setHint(R.string.enter_number);
        phoneNum.setTextColor(R.color.text_color);
        submit.setText(R.string.submit);
        // The radius is read once and shared by all five field containers, so they get the same
        // corner rounding.
        float radius = FNUIUtil.getDimensionInt(R.dimen._5dp);
        FNUIUtil.setBackgroundRect(findViewById(R.id.Name_container), android.R.color.white, radius);
        FNUIUtil.setBackgroundRect(findViewById(R.id.email_container), android.R.color.white, radius);
        FNUIUtil.setBackgroundRect(findViewById(R.id.contact_container), android.R.color.white, radius);
        FNUIUtil.setBackgroundRect(findViewById(R.id.jobcode_container), android.R.color.white, radius);
        FNUIUtil.setBackgroundRect(findViewById(R.id.store_container), android.R.color.white, radius);
    }

    /**
     * The two option rows behave as a one-of-two choice: each branch unchecks the other radio
     * before checking its own. Clicks on any other view do nothing.
     */
    @Override
    public void execute(View view) {
        if (view.getId() == R.id.submitButton) {
            addSupportTicket(view);
        } else if (view.getId() == R.id.already_have_accbtn_cont) {
            newScheduleRdBtn.setChecked(false);
            alreadyAccRdBtn.setChecked(true);
        } else if (view.getId() == R.id.new_schedule_container) {
            alreadyAccRdBtn.setChecked(false);
            newScheduleRdBtn.setChecked(true);
        }
    }

    public void addSupportTicket(View view) {
        // When validation fails, isValidData has already shown the error and nothing is sent.
        if (!isValidData()) return;
        FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest("AjaxBean_sendMobSupportReq", new FNView(view), application().actionURLs("AjaxBean_sendMobSupportReq"));
        fnHttpRequest.addToObjectHash("userName", getTextFromView(name));
        fnHttpRequest.addToObjectHash("emailID", getTextFromView(emailId));
        fnHttpRequest.addToObjectHash("phoneNumber", phoneNum.getValue());
        fnHttpRequest.addToObjectHash("jobTitle", getTextFromView(jobTitle));
        // Sent as the negation of the switch flag. For example, isCrewMember false sends
        // isStoreManager true.
        fnHttpRequest.addToObjectHash("isStoreManager", !isCrewMember);
        fnHttpRequest.addToObjectHash("storeName", getTextFromView(storeName));
        // True only when the new-schedule radio is checked. Validation ensures that one of the two
        // radios is checked, so false means the already-have-account option was chosen.
        fnHttpRequest.addToObjectHash("isNewUser", newScheduleRdBtn.isChecked());
        fnHttpRequest.addToObjectHash("comment", getTextFromView(description));
        // The dialing code of the selected country is sent in its own field, without the plus
        // sign, alongside the number from getValue.
        fnHttpRequest.addToObjectHash("isdCode", phoneNum.selectedCountry().countryCodeWithoutPlus());
        fnHttpRequest.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", new Object[]{getTextFromView(name), getTextFromView(emailId)})));

        FNHttpUtil.doRequest(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq httpStatus, FNHttpResponse httpResponse) {
                clearField();
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq httpStatus, FNHttpResponse httpResponse) {
                // Runs when the message dialog shown for the response is dismissed and starts the
                // login activity.
                FNApplicationHelper.application().startActivity(HWLoginActivity.class, true);
            }
        }, fnHttpRequest);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. A resourceId of 0 means
     * no error, since Android resource ids are never zero. Store name is not checked, so it may be
     * empty.
     */
    protected boolean isValidData() {
        int resourceId = 0;

        if (!(newScheduleRdBtn.isChecked() || alreadyAccRdBtn.isChecked()))
            resourceId = R.string.all_field;
        else if (isEmptyStr(getTextFromView(name)))
            resourceId = R.string.enter_name;
        else if (isEmptyStr(getTextFromView(emailId)))
            resourceId = R.string.enter_email;
        else if (!FNUtil.isValidEmail(getTextFromView(emailId)))
            resourceId = R.string.enterValidMail;
        else if (isEmptyStr(phoneNum.getValue()))
            resourceId = R.string.enter_phoneno;
        else if (isEmptyStr(getTextFromView(jobTitle)))
            resourceId = R.string.enter_jobtitle;
        else if (isEmptyStr(getTextFromView(description)))
            resourceId = R.string.enter_description;

        if (resourceId != 0) {
            showErrorIndicator(resourceId);
            return false;
        }
        return true;
    }

    /**
     * Resets the form after a successful send. Both radios end up unchecked, so the next submit
     * fails validation until an option is picked again.
     */
    public void clearField() {
        name.setText("");
        emailId.setText("");
        phoneNum.setValue("");
        jobTitle.setText("");
        description.setText("");
        newScheduleRdBtn.setChecked(false);
        alreadyAccRdBtn.setChecked(false);
        crewMember.setChecked(false);
    }
}
