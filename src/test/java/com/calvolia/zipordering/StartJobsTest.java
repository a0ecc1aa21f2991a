package com.calvolia.zipordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.foundation.ui.activities.FNSplashScreen;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (jobs A1, A2, A13, A16): from the launcher to the main screen and back out. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends StandInTest {

    @Test
    public void launcherWithoutSavedLoginOpensLogin() throws Exception {
        FNSplashScreen splash = Robolectric.buildActivity(FNSplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HWLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void autoLoginFromSavedLoginReachesMainScreen() throws Exception {
        app().storeLoginInfo("owner@example.com", "Secret#123");
        FNSplashScreen splash = Robolectric.buildActivity(FNSplashScreen.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor("main screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(HWMainActivity.class.getName()));
        HWMainActivity main = follow(next[0]);
        waitFor("first page", () -> main.getPageFragment() != null);
        assertEquals("MENU_ORDERING", app().lastClickedMenu.getId());
    }
}
