package com.calvolia.zipordering;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.ui.activities.HWMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Base of the job tests: starts the stand-in server on a free loopback port and points the app's
 * environment setting at it, as the environment picker does.
 */
public abstract class StandInTest {
    protected static StandInServer server;

    /** The server's day is the middle of this month, so the seeds dated around it fall in the month the lists show. */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("standin.today", YearMonth.now().atDay(15).toString());
        server = new StandInServer(0).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new app process for each test: no folder of an earlier test's app stays cached. */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(FNFileUtil.class, "mediaDir", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Before
    public void pointAppAtServer() {
        AppConfigObj config = app().appConfigObj();
        config.envUrl = server.baseUrl();
        app().setAppConfigObj(config);
    }

    protected static HWApplication app() {
        return FNApplicationHelper.application(HWApplication.class);
    }

    /**
     * Reaches the main screen as the program does at launch with a saved login: the launcher
     * auto-logs in against the stand-in server and opens the main activity on its first page.
     */
    protected static HWMainActivity mainScreen(String email, String password) throws Exception {
        app().storeLoginInfo(email, password);
        Robolectric.buildActivity(FNSplashScreen.class).setup();
        Intent[] next = new Intent[1];
        waitFor("main screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(HWMainActivity.class.getName()));
        HWMainActivity main = follow(next[0]);
        waitFor("first page", () -> main.getPageFragment() != null);
        return main;
    }

    /** The row views of a list page, as its list shows them (none before the page has a view). */
    protected static List<View> rows(FNFragment fragment) {
        List<View> rows = new ArrayList<>();
        if (fragment == null || fragment.getView() == null)
            return rows;
        ListView list = ((FNListView) fragment.getView().findViewById(fragment.getListViewResId())).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            rows.add(adapter.getView(i, null, list));
        return rows;
    }

    /** Runs the main looper until the condition holds, while the HTTP work runs on its threads. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Starts the activity that the given activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
