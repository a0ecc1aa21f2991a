package com.calvolia.chitchat.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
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

/** Chat (C11): chats, a conversation, sending, forwarding, groups, broadcast, and the checks of the forms. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends StandInTest {

    @Test
    public void messageAndReplySentInAChatShowInConversationAndChatList() throws Exception {
        HWMainActivity main = chats();
        assertEquals(List.of("Kitchen Crew", "Carlos Reyes"), texts(tab(main), R.id.user_Name).subList(0, 2));
        row(tab(main), "Kitchen Crew", R.id.user_Name).performClick();
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment
                && texts(main.getPageFragment(), R.id.commentDescription).size() >= 2);
        assertEquals(List.of("Walk-in cooler is at 38F.", "Thanks, I'll log it."), texts(main.getPageFragment(), R.id.commentDescription).subList(0, 2));
        View chat = main.getPageFragment().getView();
        ((EditText) chat.findViewById(R.id.et_comment)).setText("Delivery arrives at 7.");
        chat.findViewById(R.id.add_comment).performClick();
        waitFor("sent message", () -> texts(main.getPageFragment(), R.id.commentDescription).contains("Delivery arrives at 7."));
        row(main.getPageFragment(), "Thanks, I'll log it.", R.id.commentDescription).performLongClick();
        main.headerFragment().getView().findViewById(R.id.replayMsg).performClick();
        ((EditText) chat.findViewById(R.id.et_comment)).setText("Logged at 9:30.");
        chat.findViewById(R.id.add_comment).performClick();
        waitFor("reply", () -> texts(main.getPageFragment(), R.id.replayMsgText).contains("Thanks, I'll log it.")
                && texts(main.getPageFragment(), R.id.commentDescription).contains("Logged at 9:30."));
        main.onBackPressed();
        waitFor("chat list with last message", () -> tab(main) instanceof DashboardFragment
                && texts(tab(main), R.id.last_msg).contains("Logged at 9:30."));
    }

    @Test
    public void messagesMarkedSpamAndDeletedThenConversationCleared() throws Exception {
        HWMainActivity main = chats();
        open(main, "Bar Team", "Lime delivery is short.");
        row(main.getPageFragment(), "Lime delivery is short.", R.id.commentDescription).performLongClick();
        main.headerFragment().getView().findViewById(R.id.spamView).performClick();
        dialogSaying(app().getString(R.string.markspam)).findViewById(com.android.foundation.R.id.submitButton).performClick();
        row(main.getPageFragment(), "I'll call the supplier.", R.id.commentDescription).performLongClick();
        main.headerFragment().getView().findViewById(R.id.deleteView).performClick();
        waitFor("spam and deleted message gone", () -> texts(main.getPageFragment(), R.id.commentDescription)
                .equals(List.of("Closing at 11 tonight.")));

        main.getPageFragment().getView().findViewById(R.id.icon_more_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearConversation).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.submitButton).performClick();
        dialogSaying(app().getString(R.string.clear_all_conversation_successfully))
                .findViewById(com.android.foundation.R.id.submitButton).performClick();
        waitFor("conversation cleared", () -> texts(main.getPageFragment(), R.id.commentDescription).isEmpty());
    }

    @Test
    public void groupCreatedWithLogoShowsItUntilTheAdminDeletesIt() throws Exception {
        HWMainActivity main = chats();
        tab(main).getView().findViewById(R.id.layoutCreateGroup).performClick();
        waitFor("group form", () -> main.getPageFragment() instanceof AddGroupFragment && !rows(main.getPageFragment()).isEmpty());
        View form = main.getPageFragment().getView();
        pickFromGallery(main, form.findViewById(R.id.empImg), 40);
        waitFor("logo on the form", () -> imageWidth(form.findViewById(R.id.empImg)) == 40);
        ((EditText) form.findViewById(R.id.et_groupName)).setText("Night Shift");
        row(main.getPageFragment(), "Mia Chen", R.id.username_textView1).performClick();
        form.findViewById(R.id.submitButton).performClick();
        dialogSaying("Group Night Shift created.").findViewById(com.android.foundation.R.id.submitButton).performClick();
        waitFor("logo in the chat list", () -> tab(main) instanceof DashboardFragment
                && texts(tab(main), R.id.user_Name).contains("Night Shift") && imageWidth(row(tab(main), "Night Shift", R.id.user_Name).findViewById(R.id.empImg)) == 40);

        View edit = editNewGroup(main).getView();
        waitFor("logo on the edit form", () -> imageWidth(edit.findViewById(R.id.empImg)) == 40);
        edit.findViewById(R.id.empImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        dialogSaying("Image deleted.").findViewById(com.android.foundation.R.id.submitButton).performClick();
        waitFor("logo gone from the form", () -> imageWidth(edit.findViewById(R.id.empImg)) != 40);
        main.navigateToMenu("MENU_MESSAGE", true);
        waitFor("chat list anew", () -> tab(main) instanceof DashboardFragment && texts(tab(main), R.id.user_Name).contains("Night Shift"));
        View alpha = row(tab(main), "Night Shift", R.id.user_Name).findViewById(com.android.foundation.R.id.userAlphaImg);
        assertEquals("initials", View.VISIBLE, alpha.getVisibility());
        editNewGroup(main).getView().findViewById(R.id.empImg).performClick();
        assertNull("no stored logo: the picker opens", ShadowDialog.getLatestDialog().findViewById(R.id.delete));
    }

    @Test
    public void messageForwardedToAnotherChatShowsInItsConversation() throws Exception {
        HWMainActivity main = chats();
        open(main, "Carlos Reyes", "Can I swap Friday's shift?");
        row(main.getPageFragment(), "Can I swap Friday's shift?", R.id.commentDescription).performLongClick();
        main.headerFragment().getView().findViewById(R.id.forwardMsg).performClick();
        waitFor("chats to forward to", () -> main.getPageFragment() instanceof ForwardFragment && !rows(main.getPageFragment()).isEmpty());
        row(main.getPageFragment(), "Kitchen Crew", R.id.user_Name).performClick();
        main.getPageFragment().getView().findViewById(R.id.submitButton).performClick();
        waitFor("chats", () -> tab(main) instanceof DashboardFragment && !rows(tab(main)).isEmpty());
        open(main, "Kitchen Crew", "Can I swap Friday's shift?");
    }

    @Test
    public void unreadChatGroupRenamedAndMembersChangedByAdminWhoThenLeaves() throws Exception {
        HWMainActivity main = chats();
        assertEquals("unread", "1", unreadCount(main, "Prep Team"));
        open(main, "Prep Team", "Prep list is done.");
        FNFragment form = editGroup(main);
        assertEquals(List.of("Carlos Reyes"), ticked(form));
        ((EditText) form.getView().findViewById(R.id.et_groupName)).setText("Prep Crew");
        row(form, "Carlos Reyes", R.id.username_textView1).performClick();
        row(form, "Mia Chen", R.id.username_textView1).performClick();
        form.getView().findViewById(R.id.submitButton).performClick();
        dialogSaying("Group updated.").findViewById(com.android.foundation.R.id.submitButton).performClick();
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment);
        main.onBackPressed();
        waitFor("renamed group", () -> tab(main) instanceof DashboardFragment && texts(tab(main), R.id.user_Name).contains("Prep Crew"));
        assertNull("read when opened", unreadCount(main, "Prep Crew"));
        open(main, "Prep Crew", "Prep list is done.");
        assertEquals(List.of("Mia Chen"), ticked(editGroup(main)));

        main.headerFragment().getView().findViewById(R.id.editlogouticon).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.submitButton).performClick();
        waitFor("home", () -> !(main.getPageFragment() instanceof AddGroupFragment));
        main.navigateToMenu("MENU_MESSAGE", true);
        waitFor("chats without the group", () -> tab(main) instanceof DashboardFragment && !rows(tab(main)).isEmpty());
        assertFalse(texts(tab(main), R.id.user_Name).contains("Prep Crew"));
    }

    @Test
    public void broadcastToCrewReachesEachCrewMembersChatOnly() throws Exception {
        HWMainActivity main = chats();
        View chats = tab(main).getView();
        chats.findViewById(R.id.fabSetting).performClick();
        assertEquals(View.VISIBLE, chats.findViewById(R.id.layoutFabBroadcast).getVisibility());
        chats.findViewById(R.id.fabBroadcast).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(com.android.foundation.R.id.submitButton);
        ((CompoundButton) dialog.findViewById(R.id.crewCheckBox)).setChecked(true);
        assertFalse(send.isEnabled());
        ((EditText) dialog.findViewById(R.id.messageView)).setText("Staff meeting at 3.");
        send.performClick();
        waitFor("crew member's chat", () -> tab(main) instanceof DashboardFragment && texts(tab(main), R.id.user_Name).contains("Mia Chen"));
        assertEquals("Can I swap Friday's shift?", ((TextView) row(tab(main), "Carlos Reyes", R.id.user_Name).findViewById(R.id.last_msg)).getText().toString());
        open(main, "Mia Chen", "Staff meeting at 3.");
    }

    @Test
    public void emptyMessageAndGroupWithoutNameAreRefusedOnTheForm() throws Exception {
        HWMainActivity main = chats();
        row(tab(main), "Carlos Reyes", R.id.user_Name).performClick();
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment
                && texts(main.getPageFragment(), R.id.commentDescription).equals(List.of("Can I swap Friday's shift?")));
        main.getPageFragment().getView().findViewById(R.id.add_comment).performClick();
        assertEquals(app().getString(R.string.please_enter_a_comment), errorShown(main));
        assertEquals(List.of("Can I swap Friday's shift?"), texts(main.getPageFragment(), R.id.commentDescription));

        main.onBackPressed();
        waitFor("chat list", () -> tab(main) instanceof DashboardFragment && !rows(tab(main)).isEmpty());
        tab(main).getView().findViewById(R.id.layoutCreateGroup).performClick();
        waitFor("group form", () -> main.getPageFragment() instanceof AddGroupFragment);
        main.getPageFragment().getView().findViewById(R.id.submitButton).performClick();
        assertEquals(app().getString(R.string.group_name_blank), errorShown(main));
        assertTrue(main.getPageFragment() instanceof AddGroupFragment);
    }

    private static HWMainActivity chats() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        main.navigateToMenu("MENU_MESSAGE", false);
        waitFor("chats", () -> tab(main) instanceof DashboardFragment && !rows(tab(main)).isEmpty());
        return main;
    }

    private static void open(HWMainActivity main, String chat, String message) throws InterruptedException {
        row(tab(main), chat, R.id.user_Name).performClick();
        waitFor("conversation " + chat, () -> main.getPageFragment() instanceof ChitChatMsgFragment
                && texts(main.getPageFragment(), R.id.commentDescription).contains(message));
    }

    /** Opens the group form from the conversation's header, as its admin does. */
    private static FNFragment editGroup(HWMainActivity main) throws InterruptedException {
        main.headerFragment().getView().findViewById(R.id.editlogouticon).performClick();
        waitFor("group form", () -> main.getPageFragment() instanceof AddGroupFragment && !rows(main.getPageFragment()).isEmpty());
        return main.getPageFragment();
    }

    /** Opens the new group "Night Shift" from the chat list and its edit form. */
    private static FNFragment editNewGroup(HWMainActivity main) throws InterruptedException {
        row(tab(main), "Night Shift", R.id.user_Name).performClick();
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment);
        return editGroup(main);
    }

    /** The unread count a chat's row shows, or null when it shows none. */
    private static String unreadCount(HWMainActivity main, String chat) {
        TextView count = row(tab(main), chat, R.id.user_Name).findViewById(R.id.count_textView2);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    /** The names of the ticked users of the group form. */
    private static List<String> ticked(FNFragment form) {
        List<String> names = new ArrayList<>();
        for (View row : rows(form))
            if (((CompoundButton) row.findViewById(R.id.checkbox)).isChecked())
                names.add(((TextView) row.findViewById(R.id.username_textView1)).getText().toString());
        return names;
    }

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
        for (View row : rows(fragment))
            if (row.findViewById(id) != null && text.equals(((TextView) row.findViewById(id)).getText().toString()))
                return row;
        throw new AssertionError("no row " + text);
    }

    private static android.app.Dialog dialogSaying(String message) throws InterruptedException {
        waitFor("dialog: " + message, () -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(com.android.foundation.R.id.txt_alert_message);
            return text != null && dialog.isShowing() && message.equals(text.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

}
