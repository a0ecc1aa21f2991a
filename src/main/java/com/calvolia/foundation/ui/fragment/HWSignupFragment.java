/*
 * Drives a multi-step sign-up screen whose current step is held in currentpageId and shown by
 * toggling layout visibility. An owner fills in name, email and phone, the app instance is fetched
 * if no login response is cached, and an OTP check request then opens the OTP page with the
 * entered data stored in application data. An employee instead goes on to a place search: typed
 * text feeds GooglePlaceService, a picked place is resolved to a single site via a site-list
 * request, and the site's manager (or a manager email or phone typed by hand) is sent with the
 * credentials to the sign-up service. A successful employee request shows a confirmation step.
 */
package com.calvolia.foundation.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.helper.FNLocaleHelper;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.adapter.PatternTextWatcher;
import com.android.foundation.ui.component.FNAutocompleteTextView;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.GooglePlaceService;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.ISignupService;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNESignUpCredentials;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.foundation.entity.EOOtpTimer;
import com.calvolia.foundation.entity.EOSearchSite;
import com.calvolia.foundation.entity.HWCountry;
import com.calvolia.foundation.factory.HWSignupServiceFactory;
import com.calvolia.foundation.ui.component.HWCellNumberField;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This Fragment handle the signup process.
 */
public class HWSignupFragment extends HWAuthFragment implements GooglePlaceService.IGooglePlaceCallback {
    private LinearLayout signupInputLayout;
    private LinearLayout loginLayout;
    private LinearLayout signupDisclaimerView;
    private FNTextView cancelView;
    private LinearLayout siteSelectionLayout;
    private LinearLayout successMsgLayout;
    private LinearLayout managerEmailLayout;
    private FNButton signupButton, managerInviteBtn, successOkBtn, requestInviteBtn, signupManagerMailBtn;
    private FNFontViewField validEmailIndicator, clear;
    private FNEditText fullNameInputView, emaildIdInputView, managerEmailIDView;
    private FNAutocompleteTextView siteSearchBox;
    private FNTextView noResultView, newEmployeeView;
    /**
     * Current step of the flow; null until onResume sees a sign-up type, and while null
     * switchPageView does nothing.
     */
    private FNEnum currentpageId;
    private HWCellNumberField fnCountryView;
    /**
     * OTP timing and country flag from the last successful customer-exists check, copied into the
     * login activity before the OTP page opens.
     */
    private EOOtpTimer eoOtpTimer;

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_signup;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the cached login response on every resume means the first valid sign-up tap
        // afterwards always refetches the app instance in getInstanceUrl.
        FNApplicationHelper.application(HWApplication.class).setLoginResponse(null);
        // With no sign-up type (the login link sets it to null), the previous step and layout are
        // left untouched.
        if (isEmpty(getLoginActivity().getSignUpType())) return;
        // The employee step is chosen only when the application allows employee sign-up and the
        // activity asked for it; any other type falls back to owner sign-up.
        currentpageId = hwApplication().allowEmployeeSignup() && getLoginActivity().getSignUpType() == FNEnum.EMP_SIGNUP ? FNEnum.EMP_SIGNUP : FNEnum.OWNER_SIGNUP;
        switchPageView();
    }

    @Override
    protected void loadView() {
        signupInputLayout = (LinearLayout) findViewById(R.id.inputLayout);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        signupDisclaimerView = (LinearLayout) findViewById(R.id.signupDisclaimerView);
        successMsgLayout = (LinearLayout) findViewById(R.id.successMsgLayout);
        managerEmailLayout = (LinearLayout) findViewById(R.id.managerEmailLayout);
        fullNameInputView = (FNEditText) findViewById(R.id.fullNameView);
        emaildIdInputView = (FNEditText) findViewById(R.id.emailIdView);
        signupButton = (FNButton) findViewById(R.id.signupButton);
        validEmailIndicator = (FNFontViewField) findViewById(R.id.validEmailIndicator);
        // The pattern allows whitespace, ASCII letters and digits, a few accented letters and the
        // punctuation . , ' ` ~ and -, anchored over the whole string.
        PatternTextWatcher watcher = new PatternTextWatcher("^[\\sA-Za-z0-9\u00e9\u00f4\u00c9\u00e8\u00e0\u00ea\u00e7.,'`~-]*$");
        fullNameInputView.addTextChangedListener(watcher);
        fnCountryView = (HWCellNumberField) findViewById(R.id.phoneNoView);
        newEmployeeView = (FNTextView) findViewById(R.id.newEmployeeView);
        siteSelectionLayout = (LinearLayout) findViewById(R.id.siteSelectionLayout);
        signupManagerMailBtn = (FNButton) findViewById(R.id.signupManagerMailBtn);
        siteSearchBox = (FNAutocompleteTextView) findViewById(R.id.siteSearchBox);
        requestInviteBtn = (FNButton) findViewById(R.id.requestInviteBtn);
        managerEmailIDView = (FNEditText) findViewById(R.id.managerEmailId);
        managerInviteBtn = (FNButton) findViewById(R.id.managerInviteBtn);
        successOkBtn = (FNButton) findViewById(R.id.successOkBtn);
        cancelView = (FNTextView) findViewById(R.id.cancelView);
        noResultView = (FNTextView) findViewById(R.id.noResultView);
        clear = (FNFontViewField) findViewById(R.id.clear);
        fnCountryView.setTextColor(android.R.color.white);
    }

    @Override
    protected void setClickListeners() {
        loginLayout.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        signupDisclaimerView.setOnClickListener(this);
        signupManagerMailBtn.setOnClickListener(this);
        requestInviteBtn.setOnClickListener(this);
        managerInviteBtn.setOnClickListener(this);
        successOkBtn.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        clear.setOnClickListener(this);
        // The email indicator is driven by its own watcher, separate from the validation done on
        // submit in isValidLogin.
        emaildIdInputView.addTextChangedListener(FNUtil.validEmailChecker(validEmailIndicator));
        siteSearchBox.addTextChangedListener(siteSearchWatcher);
        // Returning false keeps the default editor action after the keyboard is hidden.
        siteSearchBox.setOnEditorActionListener((v, actionId, event) -> {
            if (isDoneOnEnter(event, actionId)) FNUIUtil.hideSoftKeyboard(getHostActivity());
            return false;
        });
    }

    @Override
    protected void setAccessibility() {
        // Reapplies the visibility set for whatever step is current, so the layout matches
        // currentpageId after the views are loaded.
        switchPageView();
    }

    /**
     * Maps each step to its visible layouts. Only the listed views are touched, so views a case
     * leaves alone keep their last state; for example OWNER_SIGNUP does not change cancelView, and
     * the two later employee steps keep the previous phone hint.
     */
    private void switchPageView() {
        if (currentpageId == null) return;
        switch (currentpageId) {
            case OWNER_SIGNUP:
                newEmployeeView.setVisibility(View.GONE);
                signupInputLayout.setVisibility(View.VISIBLE);
                siteSelectionLayout.setVisibility(View.GONE);
                successMsgLayout.setVisibility(View.GONE);
                managerEmailLayout.setVisibility(View.GONE);
                fnCountryView.setHint(R.string.phone_number);
                break;
            case EMP_SIGNUP:
                newEmployeeView.setVisibility(View.VISIBLE);
                signupInputLayout.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                successMsgLayout.setVisibility(View.GONE);
                siteSelectionLayout.setVisibility(View.GONE);
                managerEmailLayout.setVisibility(View.GONE);
                fnCountryView.setHint(R.string.phoneNumber);
                break;
            case EMP_MANUAL_SELECTION:
                signupInputLayout.setVisibility(View.GONE);
                siteSelectionLayout.setVisibility(View.GONE);
                successMsgLayout.setVisibility(View.GONE);
                managerEmailLayout.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.VISIBLE);
                break;
            case EMP_SIGNUP_SUCCESS:
                cancelView.setVisibility(View.GONE);
                signupInputLayout.setVisibility(View.GONE);
                managerEmailLayout.setVisibility(View.GONE);
                successMsgLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Moves the employee from the input form to the site search: the step stays EMP_SIGNUP, any
     * chosen site and typed text are cleared, the invite button stays hidden until a single site
     * is resolved, and the app logo is hidden while cancel is shown.
     */
    private void siteSelectionProcess() {
        currentpageId = FNEnum.EMP_SIGNUP;
        requestInviteBtn.setVisibility(View.GONE);
        // The tag is cleared before the text so the search watcher does not keep an old site.
        siteSearchBox.setTag(null);
        siteSearchBox.setText(null);
        FNUIUtil.setBackgroundRect(findViewById(R.id.siteSearchContainer), android.R.color.white, getDimension(R.dimen._10dp));
        getLoginActivity().setAppLogoVisibility(View.GONE);
        signupInputLayout.setVisibility(View.GONE);
        managerEmailLayout.setVisibility(View.GONE);
        successMsgLayout.setVisibility(View.GONE);
        siteSelectionLayout.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
    }

    @Override
    public int bottomText() {
        // Only the SIGNUP_OPTION step swaps the bottom text for a back-to-login label.
        return (currentpageId != null && currentpageId.equals(FNEnum.SIGNUP_OPTION)) ? R.string.back_to_login : super.bottomText();
    }

    @Override
    protected void resetViews() {
        // PreviousAccessPage is set to SIGNUP_PAGE after a successful OTP check, so coming back
        // from the OTP page keeps the entered values; any other or missing value clears the form.
        String value = application().appDataForKey("PreviousAccessPage", String.class);
        if (isEmptyStr(value) || !value.equalsIgnoreCase("SIGNUP_PAGE")) {
            fullNameInputView.setText(null);
            emaildIdInputView.setText(null);
            fnCountryView.reset();
            managerEmailIDView.setText(null);
        }
    }

    @Override
    public void execute(View view) {
        if (view.getId() == R.id.loginLayout) {
            // Clearing the sign-up type makes onResume skip step selection until a new type is
            // set.
            getLoginActivity().setSignUpType(null);
            getLoginActivity().openPageForId("LOGIN_PAGE");
            application().storeAppData("PreviousAccessPage", "LOGIN_PAGE");
        } else if (view.getId() == R.id.signupButton) {
            // Validation runs before any network call; getInstanceUrl then continues with the site
            // search or the OTP request depending on the step.
            if (isValidLogin()) getInstanceUrl(view);
        } else if (view.getId() == R.id.signupDisclaimerView) {
            openTermsDisclaimerDialog();
        } else if (view.getId() == R.id.requestInviteBtn) {
            if (currentpageId == FNEnum.EMP_SIGNUP) {
                // Nothing happens until a site has been resolved and stored as the search box tag
                // by onSiteListReceived.
                if (isEmpty(siteSearchBox.getTag())) return;
                doSignup(view);
            }
        } else if (view.getId() == R.id.signupManagerMailBtn) {
            // Switches from the site search to entering a manager email or phone by hand.
            currentpageId = FNEnum.EMP_MANUAL_SELECTION;
            FNUIUtil.setBackgroundRect(findViewById(R.id.mgrEmailIdLayout), android.R.color.white, getDimension(R.dimen._10dp));
            siteSearchBox.setText(null);
            switchPageView();
        } else if (view.getId() == R.id.cancelView) {
            // Cancel on the site search returns to the input form without changing the step;
            // cancel on the manual manager step returns to the site search.
            if (currentpageId == FNEnum.EMP_SIGNUP) {
                getLoginActivity().setAppLogoVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                siteSelectionLayout.setVisibility(View.GONE);
                signupInputLayout.setVisibility(View.VISIBLE);
            } else if (currentpageId == FNEnum.EMP_MANUAL_SELECTION) {
                currentpageId = FNEnum.EMP_SIGNUP;
                managerEmailIDView.setText("");
                siteSelectionProcess();
            }
        } else if (view.getId() == R.id.managerInviteBtn) {
            // The manager field must be non-empty and either a valid email or all digits (taken as
            // a phone number); the dialog says blank or invalid depending on which check failed.
            if (isEmpty(getTextFromView(managerEmailIDView)) ||
                    (!FNUtil.isValidEmail(getTextFromView(managerEmailIDView)) && !isDigits(getTextFromView(managerEmailIDView)))) {
                FNUIUtil.showDialog(isEmptyView(managerEmailIDView) ? R.string.enter_blank_mgr_email : R.string.enter_valid_mgr_email_phone);
                return;
            }
            doSignup(view);
        } else if (view.getId() == R.id.successOkBtn) {
            getLoginActivity().setAppLogoVisibility(View.VISIBLE);
            getLoginActivity().openPageForId("LOGIN_PAGE");
        } else if (view.getId() == R.id.clear) {
            // Resets the search back to its no-selection state and reopens the keyboard on the
            // search box.
            signupManagerMailBtn.setVisibility(View.VISIBLE);
            requestInviteBtn.setVisibility(View.GONE);
            siteSearchBox.setText(null);
            siteSearchBox.setTag(null);
            FNUIUtil.showKeyBoard(getActivity(), siteSearchBox);
        }
    }

    @Override
    public String previousPageId() {
        return "LOGIN_PAGE";
    }

    @Override
    protected void onGenerateOtp(boolean isResendOtp) {
    }

    /**
     * Checks with the server whether the customer exists and, on success, prepares the OTP page.
     * The phone number is the country code without plus followed by the field value, for example
     * 91 and 9876543210 give 919876543210. The API key header is a SHA-1 string built from the
     * email.
     */
    public void signUpOTPGenerate(View view) {
        HWCountry hwCountry = fnCountryView.selectedCountry();
        FNHttpRequest request = FNHttpUtil.initPostRequest("RIBLoginBean_checkCustExist", new FNView(view), hwApplication().actionURLs("RIBLoginBean_checkCustExist"));
        request.addToObjectHash("phoneNumber", hwCountry.countryCodeWithoutPlus() + fnCountryView.getValue());
        request.addToObjectHash("emailID", getTextFromView(emaildIdInputView));
        request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", new Object[]{getTextFromView(emaildIdInputView)})));
        request.setResultEntityType(EOOtpTimer.class);
        FNHttpUtil.doRequest((httpReq, httpResponse) -> {
            eoOtpTimer = (EOOtpTimer) httpResponse.resultObject();
            // The expiry and resend times are handed to the login activity for the OTP page to
            // use.
            getLoginActivity().setOtpExpire(eoOtpTimer.otpExpiryTime);
            getLoginActivity().setResendOtp(eoOtpTimer.resendOTPTime);
            application().storeAppData("PreviousAccessPage", "SIGNUP_PAGE");
            // For a restricted country the login ID is the email, otherwise the phone number; the
            // same flag, inverted, is the last SignUpKey argument.
            getLoginActivity().setLoginID(eoOtpTimer.isRestrictedCountry ? getTextFromView(emaildIdInputView) : fnCountryView.getValue());
            SignUpKey signUpKey = new SignUpKey(getTextFromView(emaildIdInputView), fnCountryView.getValue(), getTextFromView(fullNameInputView), hwCountry.code, hwCountry.countryCodeWithoutPlus(), !eoOtpTimer.isRestrictedCountry);
            application().storeAppData("signUpData", signUpKey);
            // The ISD code is stored under the OTP fragment's key so that page can read it after
            // navigation.
            application().storeAppData(HWOtpVarifyFragment.COUNTRY_ISD_CODE, hwCountry.isdCode);
            // The locale is reset with the chosen country's code while keeping the app language.
            FNLocaleHelper.setLocale(getHostActivity(), application().languageCode(), hwCountry.code);
            getLoginActivity().openPageForId("OTP_SIGNUP_PAGE");
        }, request);
    }

    /**
     * Watches typed search text: any edit that does not match the already chosen site drops that
     * site, hides the invite button, clears suggestions and, once the text reaches the box
     * threshold, asks the place service to filter.
     */
    private final TextWatcher siteSearchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the cursor at the end of the text, or at 0 when the text is empty.
            siteSearchBox.setSelection(isNonEmptyStr(s.toString()) ? s.length() : 0);
            // If a site is chosen and the text still equals its organisation name (case ignored),
            // the edit keeps the selection and no new search starts.
            if (!isEmpty(siteSearchBox.getTag()) && ((EOSearchSite) siteSearchBox.getTag()).orgName.equalsIgnoreCase(siteSearchBox.getText().toString()))
                return;
            siteSearchBox.setTag(null);
            requestInviteBtn.setVisibility(View.GONE);
            // count is the number of characters inserted, so a deletion (count 0) leaves the
            // manager-mail button as it was, while clear stays visible as long as text remains.
            if (count > 0) signupManagerMailBtn.setVisibility(View.VISIBLE);
            clear.setVisibility((count > 0 || isNonEmptyStr(s.toString())) ? View.VISIBLE : View.GONE);
            siteSearchBox.setAdapter(null);
            noResultView.setVisibility(View.GONE);
            // With a threshold of 3, typing "ab" starts no search and typing "abc" does; the
            // threshold comes from charCountForPlaceSearch when the app instance is fetched.
            if (s.length() >= siteSearchBox.getThreshold()) {
                GooglePlaceService.service().filter(s, HWSignupFragment.this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Looks up sites by the given key (a place ID from createRow). The tag is cleared first so an
     * earlier site is never kept while the request runs; an empty key stops there, leaving the
     * manager-mail path available.
     */
    private void getSiteList(String searchKey) {
        siteSearchBox.setTag(null);
        if (isEmptyStr(searchKey)) return;
        signupManagerMailBtn.setVisibility(View.VISIBLE);
        requestInviteBtn.setVisibility(View.GONE);
        FNHttpRequest request = FNHttpUtil.initPostRequest("RIBAdminBean_siteList", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("RIBAdminBean_siteList"));
        request.addToObjectHash("searchKey", searchKey);
        // The anonymous TypeToken subclass keeps the generic list type so the response is parsed
        // into EOSearchSite items.
        Type type = new TypeToken<ArrayList<EOSearchSite>>() {
        }.getType();
        request.setResultEntityType(type);
        startHttpWorker((httpReq, httpResponse) -> onSiteListReceived((ArrayList<EOSearchSite>) httpResponse.resultObject()), request);
    }

    /**
     * Only exactly one matching site is accepted: it becomes the tag and the invite button
     * replaces the manager-mail button. An empty result, or two or more sites, shows the no-result
     * message instead.
     */
    private void onSiteListReceived(ArrayList<EOSearchSite> list) {
        siteSearchBox.dismissDropDown();
        if (isEmpty(list) || list.size() > 1) {
            noResultView.setVisibility(View.VISIBLE);
        } else {
            noResultView.setVisibility(View.GONE);
            FNUIUtil.hideSoftKeyboard(getHostActivity());
            siteSearchBox.setTag(list.get(0));
            signupManagerMailBtn.setVisibility(View.GONE);
            requestInviteBtn.setVisibility(View.VISIBLE);
        }
    }

    private void openTermsDisclaimerDialog() {
        new HWTermsConditionsDialog(getActivity()).show(getString(R.string.terms_and_conditions));
    }

    /**
     * Validates again, then builds credentials with an empty third value. On the site step the
     * chosen site's manager email (lowercased and trimmed) and key are added; on the manual step
     * the typed manager email or phone is used.
     */
    private void doSignup(View view) {
        if (!isValidLogin()) return;
        BNESignUpCredentials creds = new BNESignUpCredentials(getTextFromView(fullNameInputView), getTextFromView(emaildIdInputView), "", fnCountryView.getValue());
        if (FNEnum.EMP_SIGNUP == currentpageId && !isEmpty(siteSearchBox.getTag())) {
            final EOSearchSite eoSearchSite = (EOSearchSite) siteSearchBox.getTag();
            creds.managerEmailID = eoSearchSite.managerEmailID.toLowerCase().trim();
            creds.sitePk = eoSearchSite.primaryKey;
        } else if (FNEnum.EMP_MANUAL_SELECTION == currentpageId && isNonEmptyStr(getTextFromView(managerEmailIDView))) {
            creds.managerEmailID = getTextFromView(managerEmailIDView);
        }
        // The success callback, which shows the confirmation step, is passed only when a manager
        // value is present; owner sign-up passes null.
        final ISignupService.ISignupSuccessCallBack callBack = isNonEmptyStr(creds.managerEmailID) ? this::onSuccessEmpSignup : null;
        HWSignupServiceFactory.factory().registerNewUser(getActivity(), view, true, creds, callBack);
    }

    /**
     * Checks in order name, email presence, email format, then phone, showing the first failing
     * message. A blank phone fails only for owners; an invalid phone fails only when something was
     * typed, so employees may leave it empty.
     */
    private boolean isValidLogin() {
        final String fullName = getTextFromView(fullNameInputView);
        final String emailID = getTextFromView(emaildIdInputView);
        final String phoneNo = fnCountryView.getValue();
        if (isEmptyStr(fullName)) {
            FNUIUtil.showDialog(R.string.fullname_cant_blank);
            return false;
        }
        if (isEmptyStr(emailID)) {
            FNUIUtil.showDialog(R.string.email_id_cannot_be_blank);
            return false;
        }
        if (!FNUtil.isValidEmail(emailID)) {
            FNUIUtil.showDialog(R.string.enterValidMail);
            return false;
        }
        if (isEmptyStr(phoneNo) && currentpageId == FNEnum.OWNER_SIGNUP) {
            FNUIUtil.showDialog(R.string.phone_blank_msg);
            return false;
        }
        if (!fnCountryView.isValidPhoneNumber() && (currentpageId == FNEnum.EMP_SIGNUP || currentpageId == FNEnum.OWNER_SIGNUP)) {
            if (isNonEmptyStr(phoneNo)) {
                FNUIUtil.showDialog(R.string.empty_phone_number);
                return false;
            }
        }
        return true;
    }

    private void onSuccessEmpSignup() {
        currentpageId = FNEnum.EMP_SIGNUP_SUCCESS;
        switchPageView();
    }

    /**
     * Ensures an app instance response is cached before continuing. Without one it posts device
     * and app details (API key is a SHA-1 string of app key and version), caches the result and
     * sets the search threshold, then continues by step. With one cached it continues at once,
     * leaving the threshold unchanged.
     */
    private void getInstanceUrl(View view) {
        if (FNApplicationHelper.application(HWApplication.class).getLoginResponse() == null) {
            FNHttpRequest request = FNHttpUtil.initPostRequest("AjaxBean_getAppInstance", new FNView(view), application().actionURLs("AjaxBean_getAppInstance"));
            request.addToQueryParamHash("deviceModel", application().deviceModel());
            request.addToQueryParamHash("deviceOS", application().deviceOS());
            request.addToObjectHash("appPK", application().eoAppMainPk());
            request.addToObjectHash("appVersion", application().versionName());
            request.addToObjectHash("deviceType", application().deviceType());
            request.addToObjectHash("appType", hwApplication().appType());
            request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", new Object[]{application().eoAppMainPk(), application().versionName()})));
            request.setResultEntityType(EOLoginResponse.class);
            startHttpWorker((httpReq, httpResponse) -> {
                EOLoginResponse loginResponse = (EOLoginResponse) httpResponse.resultObject();
                FNApplicationHelper.application(HWApplication.class).setLoginResponse(loginResponse);
                siteSearchBox.setThreshold(loginResponse.charCountForPlaceSearch());
                if (currentpageId == FNEnum.EMP_SIGNUP) {
                    siteSelectionProcess();
                } else if (currentpageId == FNEnum.OWNER_SIGNUP) {
                    signUpOTPGenerate(view);
                }
            }, request);
        } else if (currentpageId == FNEnum.EMP_SIGNUP) {
            siteSelectionProcess();
        } else if (currentpageId == FNEnum.OWNER_SIGNUP) {
            signUpOTPGenerate(view);
        }
    }

    @Override
    public void onPlaceSearchResult(ArrayList<GooglePlaceService.GooglePlacesResult> list) {
        // This fragment is passed to the adapter as the row builder, so each suggestion row is
        // filled by createRow.
        siteSearchBox.setAdapter(new FNListAdapter(getHostActivity(), list, this, R.layout.site_search_item));
        Object tag = siteSearchBox.getTag();
        // The dropdown stays closed when there are no results or when the text still names the
        // chosen site, so a late search result does not reopen it over a selection.
        if (isEmpty(list) || (tag instanceof EOSearchSite) && ((EOSearchSite) tag).orgName.equalsIgnoreCase(getTextFromView(siteSearchBox)))
            siteSearchBox.dismissDropDown();
        else siteSearchBox.showDropDown();
    }

    @Override
    public void createRow(View view, Object object, int position) {
        final GooglePlaceService.GooglePlacesResult result = (GooglePlaceService.GooglePlacesResult) object;
        final FNTextView storeNameView = (FNTextView) view.findViewById(R.id.storeName);
        final FNTextView storeAddressView = (FNTextView) view.findViewById(R.id.storeAddress);
        final View rowDivider = view.findViewById(R.id.rowDivider);
        storeNameView.setText(result.primaryAddress);
        storeAddressView.setText(result.secondaryAddress);
        rowDivider.setVisibility(result.isLastItem ? View.VISIBLE : View.GONE);
        // Tapping a row puts the full address in the search box, which through the watcher clears
        // any chosen site and may start a new place search, then looks up sites by the place ID.
        view.setOnClickListener((FNOnClickListener) v -> {
            FNUIUtil.hideSoftKeyboard(getHostActivity());
            siteSearchBox.setText(result.primaryAddress.concat(" ").concat(result.secondaryAddress));
            getSiteList(result.placeId);
            siteSearchBox.dismissDropDown();
        });
    }
}
