/*
 * Parses chat pages from JSON in the server's formats and checks how the chat screen groups
 * messages by business date. A @Before step logs in a user who carries those date formats, because
 * FNGson needs them to read busiDate and messageTime. The first test sorts a first page oldest
 * date first, then feeds an older page through the screen's private margeData by reflection and
 * checks the merged groups and their message order. The second test checks that a typed message
 * starts today's group and sorts by time among the server's messages.
 */
package com.calvolia.chitchat.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNDate;
import com.android.foundation.json.FNGson;
import com.android.foundation.sorting.FNListSort;
import com.calvolia.chitchat.ui.fragment.ChitChatMsgFragment;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.entity.EOCurrentUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Chat messages as the server sends them, grouped by business date and merged as the chat screen does. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgGroupingTest {

    /**
     * A first page with two day groups, newest first: the newest day holds messages 5 and 6 by
     * indexNum, the oldest day holds 1 and 2.
     */
    private static final String PAGE = "{\"primaryKey\":41,\"name\":\"Kitchen\",\"isGroup\":true,\"isActive\":true,"
            + "\"lastModifiedAt\":\"2026-12-10T09:20:00\",\"msgesByBusiDate\":["
            + "{\"busiDate\":\"2026-12-10\",\"bneChatMsgs\":[" + msg(105, 5, "2026-12-10T09:15:00") + "," + msg(106, 6, "2026-12-10T09:20:00") + "]},"
            + "{\"busiDate\":\"2026-12-08\",\"bneChatMsgs\":[" + msg(101, 1, "2026-12-08T17:00:00") + "," + msg(102, 2, "2026-12-08T17:05:00") + "]}]}";
    /**
     * An older page of the same chat: messages 4 then 3, out of order, for the page's newest day,
     * and a new day lying between the two, holding message 0.
     */
    private static final String OLDER = "{\"primaryKey\":41,\"msgesByBusiDate\":["
            + "{\"busiDate\":\"2026-12-10\",\"bneChatMsgs\":[" + msg(104, 4, "2026-12-10T08:05:00") + "," + msg(103, 3, "2026-12-10T08:00:00") + "]},"
            + "{\"busiDate\":\"2026-12-09\",\"bneChatMsgs\":[" + msg(100, 0, "2026-12-09T12:00:00") + "]}]}";

    /**
     * Each message carries its indexNum in msgText as "m" plus the number, and its time in the
     * server's date-time format.
     */
    private static String msg(long pk, int indexNum, String time) {
        return "{\"primaryKey\":" + pk + ",\"indexNum\":" + indexNum + ",\"msgText\":\"m" + indexNum
                + "\",\"status\":\"DELIVERED\",\"messageTime\":\"" + time + "\"}";
    }

    /** The logged-in user carries the server's date formats, as after login. */
    @Before
    public void loginWithServerFormats() {
        // These patterns match the strings in PAGE and OLDER; with other patterns the dates in the
        // JSON would not parse.
        EOCurrentUser user = new EOCurrentUser();
        user.intgDateFormat = "yyyy-MM-dd";
        user.intgDateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss";
        FNApplicationHelper.application(HWApplication.class).setLoggedInUser(user, false);
    }

    /**
     * indexNum values in list order, used to check how messages are ordered after sorting or
     * merging.
     */
    private static List<Integer> indexNums(MsgGrpByBusiDate group) {
        List<Integer> list = new ArrayList<>();
        for (EOChatMsg msg : group.bneChatMsgs) list.add(msg.indexNum);
        return list;
    }

    @Test
    public void pagesMergeIntoSortedDateGroups() throws Exception {
        EOChatGroup chat = FNGson.store().fromJson(EOChatGroup.class, PAGE);
        assertEquals(new FNDate(2026, 12, 10), chat.msgesByBusiDate.get(0).busiDate);
        // Hour 9 proves that messageTime was read with the date-time pattern and not only as a
        // date.
        assertEquals(9, chat.msgesByBusiDate.get(0).bneChatMsgs.get(0).messageTime.dateTime.getHourOfDay());
        // The first page is sorted oldest date first, as onServerCommunicationComplete does.
        FNListSort.sort(chat.msgesByBusiDate, "busiDate");
        assertEquals(new FNDate(2026, 12, 8), chat.msgesByBusiDate.get(0).busiDate);

        // An older page merges through the screen's own margeData.
        ChitChatMsgFragment screen = new ChitChatMsgFragment();
        // The screen is never attached; reflection puts this chat into its private chatsData so
        // that margeData merges into it.
        Field data = ChitChatMsgFragment.class.getDeclaredField("chatsData");
        data.setAccessible(true);
        data.set(screen, chat);
        Method merge = ChitChatMsgFragment.class.getDeclaredMethod("margeData", ArrayList.class);
        merge.setAccessible(true);
        EOChatGroup older = FNGson.store().fromJson(EOChatGroup.class, OLDER);
        // margeData receives only the older page's groups.
        merge.invoke(screen, older.msgesByBusiDate);

        // The new middle day is inserted between the two known days; the newest day's group gains
        // 3 and 4 ahead of 5 and 6, sorted; the oldest group is unchanged.
        assertEquals(3, chat.msgesByBusiDate.size());
        assertEquals(new FNDate(2026, 12, 9), chat.msgesByBusiDate.get(1).busiDate);
        assertEquals(List.of(3, 4, 5, 6), indexNums(chat.msgesByBusiDate.get(2)));
        assertEquals(List.of(1, 2), indexNums(chat.msgesByBusiDate.get(0)));
    }

    @Test
    public void typedMessageStartsTodaysGroupAndSortsByTime() {
        // A message typed on the device has no server data yet.
        EOChatMsg typed = new EOChatMsg("On my way");
        MsgGrpByBusiDate today = new MsgGrpByBusiDate(typed);
        assertEquals(FNDate.currentDate(), today.busiDate);
        // A message that has not been sent yet shows a progress bar.
        assertTrue(typed.isShowProgressBar());

        // The server's copy of the day, with the pending message mixed in by time (onMessageSent).
        MsgGrpByBusiDate server = FNGson.store().fromJson(MsgGrpByBusiDate.class, "{\"busiDate\":\"2026-12-10\",\"bneChatMsgs\":["
                + msg(120, 20, "2099-01-01T08:00:00") + "," + msg(119, 19, "2020-01-01T08:00:00") + "]}");
        // One server message is timed long in the past and one far in the future, so the typed
        // message, stamped now, sorts between them; its indexNum is Integer.MAX_VALUE, as the
        // expected list shows.
        server.bneChatMsgs.add(typed);
        FNListSort.sort(server.bneChatMsgs, "messageTime");
        assertEquals(List.of(19, Integer.MAX_VALUE, 20), indexNums(server));
    }
}
