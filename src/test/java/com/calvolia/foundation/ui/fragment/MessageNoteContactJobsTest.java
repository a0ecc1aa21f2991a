/*
 * Exercises mail, manager notes and contacts from the main screen under Robolectric, signing in as
 * different users so that a sent message can be seen from the recipient's side. inbox() and
 * notes() open their menu and wait for a non-empty list, while row() and contact() find rows by
 * the text they show. confirm() answers the latest alert with OK, and assertDialled waits for the
 * call activity the app starts. Every page change is polled with waitFor before views are read.
 */
package com.calvolia.foundation.ui.fragment;

import static com.calvolia.foundation.ui.fragment.ProfileMessageJobsTest.dialog;
import static com.calvolia.foundation.ui.fragment.ProfileMessageJobsTest.dismiss;
import static com.calvolia.foundation.ui.fragment.ProfileMessageJobsTest.fill;
import static com.calvolia.foundation.ui.fragment.ProfileMessageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/** Mail, announcements and contacts from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageNoteContactJobsTest extends StandInTest {

    @Test
    public void messageIsReadRepliedToDeletedAndComposedMailReachesRecipient() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        FNFragment inbox = inbox(main);
        assertEquals(3, rows(inbox).size());
        tap(row(inbox, r -> text(r, R.id.messageSubject).equals("Friday menu")).findViewById(R.id.messageRowLayout));
        waitFor("message", () -> main.getPageFragment() instanceof MessageDetailFragment);
        View message = main.getPageFragment().getView();
        // The sender text keeps a leading space as the message page shows it.
        assertEquals(" Max Manager", text(message, R.id.mailFrom));
        tap(message.findViewById(R.id.replyEmail));
        waitFor("reply page", () -> main.getPageFragment() instanceof ComposeMailFragment);
        View reply = main.getPageFragment().getView();
        assertEquals("Max Manager", text(reply, R.id.emailTo));
        // The reply subject is the localised reply prefix, a colon and the original subject.
        assertEquals(main.getString(R.string.re) + ": Friday menu", text(reply, R.id.msgSubject));
        fill(reply, R.id.messageBody, "The menu is fine.");
        tap(reply.findViewById(R.id.submitButton));
        dismiss("Message sent.");

        // Back in the inbox the message is read; the older one is ticked and deleted.
        FNFragment reloaded = inbox(main);
        View read = row(reloaded, r -> text(r, R.id.messageSubject).equals("Friday menu"));
        // A read message's subject is drawn in the default typeface.
        assertEquals(android.graphics.Typeface.DEFAULT, ((android.widget.TextView) read.findViewById(R.id.messageSubject)).getTypeface());
        tap(row(reloaded, r -> text(r, R.id.messageSubject).equals("Fish delivery")).findViewById(R.id.rowCheckBox));
        tap(reloaded.getView().findViewById(R.id.deleteButton));
        assertEquals(main.getString(R.string.sure_to_continue), confirm());
        // Polled because the deletion runs after the confirmation closes.
        waitFor("deleted", () -> rows(reloaded).size() == 2);

        // A new mail to Rita, chosen in the recipient list.
        tap(reloaded.getView().findViewById(R.id.composeMailButon));
        waitFor("compose page", () -> main.getPageFragment() instanceof ComposeMailFragment);
        View compose = main.getPageFragment().getView();
        tap(compose.findViewById(R.id.emailTo));
        waitFor("recipients", () -> main.getPageFragment() instanceof SelectRecipientFragment);
        FNFragment recipients = main.getPageFragment();
        tap(row(recipients, r -> text(r, R.id.employeNmaeView).equals("Rita Crew")));
        tap(recipients.getView().findViewById(R.id.submitButton));
        waitFor("compose again", () -> main.getPageFragment() instanceof ComposeMailFragment);
        View filled = main.getPageFragment().getView();
        assertEquals("Rita Crew", text(filled, R.id.emailTo));
        fill(filled, R.id.msgSubject, "Lunch rota");
        fill(filled, R.id.messageBody, "You are on lunch this week.");
        tap(filled.findViewById(R.id.submitButton));
        dismiss("Message sent.");

        // Signing in as the recipient in the same test proves the mail was stored, with the
        // sender's full name shown.
        FNFragment ritasInbox = inbox(mainScreen("rita.crew@example.com", "Secret#123"));
        View received = row(ritasInbox, r -> text(r, R.id.messageSubject).equals("Lunch rota"));
        assertEquals("Olivia Owner", text(received, R.id.messageFrom));
    }

    @Test
    public void mailWithoutSubjectAsksFirstAndCancellingSendsNothing() throws Exception {
        HWMainActivity main = mainScreen("rita.crew@example.com", "Secret#123");
        FNFragment inbox = inbox(main);
        tap(inbox.getView().findViewById(R.id.composeMailButon));
        waitFor("compose page", () -> main.getPageFragment() instanceof ComposeMailFragment);
        View compose = main.getPageFragment().getView();
        tap(compose.findViewById(R.id.submitButton));
        assertEquals(main.getString(R.string.selectRecipient), errorShown(main));
        tap(compose.findViewById(R.id.emailTo));
        waitFor("recipients", () -> main.getPageFragment() instanceof SelectRecipientFragment);
        FNFragment recipients = main.getPageFragment();
        tap(row(recipients, r -> text(r, R.id.employeNmaeView).equals("Olivia Owner")));
        tap(recipients.getView().findViewById(R.id.submitButton));
        waitFor("compose again", () -> main.getPageFragment() instanceof ComposeMailFragment);
        fill(main.getPageFragment().getView(), R.id.messageBody, "No subject here.");
        tap(main.getPageFragment().getView().findViewById(R.id.submitButton));
        tap(dialog(main.getString(R.string.sendMsgWithOutSubject)).findViewById(com.android.foundation.R.id.cancelButton));
        // Runs the main looper's pending tasks so that anything queued by the cancel has happened
        // before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getPageFragment() instanceof ComposeMailFragment);
        // The owner's inbox must hold no message carrying the typed body.
        for (View row : rows(inbox(mainScreen("owner@example.com", "Secret#123"))))
            assertFalse(text(row, R.id.messageBrief).contains("No subject"));
    }

    @Test
    public void broadcastIsAddedAndManagerNoteDeletedForTheSite() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        FNFragment notes = notes(main);
        assertEquals(2, rows(notes).size());
        View page = notes.getView();
        tap(page.findViewById(R.id.addMgrNoteButton));
        assertEquals(main.getString(R.string.please_add_note), errorShown(main));
        fill(page, R.id.commentInputView, "Inventory count at 9.");
        tap(page.findViewById(R.id.addBroadcastBttn));
        waitFor("note added", () -> rows(notes).size() == 3);
        tap(row(notes, r -> text(r, R.id.noteView).equals("Deep clean the grill tonight.")).findViewById(R.id.deleteBttnLayout));
        assertEquals(main.getString(R.string.are_you_sure_want_to_delete_manager_notes), confirm());
        waitFor("note deleted", () -> rows(notes).size() == 2);

        // Reopening the notes page proves the addition and deletion persisted and records who
        // added the note.
        FNFragment again = notes(main);
        assertEquals(2, rows(again).size());
        assertTrue(text(row(again, r -> text(r, R.id.noteView).equals("Inventory count at 9.")), R.id.noteAddedByView).contains("Olivia Owner"));
    }

    @Test
    public void contactIsCalledFromListAndFromDetailThroughDialer() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.navigateToMenu("MENU_CONTACT", false);
        waitFor("contacts", () -> main.getPageFragment() instanceof ContactFragment && contact(main.getPageFragment(), "Max Manager") != null);
        FNFragment contacts = main.getPageFragment();
        // Not every contact offers a call icon; this one has it hidden.
        assertEquals(View.GONE, contact(contacts, "Sam Supplier").findViewById(R.id.callIcon).getVisibility());
        tap(contact(contacts, "Max Manager").findViewById(R.id.callIcon));
        // A call from the list and one from the detail page must each start an ACTION_CALL with
        // the contact's number.
        assertDialled("tel:4155550102");

        tap(contact(contacts, "Rita Crew").findViewById(R.id.rowContainer));
        waitFor("contact page", () -> main.getPageFragment() instanceof ContactDetailFragment);
        View detail = main.getPageFragment().getView();
        assertEquals("Rita Crew", text(detail, R.id.contactName));
        tap(detail.findViewById(R.id.callField));
        assertDialled("tel:4155550171");
    }

    /** Answers OK in the confirmation a tap on a confirming button asks, and returns what it asked. */
    private static String confirm() {
        // Casting fails with ClassCastException when the latest dialog is not an AlertDialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(ask).getMessage().toString();
        // The message is read before tapping, so the returned text is the confirmation's question.
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        return message;
    }

    private static void assertDialled(String number) throws InterruptedException {
        // A one-slot array lets the polling lambda keep the intent. getNextStartedActivity removes
        // it from the queue, so each call checks a new start.
        Intent[] call = new Intent[1];
        waitFor("dialler", () -> (call[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals(number, call[0].getDataString());
    }

    /** Opens the mail tab of the messages menu and waits for its list. */
    private static FNFragment inbox(HWMainActivity main) throws InterruptedException {
        // Tab index 1 of the messages menu is the mail list.
        main.navigateToMenu(FNMenuFactory.factory().menuOrSettingForId("MENU_MESSAGE"), false, 1);
        FNFragment[] mail = new FNFragment[1];
        waitFor("inbox", () -> main.getPageFragment() instanceof FNFragmentLoader
                && (mail[0] = ((FNFragmentLoader) main.getPageFragment()).getCurrentFragment()) instanceof MessageFragment
                && !rows(mail[0]).isEmpty());
        return mail[0];
    }

    private static FNFragment notes(HWMainActivity main) throws InterruptedException {
        main.navigateToMenu("MENU_BROADCAST", true);
        waitFor("notes", () -> main.getPageFragment() instanceof AnnouncementFragment && !rows(main.getPageFragment()).isEmpty());
        return main.getPageFragment();
    }

    private static View row(FNFragment page, Predicate<View> test) {
        // The text passed along is the constant "such"; the predicate alone decides which row
        // matches.
        return rowThat(page, "such", test);
    }

    /** The row of a contact, or null. */
    private static View contact(FNFragment page, String name) {
        // Rows whose row container is missing or hidden are skipped before the name is compared.
        return rowWhere(page, row -> row.findViewById(R.id.rowContainer) != null
                && row.findViewById(R.id.rowContainer).getVisibility() == View.VISIBLE && name.equals(text(row, R.id.person_name)));
    }
}
