/*
 * Shows and edits the signed-in customer's profile. loadView binds and styles the views, and
 * getRequest loads an EOCustUser through the page-load action. onServerCommunicationComplete
 * stores it in eoCustUser, then dataToView fills the fields and setAccessibility shows or hides
 * controls based on it. Saving, photo upload and verification each post their own request, and
 * their results come back through onHttpSuccess, which dispatches on the action id. A picked photo
 * passes through savePhotoOnServer, then updateCustUser, then onCustUserUpdated. These paths read
 * eoCustUser, so they rely on the profile load having completed first.
 */
package com.calvolia.foundation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextSwitch;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOImgDetail;
import com.calvolia.foundation.entity.EOOtpTimer;
import com.calvolia.foundation.entity.HWCountry;
import com.calvolia.foundation.factory.HWCountryFactory;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.ui.component.HWCellNumberField;

import java.util.ArrayList;
import java.util.Map;

public class ProfileFragment extends HWFragment
{
    //ui
    private FNUserImage imageView;
    private FNTextView loginUserName;
    private FNTextView userprofile;
    private HWCellNumberField contactNo;
    private FNTextView userMailAdd;
    private FNButton saveButton;
    private View changePasswordLayout;
    /**
     * Privacy switches. The listeners set in dataToView write their states straight into
     * eoCustUser, so saveChanges sends them through privacySettingMap.
     */
    FNTextSwitch allowToViewSch, allowToViewContactInfo;
    CardView emailViewLayout, privacyContainerView;
    private FNTextView phoneWarning;
    private FNButton emailVerify, contactNoVerify;

    private FNImageView emailVerificationStatus;
    //variable
    private EOCustUser eoCustUser;
    /**
     * Holds the result of the OTP request; its expiry and resend times are passed on to the
     * verification screen.
     */
    private EOOtpTimer eoOtpTimer;

    public ProfileFragment()
    {
        allowToViewSch = null;
        allowToViewContactInfo = null;
        contactNo = null;
        eoCustUser = null;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.profile;
    }

