package com.calvolia.zipordering;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.ui.activities.HWMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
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

    /** The fragment of the current tab of the page (the page itself when it has no tabs). */
    protected static FNFragment tab(HWMainActivity main) {
        FNFragment page = main.getPageFragment();
        return page instanceof FNFragmentLoader ? ((FNFragmentLoader) page).getCurrentFragment() : page;
    }

    /** Taps an image field and picks a square PNG of this size from the gallery, as the device's picker returns it. */
    protected static void pickFromGallery(Activity activity, View imageField, int size) throws Exception {
        imageField.performClick();
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.recyclerView);
        sources.measure(0, 0);
        sources.layout(0, 0, 500, 500);
        sources.getChildAt(1).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(new MediaFile(1, "picked.png", file.getAbsolutePath(), false));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedia", picked));
    }

    /**
     * The width of the image an image view (or FN image widget) shows from its URL, or -1 when none
     * shows; first lets Picasso hand over a loaded image (it waits 200 ms, on the paused clock).
     */
    protected static int imageWidth(View image) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        ImageView shown = image instanceof ImageView ? (ImageView) image : image.findViewById(com.android.foundation.R.id.userImg);
        return shown.getVisibility() == View.VISIBLE && shown.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() : -1;
    }

    /** The text of the error banner shown last on the screen, or null when none shows. */
    protected static String errorShown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView error = content.getChildAt(i).findViewById(com.android.foundation.R.id.error_msg);
            if (error != null)
                return error.getText().toString();
        }
        return null;
    }
}
