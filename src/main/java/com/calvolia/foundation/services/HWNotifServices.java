/*
 * Brings the user to the right place when a notification is opened, after first clearing every
 * notification the app shows. If the customer named by the notification is already the selected
 * one, the main activity opens directly with the notification attached. Otherwise a fresh login is
 * run from the saved login info, carrying the notification along so it can be handled after
 * sign-in. If no saved login exists or it is not logged in, nothing is opened.
 */
package com.calvolia.foundation.services;

import android.content.Intent;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.factory.FNMainActivityFactory;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.services.FNNotifServices;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.bean.BNELoginCredentials;
import com.calvolia.foundation.entity.EOSelectedObject;

public class HWNotifServices extends FNNotifServices {

  @Override
  protected void navigateToPage() {
    HWApplication application = FNApplicationHelper.application(HWApplication.class);
    EOSelectedObject selectedObject = application.selectedObject();
    application.cancelAllNotifications();

    // A missing selection or a missing scPK counts the same as a different customer, so each of
    // these cases goes through re-authentication.
    if (selectedObject == null || selectedObject.scPK == null
        || selectedObject.scPK.longValue() != eoNotification.customerPK) {
      AutoLoginInfo loginInfo = application.savedLoginInfo();
      if (loginInfo != null && loginInfo.isLoggedIn()) {
        BNELoginCredentials loginCredentials = new BNELoginCredentials(loginInfo);
        // When the saved login is for another customer, the notification's customer and the stored
        // scPk are both reset to 0, so the new login does not pick the notification's customer.
        if (loginInfo.scPK == null || loginInfo.scPK.longValue() != eoNotification.customerPK) {
          eoNotification.customerPK = 0L;
          application.putScPk(0L);
        }
        loginCredentials.eoNotification = eoNotification;
        // The menu and the current user are cleared before authenticating, so that nothing from
        // the previous session is left when the login completes.
        FNMenuFactory.factory().reset();
        application.setLoggedInUser(null);
        FNLoginServiceFactory.factory().authenticateUser(false, loginCredentials);
      }
    } else {
      // Same customer: no login is needed, and the main activity receives the notification under
      // the "eoNotification" extra.
      Intent startIntent = new Intent(context, FNMainActivityFactory.factory().activityClass());
      startIntent.putExtra("eoNotification", eoNotification);
      FNApplicationHelper.application().startActivity(startIntent, false);
    }
  }

}
