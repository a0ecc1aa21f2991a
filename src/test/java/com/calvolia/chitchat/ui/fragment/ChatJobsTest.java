package com.calvolia.chitchat.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Chat (C11): chats, a conversation, sending, creating a group, and the checks of the forms. */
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
        row(tab(main), "Bar Team", R.id.user_Name).performClick();
        waitFor("conversation", () -> main.getPageFragment() instanceof ChitChatMsgFragment
                && texts(main.getPageFragment(), R.id.commentDescription).contains("Lime delivery is short."));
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
    public void groupIsCreatedWithChosenMember() throws Exception {
        HWMainActivity main = chats();
        tab(main).getView().findViewById(R.id.layoutCreateGroup).performClick();
        waitFor("group form", () -> main.getPageFragment() instanceof AddGroupFragment
                && !rows(main.getPageFragment()).isEmpty());
        View form = main.getPageFragment().getView();
        ((EditText) form.findViewById(R.id.et_groupName)).setText("Front of House");
        row(main.getPageFragment(), "Mia Chen", R.id.username_textView1).performClick();
        form.findViewById(R.id.submitButton).performClick();
        dialogSaying("Group Front of House created.").findViewById(com.android.foundation.R.id.submitButton).performClick();
        waitFor("chat list with group", () -> tab(main) instanceof DashboardFragment
                && texts(tab(main), R.id.user_Name).contains("Front of House"));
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

    /** The fragment of the current tab of the page. */
    private static FNFragment tab(HWMainActivity main) {
        FNFragment page = main.getPageFragment();
        return page instanceof FNFragmentLoader ? ((FNFragmentLoader) page).getCurrentFragment() : page;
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

    /** The text of the latest error banner on the screen. */
    private static String errorShown(HWMainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView error = content.getChildAt(i).findViewById(com.android.foundation.R.id.error_msg);
            if (error != null)
                return error.getText().toString();
        }
        return null;
    }
}
