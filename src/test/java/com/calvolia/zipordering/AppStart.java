/*
 * Starts a StandInServer, then runs the Session test class under JUnitCore, so the app runs inside
 * Robolectric against that server. Each screen is saved as a PNG and its visible text is printed.
 * main tries port 8089, falls back to port 0 on BindException, and passes the server's base URL to
 * the session through a system property. It stops the server after the run and exits with 0 or 1
 * by the result. Session points the app config at that URL and walks from launcher to order
 * history, using next and start to follow each started activity, waitFor and settle to pump the
 * main looper, and show to draw and print.
 */
package com.calvolia.zipordering;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.component.FNListView;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The README's start command: starts the stand-in server (port 8089, the LOCAL entry of
 * mob_developer.json, or a free port when that is taken), then runs the app in Robolectric: the
 * launcher, log in as owner@example.com, the main screen, the side menu and order history, saving
 * each screen to target/screens/NN-name.png and printing its visible text.
 * <p>
 * mvn -B -ntp -q test-compile exec:java -Dexec.mainClass=com.calvolia.zipordering.AppStart
 * -Dexec.classpathScope=test
 */
public class AppStart {
    public static void main(String[] args) throws IOException {
        // Turns off Robolectric's preinstrumented Android jars; the property is set before any
        // Robolectric class loads.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StandInServer server;
        try {
            server = new StandInServer(8089).start();
        } catch (BindException e) {
            // Port 0 lets the system pick any free port, and baseUrl then reports the port
            // actually bound.
            server = new StandInServer(0).start();
        }
        // The session runs in Robolectric's class loader: it reads the URL from a property.
        System.setProperty("standin.url", server.baseUrl());
        System.out.println("stand-in server on " + server.baseUrl());
        // JUnitCore runs Session under its Robolectric runner, so main needs no Android
        // environment of its own. Each failure's stack trace is printed afterwards.
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        server.stop();
        System.out.println(result.wasSuccessful() ? "screens saved in target/screens" : "the start failed");
        // The process exits with 1 on any failure, so the calling build command sees the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The app's session, from the launcher to order history. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        /**
         * Counts saved screens so file names are numbered in order.
         */
        private int screens;

        @Test
        public void start() throws Exception {
            // The env URL in the app config is replaced before the launcher runs, so requests go
            // to the server that main started.
            HWApplication app = FNApplicationHelper.application(HWApplication.class);
            AppConfigObj config = app.appConfigObj();
            config.envUrl = System.getProperty("standin.url");
            app.setAppConfigObj(config);

            Robolectric.buildActivity(FNSplashScreen.class).setup();
            // The splash screen only requests the login activity. next waits for that intent, and
            // start builds the activity from it.
            HWLoginActivity login = start(next(HWLoginActivity.class));
            show(login, "login");

            View page = login.getCurrentPage().getView();
            ((EditText) page.findViewById(R.id.emailIdView)).setText("owner@example.com");
            ((EditText) page.findViewById(R.id.passwordView)).setText("Secret#123");
            page.findViewById(R.id.loginButton).performClick();
            HWMainActivity main = start(next(HWMainActivity.class));
            // The dashboard counts as ready once the slide menu fragment has a view and the extra
            // header container holds at least one child.
            waitFor("dashboard", () -> main.slideFragment() != null && main.slideFragment().getView() != null
                    && ((ViewGroup) main.findViewById(R.id.extraHeaderComp)).getChildCount() > 0);
            settle(main);
            show(main, "dashboard");

            main.showSideNavigationPanel();
            settle(main);
            show(main, "side-menu");

            // Menu entries in the slide fragment are found by their tag, the menu id, and clicked
            // as a user would.
            main.slideFragment().getView().findViewWithTag("MENU_ORDER_HISTORY").performClick();
            waitFor("order history", () -> main.getPageFragment() != null
                    && main.getPageFragment().getClass().getSimpleName().equals("OrderHistoryFragment"));
            // Up to 100 single-frame settles run until the order-history list has rows. The final
            // settle lets drawing finish even if the list stayed empty.
            for (int i = 0; i < 100 && rows(main.getPageFragment().getView()) == 0; i++)
                settle(main, 1);
            settle(main);
            show(main, "order-history");
        }

        /** Saves the activity's window as a PNG and prints the text shown on it. */
        private void show(Activity activity, String name) throws IOException {
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. Under the 360x640 dp xhdpi
            // qualifiers that is 720x1280 pixels, at twice the dp size.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The pre-increment numbers files from 01, so the first call writes
            // target/screens/01-login.png.
            File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
            // Creates target/screens on the first save; the result of mkdirs is ignored.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + name + " (" + file + ")");
            printText(decor);
        }

        private static void printText(View view) {
            // A hidden view, or one with no on-screen area, is skipped together with its whole
            // subtree.
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
                return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Blank text is skipped, and line breaks become spaces, so each view prints as one
                // indented line.
                if (text != null && text.toString().trim().length() > 0)
                    System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    printText(((ViewGroup) view).getChildAt(i));
        }

        /** Waits until the app starts an activity of the given type. */
        private static Intent next(Class<?> type) throws InterruptedException {
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so intents for other
            // activities started meanwhile are consumed and dropped while waiting.
            waitFor(type.getSimpleName(), () -> (next[0] = shadowOf(FNApplicationHelper.application(HWApplication.class))
                    .getNextStartedActivity()) != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().equals(type.getName()));
            return next[0];
        }

        @SuppressWarnings("unchecked")
        private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
            // The activity class comes from the intent's component. The unchecked cast means a
            // type mismatch surfaces as a ClassCastException where the caller assigns the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Building with the intent hands its extras to the activity, and idling afterwards
            // runs work the activity posted during setup.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        }

        /** The rows of the first list in the view. */
        private static int rows(View view) {
            // An FNListView without an adapter counts as zero rows.
            if (view instanceof FNListView)
                return ((FNListView) view).getAdapter() == null ? 0 : ((FNListView) view).getAdapter().getCount();
            // Depth-first search: the first child subtree with a nonzero count decides the result,
            // so an empty list is passed over in favour of a later one with rows.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
                if (rows(((ViewGroup) view).getChildAt(i)) > 0)
                    return rows(((ViewGroup) view).getChildAt(i));
            return 0;
        }

        /** Lets answers arrive and animations end, drawing frames as the screen would. */
        private static void settle(Activity activity) throws InterruptedException {
            settle(activity, 60);
        }

        private static void settle(Activity activity, int frames) throws InterruptedException {
            // Each frame sleeps 10 ms of real time, advances the main looper by 16 ms and draws
            // into an off-screen canvas, so animations step as on a device. The default 60 frames
            // come to 960 ms of looper time.
            View decor = activity.getWindow().getDecorView();
            Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0; i < frames; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                decor.draw(frame);
            }
        }

        private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
            // Runs at most 300 rounds of idle, check and a 20 ms sleep, about six seconds, before
            // an AssertionError names what was awaited.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean())
                    return;
                Thread.sleep(20);
            }
            throw new AssertionError("timed out waiting for " + what);
        }
    }
}
