package com.android.foundation.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.foundation.databinding.ActivitySamlLoginBinding;
import com.android.foundation.entity.SAMLConfig;
import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.ui.base.FNActivity;

import java.net.URLDecoder;

/**
 * Single sign-on page (layout activity_saml_login): opens the identity provider's page of the
 * "samlConfig" extra ({@code url}, with {@code autoLoginInfo} as its query) in a web view. When the
 * provider sets the cookie named {@code cookieName}, its value is the login answer and goes to the
 * login service ({@code authenticateSAMLUser}). Back returns to the login screen.
 */
public class FNSAMLLoginActivity extends FNActivity {
    private ActivitySamlLoginBinding binding;
    private SAMLConfig samlConfig;
    /**
     * Set once the cookie value has gone to the login service, so later pages that still carry the
     * cookie do not sign in again.
     */
    private boolean answered;

    @Override
    protected void getArgs() {
        samlConfig = getIntent().getParcelableExtra("samlConfig");
    }

    @Override
    protected View contentView() {
        binding = ActivitySamlLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void setMainLayout() {
        mainView = binding.main;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadView() {
        binding.backBtn.setOnClickListener(this);
        // Without a config or a url there is no page to open, so the user goes straight back to
        // the login screen.
        if (samlConfig == null || isEmptyStr(samlConfig.url)) {
            openLoginPage();
            return;
        }
        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The login answer arrives only as a cookie, so the web view must accept cookies.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The check runs after every finished page because the provider may pass through
                // several pages before it sets the cookie.
                checkLoginCookie(url);
            }
        });
        String url = samlConfig.url;
        if (!isEmptyStr(samlConfig.autoLoginInfo))
            url = url + (url.contains("?") ? "&" : "?") + samlConfig.autoLoginInfo;
        webView.loadUrl(url);
    }

    /** Hands the value of the login cookie, once set for the page, to the login service (once). */
    protected void checkLoginCookie(String url) {
        String value = cookieValue(CookieManager.getInstance().getCookie(url), samlConfig.cookieName);
        // An empty value means the cookie is not set yet, so the check waits for a later page.
        if (answered || isEmptyStr(value))
            return;
        answered = true;
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            // keep the raw value
        }
        // the provider answers Base64 JSON; the login service reads the JSON
        FNLoginServiceFactory.factory().authenticateSAMLUser(com.android.foundation.util.FNUtil.decodeStringFromBase64(value), true);
    }

    /** The value of the cookie with that name in a "a=1; b=2" cookie string, or null. */
    static String cookieValue(String cookies, String name) {
        if (cookies == null || name == null)
            return null;
        // Splitting "a=1; b=2" on ";" gives "a=1" and " b=2". Names are trimmed, so " b" matches
        // "b" and the value is "2".
        for (String cookie : cookies.split(";")) {
            int eq = cookie.indexOf('=');
            // eq > 0 skips parts with no "=" and parts with no name. Only the first "=" splits, so
            // "t=x==" gives "x==".
            if (eq > 0 && cookie.substring(0, eq).trim().equals(name))
                return cookie.substring(eq + 1).trim();
        }
        return null;
    }

    @Override
    public void execute(View view) {
        if (view == binding.backBtn)
            openLoginPage();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves for the login screen only
        // from its first page.
        if (binding.webView.canGoBack())
            binding.webView.goBack();
        else
            openLoginPage();
    }

    protected void openLoginPage() {
        // finish keeps this page from staying under the login screen.
        startActivity(new Intent(this, application().loginActivityClass()));
        finish();
    }
}
