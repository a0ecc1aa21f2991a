package com.android.foundation.services;

import android.content.Context;
import android.content.Intent;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.EONotification;
import com.android.foundation.factory.FNMainActivityFactory;
import com.android.foundation.logger.FNExceptionUtil;

/**
 * Opens what a tapped push names. {@link #openNotification} makes the application's
 * notifServiceClass() and hands it the notification; navigateToPage() decides where to go
 * (by default the main activity with the notification, which opens its page).
 */
public class FNNotifServices {

    protected Context context;
    protected EONotification eoNotification;

    public static void openNotification(Context context, EONotification notification) {
        if (notification == null)
            return;
        try {
            // When the application names no class, this base class is used, which opens the main
            // activity.
            Class<? extends FNNotifServices> serviceClass = FNApplicationHelper.application().notifServiceClass();
            // The service class needs a no-argument constructor; reflection failures are reported,
            // not thrown.
            FNNotifServices service = (serviceClass != null ? serviceClass : FNNotifServices.class).getDeclaredConstructor().newInstance();
            service.handleNotification(context, notification);
        } catch (ReflectiveOperationException e) {
            FNExceptionUtil.logException(e, true);
        }
    }

    public void handleNotification(Context context, EONotification notification) {
        // Set before navigateToPage so that overrides can read them.
        this.context = context;
        this.eoNotification = notification;
        navigateToPage();
    }

    protected void navigateToPage() {
        Intent intent = new Intent(context, FNMainActivityFactory.factory().activityClass());
        // The key must match the "eoNotification" extra that FNMainActivity reads for its first
        // page.
        intent.putExtra("eoNotification", eoNotification);
        FNApplicationHelper.application().startActivity(intent, false);
    }
}
