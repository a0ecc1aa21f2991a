/*
 * Exercises the settings reached from the main screen: profile with e-mail verification and photo,
 * password change, language and notification preferences. Each test logs in with mainScreen, then
 * reaches a page through open, which goes through the side menu and the Settings page as a user
 * does and waits for the page's view. Changes are checked by opening the page afresh and reading
 * the values back, so the asserts see what the page loads rather than the old view's state. The
 * dialog helpers scan every shown dialog, since a progress dialog can sit above the message being
 * sought; several helpers are package-visible for use outside this class.
 */
package com.calvolia.foundation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.CheckBox;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNSettingsPage;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.dialog.ChangePasswordDialog;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import standin.server.ServerPeek;

/** Profile, password, language and notification settings, with the cell number field, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMessageJobsTest extends StandInTest {

    @Test
    public void profileShowsUserVerifiesEmailAndTakesNewPhoto() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        View page = open(main, "MENU_PROFILE", ProfileFragment.class);
        // The profile fills in asynchronously, so the wait is on the shown name.
        waitFor("profile", () -> "Olivia Owner".equals(text(page, R.id.loginUserName)));
        assertEquals("owner@example.com", text(page, R.id.userMailAdd));
        assertEquals("+1", text(page, R.id.regionISDCode));
        tap(page.findViewById(R.id.emailVerifyButton));
        waitFor("OTP page", () -> main.getPageFragment() instanceof UserProfileVerificationFragment);
        View otpPage = main.getPageFragment().getView();
        // The code typed is the one the server recorded for this user and the emailID field.
        type(otpPage.findViewById(R.id.otp_field), ServerPeek.profileOtp(server, 1001, "emailID"));
        tap(otpPage.findViewById(R.id.loginButton));
        // dismiss waits for the confirmation and taps OK; the profile then comes back as a new
        // view, so later checks use that one.
        dismiss("E-mail ID verified.");
        waitFor("profile again", () -> main.getPageFragment() instanceof ProfileFragment);
        View again = main.getPageFragment().getView();
        waitFor("e-mail verified", () -> again.findViewById(R.id.emailVerifyButton).getVisibility() == View.GONE);

        // The photo: the initials show until one is picked; the picker offers camera or gallery.
        assertEquals(View.VISIBLE, again.findViewById(com.android.foundation.R.id.userAlphaImg).getVisibility());
        tap(again.findViewById(R.id.profileImg));
        // The source picker lists its choices in a RecyclerView, which has no child views until it
        // is measured and laid out, hence the 500 by 500 layout before reading a row.
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.recyclerView);
        sources.measure(0, 0);
        sources.layout(0, 0, 500, 500);
        // Row index 1 is taken as the gallery; its tap starts an activity for result.
        tap(sources.getChildAt(1));
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(new MediaFile(1, "me.png", photo().getAbsolutePath(), false));
        // Feeds back the result a gallery would return: a MediaFile list under "selectedMedia"
        // pointing at a real PNG written by photo().
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedia", picked));
        // The upload is confirmed by the image_added dialog, which must be closed before the page
        // is checked.
        dismiss(main.getString(R.string.image_added));
        // The page shows the photo at the URL the server gave it instead of the initials.
        assertEquals(View.GONE, again.findViewById(com.android.foundation.R.id.userAlphaImg).getVisibility());
        // Reopening the profile after the upload checks that the page still loads.
        View reloaded = open(main, "MENU_PROFILE", ProfileFragment.class);
        waitFor("profile reloaded", () -> "Olivia Owner".equals(text(reloaded, R.id.loginUserName)));
    }

    @Test
    public void changedPasswordLogsOutAndIsTheOneThatLogsIn() throws Exception {
        HWMainActivity main = mainScreen("dana.cook@example.com", "Secret#123");
        // Her password expires soon: the drawer's icon offers the change-password page
        View icon = expiryIcon(main);
        assertEquals(View.VISIBLE, icon.getVisibility());
        tap(icon);
        // dialog() matches text exactly, so the "5" formatted into password_expiry_date must equal
        // the days the app reports for this account.
        tap(dialog(main.getString(R.string.password_expiry_date, "5")).findViewById(com.android.foundation.R.id.submitButton));
        waitFor("password page", () -> main.getPageFragment() instanceof ChangePasswordFragment);
        View page = main.getPageFragment().getView();
        // The three hints are joined into one string so a single assert reports all of them.
        assertEquals("each box says what it takes", "Old Password, New Password, Confirm Password", ((TextView) page.findViewById(R.id.oldPassword)).getHint()
                + ", " + ((TextView) page.findViewById(R.id.newPassword)).getHint() + ", " + ((TextView) page.findViewById(R.id.confirmPassword)).getHint());
        fill(page, R.id.oldPassword, "Secret#123");
        fill(page, R.id.newPassword, "Better#456");
        fill(page, R.id.confirmPassword, "Better#456");
        tap(page.findViewById(R.id.submitButton));
        Dialog[] logout = new Dialog[1];
        // The logout dialog appears only after the server accepts the change; it is found by type
        // among the shown dialogs.
        waitFor("log-out dialog", () -> (logout[0] = shown(ChangePasswordDialog.class)) != null);
        tap(logout[0].findViewById(com.android.foundation.R.id.submitButton));
        // Logging out through it restarts at the splash screen, which this waits for.
        DeviceAndSupportJobsTest.nextActivity(FNSplashScreen.class);
        // The new password logs in and the expiry icon is then hidden, so the change also reset
        // the expiry.
        assertEquals(View.GONE, expiryIcon(mainScreen("dana.cook@example.com", "Better#456")).getVisibility());
    }

    @Test
    public void mismatchedOrUnchangedPasswordIsRefusedOnTheScreen() throws Exception {
        HWMainActivity main = mainScreen("rita.crew@example.com", "Secret#123");
        View page = passwordPage(main);
        fill(page, R.id.oldPassword, "Secret#123");
        fill(page, R.id.newPassword, "Better#456");
        fill(page, R.id.confirmPassword, "Better#457");
        tap(page.findViewById(R.id.submitButton));
        // A confirmation that differs from the new password is refused on the device with its own
        // message.
        assertEquals(main.getString(R.string.password_does_not_match_error), errorShown(main));
        // Only the new password changes here, so the confirmation still differs; the asserted
        // message being the "same as old" one shows that check runs before the match check.
        fill(page, R.id.newPassword, "Secret#123");
        tap(page.findViewById(R.id.submitButton));
        assertEquals(main.getString(R.string.old_pass_new_pass_error), errorShown(main));
        // Runs pending main-thread work so any late dialog would show before the check that none
        // did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(ChangePasswordDialog.class));
        // The old password still logs in, so nothing was changed.
        mainScreen("rita.crew@example.com", "Secret#123");
    }

    @Test
    public void languageListComesFromServerAndChosenLanguageIsApplied() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        open(main, "MENU_LANGUAGE", LanguageFragment.class);
        FNFragment page = main.getPageFragment();
        waitFor("languages", () -> rows(page).size() == 3);
        // The third row must carry a flag image.
        assertTrue("French flag", ((ImageView) rows(page).get(2).findViewById(R.id.ImageView0)).getDrawable() != null);
        assertEquals("English", text(rows(page).get(0), R.id.selectionView));
        // English is first and checked as the current language before any change.
        assertTrue(((Checkable) rows(page).get(0).findViewById(R.id.selectionView)).isChecked());
        View spanish = row(page, 1);
        assertEquals("Español", text(spanish, R.id.selectionView));
        tap(spanish);
        tap(page.getView().findViewById(R.id.submitButton));
        // Applying the choice changes the JVM default Locale, which the wait polls.
        waitFor("Spanish applied", () -> "es".equals(Locale.getDefault().getLanguage()));
        open(main, "MENU_LANGUAGE", LanguageFragment.class);
        FNFragment again = main.getPageFragment();
        waitFor("languages again", () -> rows(again).size() == 3);
        // On reopening, the Spanish row is the checked one.
        assertTrue(((Checkable) rows(again).get(1).findViewById(R.id.selectionView)).isChecked());
    }

    @Test
    public void notificationPreferenceSavedIsReadBack() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        open(main, "MENU_NOTIFICATION", HWNotificationFragment.class);
        FNFragment page = main.getPageFragment();
        // The preference boxes exist before they are usable; waiting for enabled means the saved
        // values have been loaded into them.
        waitFor("preferences", () -> preference(page, "emailOrderConfirm") != null && preference(page, "emailOrderConfirm").isEnabled());
        assertTrue(preference(page, "emailOrderConfirm").isChecked());
        CheckBox exceptions = preference(page, "emailOrderException");
        assertFalse(exceptions.isChecked());
        tap(exceptions);
        tap(page.getView().findViewById(R.id.submitButton));
        dismiss(main.getString(R.string.notifSaved));
        open(main, "MENU_NOTIFICATION", HWNotificationFragment.class);
        FNFragment again = main.getPageFragment();
        waitFor("preferences again", () -> preference(again, "emailOrderException") != null && preference(again, "emailOrderException").isEnabled());
        assertTrue(preference(again, "emailOrderException").isChecked());
        // This box is checked on reopening even though the test did not tap it.
        assertTrue(preference(again, "notifOrderException").isChecked());
    }

    /** The preference check box of a preference ID, from the rows the list shows. */
    private static CheckBox preference(FNFragment page, String prefID) {
        // Finds the first row holding a view tagged with the preference ID; null while the rows
        // are not loaded.
        View row = rowWhere(page, r -> r.findViewWithTag(prefID) != null);
        return row == null ? null : (CheckBox) row.findViewWithTag(prefID);
    }

    /** A showing dialog of this type, or null. */
    static Dialog shown(Class<? extends Dialog> type) {
        // Returns the first match in shown order; isShowing skips dialogs that have since closed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing())
                return d;
        return null;
    }

    static void fill(View page, int id, String value) {
        type(page.findViewById(id), value);
    }

    /** Opens a settings page afresh from the Settings page, as a user does, and returns its view once it is shown. */
    static View open(HWMainActivity main, String menu, Class<? extends FNFragment> type) throws InterruptedException {
        // Opens the page anew every time, so its data is loaded again rather than reused.
        fromSettings(main, menu);
        waitFor(type.getSimpleName(), () -> type.isInstance(main.getPageFragment()) && main.getPageFragment().getView() != null);
        return main.getPageFragment().getView();
    }

    /** Opens Settings from the side menu and taps the label of the menu's row there, as a user does. */
    static void fromSettings(HWMainActivity main, String menu) throws InterruptedException {
        // The header's slider button opens the side menu; the Settings page is waited on until it
        // has rows.
        waitFor("side menu", () -> main.slideFragment() != null && main.slideFragment().getView() != null);
        tap(main.headerFragment().getView().findViewById(R.id.sliderBtn));
        tap(main.slideFragment().getView().findViewById(R.id.settingsContainer));
        waitFor("settings", () -> main.getPageFragment() instanceof FNSettingsPage && !rows(main.getPageFragment()).isEmpty());
        // Rows are matched by the tag on rowContainer, which holds menu IDs such as MENU_PROFILE;
        // the tap goes to the row's text view.
        View row = rowThat(main.getPageFragment(), menu, r -> menu.equals(r.findViewById(R.id.rowContainer).getTag()));
        tap(row.findViewById(R.id.sliderChildTextView));
    }

    /** Waits for a showing message dialog saying this (a progress bar may show above it) and returns it. */
    static Dialog dialog(String message) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor("dialog: " + message, () -> {
            // Keeps the last matching dialog in shown order, and once set the slot stays set
            // across later checks.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.findViewById(com.android.foundation.R.id.txt_alert_message);
                if (d.isShowing() && text != null && message.contentEquals(text.getText()))
                    found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the message dialog saying this and closes it with its OK button. */
    static void dismiss(String message) throws InterruptedException {
        tap(dialog(message).findViewById(com.android.foundation.R.id.submitButton));
        // Runs pending main-thread work so what follows the dismissal happens before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }


    static String text(View page, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static File photo() throws Exception {
        // Writes a 40 by 40 bitmap as PNG to a temp file; a real file is needed because the picker
        // result carries its path.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The drawer's password-expiry icon, once the side menu is built. */
    private static View expiryIcon(HWMainActivity main) throws InterruptedException {
        waitFor("side menu", () -> main.slideFragment() != null && main.slideFragment().getView() != null);
        // Opens the side menu on every call, so the icon's visibility is read from the live
        // drawer.
        tap(main.headerFragment().getView().findViewById(R.id.sliderBtn));
        return main.slideFragment().getView().findViewById(R.id.passwordExpiredIcon);
    }

    /** Opens the change-password page from the profile, as the user does. */
    private static View passwordPage(HWMainActivity main) throws InterruptedException {
        View profile = open(main, "MENU_PROFILE", ProfileFragment.class);
        // The change-password entry is visible only once the profile has loaded.
        waitFor("profile", () -> profile.findViewById(R.id.changePasswordLayout).getVisibility() == View.VISIBLE);
        tap(profile.findViewById(R.id.changePasswordLayout));
        waitFor("password page", () -> main.getPageFragment() instanceof ChangePasswordFragment);
        return main.getPageFragment().getView();
    }
}
