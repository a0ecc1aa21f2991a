/*
 * Hosts the authentication pages in a view pager that cannot be swiped, with its pages built from
 * auth_page_config.json, and drives navigation between them. Pages are HWAuthFragment instances
 * that are looked up by index or by id. openPageForId moves the pager, resets the target page and
 * recomputes the bottom bar, which shows either the page's own text or a sign-up link. Taps go
 * through execute. The bottom bar goes to sign-up from the login page and to the previous page
 * from any other page, repeated logo taps open a URL picker, and the slider opens the help menu.
 * Login ID, OTP values and sign-up type are held behind plain getters and setters.
 */
package com.calvolia.foundation.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.android.foundation.FNAppConfigLoadTask;
import com.android.foundation.entity.DeveloperInfo;
import com.android.foundation.ui.activities.FNLoginActivity;
import com.android.foundation.ui.adapter.FNViewPagerAdapter;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNViewPager;
import com.android.foundation.ui.fragment.AppUrlPickerDialog;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFileUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.fragment.HWAuthFragment;
import com.calvolia.foundation.ui.fragment.HWLoginFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HWLoginActivity extends FNLoginActivity {

    /**
     * Intent extra key read in getArgs; the flag defaults to false when the extra is absent.
     */
    public static final String ARG_SHOULD_LOAD_SUPPORT_AT_LOGIN = "shouldLoadSupportAtLogin";
    public boolean shouldLoadSupportAtLogin;
    private String loginID;
    private double resendOtp, otpExpire;
    private FNViewPager viewPager;
    private LinearLayout bottomLayout;
    private FNViewPagerAdapter viewPagerAdapter;
    private ArrayList<FNMenuComp> pageList;
    private FNEnum signUpType;
    private FNTextView pageBottomTextView;

    @Override
    protected int layoutResID() {
        return R.layout.activity_appstart;
    }

    @Override
    protected void setMainLayout() {
        mainView = findViewById(R.id.main);
    }

    @Override
    protected void getArgs() {
        super.getArgs();
        shouldLoadSupportAtLogin = getIntent().getBooleanExtra(ARG_SHOULD_LOAD_SUPPORT_AT_LOGIN, false);
    }

    @Override
    public WeakReference<Fragment> currentFragmentRef() {
        return null;
    }

    @Override
    public void loadView() {
        pageBottomTextView = findViewById(R.id.pageBottomTextView);
        bottomLayout = findViewById(R.id.bottomLayout);
        viewPager = findViewById(R.id.viewPager);
        FNImageView slider_button = findViewById(R.id.slider_btn);
        // With swiping off, pages change only through setCurrentItem in openPageForId.
        viewPager.setPagingEnabled(false);

        // When loadView runs again with an adapter already attached, the adapter is only
        // refreshed; otherwise one is built from the cached page list.
        if (viewPagerAdapter != null && viewPager.getAdapter() != null) {
            viewPagerAdapter.notifyDataSetChanged();
        } else {
            viewPagerAdapter = new FNViewPagerAdapter(getSupportFragmentManager(), getPageList());
            viewPager.setAdapter(viewPagerAdapter);
        }

        FNTextView appVerTextView = findViewById(R.id.appVerTextView);
        appVerTextView.setText(application().versionNameString());

        boolean showNavigationOnLoginScreen = getResources().getBoolean(R.bool.showNavigationOnLoginScreen);
        slider_button.setVisibility(showNavigationOnLoginScreen ? View.VISIBLE : View.GONE);
        slider_button.setOnClickListener(this);
        findViewById(R.id.logoheaderIcon).setVisibility(myApplication(HWApplication.class).isLoginHdrLogoVisible() ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.appLogoLayout).setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        setBottomViewText();

        // The permission request is skipped in standalone mode.
        if (!myApplication(HWApplication.class).isStandalone())
            requestPermission(517);
    }

    private void setBottomViewText() {
        HWAuthFragment fragment = getCurrentPage();
        // 0 stands for no page-specific bottom text, and also covers the case where no page is
        // available yet.
        int bottomText = fragment != null ? fragment.bottomText() : 0;
        HWApplication application = myApplication(HWApplication.class);
        // The register link is offered only when sign-up is allowed, the login page is showing or
        // no page is found, and no shared device is set.
        boolean showRegisterText = application.allowSignup() && (fragment == null || fragment instanceof HWLoginFragment) && application.sharedDevice() == null;
        // For example, on the login page with bottomText 0, sign-up allowed and no shared device,
        // show is true and text is 0, so the sign-up view appears.
        setBottomViewText(bottomText, bottomText != 0 || showRegisterText);
    }

    public void setBottomViewText(int text, boolean show) {
        if (!show) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            // Text 0 selects the generic sign-up view; any other value is treated as a string
            // resource for the page text.
            if (text == 0) {
                pageBottomTextView.setVisibility(View.GONE);
                findViewById(R.id.signUpBottom).setVisibility(View.VISIBLE);
            } else {
                pageBottomTextView.setVisibility(View.VISIBLE);
                findViewById(R.id.signUpBottom).setVisibility(View.GONE);
                pageBottomTextView.setText(text);
            }
        }
    }

    private ArrayList<FNMenuComp> getPageList() {
        if (pageList == null) {
            // The config is parsed once and then cached. A null parse result becomes an empty
            // list, so the adapter always gets a list.
            ArrayList<FNMenuComp> xxList = (ArrayList<FNMenuComp>) FNFileUtil.assetFileToObject("auth_page_config.json", new TypeToken<ArrayList<FNMenuComp>>() {
            }.getType());
            pageList = xxList == null ? new ArrayList<>() : xxList;
        }
        return pageList;
    }

    @Override
    public void execute(View v) {
        if (v.getId() == R.id.appLogoLayout) {
            openAppUrlSelection();
        } else if (v.getId() == R.id.bottomLayout) {
            if (getCurrentPage() instanceof HWLoginFragment) {
                // From the login page the bottom bar starts an owner sign-up. On any other page it
                // goes to that page's previousPageId, and an empty id makes openPageForId do
                // nothing.
                setSignUpType(FNEnum.OWNER_SIGNUP);
                openPageForId("SIGNUP_PAGE");
            } else {
                openPageForId(getCurrentPage().previousPageId());
            }
        } else if (v.getId() == R.id.slider_btn) {
            application().startActivity(HWHelpMenuActivity.class, false, false);
        }
    }

    /**
     * Counts logo taps toward opening the URL picker and is reset when the dialog load starts.
     */
    private int ttlTapToOpenAppUrlDlg = 0;

    // The URL picker opens only after repeated taps on the app logo
    protected void openAppUrlSelection() {
        if (!isOpenAppUrlSelectionDlg())
            return;
        // Starting from 0, the eleventh counted tap reaches 11 and triggers the load. Taps count
        // only while the current page allows the dialog.
        if (++this.ttlTapToOpenAppUrlDlg >= 11) {
            this.ttlTapToOpenAppUrlDlg = 0;
            // The loaded developer list is passed to openAppUrlSelectionDialog.
            new FNAppConfigLoadTask<>(this::openAppUrlSelectionDialog).loadMobDeveloperFile();
        }
    }

    protected void openAppUrlSelectionDialog(ArrayList<DeveloperInfo> devs) {
        AppUrlPickerDialog appUrlPickerDialog = new AppUrlPickerDialog(this, devs) {
            @Override
            public void onSubmit() {
                // Inside the dialog subclass, isEnableSupportLogin() is the dialog's own value, so
                // submitting copies the dialog's choice back to the current page.
                HWLoginActivity.this.setEnableSupportLogin(isEnableSupportLogin());
            }
        };
        // The dialog is seeded with the current page's flag before it is shown.
        appUrlPickerDialog.setEnableSupportLogin(this.isEnableSupportLogin());
        appUrlPickerDialog.show();
    }

    @Override
    public boolean isEnableSupportLogin() {
        // The support-login flag and the dialog permission below both come from whichever page is
        // current.
        HWAuthFragment fragment = this.getCurrentPage();
        return fragment.isEnableSupportLogin();

    }

    @Override
    public void setEnableSupportLogin(boolean enableSupportLogin) {
        HWAuthFragment fragment = this.getCurrentPage();
        fragment.setEnableSupportLogin(enableSupportLogin);
    }

    @Override
    public boolean isOpenAppUrlSelectionDlg() {
        HWAuthFragment fragment = this.getCurrentPage();
        return fragment.isOpenAppUrlSelectionDialog();
    }

    public HWAuthFragment getCurrentPage() {
        return pageForIndex(viewPager.getCurrentItem());
    }

    public HWAuthFragment pageForIndex(int index) {
        // If the adapter holds no fragment for the index, instantiateItem creates or fetches it. A
        // fragment that is not an HWAuthFragment yields null.
        FNFragment fragment = viewPagerAdapter != null ? viewPagerAdapter.getFragment(index) : null;
        if (fragment == null && viewPagerAdapter != null) {
            fragment = (FNFragment) viewPagerAdapter.instantiateItem(viewPager, index);
        }
        return fragment instanceof HWAuthFragment ? (HWAuthFragment) fragment : null;
    }

    public void openPageForId(String pageId) {
        if (isEmptyStr(pageId))
            return;
        // The page id is resolved through the adapter, which maps ids from the page config to
        // pager positions.
        int pageIndex = viewPagerAdapter.pageIndexForId(pageId);
        viewPager.setCurrentItem(pageIndex, true);
        HWAuthFragment page = pageForIndex(pageIndex);
        // The target page is reset after the switch, so revisiting a page starts it fresh.
        if (page != null)
            page.reset();
        // Recomputed after the move because the bottom text depends on which page is current.
        setBottomViewText();
    }

    public void setAppLogoVisibility(int visibility) {
        findViewById(R.id.appLogoLayout).setVisibility(visibility);
    }

    public void setSignUpType(FNEnum signUpType) {
        this.signUpType = signUpType;
    }

    public FNEnum getSignUpType() {
        return signUpType;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public void setOtpExpire(double otpExpire) {
        this.otpExpire = otpExpire;
    }

    public void setResendOtp(double resendOtp) {
        this.resendOtp = resendOtp;
    }

    public double getOtpExpire() {
        return otpExpire;
    }

    public double getResendOtp() {
        return resendOtp;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run before loadView has assigned these views, and setBottomViewText needs
        // both of them.
        if (viewPager == null || bottomLayout == null) {
            return;
        }
        setBottomViewText();
    }
}
