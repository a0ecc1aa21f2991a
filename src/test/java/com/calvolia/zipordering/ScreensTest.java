/*
 * Loads page lists from JSON assets and opens each page inside the activity that would host it.
 * Failures are gathered into one list, so a single assertion reports every broken page at once.
 * Login pages open in HWLoginActivity first. Stored login info then lets the splash screen start
 * HWMainActivity, which hosts the wizard, app menu and invoice sub-menu pages.
 */
package com.calvolia.zipordering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each screen named in the menu and page assets opens in its host without a missing resource. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends StandInTest {

    /**
     * Each asset holds a JSON array of FNMenuComp, read through a Gson TypeToken. The lists from
     * all named files are joined in order.
     */
    private static List<FNMenuComp> pages(String... files) {
        List<FNMenuComp> pages = new ArrayList<>();
        for (String file : files)
            pages.addAll(FNFileUtil.<ArrayList<FNMenuComp>>assetFileToObject(file,
                    new TypeToken<ArrayList<FNMenuComp>>() {
                    }.getType()));
        return pages;
    }

    /** Shows each page in the host as the app does, collecting the pages that fail to open. */
    private static void open(FNActivity host, List<FNMenuComp> pages, List<String> failures) {
        for (FNMenuComp page : pages) {
            try {
                // A page counts as opened only when, after the looper idles, the host's page
                // fragment has exactly the page's className and a created view.
                host.updateFragment(page.fragmentInstance(), null);
                shadowOf(Looper.getMainLooper()).idle();
                FNFragment shown = host.getPageFragment();
                if (shown == null || !shown.getClass().getName().equals(page.className) || shown.getView() == null)
                    failures.add(page.className + ": not shown");
            } catch (Throwable e) {
                // Walks to the innermost cause, so the entry names the root exception and the
                // frame it was thrown from rather than a wrapping exception.
                Throwable cause = e;
                while (cause.getCause() != null)
                    cause = cause.getCause();
                failures.add(page.className + ": " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
    }

    @Test
    public void everyScreenInMenuDataOpens() throws Exception {
        List<String> failures = new ArrayList<>();
        HWLoginActivity login = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        open(login, pages("auth_page_config.json"), failures);

        // With login info stored, the splash screen goes on to HWMainActivity.
        app().storeLoginInfo("owner@example.com", "Secret#123");
        Robolectric.buildActivity(FNSplashScreen.class).setup();
        Intent[] next = new Intent[1];
        // Other started intents are consumed while polling until one targets HWMainActivity.
        waitFor("main screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(HWMainActivity.class.getName()));
        HWMainActivity main = follow(next[0]);
        List<FNMenuComp> pages = pages("global_wizard.json", "app_wizard.json", "site_wizard.json");
        for (FNMenuItem menu : FNFileUtil.<ArrayList<FNMenuItem>>assetFileToObject("app_menu.json",
                new TypeToken<ArrayList<FNMenuItem>>() {
                }.getType()))
            pages.addAll(menu.componentArray);
        // invoice_sub_menu.json holds a single FNMenuItem rather than an array, so its component
        // list is added directly.
        pages.addAll(FNFileUtil.<FNMenuItem>assetFileToObject("invoice_sub_menu.json", FNMenuItem.class).componentArray);
        open(main, pages, failures);
        // The message joins all failures one per line, so a failing run lists every page that did
        // not open.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
