/*
 * Checks the start-up paths from the launcher: no saved login, auto-login, login by e-mail and
 * password, choosing among several organisations, subscribing an organisation, logout, and two
 * kinds of refused login. Each test builds FNSplashScreen, follows the started intents into the
 * login or main screen, and reads the app's state through the StandInTest app() accessor. The
 * logIn helper always enters through the launcher, fills the login form and taps login. The local
 * nextActivity then waits for a given screen, so every path is checked by which activity is
 * started next and by the selected organisation's keys.
 */
package com.calvolia.zipordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.component.FNListView;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWCustomerActivity;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.fragment.HWLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: from the launcher to the main screen and back out. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends StandInTest {

    @Test
    public void launcherWithoutSavedLoginOpensLogin() throws Exception {
        // With no saved login, the splash screen starts the login screen as its very next
        // activity.
        FNSplashScreen splash = Robolectric.buildActivity(FNSplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HWLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void autoLoginFromSavedLoginReachesMainScreen() throws Exception {
        // Storing credentials before the launch makes the splash screen sign in on its own,
        // without the form.
        app().storeLoginInfo("owner@example.com", "Secret#123");
        FNSplashScreen splash = Robolectric.buildActivity(FNSplashScreen.class).setup().get();
        Intent[] next = new Intent[1];
        // The array lets the lambda hand out the intent it reads. getNextStartedActivity removes
        // each intent it returns, so intents for other screens are skipped until the main screen's
        // intent comes up.
        waitFor("main screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(HWMainActivity.class.getName()));
        HWMainActivity main = follow(next[0]);
        waitFor("first page", () -> main.getPageFragment() != null);
        assertEquals("MENU_ORDERING", app().lastClickedMenu.getId());
    }

    @Test
    public void loginWithEmailAndPasswordReachesMainScreenWithSideMenu() throws Exception {
        logIn("owner@example.com", "Secret#123");
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("first page", () -> main.getPageFragment() != null && main.slideFragment() != null);
        assertEquals("MENU_ORDERING", app().lastClickedMenu.getId());
        // A user with a single organisation is placed in it directly, here the one with scPK 1.
        assertEquals(1L, app().selectedObject().scPK.longValue());
        View menu = main.slideFragment().getView();
        assertTrue(((FNListView) menu.findViewById(com.android.foundation.R.id.searchList)).getAdapter().getCount() > 1);
        assertEquals("Olivia Owner", ((TextView) menu.findViewById(com.android.foundation.R.id.loginUsrName)).getText().toString());
        assertEquals("Blue Harbor Restaurants", ((TextView) menu.findViewById(com.android.foundation.R.id.orgName)).getText().toString());
        // A successful login is saved as logged in, which the auto-login test relies on at the
        // next launch.
        assertTrue("login kept for auto-login", app().savedLoginInfo().isLoggedIn());
    }

    @Test
    public void userOfSeveralOrganisationsChoosesOneThenReachesMainScreen() throws Exception {
        logIn("multi@example.com", "Secret#123");
        HWCustomerActivity orgs = follow(nextActivity(HWCustomerActivity.class));
        GridView grid = orgs.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The grid may not have laid out its children yet, so the adapter builds the view for
        // index 1 when no child is there.
        View second = grid.getChildCount() > 1 ? grid.getChildAt(1) : grid.getAdapter().getView(1, null, grid);
        assertEquals("Green Fork Group", ((TextView) second.findViewById(R.id.customerTile)
                .findViewById(com.android.foundation.R.id.title)).getText().toString());
        tap(second);
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("first page", () -> main.getPageFragment() != null);
        // Picking the second tile selects organisation 2 with ssPK 21, which shows the tap chose
        // by position.
        assertEquals(2L, app().selectedObject().scPK.longValue());
        assertEquals(21L, app().selectedObject().ssPK.longValue());
    }

    @Test
    public void organisationWithoutTheAppSubscribesToItOnConfirmThenReachesMainScreen() throws Exception {
        logIn("cafe@example.com", "Secret#123");
        String question = "Your organization has not subscribed to ZipOrdering. Tap OK to subscribe now.";
        Dialog[] confirm = new Dialog[1];
        // The progress bar is also a dialog, so the wait looks for the dialog that has an alert
        // message view.
        waitFor("subscribe question", () -> (confirm[0] = ShadowDialog.getLatestDialog()) != null && confirm[0].isShowing()
                && confirm[0].findViewById(com.android.foundation.R.id.txt_alert_message) != null);
        assertEquals(question, ((TextView) confirm[0].findViewById(com.android.foundation.R.id.txt_alert_message)).getText().toString());
        tap(confirm[0].findViewById(com.android.foundation.R.id.submitButton));
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("first page", () -> main.getPageFragment() != null);
        // After the confirm, the selection carries ssPK 51, which shows that the subscription was
        // made before the main screen opened.
        assertEquals(51L, app().selectedObject().ssPK.longValue());
    }

    @Test
    public void logoutFromSideMenuReturnsToLoginScreen() throws Exception {
        logIn("owner@example.com", "Secret#123");
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        // The extra header having children marks the home page as fully built. Only then is the
        // side menu opened.
        waitFor("home page shown", () -> main.slideFragment() != null && main.slideFragment().getView() != null
                && ((ViewGroup) main.findViewById(R.id.extraHeaderComp)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.showSideNavigationPanel();
        FNListView menu = main.slideFragment().getView().findViewById(com.android.foundation.R.id.searchList);
        // The list only creates views for the rows it shows, so scrolling to the last row makes
        // the logout row exist for findViewWithTag.
        menu.getListView().setSelection(menu.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(menu.findViewWithTag("MENU_LOGOUT"));
        tap(ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.submitButton));
        // Logout restarts the launcher, which finds no usable saved login and opens the login
        // screen.
        follow(nextActivity(FNSplashScreen.class));
        nextActivity(HWLoginActivity.class);
        assertNull(app().getLoggedInUser());
        AutoLoginInfo saved = app().savedLoginInfo();
        // Logout may either clear the saved login or keep it marked as not logged in, and both
        // count as logged out.
        assertTrue(saved == null || !saved.isLoggedIn());
    }

    @Test
    public void refusedPasswordKeepsLoginScreenWithServerMessage() throws Exception {
        HWLoginActivity login = logIn("owner@example.com", "wrong");
        // The progress bar is a dialog too, so the wait is for the one holding an alert message.
        waitFor("error message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.txt_alert_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invalid e-mail ID or password.",
                ((TextView) dialog.findViewById(com.android.foundation.R.id.txt_alert_message)).getText().toString());
        tap(dialog.findViewById(com.android.foundation.R.id.submitButton));
        shadowOf(Looper.getMainLooper()).idle();
        // Every intent started after the error is drained. Any intent that shows up must have no
        // component, so no screen was opened.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; )
            assertNull("no screen after a refused login", next.getComponent());
        assertFalse(login.isFinishing());
        assertNull(app().getLoggedInUser());
    }

    @Test
    public void emptyEmailIsRefusedByTheFormWithoutRequest() throws Exception {
        logIn("", "Secret#123");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // About half a second of real time in 20 ms steps, idling the looper each time, gives a
        // background request the chance to come back and show a dialog.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no request, so no other dialog", dialog, ShadowDialog.getLatestDialog());
        // Form validation uses a plain dialog with the platform message id, not the app's alert
        // layout.
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app().getString(R.string.email_id_cannot_be_blank), message.getText().toString());
    }

    /** Opens the login screen from the launcher, fills e-mail and password and taps login. */
    private static HWLoginActivity logIn(String email, String password) throws Exception {
        FNSplashScreen splash = Robolectric.buildActivity(FNSplashScreen.class).setup().get();
        // With nothing saved, the splash screen's first started intent is the login screen, which
        // follow takes over.
        HWLoginActivity login = follow(shadowOf(splash).getNextStartedActivity());
        View page = ((HWLoginFragment) login.getCurrentPage()).getView();
        type(page.findViewById(R.id.emailIdView), email);
        type(page.findViewById(R.id.passwordView), password);
        tap(page.findViewById(R.id.loginButton));
        return login;
    }

    /** Waits until an activity of the given type is started and returns its intent. */
    private static Intent nextActivity(Class<?> type) throws InterruptedException {
        // Intents without a component or for another class are used up by getNextStartedActivity
        // and skipped, so the intent returned is the first one for the requested type.
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }
}
