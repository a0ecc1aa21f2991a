/*
 * Exercises help, support, issue reporting, sharing, push notifications, the server clock,
 * down-time and log export through the running app, using helpers inherited from StandInTest. Each
 * test logs in or launches, taps and types into real views, and then waits until the page
 * fragment, dialog, notification or server record it expects appears. The private helpers share
 * one path: navigateToMenu opens a page, getPageFragment finds the fragment being shown, and row
 * lookups index into that fragment's FNListView. Effects on the server are checked by listing
 * collections such as tickets and logs with ServerPeek.
 */
package com.calvolia.foundation.ui.fragment;

import static com.calvolia.foundation.ui.fragment.DeviceAndSupportJobsTest.dialogSaying;
import static com.calvolia.foundation.ui.fragment.DeviceAndSupportJobsTest.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.foundation.entity.EONotification;
import com.android.foundation.services.FNFirebaseMessagingService;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.fragment.FNNewIssueFragment;
import com.android.foundation.ui.helper.FNClockTask;
import com.calvolia.chitchat.ui.fragment.ChitChatMsgFragment;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWHelpMenuActivity;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.component.HWCellNumberField;
import com.calvolia.foundation.ui.dialog.HWDownTimeDialog;
import com.calvolia.zipordering.StandInTest;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import standin.server.ServerPeek;

