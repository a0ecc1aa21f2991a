/*
 * Tests sign-in from the app launcher: turning a device into a shared device for one site,
 * employee ID and PIN login on such a device, and Google sign-in. launch() builds the splash
 * screen and follows it to the login activity; nextActivity() waits for the next started activity
 * of a given class, whose intent follow() then turns into a running activity. Shared-device state
 * is kept in the app's shared-device record, which the first test writes through the settings flow
 * and the second writes straight through the content resolver before launching. dialogSaying()
 * matches the latest showing dialog by its message text.
 */
package com.calvolia.foundation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.foundation.json.FNGson;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.component.FNListView;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOSharedDevice;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.google.StandInSignInClient;

/** Sign-in jobs on a shared device and with Google, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndSupportJobsTest extends StandInTest {

    @Test
    public void sharedDeviceModeFromMenuBindsDeviceToChosenSiteThenOffersEmployeeLogin() throws Exception {
        HWMainActivity main = mainScreen("quay@example.com", "Secret#123");
        // From a page without the ordering tabs, whose delayed cart refresh outlives the logout here
        // (Robolectric keeps the finished main activity alive).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.navigateToMenu("MENU_SHARE", false);
        // The shared-device entry is opened through the settings helper of ProfileMessageJobsTest.
        ProfileMessageJobsTest.fromSettings(main, "MENU_SHARED_DEVICE");
        Dialog confirm = dialogSaying(app().getString(R.string.shared_device_enable));
        tap(confirm.findViewById(com.android.foundation.R.id.submitButton));
        // Two sites and no home site: the device's site is chosen from the list.
        waitFor("site list", () -> main.getPageFragment() instanceof SiteSearchFragment);
        View page = main.getPageFragment().getView();
        FNListView sites = page.findViewById(R.id.altaListView);
        // The second row of the site list is the one chosen and checked by name.
        View south = row(sites.getListView(), 1);
        assertEquals("Quayside South", ((TextView) south.findViewById(R.id.column1_textView1)).getText().toString());
        tap(south);
        tap(page.findViewById(R.id.submitButton));

        // Enabling the mode restarts the app, from the splash screen through to the login
        // activity, in that order.
        follow(nextActivity(FNSplashScreen.class));
        HWLoginFragment login = loginPage(follow(nextActivity(HWLoginActivity.class)));
        waitFor("employee login", () -> login.getView().findViewById(R.id.employeeIdLoginLayout).getVisibility() == View.VISIBLE);
        assertEquals("Quayside South", ((TextView) login.getView().findViewById(R.id.siteNameView)).getText().toString());
        EOSharedDevice device = app().sharedDevice();
        // The device record keeps the chosen site's key, the server's base URL as app URL, and the
        // flag that allows employee-ID login.
        assertEquals(Long.valueOf(612), device.ssPK);
        assertEquals(server.baseUrl(), device.appUrl);
        assertTrue(device.allowEmpIDLogin);
    }

    @Test
    public void employeeLogsInWithIdAndPinOnSharedDevice() throws Exception {
        // A sibling app of the vendor made this device shared for a site of Quayside Kitchens.
        EOSharedDevice device = new EOSharedDevice();
        device.siteName = "Quayside North";
        device.scPK = 61L;
        device.ssPK = 611L;
        device.appUrl = server.baseUrl();
        device.allowEmpIDLogin = true;
        // The device is stored as JSON under the key "shared_device" at the first of the app's
        // shared-device URIs, where the launcher reads it.
        ContentValues row = new ContentValues();
        row.put("key", "shared_device");
        row.put("value", FNGson.store().toJson(device));
        app().getContentResolver().insert(app().sharedDeviceContentUris().get(0), row);

        HWLoginFragment login = loginPage(launch());
        View page = login.getView();
        // The employee-ID layout shows only once the stored shared device is read, so the ID and
        // PIN are typed after this wait.
        waitFor("employee login", () -> page.findViewById(R.id.employeeIdLoginLayout).getVisibility() == View.VISIBLE);
        type(page.findViewById(R.id.employeeIdView), "E-1162");
        type(page.findViewById(R.id.empPinView), "4321");
        tap(page.findViewById(R.id.loginButton));
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("first page", () -> main.getPageFragment() != null);
        assertEquals("casey@example.com", app().getLoggedInUser().emailID);
        assertEquals(611L, app().selectedObject().ssPK.longValue());
    }

    @Test
    public void googleSignInWithChosenAccountReachesMainScreen() throws Exception {
        HWLoginActivity activity = launch();
        View page = loginPage(activity).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_social_sign_in).getVisibility());
        // The Google button is a view group, so its first child is what receives the tap.
        tap(((ViewGroup) page.findViewById(R.id.google_sign_in_btn)).getChildAt(0));
        ShadowActivity shadow = shadowOf(activity);
        // The sign-in client starts the chooser through an intent sender, whose request code is
        // needed later to send back the result.
        waitFor("account chooser", () -> shadow.getLastIntentSenderRequest() != null);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(StandInSignInClient.ACTION_CHOOSE_ACCOUNT, chooser.getAction());
        // The person picks their Google account; Google hands back its e-mail and ID token.
        activity.getActivityResultRegistry().dispatchResult(shadow.getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, StandInSignInClient.accountChosen("owner@example.com", "google-id-token-of-owner"));
        // After the result the login finishes and the main activity starts for the account's user.
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("first page", () -> main.getPageFragment() != null);
        assertEquals("owner@example.com", app().getLoggedInUser().emailID);
        assertEquals(1L, app().selectedObject().scPK.longValue());
    }

    /** Opens the launcher without a saved login and follows it to the login screen. */
    static HWLoginActivity launch() throws Exception {
        // setup() runs the splash screen through its lifecycle, which then starts the login
        // activity.
        Robolectric.buildActivity(FNSplashScreen.class).setup();
        return follow(nextActivity(HWLoginActivity.class));
    }

    static HWLoginFragment loginPage(HWLoginActivity activity) {
        return (HWLoginFragment) activity.getCurrentPage();
    }

    /** Waits for a showing dialog with this message. */
    static Dialog dialogSaying(String message) throws InterruptedException {
        waitFor("dialog: " + message, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(com.android.foundation.R.id.txt_alert_message);
            return text != null && dialog.isShowing() && message.equals(text.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until an activity of the given type is started and returns its intent. */
    static Intent nextActivity(Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents of other activities
        // are dropped while waiting; the array lets the lambda keep the match.
        waitFor(type.getSimpleName(), () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }
}
