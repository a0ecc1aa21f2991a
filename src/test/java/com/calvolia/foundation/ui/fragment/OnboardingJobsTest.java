/*
 * Drives the sign-up and onboarding screens end to end under Robolectric, tapping and typing into
 * real views and waiting on conditions, since each step depends on an asynchronous server reply.
 * Codes the user would receive by e-mail are read from the server's records through ServerPeek, so
 * the tests type exactly what was issued. The private helpers share one pattern: take the next
 * started activity, follow it, then wait for its page. WorkerThreadFilter is registered for the
 * whole class through @Config, so every AutoCompleteTextView filter in these tests runs off the
 * main thread and publishes back on it.
 */
package com.calvolia.foundation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.foundation.ui.activities.FNSplashScreen;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.component.HWCellNumberField;
import com.calvolia.foundation.ui.fragment.wizard.HWWizardFragment;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.server.ServerPeek;

/** Sign-up and onboarding: sign-up with OTP, joining a site, the wizard, the site filter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnboardingJobsTest.WorkerThreadFilter.class)
public class OnboardingJobsTest extends StandInTest {

    @Test
    public void ownerSignsUpWithOtpAndStartsTheWizard() throws Exception {
        // signupPage goes from the splash screen to the login activity and waits there for
        // HWSignupFragment, so the current page is the sign-up form.
        HWLoginActivity login = signupPage();
        View page = login.getCurrentPage().getView();
        // The disclaimer opens the terms dialog; the test requires its content to be non-empty,
        // then cancels it before filling the form.
        tap(page.findViewById(R.id.signupDisclaimerView));
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) terms.findViewById(R.id.contentDiscription)).getText().length() > 0);
        tap(terms.findViewById(R.id.cancelButton));
        // fillSignup types name and e-mail but hands the phone digits to
        // HWCellNumberField.setValue.
        fillSignup(page, "Sam Signup", "sam@example.com", "4155550199");
        tap(page.findViewById(R.id.signupButton));
        // A valid form moves the login activity to the OTP fragment only after the server answers,
        // hence the wait.
        waitFor("OTP page", () -> login.getCurrentPage() instanceof HWSignupOtpFragment);
        View otpPage = login.getCurrentPage().getView();
        TextView emailOtpBtn = otpPage.findViewById(R.id.emailOtpBtn);
        // The same button does two jobs: the first tap requests a code and its label becomes the
        // verify string, the second submits the typed code and its label becomes the verified
        // string; waiting on the label is how the test knows each round trip ended.
        tap(emailOtpBtn);
        waitFor("OTP sent", () -> app().getString(R.string.verify).contentEquals(emailOtpBtn.getText()));
        // The code comes from the server's record for this e-mail, so the test does not depend on
        // how codes are made.
        type(otpPage.findViewById(R.id.email_otp_field), ServerPeek.signupOtp(server, "sam@example.com"));
        tap(emailOtpBtn);
        waitFor("e-mail verified", () -> app().getString(R.string.verified).contentEquals(emailOtpBtn.getText()));
        // After verification the login button leads to a password page in the same activity; its
        // fields are read from whatever page is current.
        tap(otpPage.findViewById(R.id.loginButton));
        View reset = login.getCurrentPage().getView();
        type(reset.findViewById(R.id.newPassword), "Signup#123");
        type(reset.findViewById(R.id.confirmPassword), "Signup#123");
        tap(reset.findViewById(R.id.done));
        // Finishing sign-up starts HWMainActivity, and an owner with no business yet gets the
        // wizard as first page.
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("wizard", () -> main.getPageFragment() instanceof HWWizardFragment);
        assertEquals("sam@example.com", app().getLoggedInUser().emailID);
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        // A fresh login with the chosen password lands on the wizard again, which shows the
        // password was stored and setup is still pending.
        assertTrue("logs in afterwards", mainScreen("sam@example.com", "Signup#123").getPageFragment() instanceof HWWizardFragment);
    }

    @Test
    public void signupRefusesEmptyNameThenAWrongOtp() throws Exception {
        HWLoginActivity login = signupPage();
        View page = login.getCurrentPage().getView();
        fillSignup(page, "", "pat@example.com", "4155550188");
        tap(page.findViewById(R.id.signupButton));
        // An empty name is refused on the device: the message appears in a dialog's
        // android.R.id.message view and the page stays on sign-up.
        assertEquals(app().getString(R.string.fullname_cant_blank), dialogText(android.R.id.message));
        assertTrue(login.getCurrentPage() instanceof HWSignupFragment);
        // The same page view is refilled, since the refusal did not replace the fragment.
        fillSignup(page, "Pat Patel", "pat@example.com", "4155550188");
        tap(page.findViewById(R.id.signupButton));
        waitFor("OTP page", () -> login.getCurrentPage() instanceof HWSignupOtpFragment);
        View otpPage = login.getCurrentPage().getView();
        TextView emailOtpBtn = otpPage.findViewById(R.id.emailOtpBtn);
        EditText otpField = otpPage.findViewById(R.id.email_otp_field);
        tap(emailOtpBtn);
        waitFor("OTP sent", () -> app().getString(R.string.verify).contentEquals(emailOtpBtn.getText()));
        String issued = ServerPeek.signupOtp(server, "pat@example.com");
        // Builds a wrong code by changing only the sixth character: a digit is raised by one and 9
        // wraps to 0, e.g. 123459 becomes 123450 and 123456 becomes 123457, so it always differs
        // from the issued code; it needs a code at least six characters long.
        type(otpField, issued.substring(0, 5) + (issued.charAt(5) == '9' ? '0' : (char) (issued.charAt(5) + 1)));
        tap(emailOtpBtn);
        // The server's refusal arrives in the foundation alert view, not the platform message view
        // used for the local check above.
        waitFor("refusal", () -> "The OTP is not valid. Please check it and try again."
                .equals(dialogText(com.android.foundation.R.id.txt_alert_message)));
        // After a refusal the field is cleared and left enabled for retyping, and the page does
        // not move on.
        assertEquals("", otpField.getText().toString());
        assertTrue(otpField.isEnabled());
        assertTrue(login.getCurrentPage() instanceof HWSignupOtpFragment);
    }

    @Test
    public void employeeFindsSiteThroughPlacesAndAsksToJoin() throws Exception {
        // Starts from the splash screen by hand instead of signupPage because this path enters
        // through the new-employee link, not the bottom bar.
        FNSplashScreen splash = Robolectric.buildActivity(FNSplashScreen.class).setup().get();
        HWLoginActivity login = follow(shadowOf(splash).getNextStartedActivity());
        tap(login.getCurrentPage().getView().findViewById(R.id.newEmployeeView));
        waitFor("sign-up page", () -> login.getCurrentPage() instanceof HWSignupFragment);
        View page = login.getCurrentPage().getView();
        // An empty phone is accepted on this path, which then shows a site search on the same page
        // instead of the OTP page.
        fillSignup(page, "Eve Employee", "eve@example.com", "");
        tap(page.findViewById(R.id.signupButton));
        waitFor("site search", () -> page.findViewById(R.id.siteSelectionLayout).getVisibility() == View.VISIBLE);
        AutoCompleteTextView search = page.findViewById(R.id.siteSearchBox);
        type(search, "Blue Harbor");
        // Suggestions come through the shadowed filter; the wait ends once exactly one place is
        // listed for this text.
        waitFor("places found", () -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        // Picking the suggestion lets the app match it to a site; only after that does the invite
        // button show.
        pick(search, 0);
        View invite = page.findViewById(R.id.requestInviteBtn);
        waitFor("site matched", () -> invite.getVisibility() == View.VISIBLE);
        tap(invite);
        waitFor("request sent", () -> page.findViewById(R.id.successMsgLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newOwnerSetsUpBusinessInWizardAndReachesOrdering() throws Exception {
        // mainScreen logs this account in; the account has no business yet, so the cast to the
        // wizard holds.
        HWMainActivity main = mainScreen("newowner@example.com", "Secret#123");
        HWWizardFragment wizard = (HWWizardFragment) main.getPageFragment();
        AutoCompleteTextView store = wizard.getView().findViewById(R.id.storeSelectionView);
        type(store, "Harbor Noodle");
        waitFor("places found", () -> store.getAdapter() != null && store.getAdapter().getCount() == 1);
        pick(store, 0);
        // The store view's tag is set only when a suggestion is picked, which is what the next
        // step checks before moving on.
        waitFor("store chosen", () -> store.getTag() != null);
        tap(wizard.getView().findViewById(R.id.next_button));
        // The skip button becoming visible marks the positions step.
        waitFor("positions page", () -> wizard.getView().findViewById(R.id.skip_button).getVisibility() == View.VISIBLE);
        View positions = wizard.getView().findViewById(R.id.bubbleLayout);
        type(positions.findViewById(com.android.foundation.R.id.addItemEditText), "Line Cook");
        tap(positions.findViewById(com.android.foundation.R.id.addMoreBttn));
        type(positions.findViewById(com.android.foundation.R.id.addItemEditText), "line cook");
        tap(positions.findViewById(com.android.foundation.R.id.addMoreBttn));
        // A position typed a second time with different letter case must not add a second bubble.
        assertEquals("one bubble for a position typed twice", 1,
                ((ViewGroup) positions.findViewById(com.android.foundation.R.id.selectedBubble)).getChildCount());
        // Skipping the remaining steps finishes setup, and the main activity is started again.
        tap(wizard.getView().findViewById(R.id.skip_button));
        HWMainActivity reloaded = follow(nextActivity(HWMainActivity.class));
        waitFor("home page", () -> reloaded.getPageFragment() != null && !(reloaded.getPageFragment() instanceof HWWizardFragment));
        // After setup the app opens the ordering menu, and the selected site carries the title and
        // city of the picked place.
        assertEquals("MENU_ORDERING", app().lastClickedMenu.getId());
        assertEquals("Harbor Noodle House", app().getLoggedInUser().selectedSite().title);
        assertEquals("Seattle", app().getLoggedInUser().selectedSite().city);
    }

    @Test
    public void wizardRefusesNextWithoutAChosenBusiness() throws Exception {
        HWMainActivity main = mainScreen("setup@example.com", "Secret#123");
        HWWizardFragment wizard = (HWWizardFragment) main.getPageFragment();
        // Text typed by hand never sets the store tag, since no suggestion was picked.
        type(wizard.getView().findViewById(R.id.storeSelectionView), "Somewhere typed by hand");
        tap(wizard.getView().findViewById(R.id.next_button));
        ViewGroup content = main.findViewById(android.R.id.content);
        // The error is a view added on top of the activity's content, so the last child of
        // android.R.id.content is the newest one and holds error_msg.
        TextView error = content.getChildAt(content.getChildCount() - 1).findViewById(com.android.foundation.R.id.error_msg);
        assertEquals(app().getString(R.string.please_select_valid_business_name), error.getText().toString());
        // The skip button staying gone shows the wizard did not advance.
        assertEquals(View.GONE, wizard.getView().findViewById(R.id.skip_button).getVisibility());
        assertTrue(main.getPageFragment() instanceof HWWizardFragment);
    }

    @Test
    public void ownerChangesSiteFromHeaderFilter() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        // The header fragment and its view may not exist yet when mainScreen returns.
        waitFor("header", () -> main.headerFragment() != null && main.headerFragment().getView() != null);
        View filter = main.headerFragment().getView().findViewById(R.id.storeSelection);
        assertEquals(View.VISIBLE, filter.getVisibility());
        tap(filter);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup lists one item per site of this account; the second is the one switched to.
        assertEquals(2, popup.getMenu().size());
        MenuItem second = popup.getMenu().getItem(1);
        assertEquals("Blue Harbor Oyster Bar", second.getTitle().toString());
        // Calls the popup's click listener with the second item, standing for the user's choice.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(second);
        // The wait uses the selected object's key; the title check after it confirms which site
        // that is.
        waitFor("site changed", () -> app().selectedObject().ssPK == 12L);
        assertEquals("Blue Harbor Oyster Bar", app().getLoggedInUser().selectedSite().title);
        assertTrue(main.getPageFragment() != null && !main.isFinishing());
    }

    /** Opens the login screen from the launcher and taps the bottom bar's sign-up. */
    private static HWLoginActivity signupPage() throws Exception {
        FNSplashScreen splash = Robolectric.buildActivity(FNSplashScreen.class).setup().get();
        HWLoginActivity login = follow(shadowOf(splash).getNextStartedActivity());
        // The bottom bar's tap switches the login activity to the sign-up fragment.
        tap(login.findViewById(R.id.bottomLayout));
        waitFor("sign-up page", () -> login.getCurrentPage() instanceof HWSignupFragment);
        return login;
    }

    /**
     * Fills the three sign-up fields of a page view; callers may pass empty strings to test
     * refusals.
     */
    private static void fillSignup(View page, String name, String email, String phone) {
        type(page.findViewById(R.id.fullNameView), name);
        type(page.findViewById(R.id.emailIdView), email);
        ((HWCellNumberField) page.findViewById(R.id.phoneNoView)).setValue(phone);
    }

    /**
     * Reads a text view of the most recent dialog, returning null when no dialog was shown or it
     * lacks the id, so it can sit inside a waitFor condition without throwing.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** Waits until an activity of the given type is started and returns its intent. */
    private static Intent nextActivity(Class<?> type) throws InterruptedException {
        // The one-slot array lets the lambda keep the intent it took; each check removes one
        // intent from the queue, so intents for other activities are passed over and dropped.
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        assertNotNull(next[0]);
        return next[0];
    }

    /**
     * Filters on a worker thread and publishes on the main thread, as a device does (Robolectric's
     * own shadow filters on the main thread, where the Places search may not wait for its task).
     */
    @Implements(Filter.class)
    public static class WorkerThreadFilter {
        /**
         * The Filter instance being shadowed, injected by Robolectric.
         */
        @RealObject
        private Filter filter;

        @Implementation
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            // The handler is bound to the main looper, so results are published where views may be
            // touched.
            Handler main = new Handler(Looper.getMainLooper());
            // FilterResults is a nested class; its Class object is loaded by name so
            // publishResults can be found with its exact parameter type.
            Class<?> resultsType = ReflectionHelpers.loadClass(Filter.class.getClassLoader(), "android.widget.Filter$FilterResults");
            new Thread(() -> {
                // performFiltering and publishResults are protected, hence the reflective calls;
                // filtering runs on a new thread for each call.
                Object results = ReflectionHelpers.callInstanceMethod(Filter.class, filter, "performFiltering",
                        ClassParameter.from(CharSequence.class, constraint));
                main.post(() -> {
                    ReflectionHelpers.callInstanceMethod(Filter.class, filter, "publishResults",
                            ClassParameter.from(CharSequence.class, constraint), new ClassParameter(resultsType, results));
                    // The listener gets the result's count field, read reflectively, or -1 when
                    // filtering returned null.
                    if (listener != null)
                        listener.onFilterComplete(results == null ? -1 : (int) ReflectionHelpers.getField(results, "count"));
                });
            }, "Filter").start();
        }
    }
}