/** Help and support, report an issue, share, push notifications, server clock and down-time. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest extends StandInTest {

    @Test
    public void helpBeforeLoginShowsFaqAndSendsSupportRequest() throws Exception {
        // The flow starts at the login screen. The slider button starts the help menu activity,
        // and follow runs it so that its fragments can be inspected.
        HWLoginActivity login = DeviceAndSupportJobsTest.launch();
        tap(login.findViewById(R.id.slider_btn));
        HWHelpMenuActivity help = follow(nextActivity(HWHelpMenuActivity.class));
        waitFor("help menu", () -> list(help).getVisibility() == View.VISIBLE);
        // Row 0 of the help menu opens the FAQ list. The wait needs both a FAQsFragment and an
        // adapter with exactly two entries before any row is read.
        tap(row(list(help), 0));
        waitFor("FAQ", () -> help.getPageFragment() instanceof FAQsFragment && list(help).getAdapter().getCount() == 2);
        View faq = row(list(help), 0);
        assertEquals("How do I place an order?", ((TextView) faq.findViewById(R.id.title)).getText().toString());
        // Tapping the question expands it, filling its description container with three child
        // views.
        tap(faq);
        assertEquals(3, ((ViewGroup) faq.findViewById(R.id.faq_desc_container)).getChildCount());

        // Back returns to HelpMenuFragment inside the same activity, so the list helper finds the
        // menu list again.
        help.onBackPressed();
        waitFor("help menu again", () -> help.getPageFragment() instanceof HelpMenuFragment);
        // Row 2 opens a dialog of choices, and its not-able-to-login option leads to the
        // SupportFragment form.
        tap(row(list(help), 2));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.not_able_login));
        waitFor("support form", () -> help.getPageFragment() instanceof SupportFragment);
        View form = fillSupportForm(help, "sam@diner.example");
        tap(form.findViewById(R.id.submitButton));
        // The confirmation dialog is found by its ticket message text. Tapping its button must
        // start the login activity, which nextActivity waits for.
        tap(dialogSaying(app().getString(R.string.ticket_msg)).findViewById(com.android.foundation.R.id.submitButton));
        nextActivity(HWLoginActivity.class);
    }

    @Test
    public void reportedIssueBecomesTicketAndReturnsHome() throws Exception {
        // The report page is prefilled with the logged-in account's site name before anything is
        // typed.
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        View form = page(main, "MENU_REPORT", FNNewIssueFragment.class);
        assertEquals("Blue Harbor Grill", ((TextView) form.findViewById(R.id.siteName_view)).getText().toString());
        type(form.findViewById(R.id.subject_view), "Cart total looks wrong");
        type(form.findViewById(R.id.descriptionView), "The dairy cart shows two totals.");
        // Choosing the high option sets the severity that the server stores, which is read back
        // from the first entry in tickets.
        tap(form.findViewById(R.id.highView));
        tap(form.findViewById(R.id.submitButton));
        tap(dialogSaying(app().getString(R.string.reportAdded)).findViewById(com.android.foundation.R.id.submitButton));
        // After the confirmation dialog is dismissed, the app returns to the ordering menu, and
        // lastClickedMenu records that change.
        waitFor("home page", () -> "MENU_ORDERING".equals(app().lastClickedMenu.getId()));
        assertEquals("High", ServerPeek.list(server, "tickets").get(0).getAsJsonObject().get("severity").getAsString());
    }

    @Test
    public void reportFormRefusesMissingSubjectOrDescriptionWithoutRequest() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        View form = page(main, "MENU_REPORT", FNNewIssueFragment.class);
        // The latest dialog is remembered first, because any request sent on submit would put a
        // busy or reply dialog in its place.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(form.findViewById(R.id.submitButton));
        // Validation runs subject first: an empty form shows the subject error, and only once a
        // subject is typed does the description error appear.
        assertEquals(app().getString(R.string.enter_subject), errorShown(main));
        type(form.findViewById(R.id.subject_view), "Cart total looks wrong");
        tap(form.findViewById(R.id.submitButton));
        assertEquals(app().getString(R.string.enter_description), errorShown(main));
        // Idling a full second of looper time gives any posted request the chance to show a dialog
        // before the dialogs are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame("no request, so no busy or reply dialog", before, ShadowDialog.getLatestDialog());
        assertTrue(main.getPageFragment() instanceof FNNewIssueFragment);
    }

    @Test
    public void shareSendsStoreLinkAndRateOpensStorePage() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        tap(page(main, "MENU_SHARE", HWShareAppFragment.class).findViewById(R.id.shareButton));
        // Share starts a chooser that wraps an ACTION_SEND intent whose text ends with the store
        // web link.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.calvolia.zipordering"));

        // The device has a store app.
        Uri page = Uri.parse("market://details?id=com.calvolia.zipordering");
        // Robolectric resolves no activity for an intent unless one is registered, so a store app
        // is added for the market URI. With it registered, rating starts a view intent carrying
        // that URI.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        ProfileMessageJobsTest.fromSettings(main, "MENU_RATE_APP");
        assertEquals(page, shadowOf(app()).getNextStartedActivity().getData());
    }

    @Test
    public void pushNotificationTapOpensThePageItNames() throws Exception {
        mainScreen("owner@example.com", "Secret#123");
        // setupService creates the messaging service and runs its onCreate, so onMessageReceived
        // can be called directly with a built RemoteMessage.
        FNFirebaseMessagingService service = Robolectric.setupService(FNFirebaseMessagingService.class);
        // The data names the user, the customer key and the pageID that a tap on the notification
        // should open.
        service.onMessageReceived(new RemoteMessage.Builder("zipordering@fcm.googleapis.com").setData(Map.of(
                "userID", "owner@example.com", "customerPK", "1", "pageID", "MENU_INVOICE",
                "sender", "Blue Harbor Grill", "message", "Invoice INV-55120 is ready.")).build());
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // One message leads to two posted notifications. The one with id 0 carries the message
        // text.
        waitFor("notification", () -> shadowOf(manager).getAllNotifications().size() == 2);
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        assertEquals("Invoice INV-55120 is ready.", shadowOf(shown).getContentText().toString());

        // Following the saved intent runs that activity, which then starts HWMainActivity, and the
        // main screen opens the MENU_INVOICE page named in the push.
        follow(shadowOf(shown.contentIntent).getSavedIntent());   // the tap starts the launcher
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("page of the notification", () -> main.getPageFragment() != null);
        assertEquals("MENU_INVOICE", app().lastClickedMenu.getId());
    }

    @Test
    public void chatPushesOfTwoConversationsEachCarryTheirOwnChatAndTheTapOpensIt() throws Exception {
        mainScreen("owner@example.com", "Secret#123");
        FNFirebaseMessagingService service = Robolectric.setupService(FNFirebaseMessagingService.class);
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // Each push waits until the notification count grows past its count from before, so the
        // second message is not taken for the first.
        for (String chat : new String[]{"3101", "3103"}) {
            int shown = shadowOf(manager).getAllNotifications().size();
            service.onMessageReceived(new RemoteMessage.Builder("zipordering@fcm.googleapis.com").setData(Map.of(
                    "userID", "owner@example.com", "customerPK", "1", "chatPk", chat,
                    "sender", "Chat " + chat, "message", "Hello from " + chat + ".")).build());
            waitFor("chat notification", () -> shadowOf(manager).getAllNotifications().size() > shown);
        }
        // Each notification is looked up by an id equal to its chatPk. Its content intent must
        // carry an EONotification whose chatPk matches, so the two conversations do not overwrite
        // each other.
        for (int chat : new int[]{3101, 3103}) {
            Intent tap = shadowOf(shadowOf(manager).getNotification(chat).contentIntent).getSavedIntent();
            assertEquals(chat, ((EONotification) tap.getParcelableExtra("eoNotification")).chatPk);
        }
        // Tapping the 3103 notification must open ChitChatMsgFragment with a row whose comment
        // text belongs to that conversation.
        follow(shadowOf(shadowOf(manager).getNotification(3103).contentIntent).getSavedIntent());
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("the tapped chat's conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment
                && rowWhere(main.getPageFragment(), r -> r.findViewById(R.id.commentDescription) != null
                && "Lime delivery is short.".equals(((TextView) r.findViewById(R.id.commentDescription)).getText().toString())) != null);
    }

    @Test
    public void launchShowsDownTimeNoticeThenSetsClockFromServerAndLogIsExported() throws Exception {
        mainScreen("pier@example.com", "Secret#123");
        // The clock starts from 1000 ms, so the check below can only pass once time from the
        // server replaces it.
        FNClockTask.getInstance().startClock(1_000L);   // a device clock far off
        // The next launch reads the saved organisation's app data, which carries a notice.
        Robolectric.buildActivity(FNSplashScreen.class).setup();
        waitFor("down-time notice", () -> ShadowDialog.getLatestDialog() instanceof HWDownTimeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the down-time dialog with OK lets the launch continue to HWMainActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.okButton));
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        // The expected server time is noon on the 15th of the current month in the system zone.
        // The clock must come within 600 000 ms, ten minutes, of that value.
        long serverNow = YearMonth.now().atDay(15).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        waitFor("server clock", () -> Math.abs(FNClockTask.getInstance().currentTimeMillis() - serverNow) < 600_000);
        assertEquals("pier@example.com", main.currentUser().emailID);

        // A temporary file holds the log text. exportFileToServer sends its content with the
        // selected store's scPK and sauPK and a device id, and the server records a fixed typeID
        // and storeID equal to scPK.
        File log = File.createTempFile("device", ".log");
        Files.writeString(log.toPath(), "12:00 cart opened");
        app().exportFileToServer(app().selectedObject().scPK, app().selectedObject().sauPK, "device-7", log.getPath());
        waitFor("log received", () -> ServerPeek.list(server, "logs").size() == 1);
        JsonObject received = ServerPeek.list(server, "logs").get(0).getAsJsonObject();
        assertEquals(List.of("12:00 cart opened", "ZipOrdering_Log", "device-7", String.valueOf(app().selectedObject().scPK)),
                List.of(received.get("logData").getAsString(), received.get("typeID").getAsString(),
                        received.get("deviceID").getAsString(), received.get("storeID").getAsString()));
    }

    /** Opens a menu as the side menu does and returns its page's view once shown. */
    private static View page(HWMainActivity main, String menu, Class<?> type) throws InterruptedException {
        // Opens the menu with false as the side menu does. The wait needs both the expected
        // fragment type and a created view, since a fragment can be attached before its view
        // exists.
        main.navigateToMenu(menu, false);
        waitFor(menu, () -> type.isInstance(main.getPageFragment()) && main.getPageFragment().getView() != null);
        return main.getPageFragment().getView();
    }

    private static FNListView list(HWHelpMenuActivity help) {
        // Returns null while no page fragment is attached; otherwise it looks up the altaListView
        // in that page's view.
        return help.getPageFragment() == null ? null : help.getPageFragment().getView().findViewById(R.id.altaListView);
    }

    private static View row(FNListView list, int index) {
        // Hands the platform list inside FNListView to the inherited row helper.
        return row(list.getListView(), index);
    }

    /**
     * Fills the name, email, number, job title and description fields. The cell number field is
     * set through setValue rather than typed.
     */
    private static View fillSupportForm(HWHelpMenuActivity help, String email) {
        View form = help.getPageFragment().getView();
        tap(form.findViewById(R.id.new_schedule_container));
        type(form.findViewById(R.id.name_edittext), "Sam Diner");
        type(form.findViewById(R.id.emailid_edittext), email);
        ((HWCellNumberField) form.findViewById(R.id.contactNumber)).setValue("4155550199");
        type(form.findViewById(R.id.jobtitle_edittext), "Chef");
        type(form.findViewById(R.id.descriptionView), "I can't find my supplier list.");
        return form;
    }

}
