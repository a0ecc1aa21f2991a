package com.android.foundation.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.foundation.R;
import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.entity.EONotification;
import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.services.FNNotifServices;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.util.FNUIUtil;

/**
 * The launcher screen (app name and a spinner). Once shown it signs in again with the saved login
 * when the app allows auto-login, handing a tapped push ("eoNotification" extra) to the
 * notification service; otherwise, or after an error ("isError" extra, {@link #onErrorOccurred}),
 * it opens the login screen. The login service opens the next screen itself.
 */
public class FNSplashScreen extends FNActivity {
    /**
     * onResume runs each time the screen comes back; this flag limits startApp to the first time.
     */
    private boolean started;

    @Override
    protected View contentView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(28);
        name.setTextColor(FNUIUtil.getColor(R.color.colorPrimary));
        name.setGravity(Gravity.CENTER);
        layout.addView(name);
        layout.addView(new ProgressBar(this));
        return layout;
    }

    @Override
    protected void setMainLayout() {
        mainView = findViewById(android.R.id.content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            startApp();
        }
    }

    protected void startApp() {
        // When started after an error, the saved login is not tried again.
        if (getIntent().getBooleanExtra("isError", false)) {
            openLoginPage();
            return;
        }
        // The saved login is read only when the app allows auto-login. Null, or a login that is
        // not signed in, leads to the login screen.
        AutoLoginInfo loginInfo = application().autoLoginEnabled() ? application().savedLoginInfo() : null;
        if (loginInfo == null || !loginInfo.isLoggedIn()) {
            openLoginPage();
            return;
        }
        EONotification notification = getIntent().getParcelableExtra("eoNotification");
        // A tapped push goes to the notification service instead of the plain autoLogin call.
        if (notification != null)
            FNNotifServices.openNotification(this, notification);
        else
            FNLoginServiceFactory.factory().autoLogin(loginInfo, false);
    }

    /** Auto-login or the device reset failed: the user signs in by hand. */
    public void onErrorOccurred(Object error) {
        openLoginPage();
    }

    protected void openLoginPage() {
        Intent intent = new Intent(this, application().loginActivityClass());
        // Every extra, eoNotification included, moves on to the login screen. isError is dropped
        // so it does not reach that screen.
        intent.putExtras(getIntent());
        intent.removeExtra("isError");
        startActivity(intent);
        finish();
    }
}
