/*
 * Drives the chat screens of the main activity by tapping, typing and long-clicking, then checks
 * what the chat tab and the conversation page list. Every test starts from chats(), which signs
 * in, opens the message menu and waits until the chat list has rows; open() and editGroup() then
 * move to a conversation or to the group form. Actions on one message (reply, copy, forward, spam,
 * delete) need a long click on its row first, and then a tap on a button in the header fragment.
 * Rows are read by view id through texts() and row(), and dialogs are matched as the latest dialog
 * carrying a given message.
 */
package com.calvolia.chitchat.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.foundation.ui.base.FNFragment;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Chat: chats, a conversation, sending, forwarding, groups, broadcast, and the checks of the forms. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends StandInTest {

    @Test
    public void messageAndReplySentInAChatShowInConversationAndChatList() throws Exception {
        HWMainActivity main = chats();
        // Only the first two rows are compared, so this checks the order at the top of the list;
        // subList throws if fewer than two chats are shown.
        assertEquals(List.of("Kitchen Crew", "Carlos Reyes"), texts(tab(main), R.id.user_Name).subList(0, 2));
        tap(row(tab(main), "Kitchen Crew", R.id.user_Name));
        // The wait asks for at least two messages because the next line takes subList(0, 2) of
        // them.
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment
                && texts(main.getPageFragment(), R.id.commentDescription).size() >= 2);
        assertEquals(List.of("Walk-in cooler is at 38F.", "Thanks, I'll log it."), texts(main.getPageFragment(), R.id.commentDescription).subList(0, 2));
        View chat = main.getPageFragment().getView();
        type(chat.findViewById(R.id.et_comment), "Delivery arrives at 7.");
        tap(chat.findViewById(R.id.add_comment));
        waitFor("sent message", () -> texts(main.getPageFragment(), R.id.commentDescription).contains("Delivery arrives at 7."));
        // The long click selects the message, which is what puts the reply button into the header
        // fragment.
        row(main.getPageFragment(), "Thanks, I'll log it.", R.id.commentDescription).performLongClick();
        tap(main.headerFragment().getView().findViewById(R.id.replayMsg));
        type(chat.findViewById(R.id.et_comment), "Logged at 9:30.");
        tap(chat.findViewById(R.id.add_comment));
        // A reply row shows the quoted message in replayMsgText beside its own text, so both must
        // appear before the reply counts as sent.
        waitFor("reply", () -> texts(main.getPageFragment(), R.id.replayMsgText).contains("Thanks, I'll log it.")
                && texts(main.getPageFragment(), R.id.commentDescription).contains("Logged at 9:30."));
        // Going back returns to the chat tab, where last_msg of the chat row should now hold the
        // reply just sent.
        main.onBackPressed();
        waitFor("chat list with last message", () -> tab(main) instanceof DashboardFragment
                && texts(tab(main), R.id.last_msg).contains("Logged at 9:30."));
    }

    @Test
    public void messageSentAfterAReplyStartedAndAnotherMessageCopiedShowsInConversation() throws Exception {
        HWMainActivity main = chats();
        open(main, "Kitchen Crew", "Thanks, I'll log it.");
        // A reply is started on one message and a copy is then run on another before sending, so
        // this checks that a send still goes through after both header actions.
        row(main.getPageFragment(), "Thanks, I'll log it.", R.id.commentDescription).performLongClick();
        tap(main.headerFragment().getView().findViewById(R.id.replayMsg));
        row(main.getPageFragment(), "Walk-in cooler is at 38F.", R.id.commentDescription).performLongClick();
        tap(main.headerFragment().getView().findViewById(R.id.copyMsg));
        View chat = main.getPageFragment().getView();
        type(chat.findViewById(R.id.et_comment), "Cooler is fixed.");
        tap(chat.findViewById(R.id.add_comment));
        waitFor("sent message", () -> texts(main.getPageFragment(), R.id.commentDescription).contains("Cooler is fixed."));
    }

    @Test
    public void messagesMarkedSpamAndDeletedThenConversationCleared() throws Exception {
        HWMainActivity main = chats();
        open(main, "Bar Team", "Lime delivery is short.");
        row(main.getPageFragment(), "Lime delivery is short.", R.id.commentDescription).performLongClick();
        tap(main.headerFragment().getView().findViewById(R.id.spamView));
        // Marking as spam asks for confirmation, while the delete at the next steps is done
        // without any dialog.
        tap(dialogSaying(app().getString(R.string.markspam)).findViewById(com.android.foundation.R.id.submitButton));
        row(main.getPageFragment(), "I'll call the supplier.", R.id.commentDescription).performLongClick();
        tap(main.headerFragment().getView().findViewById(R.id.deleteView));
        // equals rather than contains, so exactly one message may remain after the spam and the
        // delete.
        waitFor("spam and deleted message gone", () -> texts(main.getPageFragment(), R.id.commentDescription)
                .equals(List.of("Closing at 11 tonight.")));

        // Clearing passes through three dialogs in turn: the more-info menu, the confirmation, and
        // the success message.
        tap(main.getPageFragment().getView().findViewById(R.id.icon_more_info));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.clearConversation));
        tap(ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.submitButton));
        tap(dialogSaying(app().getString(R.string.clear_all_conversation_successfully))
                .findViewById(com.android.foundation.R.id.submitButton));
        // texts() skips rows whose message text is blank, so an empty list means no message row
        // with text is left.
        waitFor("conversation cleared", () -> texts(main.getPageFragment(), R.id.commentDescription).isEmpty());
    }

    @Test
    public void groupCreatedWithLogoShowsItUntilTheAdminDeletesIt() throws Exception {
        HWMainActivity main = chats();
        tap(tab(main).getView().findViewById(R.id.fabSetting));
        tap(tab(main).getView().findViewById(R.id.layoutCreateGroup));
        waitFor("group form", () -> main.getPageFragment() instanceof AddGroupFragment && !rows(main.getPageFragment()).isEmpty());
        View form = main.getPageFragment().getView();
        // The picture is picked with a width of 40, and that width is what later identifies the
        // logo on the form and in the chat row.
        pickFromGallery(main, form.findViewById(R.id.empImg), 40);
        waitFor("logo on the form", () -> imageWidth(form.findViewById(R.id.empImg)) == 40);
        type(form.findViewById(R.id.et_groupName), "Night Shift");
        tap(row(main.getPageFragment(), "Mia Chen", R.id.username_textView1));
        tap(form.findViewById(R.id.submitButton));
        // The success message includes the new group's name, so the dialog is matched on the exact
        // sentence.
        tap(dialogSaying("Group Night Shift created.").findViewById(com.android.foundation.R.id.submitButton));
        waitFor("logo in the chat list", () -> tab(main) instanceof DashboardFragment
                && texts(tab(main), R.id.user_Name).contains("Night Shift") && imageWidth(row(tab(main), "Night Shift", R.id.user_Name).findViewById(R.id.empImg)) == 40);

        // The group is reopened from the chat list so that its edit form loads the stored logo.
        View edit = editNewGroup(main).getView();
        waitFor("logo on the edit form", () -> imageWidth(edit.findViewById(R.id.empImg)) == 40);
        // With a logo stored, tapping the image opens a dialog that offers a delete button.
        tap(edit.findViewById(R.id.empImg));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        tap(dialogSaying("Image deleted.").findViewById(com.android.foundation.R.id.submitButton));
        waitFor("logo gone from the form", () -> imageWidth(edit.findViewById(R.id.empImg)) != 40);
        // Reopens the message menu with true, where chats() passes false, then waits for the list
        // to be rebuilt.
        main.navigateToMenu("MENU_MESSAGE", true);
        waitFor("chat list anew", () -> tab(main) instanceof DashboardFragment && texts(tab(main), R.id.user_Name).contains("Night Shift"));
        View alpha = row(tab(main), "Night Shift", R.id.user_Name).findViewById(com.android.foundation.R.id.userAlphaImg);
        // Without a logo, the row shows the initials view in place of the image.
        assertEquals("initials", View.VISIBLE, alpha.getVisibility());
        tap(editNewGroup(main).getView().findViewById(R.id.empImg));
        // After the deletion there is no stored logo, so tapping the image must open a dialog with
        // no delete button.
        assertNull("no stored logo: the picker opens", ShadowDialog.getLatestDialog().findViewById(R.id.delete));
    }

    @Test
    public void messageForwardedToAnotherChatShowsInItsConversation() throws Exception {
        HWMainActivity main = chats();
        open(main, "Carlos Reyes", "Can I swap Friday's shift?");
        row(main.getPageFragment(), "Can I swap Friday's shift?", R.id.commentDescription).performLongClick();
        // Forward is a header action too and needs the long click above; it leads to a page
        // listing chats to forward to.
        tap(main.headerFragment().getView().findViewById(R.id.forwardMsg));
        waitFor("chats to forward to", () -> main.getPageFragment() instanceof ForwardFragment && !rows(main.getPageFragment()).isEmpty());
        tap(row(main.getPageFragment(), "Kitchen Crew", R.id.user_Name));
        tap(main.getPageFragment().getView().findViewById(R.id.submitButton));
        waitFor("chats", () -> tab(main) instanceof DashboardFragment && !rows(tab(main)).isEmpty());
        // The forwarded message must now appear in the target chat's conversation, which open()
        // waits for.
        open(main, "Kitchen Crew", "Can I swap Friday's shift?");
    }

    @Test
    public void unreadChatGroupRenamedAndMembersChangedByAdminWhoThenLeaves() throws Exception {
        HWMainActivity main = chats();
        // unreadCount returns the badge text, here "1", or null when the badge is hidden.
        assertEquals("unread", "1", unreadCount(main, "Prep Team"));
        open(main, "Prep Team", "Prep list is done.");
        FNFragment form = editGroup(main);
        // The form opens with the current members already ticked.
        assertEquals(List.of("Carlos Reyes"), ticked(form));
        type(form.getView().findViewById(R.id.et_groupName), "Prep Crew");
        // Tapping a member row toggles it, so this removes the one member and the next line adds
        // another; the check after reopening expects only the added one.
        tap(row(form, "Carlos Reyes", R.id.username_textView1));
        tap(row(form, "Mia Chen", R.id.username_textView1));
        tap(form.getView().findViewById(R.id.submitButton));
        tap(dialogSaying("Group updated.").findViewById(com.android.foundation.R.id.submitButton));
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment);
        main.onBackPressed();
        waitFor("renamed group", () -> tab(main) instanceof DashboardFragment && texts(tab(main), R.id.user_Name).contains("Prep Crew"));
        // null means the badge is hidden, because opening the conversation marked it read.
        assertNull("read when opened", unreadCount(main, "Prep Crew"));
        open(main, "Prep Crew", "Prep list is done.");
        assertEquals(List.of("Mia Chen"), ticked(editGroup(main)));

        // On the group form the header's edit-logout icon is the leave action, which is confirmed
        // in the next dialog.
        tap(main.headerFragment().getView().findViewById(R.id.editlogouticon));
        tap(ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.submitButton));
        // Leaving moves the page off the group form; the chat list is then reloaded to check that
        // the group is gone.
        waitFor("home", () -> !(main.getPageFragment() instanceof AddGroupFragment));
        main.navigateToMenu("MENU_MESSAGE", true);
        waitFor("chats without the group", () -> tab(main) instanceof DashboardFragment && !rows(tab(main)).isEmpty());
        assertFalse(texts(tab(main), R.id.user_Name).contains("Prep Crew"));
    }

    @Test
    public void broadcastToCrewReachesEachCrewMembersChatOnly() throws Exception {
        HWMainActivity main = chats();
        View chats = tab(main).getView();
        tap(chats.findViewById(R.id.fabSetting));
        // Tapping the settings button expands the floating menu, which is what makes the broadcast
        // entry visible.
        assertEquals(View.VISIBLE, chats.findViewById(R.id.layoutFabBroadcast).getVisibility());
        tap(chats.findViewById(R.id.fabBroadcast));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(com.android.foundation.R.id.submitButton);
        ((CompoundButton) dialog.findViewById(R.id.crewCheckBox)).setChecked(true);
        // With the crew box ticked but no message typed, the send button stays disabled.
        assertFalse(send.isEnabled());
        type(dialog.findViewById(R.id.messageView), "Staff meeting at 3.");
        tap(send);
        waitFor("crew member's chat", () -> tab(main) instanceof DashboardFragment && texts(tab(main), R.id.user_Name).contains("Mia Chen"));
        // Another member's last message is unchanged, which shows the broadcast reached only the
        // crew's chats.
        assertEquals("Can I swap Friday's shift?", ((TextView) row(tab(main), "Carlos Reyes", R.id.user_Name).findViewById(R.id.last_msg)).getText().toString());
        open(main, "Mia Chen", "Staff meeting at 3.");
    }

    @Test
    public void emptyMessageAndGroupWithoutNameAreRefusedOnTheForm() throws Exception {
        HWMainActivity main = chats();
        tap(row(tab(main), "Carlos Reyes", R.id.user_Name));
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment
                && texts(main.getPageFragment(), R.id.commentDescription).equals(List.of("Can I swap Friday's shift?")));
        // Sending with an empty box must show the comment error and leave the conversation as it
        // was.
        tap(main.getPageFragment().getView().findViewById(R.id.add_comment));
        assertEquals(app().getString(R.string.please_enter_a_comment), errorShown(main));
        assertEquals(List.of("Can I swap Friday's shift?"), texts(main.getPageFragment(), R.id.commentDescription));

        main.onBackPressed();
        waitFor("chat list", () -> tab(main) instanceof DashboardFragment && !rows(tab(main)).isEmpty());
        tap(tab(main).getView().findViewById(R.id.fabSetting));
        tap(tab(main).getView().findViewById(R.id.layoutCreateGroup));
        waitFor("group form", () -> main.getPageFragment() instanceof AddGroupFragment);
        // Submitting with no group name shows the blank-name error and keeps the form open.
        tap(main.getPageFragment().getView().findViewById(R.id.submitButton));
        assertEquals(app().getString(R.string.group_name_blank), errorShown(main));
        assertTrue(main.getPageFragment() instanceof AddGroupFragment);
    }

    /**
     * Shared start of every test: signed in on the main screen with the chat tab loaded and not
     * empty.
     */
    private static HWMainActivity chats() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        main.navigateToMenu("MENU_MESSAGE", false);
        waitFor("chats", () -> tab(main) instanceof DashboardFragment && !rows(tab(main)).isEmpty());
        return main;
    }

    private static void open(HWMainActivity main, String chat, String message) throws InterruptedException {
        // The wait ends only when the conversation page is up and shows the expected message,
        // which makes the call an assertion as well.
        tap(row(tab(main), chat, R.id.user_Name));
        waitFor("conversation " + chat, () -> main.getPageFragment() instanceof ChitChatMsgFragment
                && texts(main.getPageFragment(), R.id.commentDescription).contains(message));
    }

    /** Opens the group form from the conversation's header, as its admin does. */
    private static FNFragment editGroup(HWMainActivity main) throws InterruptedException {
        tap(main.headerFragment().getView().findViewById(R.id.editlogouticon));
        waitFor("group form", () -> main.getPageFragment() instanceof AddGroupFragment && !rows(main.getPageFragment()).isEmpty());
        return main.getPageFragment();
    }

    /** Opens the new group "Night Shift" from the chat list and its edit form. */
    private static FNFragment editNewGroup(HWMainActivity main) throws InterruptedException {
        // Works only after the group test above has created a group of this name.
        tap(row(tab(main), "Night Shift", R.id.user_Name));
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment);
        return editGroup(main);
    }

    /** The unread count a chat's row shows, or null when it shows none. */
    private static String unreadCount(HWMainActivity main, String chat) {
        TextView count = row(tab(main), chat, R.id.user_Name).findViewById(R.id.count_textView2);
        // A hidden badge counts as no unread messages, whatever text it holds.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    /** The names of the ticked users of the group form. */
    private static List<String> ticked(FNFragment form) {
        List<String> names = new ArrayList<>();
        // Each row's checkbox is read by id, so every row of the form is expected to carry one.
        for (View row : rows(form))
            if (((CompoundButton) row.findViewById(R.id.checkbox)).isChecked())
                names.add(((TextView) row.findViewById(R.id.username_textView1)).getText().toString());
        return names;
    }

    /**
     * Collects, in list order, the text of the view with this id in each row, skipping rows
     * without that view and rows where it is empty.
     */
    private static List<String> texts(FNFragment fragment, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(fragment)) {
            TextView text = row.findViewById(id);
            if (text != null && text.getText().length() > 0)
                texts.add(text.getText().toString());
        }
        return texts;
    }

    private static View row(FNFragment fragment, String text, int id) {
        // Matches the first row whose view with this id holds exactly this text, so a partial or
        // differently cased text does not match.
        return rowThat(fragment, text, r -> r.findViewById(id) != null && text.equals(((TextView) r.findViewById(id)).getText().toString()));
    }

    private static android.app.Dialog dialogSaying(String message) throws InterruptedException {
        // Only the latest dialog is checked, so a matching dialog hidden behind a newer one is not
        // found.
        waitFor("dialog: " + message, () -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(com.android.foundation.R.id.txt_alert_message);
            return text != null && dialog.isShowing() && message.equals(text.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

}
