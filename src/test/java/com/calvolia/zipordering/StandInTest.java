package com.calvolia.zipordering;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.executor.FNExecutorProvider;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.ui.activities.HWMainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.server.StandInServer;

/**
 * Base of the job tests: starts the stand-in server on a free loopback port and points the app's
 * environment setting at it, as the environment picker does. The screens are laid out at the
 * start command's phone size, and the tests tap and type through {@link #tap} and {@link #type}.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    /**
     * Lets the test's HTTP and background work end before the next test starts: an answer that
     * arrived later would be handed to the next test's main thread while its app is being made.
     */
    @After
    public void endBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor http = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ThreadPoolExecutor background = ReflectionHelpers.getField(FNExecutorProvider.instance(), "backgroundExecutor");
        for (int i = 0; i < 250 && (http.getActiveCount() > 0 || background.getActiveCount() > 0 || !background.getQueue().isEmpty()); i++)
            Thread.sleep(20);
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

    /** The row view a list page shows at this position, once the list has scrolled it into view. */
    protected static View row(FNFragment fragment, int position) {
        return row(((FNListView) fragment.getView().findViewById(fragment.getListViewResId())).getListView(), position);
    }

    protected static View row(ListView list, int position) {
        View row = null;
        // A list given its new rows meanwhile (a reload answered) starts again at its top: select again.
        for (int i = 0; i < 3 && (row == null || position < list.getFirstVisiblePosition()); i++) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        assertTrue("row " + position + " not shown", row != null && position >= list.getFirstVisiblePosition());
        return row;
    }

    /** The first row of a list page that passes the test, as the list shows it (null when none does). */
    protected static View rowWhere(FNFragment fragment, Predicate<View> test) {
        List<View> rows = rows(fragment);
        for (int i = 0; i < rows.size(); i++)
            if (test.test(rows.get(i)))
                return row(fragment, i);
        return null;
    }

    /** The first row of a list page that passes the test, as the list shows it; fails when none does. */
    protected static View rowThat(FNFragment fragment, String what, Predicate<View> test) {
        View row = rowWhere(fragment, test);
        assertTrue("no row " + what, row != null);
        return row;
    }

    /** Taps the row at this position in the drop-down list of a search field, as a user picks a suggestion. */
    protected static void pick(AutoCompleteTextView field, int position) {
        onScreen(field).requestFocus();
        if (!field.isPopupShowing())
            field.showDropDown();
        tap(row(ReflectionHelpers.<ListPopupWindow>getField(field, "mPopup").getListView(), position));
    }

    /**
     * Taps the view as a user does, once {@link #onScreen} has brought it into the screen; fails
     * when nothing shows in it or inside it (no text, hint, image or fill), as a user could not find it.
     * A view that takes no clicks passes the tap to the nearest parent that does, as a touch does
     * (a row's label clicks its row); a list row takes its own tap.
     */
    protected static void tap(View view) {
        assertTrue(view + " shows nothing to tap", showsSomething(onScreen(view)));
        View clicked = view;
        while (!clicked.isClickable() && !clicked.hasOnClickListeners() && clicked.getParent() instanceof View
                && !(clicked.getParent() instanceof AdapterView))
            clicked = (View) clicked.getParent();
        (clicked.isClickable() || clicked.hasOnClickListeners() ? clicked : view).performClick();
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0)
            return false;
        if (fills(view.getBackground()))
            return true;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0))
                return true;
            for (Drawable drawable : text.getCompoundDrawables())
                if (fills(drawable))
                    return true;
            if (view instanceof CompoundButton && fills(((CompoundButton) view).getButtonDrawable()))
                return true;
        }
        if (view instanceof ImageView && fills(((ImageView) view).getDrawable()))
            return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (showsSomething(((ViewGroup) view).getChildAt(i)))
                return true;
        return false;
    }

    /** Whether the drawable paints something: not a clear colour, nor a ripple that only has its mask. */
    private static boolean fills(Drawable drawable) {
        if (drawable == null)
            return false;
        drawable = drawable.getCurrent();
        if (drawable instanceof ColorDrawable)
            return ((ColorDrawable) drawable).getAlpha() > 0;
        if (drawable instanceof RippleDrawable) {
            RippleDrawable ripple = (RippleDrawable) drawable;
            for (int i = 0; i < ripple.getNumberOfLayers(); i++)
                if (ripple.getId(i) != android.R.id.mask && fills(ripple.getDrawable(i)))
                    return true;
            return false;
        }
        return true;
    }

    /** Types the text into a field as a user does, once {@link #onScreen} has brought it into the screen. */
    protected static void type(View field, CharSequence text) {
        ((TextView) onScreen(field)).setText(text);
    }

    /**
     * Brings the view into the screen as a user would (its scrolling parents scroll to it, a page
     * sliding in is drawn to its end) and fails when it has no room there: no width or height, not
     * within its window, or another text or field of the window drawn over its centre (the error
     * banner, which goes by itself, aside).
     */
    protected static View onScreen(View view) {
        Rect shown = new Rect();
        View root = view.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        View over = null;
        for (int i = 0; i < 60 && (i == 0 || !view.getGlobalVisibleRect(shown) || over != null); i++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 0 : 16));
            root.draw(frame);
            // A menu or page still sliding away may cover the view for a few frames.
            over = view.getGlobalVisibleRect(shown) ? drawnOver(root, view, shown.centerX(), shown.centerY(), new boolean[1]) : null;
        }
        assertTrue(view + " has no room on the screen (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(shown));
        assertTrue(view + " is drawn under " + over, over == null);
        return view;
    }

    /**
     * The first text or field drawn after the view (in drawing order, outside it) that covers the
     * point, or null; passed[0] turns true once the walk has drawn the view.
     */
    private static View drawnOver(View walked, View view, int x, int y, boolean[] passed) {
        if (walked == view) {
            passed[0] = true;
            return null;
        }
        if (!walked.isShown() || walked.getId() == com.android.foundation.R.id.error_msg
                || walked.getId() == com.android.foundation.R.id.closeErrorIndicator)
            return null;
        Rect covered = new Rect();
        if (passed[0] && walked instanceof TextView && walked.getGlobalVisibleRect(covered) && covered.contains(x, y)
                && (walked instanceof EditText || ((TextView) walked).getText().length() > 0))
            return walked;
        for (int i = 0; walked instanceof ViewGroup && i < ((ViewGroup) walked).getChildCount(); i++) {
            View over = drawnOver(((ViewGroup) walked).getChildAt(i), view, x, y, passed);
            if (over != null)
                return over;
        }
        return null;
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
        tap(imageField);
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.recyclerView);
        sources.measure(0, 0);
        sources.layout(0, 0, 500, 500);
        tap(sources.getChildAt(1));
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
