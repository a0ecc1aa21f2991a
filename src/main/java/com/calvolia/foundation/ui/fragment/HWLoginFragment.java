/*
 * Runs the login screen in two modes chosen by isEmpIdLoginView. One mode is e-mail/phone login,
 * using a password or a one-time code. The other is employee-ID/PIN login on a shared device.
 * setLoginView switches the layouts and picks the e-mail or phone tab from the stored login ID.
 * When device sharing is enabled, checkSharedDevice runs an async query whose callback sets the
 * mode and fills sharedDevice, and that record decides whether the employee-ID field, the mode
 * switch and the signup link appear. The login button either requests a one-time code for a phone
 * number or validates the fields and passes credentials to the login service factory. Google
 * sign-in returns through an activity-result launcher and reaches the same service with
 * third-party credentials.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.helper.FNLocaleHelper;
import com.android.foundation.helper.FNSocialHelper;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.android.gms.common.SignInButton;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.HWConstants;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNELoginCredentials;
import com.calvolia.foundation.entity.EOSharedDevice;
import com.calvolia.foundation.provider.HWAsynQueryTask;
import com.calvolia.foundation.provider.HWQueryEnum;
import com.calvolia.foundation.provider.HWQueryRequest;
import com.calvolia.foundation.provider.HWQueryResponse;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.component.HWCellNumberField;

public class HWLoginFragment extends HWAuthFragment {

	private FNTextView emailTabText;
	private FNTextView phoneTabText;
	LinearLayout emailIDTab;
	LinearLayout phoneNumTab;

	private View emailTabView;
	private View mobileTabView;

	private EOSharedDevice sharedDevice;

	private View emailLoginLayout;
    private View empIdLoginLayout;

	private FNEditText emailIdView;
    private FNEditText employeeIdView;
	private FNEditText empPinView;
    private FNFontViewField emailIdValidIndicator;
	private FNEditText passwordView;
	private FNEditText customerEmailView;

	private FNTextView forgotPwdView;
	private FNTextView loginChoiceView;
	private FNTextView siteNameView;
	private FNButton loginButton;

	private View supportLoginLayout;
	private FNTextView newEmployeeView;

	private View empIdLayout;
	LinearLayout phoneNumberLayout;
	private HWCellNumberField phoneNumberView;
	private SignInButton googleSignInBtn;
	LinearLayout layoutSocialSignIn;

	private boolean isEmpIdLoginView;

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if(menuVisible) {
			// Any stored login response is cleared each time this fragment becomes the visible
			// page.
			FNApplicationHelper.application(HWApplication.class).setLoginResponse(null);
		}
	}

	@Override
	protected int fragmentLayout() {
		return R.layout.fragment_login;
	}

	@Override
	protected void loadView() {
		emailTabText = (FNTextView) findViewById(R.id.emailTabText);
		phoneTabText = (FNTextView) findViewById(R.id.phoneTabText);
		phoneNumberLayout = (LinearLayout) findViewById(R.id.phoneNumberLayout);
		phoneNumTab = (LinearLayout) findViewById(R.id.mobileTab);
		emailIDTab = (LinearLayout) findViewById(R.id.emailTab);
		emailTabView = findViewById(R.id.emailTabView);
		mobileTabView = findViewById(R.id.mobileTabView);
		empIdLoginLayout = findViewById(R.id.employeeIdLoginLayout);
		emailLoginLayout = findViewById(R.id.emailLoginLayout);
		emailIdView = (FNEditText) findViewById(R.id.emailIdView);
        employeeIdView = (FNEditText) findViewById(R.id.employeeIdView);
		empPinView = (FNEditText) findViewById(R.id.empPinView);
        emailIdValidIndicator = (FNFontViewField) findViewById(R.id.validEmailIndicator);
		passwordView = (FNEditText) findViewById(R.id.passwordView);
		customerEmailView = (FNEditText) findViewById(R.id.customerEmailView);
		forgotPwdView = (FNTextView) findViewById(R.id.forgotPwdView);
		loginChoiceView = (FNTextView) findViewById(R.id.loginChoiceView);
		siteNameView = (FNTextView) findViewById(R.id.siteNameView);
		loginButton = (FNButton) findViewById(R.id.loginButton);
		supportLoginLayout = findViewById(R.id.customerEmailLayout);
		newEmployeeView = (FNTextView) findViewById(R.id.newEmployeeView);
		empIdLayout = findViewById(R.id.empIdLayout);
		phoneNumberView = (HWCellNumberField) findViewById(R.id.phone_section);
		googleSignInBtn = (SignInButton) findViewById(R.id.google_sign_in_btn);
		layoutSocialSignIn = (LinearLayout) findViewById(R.id.layout_social_sign_in);
	}

    /**
     * All typed fields are cleared before switching, so values entered in one mode are never
     * submitted in the other.
     */
    public void changeLoginView(boolean isEmpIdLoginView) {
        this.isEmpIdLoginView = isEmpIdLoginView;
        resetViews();
        setLoginView();
    }

    protected void setLoginView() {
        empIdLoginLayout.setVisibility(isEmpIdLoginView ? View.VISIBLE : View.GONE);
        emailLoginLayout.setVisibility(isEmpIdLoginView ? View.GONE : View.VISIBLE);
        forgotPwdView.setVisibility(isEmpIdLoginView ? View.GONE : View.VISIBLE);
        findViewById(R.id.tabContainer).setVisibility(isEmpIdLoginView ? View.GONE : View.VISIBLE);
        loginChoiceView.setText(isEmpIdLoginView ? R.string.login_with_emailid : R.string.login_with_empid);

        // Shared-device details apply only after a query has filled sharedDevice; until then these
        // views keep their previous state.
        if(isEmpIdLoginView && (null != sharedDevice)) {
			siteNameView.setText(sharedDevice.siteName);
			empIdLayout.setVisibility(enableEmpIDBasedLogin() ? View.VISIBLE : View.GONE);
			loginChoiceView.setVisibility(enablePinBasedLogin() ? View.GONE : View.VISIBLE);
			// The signup link needs the app to allow employee signup and the device not to be
			// PIN-only.
			newEmployeeView.setVisibility(hwApplication().allowEmployeeSignup() && !enablePinBasedLogin() ? View.VISIBLE : View.GONE);
		}

        // A stored login ID that is not an e-mail is a phone number
        if (isNonEmptyStr(getLoginActivity().getLoginID()) && !FNUtil.isValidEmail(getLoginActivity().getLoginID())) {
			setPhoneNumTabView();
		} else {
			setEmailTabView();
			// setEmailTabView always shows the e-mail layout, so this line hides it again in
			// employee-ID mode.
			emailLoginLayout.setVisibility(isEmpIdLoginView ? View.GONE : View.VISIBLE);
		}
    }

	@Override
	protected void setAccessibility() {
		// Support-login visibility is applied first, and setLoginView may later override the tab
		// container and forgot-password link.
		checkSupportLoginViewVisibility();
		newEmployeeView.setVisibility(hwApplication().allowEmployeeSignup() ? View.VISIBLE : View.GONE);


		// With sharing on, the layout waits for the async query result. Otherwise the mode link is
		// hidden, since there is no shared device to switch to.
		if(hwApplication().isDeviceSharingEnable()) checkSharedDevice(null);
		else {
            loginChoiceView.setVisibility(View.GONE);
            setLoginView();
        }
		// The Google button needs both the app's social-login flag and a non-empty web client id
		// resource.
		layoutSocialSignIn.setVisibility(hwApplication().enableSocialLogin() && isNonEmptyStr(FNStringUtil.getStringForID(R.string.default_web_client_id)) ? View.VISIBLE : View.GONE);

	}

	@Override
	protected void setClickListeners() {
		emailIDTab.setOnClickListener(this);
		phoneNumTab.setOnClickListener(this);
		forgotPwdView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
        emailIdView.addTextChangedListener(FNUtil.validEmailChecker(emailIdValidIndicator));
        loginChoiceView.setOnClickListener(this);
		newEmployeeView.setOnClickListener(this);

		passwordView.setOnEditorActionListener((v, actionId, event) -> {
			if (isDoneOnEnter(event, actionId))
				authenticateUser(passwordView, isEmpIdLoginView);

			// Returning false leaves the editor action unconsumed, so the default keyboard
			// handling still runs after the login attempt.
			return false;
		});

		empPinView.setOnEditorActionListener((v, actionId, event) -> {
			if (isDoneOnEnter(event, actionId))
				authenticateUser(empPinView, isEmpIdLoginView);

			return false;
		});
		googleSignInBtn.setOnClickListener(this);
	}

	@Override
	public void setEnableSupportLogin(boolean enableSupportLogin) {
		super.setEnableSupportLogin(enableSupportLogin);
		checkSupportLoginViewVisibility();
	}

	private void checkSupportLoginViewVisibility() {
		supportLoginLayout.setVisibility(isEnableSupportLogin() ? View.VISIBLE : View.GONE);
		// In support login the e-mail/phone tabs are hidden and the support field is shown
		// instead.
		findViewById(R.id.tabContainer).setVisibility(isEnableSupportLogin() ? View.GONE : View.VISIBLE);
		findViewById(R.id.support_emailPhone).setVisibility(isEnableSupportLogin() ? View.VISIBLE : View.GONE);
		emailIdView.setHint(getString(isEnableSupportLogin() ? R.string.support_email_id : R.string.email_id));
		forgotPwdView.setVisibility(isEnableSupportLogin() ? View.GONE : View.VISIBLE);
		newEmployeeView.setVisibility((isEnableSupportLogin() || !hwApplication().allowEmployeeSignup())? View.GONE : View.VISIBLE);
	}

	private void authenticateUser(View view, boolean loginviaSharedDevice) {
		// In shared-device mode with sharing enabled, the device check runs first. Its callback
		// calls back in here with false to validate and submit.
		if(loginviaSharedDevice && hwApplication().isDeviceSharingEnable()) checkSharedDevice(view);
		else {
			if(isValidLogin()) {
				BNELoginCredentials loginCredentials = null;
				if(isEmpIdLoginView) loginCredentials = BNELoginCredentials.createForSharedDevice(getTextFromView(employeeIdView), getTextFromView(empPinView));
				else loginCredentials = new BNELoginCredentials(getTextFromView(emailIdView), getTextFromView(passwordView));
				// The support id is read from the support field in both modes.
				loginCredentials.supportId = getTextFromView(customerEmailView);

				if(getLoginActivity().shouldLoadSupportAtLogin) {
					// When the activity asks for support at login, the post-login landing menu is
					// set to the report menu.
					loginCredentials.defaultMenuID = "MENU_REPORT";
				}

				FNLoginServiceFactory.factory().authenticateUser(true, loginCredentials);
			}
		}
	}

    @Override
    public boolean isOpenAppUrlSelectionDialog() {
        // The app-URL selection dialog is offered only in e-mail mode.
        return !isEmpIdLoginView;
    }

    @Override
	public void execute(View v) {
		int id = v.getId();
		if(id == R.id.loginButton) {
			String phone = phoneNumberView.getValue();
			// A visible phone tab with no number stops here with a message. In the e-mail tab the
			// number is cleared, so control falls through to authenticateUser.
			if (phoneNumberLayout.getVisibility() == View.VISIBLE && isEmptyStr(phone)) {
				FNUIUtil.showDialog(R.string.phone_blank_msg);
				return;
			}
			if(isNonEmptyStr(phone)) {
				generateOtp(phone, phoneNumberView.selectedCountry().countryCodeWithoutPlus(), false);
			}  else {
				authenticateUser(v, isEmpIdLoginView);
			}
			// Locale and ISD code are saved on every login-button press, whichever path ran. The
			// ISD code is stored under the key HWOtpVarifyFragment defines.
			FNLocaleHelper.setLocale(getHostActivity(), application().languageCode(), phoneNumberView.selectedCountry().code);
			application().storeAppData(HWOtpVarifyFragment.COUNTRY_ISD_CODE, phoneNumberView.selectedCountry().isdCode);
			// The remembered login ID lets setLoginView reopen the matching tab later.
			getLoginActivity().setLoginID(isNonEmptyStr(phone) ? phone : getTextFromView(emailIdView));
		} else if(id == R.id.forgotPwdView) {
			getLoginActivity().openPageForId("FORGOT_PWD_PAGE");
		} else if(id == R.id.loginChoiceView) {
			changeLoginView(!isEmpIdLoginView);
		} else if(id == R.id.newEmployeeView) {
			HWLoginActivity loginActivity = getLoginActivity();
			loginActivity.setSignUpType(FNEnum.EMP_SIGNUP);
			loginActivity.openPageForId("SIGNUP_PAGE");
		} else if(id == R.id.emailTab) {
			setEmailTabView();
		} else if(id == R.id.mobileTab) {
			setPhoneNumTabView();
		} else if (id == R.id.google_sign_in_btn) {
			FNSocialHelper.doGoogleLogin(signInRequestLauncher);
		}

	}


    private void setEmailTabView() {
        // Clearing the phone value keeps execute from sending a one-time code while the e-mail tab
        // is active.
        phoneNumberView.setValue(null);
        emailTabView.setBackgroundColor(FNUIUtil.getColor(R.color.appTheamColor));
        mobileTabView.setBackgroundColor(FNUIUtil.getColor(R.color.transparentWhite));
        emailTabText.setTextColor(FNUIUtil.getColor(R.color.appTheamColor));
		emailTabText.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
		phoneTabText.setTypeFace(FNFontUtil.FontType.FONT_REGULAR);
        phoneTabText.setTextColor(FNUIUtil.getColor(R.color.text_color));
        phoneNumberLayout.setVisibility(View.GONE);
        emailLoginLayout.setVisibility(View.VISIBLE);
        loginButton.setText(R.string.login);
    }

    private void setPhoneNumTabView() {
        phoneNumberView.setTextColor(android.R.color.white);
        phoneTabText.setTextColor(FNUIUtil.getColor(R.color.appTheamColor));
        emailTabText.setTextColor(FNUIUtil.getColor(R.color.text_color));
		phoneTabText.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
		emailTabText.setTypeFace(FNFontUtil.FontType.FONT_REGULAR);
        emailTabView.setBackgroundColor(FNUIUtil.getColor(R.color.transparentWhite));
        mobileTabView.setBackgroundColor(FNUIUtil.getColor(R.color.appTheamColor));
        emailLoginLayout.setVisibility(View.GONE);
        phoneNumberLayout.setVisibility(View.VISIBLE);
        loginButton.setText(R.string.login_via_otp);
    }

	@Override
	protected void resetViews() {
		emailIdView.setText(null);
		passwordView.setText(null);
		customerEmailView.setText(null);

        employeeIdView.setText(null);
        empPinView.setText(null);
	}

	private boolean isValidLogin() {
		String errorMsg = null;
		if(!isEmpIdLoginView) {
			String emailId = getTextFromView(emailIdView);
			String password = getTextFromView(passwordView);
			String supportEmail = getTextFromView(customerEmailView);

			if(isEmptyStr(emailId) && isEmptyStr(password)) {
				errorMsg = getString(R.string.email_id_password_cannot_be_blank);
			} else if(isEmptyStr(emailId)) {
				errorMsg = getString(R.string.email_id_cannot_be_blank);
			} else if (!FNUtil.isValidEmail(emailId)) {
                errorMsg = getString(R.string.enterValidMail);
            } else if(isEmptyStr(password)) {
				errorMsg = getString(R.string.password_cannot_be_blank);
			} else if (isEnableSupportLogin()) {
				// The support value passes if it is a valid e-mail or digits only.
				if (isEmptyStr(supportEmail) || (!FNUtil.isValidEmail(supportEmail) && !isDigits(supportEmail)))
					errorMsg = getString(R.string.user_email_phone);
			}
		} else if(enableEmpIDBasedLogin() && isEmptyView(employeeIdView)) {
            errorMsg = getString(R.string.invalid_empid);
        } else if(isEmptyView(empPinView)) {
			errorMsg = getString(R.string.invalid_emppin);
		}

		if(isNonEmptyStr(errorMsg)) {
			FNUIUtil.showDialog(errorMsg);
			return false;
		}

		return true;
	}

	private void checkSharedDevice(View view) {
		HWQueryRequest req = new HWQueryRequest(HWQueryEnum.DB_QUERY, hwApplication().sharedDeviceContentUris(),
				"key = ?", HWConstants.SELECTION_ARG_SHAREDDEVICE);
		HWAsynQueryTask.start(req, EOSharedDevice.class, (HWQueryResponse queryResp) -> {
			// The query result also sets the mode: success switches to employee-ID login and
			// failure to e-mail login.
			boolean isSuccess = isEmpIdLoginView = queryResp.success;
			// A null view means a setup check (resume or initial layout), which stores the device
			// record and refreshes the layout. A non-null view means a login attempt is waiting on
			// this result.
			if (null == view) {
				sharedDevice = queryResp.dataObject();
				loginChoiceView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
				setLoginView();
			} else if (!isSuccess) {
				FNAlertDialog dialog = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning) {
					@Override
					public void onWarningDismiss() {
                        // Dismissing the warning returns to e-mail mode and clears the fields.
                        changeLoginView(false);
						dismiss();
					}
				};
				dialog.show(R.string.device_not_shared);
			} else {
				// Passing false skips a second device query, so the credentials are validated and
				// sent.
				this.authenticateUser(view, false);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check repeats on each resume, so the mode follows the device's current sharing
		// record.
		if(hwApplication().isDeviceSharingEnable()) checkSharedDevice(null);
	}

	@Override
	protected void onGenerateOtp(boolean isResending) {
		// The login page is recorded as the previous page before the OTP verification page opens.
		application().storeAppData("PreviousAccessPage", "LOGIN_PAGE");
		getLoginActivity().openPageForId("OTP_VERIFY");
	}

	@Override
	public int bottomText() {
		return 0;
	}

	private boolean enablePinBasedLogin() {
		// This is false until a shared-device record has been loaded.
		return (null != sharedDevice) && sharedDevice.enablePinBasedLogin();
	}

	private boolean enableEmpIDBasedLogin() {
		// This is false until a shared-device record has been loaded, which keeps the employee-ID
		// field hidden.
		return (null != sharedDevice) && sharedDevice.allowEmpIDLogin;
	}

	@Override
	public String previousPageId() {
		return "SAML_LOGIN_PAGE";
	}

	/**
	 * Handler to be executed when returning from Google's sign in flow
	 */
	private final ActivityResultLauncher<IntentSenderRequest> signInRequestLauncher = registerForActivityResult(
			new ActivityResultContracts.StartIntentSenderForResult(),
			result -> {
				// On success the Google e-mail and JWT token become third-party credentials for
				// the same login service. Any other result only shows a toast.
				FNSocialHelper.SocialLoginResult res = FNSocialHelper.getTokenFromResult(result);
				if (res.isSuccess) {
					BNELoginCredentials loginCredentials = BNELoginCredentials.createForThirdParty(res.emailID, res.jwtToken);
					FNLoginServiceFactory.factory().authenticateUser(true, loginCredentials);
				} else {
					FNUIUtil.showToast("Google sign-in cancelled.");
				}
    		});
}