    @Override
    protected void loadView() {
        imageView = findViewById(R.id.profileImg);
        loginUserName = findViewById(R.id.loginUserName);
        userprofile = findViewById(R.id.userprofile);
        contactNo = findViewById(R.id.contactNo);
        userMailAdd = findViewById(R.id.userMailAdd);
        allowToViewSch = findViewById(R.id.allowToViewSch);
        allowToViewContactInfo = findViewById(R.id.allowToViewContactInfo);
        saveButton = findViewById(R.id.submitButton);
        changePasswordLayout = findViewById(R.id.changePasswordLayout);
        privacyContainerView =  findViewById(R.id.privecyContainerview);
        emailViewLayout = findViewById(R.id.emailviewLayout);
        phoneWarning = findViewById(R.id.warning_note);

        FNUIUtil.setBackgroundRect(emailViewLayout, android.R.color.white, getDimension(R.dimen._10dp));
        float dimen = getDimension(R.dimen._5dp);
        FNUIUtil.setBackgroundRound(changePasswordLayout, android.R.color.white, R.color.light_gray_color,
                2, dimen, dimen, dimen, dimen, dimen, dimen, dimen, dimen);

        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        // The privacy card is made visible only when the current user has both isZipSchExist and
        // isAddedAsEmployee; otherwise it keeps the visibility set in the layout.
        if (currentUser().isZipSchExist() && currentUser().isAddedAsEmployee())
            privacyContainerView.setVisibility(View.VISIBLE);
        FNUIUtil.setBackgroundRect(findViewById(R.id.emailContainer),
                R.color.edittext_readonly, getDimension(R.dimen._10dp));
        FNUIUtil.setBackgroundRect(contactNo, R.color.edittext_readonly, getDimension(R.dimen._10dp));

        // The phone is shown read-only, yet saveChanges still validates it and copies its value
        // back into eoCustUser.
        contactNo.setReadOnly(true);
        emailVerify = findViewById(R.id.emailVerifyButton);
        contactNoVerify = findViewById(R.id.phoneVerifyButton);
        emailVerificationStatus = findViewById(R.id.emailVerificationStatus);

        FNUIUtil.setBackgroundRect(emailVerify, R.color.login_button,
                getDimension(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(contactNoVerify, R.color.login_button,
                getDimension(R.dimen._5dp));

    }

    @Override
    protected void setClickListeners() {
        emailVerify.setOnClickListener(this);
        contactNoVerify.setOnClickListener(this);
        imageView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility()
    {
        checkAccessDetail(contactNo, findViewById(R.id.phoneview));

        // Until the profile has loaded, eoCustUser is null, so the photo, change-password row and
        // save button stay hidden. INVISIBLE keeps the photo's space in the layout, while GONE
        // removes the other two.
        imageView.setVisibility(isEmpty(eoCustUser) ? View.INVISIBLE : View.VISIBLE);

        changePasswordLayout.setVisibility(isEmpty(eoCustUser) ? View.GONE : View.VISIBLE);
        saveButton.setVisibility(isEmpty(eoCustUser) ? View.GONE : View.VISIBLE);
        contactNo.clearBackground();
        // Every control below depends on fields of the loaded user, so nothing more is decided
        // before the load.
        if (eoCustUser == null)
            return;
        // Phone verification is offered only for whitelisted country codes. For any other country
        // the verify button is hidden and the warning note is shown instead.
        boolean isWhiteListed = HWCountryFactory.factory().isWhitelisted(eoCustUser.countryCode);
        // The email verify button appears only when an email exists and is not yet verified; for
        // example, a non-empty emailID with isEmailVerified false shows it.
        emailVerify.setVisibility(!eoCustUser.isEmailVerified && !isEmptyStr(eoCustUser.emailID) ? View.VISIBLE : View.GONE);
        contactNoVerify.setVisibility(!eoCustUser.isMobVerified && !isEmptyStr(eoCustUser.phoneNumber) && isWhiteListed? View.VISIBLE : View.GONE);
        phoneWarning.setVisibility(isWhiteListed ? View.GONE : View.VISIBLE);
        // The status icon is shown whenever an email exists; dataToView chooses between the check
        // and the warning drawable.
        emailVerificationStatus.setVisibility(isEmptyStr(eoCustUser.emailID) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dataToView()
    {
        if (eoCustUser == null)
            return;
        contactNo.setSelectedCountry(eoCustUser.countryCode);
        boolean isWhiteListed = HWCountryFactory.factory().isWhitelisted(eoCustUser.countryCode);

        emailVerificationStatus.setImageDrawable(FNUIUtil.getDrawable(eoCustUser.isEmailVerified ?
                R.drawable.icon_check_circle_small : R.drawable.icon_exclaimation_triangle_small));
        // The check icon needs both a verified number and a whitelisted country; for example,
        // isMobVerified true with a non-whitelisted code still shows the warning triangle.
        contactNo.setStatusDrawable(FNUIUtil.getDrawable(eoCustUser.isMobVerified && isWhiteListed ?
                R.drawable.icon_check_circle_small: R.drawable.icon_exclaimation_triangle_small));
        imageView.setURL(eoCustUser.objUrl, eoCustUser.getTitle());
        loginUserName.setText(eoCustUser.getTitle());
        // The subtitle comes from currentUser(), not from the loaded eoCustUser.
        userprofile.setText(currentUser().empTypePosition());
        contactNo.setValue(eoCustUser.phoneNumber);
        userMailAdd.setText(eoCustUser.emailID);
        allowToViewSch.setChecked(eoCustUser.allowToViewSchedule);
        allowToViewContactInfo.setChecked(eoCustUser.showContactInfo);
        // The listeners are registered after setChecked, so on the first call the initial states
        // are not routed through them.
        allowToViewSch.setOnSwitchChangeListener(isChecked -> {
            if (eoCustUser == null)
                return;
            eoCustUser.allowToViewSchedule = isChecked;
        });
        allowToViewContactInfo.setOnSwitchChangeListener(isChecked -> {
            if (eoCustUser == null)
                return;
            eoCustUser.showContactInfo = isChecked;
        });
    }

    @Override
    public FNHttpRequest getRequest()
    {
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("FNPageLoadBean_getData",
                new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("FNPageLoadBean_getData"));
        // The profile to load is keyed by the selected object's scuPK.
        httpRequest.addToQueryParamHash("headerID", selectedObject().scuPK);
        httpRequest.addToQueryParamHash("serialID", "EOCustUser_Profile");
        httpRequest.addToQueryParamHash("id", "PROFILE_SETT_Mobile_SecGrp");
        httpRequest.addToQueryParamHash("includeMetaData", false);
        httpRequest.addToQueryParamHash("typeID", "SECTIONGRP");
        httpRequest.addToQueryParamHash("entityName", "EOCustUser");
        httpRequest.setResultEntityType(EOCustUser.class);
        // The EOCustUser is read from the nested key
        // "data~PROFILE_SETT_Mobile_SecGrp~ProfileSetting_Clock", built by concatenation.
        httpRequest.setResultKey("data".concat("~").concat("PROFILE_SETT_Mobile_SecGrp").concat("~").concat("ProfileSetting_Clock"));
        return httpRequest;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse httpResponse)
    {
        // The user is stored first because dataToView and setAccessibility both read eoCustUser;
        // the fields are filled before visibility is decided.
        eoCustUser = httpResponse.resultObject();
        dataToView();
        setAccessibility();
    }

    @Override
    public void saveChanges()
    {
        // An invalid number shows an error and sends no request.
        if (!contactNo.isValidPhoneNumber())
        {
            showErrorIndicator(R.string.phone_num_less_digit);
            return;
        }
        // onHttpSuccess later hands eoCustUser.phoneNumber to setPhoneNumber, so the field value
        // is copied here first.
        eoCustUser.phoneNumber = contactNo.getValue();
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_updateCustUser",
                new FNView(saveButton), application().actionURLs("EOCustUser_updateCustUser"));
        // Registers the success message to show for this action id.
        FNResponseUtilFactory.util().addToMap(request.actionId(), R.string.profileSaved);
        // The body carries only the privacySettingMap entries, and no result entity type is set;
        // onHttpSuccess uses that to tell this save apart from updateCustUser, which shares the
        // action id.
        for (Map.Entry<String, Object> entry : eoCustUser.privacySettingMap().entrySet())
            request.addToObjectHash(entry.getKey(), entry.getValue());
        startHttpWorker(this, request);
    }

    @Override
    public void execute(View clickEvent)
    {
        if (clickEvent.getId() == R.id.profileImg)
            FNUtil.startImagePicker(getHostActivity());
        else if (clickEvent.getId() == R.id.submitButton){
            // Focus is cleared from the phone field before saveChanges validates and reads its
            // value.
            if(contactNo != null){
                contactNo.clearFocus();
            }
            saveChanges();
        }
        else if (clickEvent.getId() == R.id.changePasswordLayout)
            openChangePasswordFragment();
        else if (clickEvent.getId() == R.id.emailVerifyButton)
            verifyUserDetails(clickEvent, true);
        else if (clickEvent.getId() == R.id.phoneVerifyButton)
            verifyUserDetails(clickEvent, false);
    }
    public void verifyUserDetails(View clickEvent, boolean isVerifyEmail){
        FNHttpRequest request = FNHttpUtil.initPostRequest("RIBLoginBean_gnrateOTP",
                new FNView(clickEvent), hwApplication().actionURLs("RIBLoginBean_gnrateOTP"));
        // Sends exactly one key: emailID with the shown email, or phoneNumber with the phone
        // field's value.
        request.addToObjectHash( isVerifyEmail ? "emailID" : "phoneNumber",
                isVerifyEmail ? getTextFromView(userMailAdd) : contactNo.getValue());
        request.setResultEntityType(EOOtpTimer.class);
        // The verification screen opens only from this success callback, after the server has
        // returned the OTP timings.
        FNHttpUtil.doRequest((req, response) -> {
            eoOtpTimer = response.resultObject();
            Bundle bundle = new Bundle();
            bundle.putString("headerTxt",
                    FNStringUtil.getStringForID(isVerifyEmail ? R.string.verify_email : R.string.verify_number));
            bundle.putString("userID", isVerifyEmail ? getTextFromView(userMailAdd) : contactNo.getValue());

            // If no country matches the user's code, an empty isd code is passed.
            HWCountry hwCountry = HWCountryFactory.factory().countryForCode(eoCustUser.countryCode);
            bundle.putString("isdCode", hwCountry != null ? hwCountry.isdCode : "");
            bundle.putBoolean("isVerifyEmail", isVerifyEmail);
            bundle.putDouble("otpExpiryTime", eoOtpTimer.otpExpiryTime);
            bundle.putDouble("resendOtpTime", eoOtpTimer.resendOTPTime);
            updateFragment(new UserProfileVerificationFragment(), bundle);
        }, request);

    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent intent)
    {
        // 510 is the image picker request code
        if (requestCode != 510 || resultCode != Activity.RESULT_OK)
            return;
        // Only the first picked file is uploaded.
        FNFilePicker.getPickedFiles(getContext(), intent, new FilePickerCallback() {
            @Override
            public void onSuccess(ArrayList<MediaFile> mediaFileList) {
                savePhotoOnServer(mediaFileList.get(0));
            }

            @Override
            public void onError() {

            }
        });
    }

    private void savePhotoOnServer(MediaFile mediaFile)
    {
        // The image id decides create or update. For example, objLogoDetail 0 gives
        // EOImgDetail_createEO with no headerID, while 42 gives EOImgDetail_updateImage with
        // headerID 42 and imgPk 42.
        String httpActionID = eoCustUser.objLogoDetail == 0 ?
                "EOImgDetail_createEO" : "EOImgDetail_updateImage";
        Long headerID = eoCustUser.objLogoDetail > 0 ? eoCustUser.objLogoDetail : null;
        FNHttpRequest request = FNHttpUtil.initPostRequest(httpActionID,
                new FNView(imageView), application().actionURLs(httpActionID));
        // The picked file goes in as its encoded string under "detail".
        request.addToObjectHash("detail", mediaFile.getEncodedString());
        request.addToObjectHash("entityName", "EOCustUser");
        if (headerID != null) {
            request.addToQueryParamHash("headerID", headerID);
            request.addToObjectHash("imgPk", eoCustUser.objLogoDetail);
        }
        request.setResultEntityType(EOImgDetail.class);
        startHttpWorker(this, request);
    }

    /**
     * Second step of a photo change: it links the stored image to the user by sending the new
     * image's primaryKey as objLogoDetail.
     */
    private void updateCustUser(EOImgDetail logoDetail)
    {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_updateCustUser",
                new FNView(imageView), application().actionURLs("EOCustUser_updateCustUser"));
        request.addToQueryParamHash("headerID", eoCustUser.primaryKey);
        request.addToObjectHash("objLogoDetail", logoDetail.primaryKey);
        request.addToObjectHash("emailID", eoCustUser.emailID);
        // The message choice reads objLogoDetail before onCustUserUpdated overwrites it, so a
        // first upload (value 0) reports image_added and any later one reports image_updated.
        FNResponseUtilFactory.util().addToMap("EOCustUser_updateCustUser", eoCustUser.objLogoDetail == 0 ?
                R.string.image_added : R.string.image_updated);
        request.setResultEntityType(EOCustUser.class);
        startHttpWorker(this, request);
    }

    /**
     * Only the logo id and URL are copied from the response, so unsaved local edits such as the
     * privacy switches stay in eoCustUser.
     */
    private void onCustUserUpdated(EOCustUser custUser)
    {
        eoCustUser.objLogoDetail = custUser.objLogoDetail;
        eoCustUser.objUrl = custUser.objUrl;
        imageView.setURL(eoCustUser.objUrl, eoCustUser.getTitle());
        updateImageOnSlider(custUser.objUrl);
        setAccessibility();
    }

    public void openChangePasswordFragment() {
        Bundle bundleObj = new Bundle();
        bundleObj.putString("headerTxt", getString(R.string.change_password));
        // The change-password screen gets the whole loaded user as a parcelable.
        bundleObj.putParcelable("eoCustUser", eoCustUser);
        updateFragment(new ChangePasswordFragment(), bundleObj);
    }

    /**
     * Updates the logged-in user's phone only for a non-empty value; empty or null input leaves it
     * unchanged.
     */
    public void setPhoneNumber(String phoneNum) {
        if (isNonEmptyStr(phoneNum)) {
            application().getLoggedInUser().phoneNumber = phoneNum;
        }
    }

    @Override
    public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
        String actionId = req.actionId();
        switch (actionId) {
            case "EOImgDetail_createEO":
            case "EOImgDetail_updateImage":
                updateCustUser(response.resultObject());
                break;
            // Both saveChanges and updateCustUser use this action id. An EOCustUser result comes
            // from the image link, which sets that result type, and refreshes the photo; any other
            // result is handled as a profile save.
            case "EOCustUser_updateCustUser":
                Object obj = response.resultObject();
                if (obj instanceof EOCustUser)
                    onCustUserUpdated((EOCustUser) obj);
                else
                    setPhoneNumber(eoCustUser.phoneNumber);
                break;
            // Actions not handled here fall through to the base class.
            default:
                super.onHttpSuccess(req, response);
        }
    }
}
