/*
 * Tests the date and time helpers with a logged-in user parsed from JSON, since that user's
 * formats and site zones drive both parsing and display. Each test logs in first, and logOut
 * clears the user afterwards so no test inherits another's formats. The checks cover round trips
 * between server text and FNDate or FNTimestamp, the fallback when no customer format is set,
 * unreadable input, and reading times in the selected site's zone.
 */
package com.android.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.json.FNGson;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNTimeUtil;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.EOMessage;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOOrderHistory;
import com.calvolia.zipordering.entity.EOSiteVendor;

import android.os.Bundle;
import android.os.Parcel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dates the server sends, read and written in its formats and shown in the logged-in user's. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {

    private static void logIn(String custFormat) {
        logIn(custFormat, "");
    }

    private static void logIn(String custFormat, String more) {
        // more is spliced in ahead of timeFormat, so callers must end it with a comma. A null
        // custFormat leaves defaultFormat out entirely.
        String json = "{" + more + "\"timeFormat\": \"hh:mm a\", \"intgDateFormat\": \"yyyy-MM-dd\","
                + " \"intgDateTimeFormat\": \"yyyy-MM-dd'T'HH:mm:ss\", \"hdrDateFormat\": \"EEE, MMM dd\""
                + (custFormat != null ? ", \"defaultFormat\": " + custFormat : "") + "}";
        FNUserFactory.factory().setLoggedInUser(FNGson.store().fromJson(EOCurrentUser.class, json));
    }

    @After
    public void logOut() {
        FNUserFactory.factory().setLoggedInUser(null);
    }

    @Test
    public void serverDatesRoundTripInTheUsersFormats() {
        logIn("{\"dateFormat\": \"dd.MM.yyyy\", \"timeFormat\": \"HH:mm\"}");
        EOOrderHistory order = new EOOrderHistory();
        order.busiDate = "2026-03-09";
        order.orderDate = "2026-03-09T14:05:30";
        order.submittedAt = "2026-03-09T23:59:00";

        FNDate busiDate = order.getDeliveryDate();
        assertEquals(new FNDate(2026, 3, 9), busiDate);
        assertEquals("2026-03-09", busiDate.toServerFormat());
        // With defaultFormat set to dd.MM.yyyy, the same day shows as day.month.year while the
        // server form stays year-month-day.
        assertEquals("09.03.2026", busiDate.toCustFormat());
        assertEquals(busiDate, FNDateUtil.getDate(busiDate.toServerFormat()));
        assertEquals(busiDate, order.getOrderDate());

        FNTimestamp ordered = FNTimeUtil.getTimestamp(order.orderDate);
        assertEquals("2026-03-09T14:05:30", ordered.toServerFormat());
        assertEquals(ordered, FNTimeUtil.getTimestamp(ordered.toServerFormat()));
        // The customer time format HH:mm gives 24-hour text, so 14:05 stays 14:05 rather than
        // 02:05 PM.
        assertEquals("14:05", ordered.timeString());
        assertEquals("09.03.2026 14", ordered.toCustomerFormat(true));
        assertEquals(new FNDate(2026, 3, 9), order.submittedDate());
        // A date-only text reads as midnight, and a date-time text as its day.
        assertEquals(0, FNTimeUtil.getTimestamp("2026-03-09").getMinuteOfDay());
        assertEquals(busiDate, FNDateUtil.getDate(order.submittedAt));
    }

    @Test
    public void withoutCustomFormatsTheIntegrationFormatsShow() {
        logIn(null);
        FNTimestamp time = FNTimeUtil.getTimestamp("2026-11-30T07:15:00");
        // With no defaultFormat, display falls back to intgDateFormat followed by the user's hh:mm
        // a time, which gives 07:15 AM for a 07:15 time.
        assertEquals("2026-11-30 07:15 AM", time.toCustomerFormat());
        assertEquals("2026-11-30", new FNDate(2026, 11, 30).toCustFormat());
    }

    @Test
    public void unreadableDatesGiveNullOrThePlaceholder() {
        logIn(null);
        // Out-of-range days and months are rejected rather than rolled over, so a thirtieth of
        // February and a month 13 both give null.
        assertNull(FNDateUtil.getDate("2026-02-30"));
        assertNull(FNDateUtil.getDate("next tuesday"));
        assertNull(FNTimeUtil.getTimestamp("2026-13-01T10:00:00"));
        assertNull(FNTimeUtil.getTimestamp(""));

        EOSiteVendor vendor = new EOSiteVendor();
        vendor.dvlDate = "31/31/2026";
        // An unreadable dvlDate shows the delivery_date string resource. A readable one shows in
        // hdrDateFormat as weekday, month and day.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delivery_date), vendor.getDeliveryDate());
        vendor = new EOSiteVendor();
        vendor.dvlDate = "2026-03-09";
        assertEquals("Mon, Mar 09", vendor.getDeliveryDate());
    }

    @Test
    public void timesReadInTheSelectedSitesZoneAndKeepTheirInstantThroughAParcel() {
        // The selected site 1002 (a key above the JVM's small-Long cache) gives the zone, not the first site.
        logIn(null, "\"sitesForCustApp\": [{\"primaryKey\": 1001, \"fullTimeZone\": \"America/Los_Angeles\"},"
                + " {\"primaryKey\": 1002, \"fullTimeZone\": \"Asia/Tokyo\"}], \"selectedObjectHash\": {\"ssPK\": 1002}, ");
        long instant = new DateTime(2026, 3, 9, 22, 30, DateTimeZone.UTC).getMillis();
        // Read in Asia/Tokyo, nine hours ahead of UTC, 07:30 local is 22:30 UTC on the previous
        // day. So the FNDate built from that instant is the Tokyo day, one after the UTC day.
        FNTimestamp tokyo = FNTimeUtil.getTimestamp("2026-03-10T07:30:00");
        assertEquals(instant, tokyo.getTime());
        assertEquals(new FNDate(2026, 3, 10), new FNDate(instant));

        // A message the server dated in epoch milliseconds, opened in MessageDetailFragment.
        EOMessage message = FNGson.store().fromJson(EOMessage.class, "{\"primaryKey\": 9, \"createdAt\": " + instant + "}");
        Bundle bundle = new Bundle();
        bundle.putParcelable("eoMessage", message);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start so the Bundle reads what was just written.
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // Set before getParcelable so the Bundle can load EOMessage when it unparcels the entry.
        read.setClassLoader(getClass().getClassLoader());
        parcel.recycle();
        EOMessage copy = read.getParcelable("eoMessage");
        assertEquals(instant, copy.messageTime().getTime());
        assertEquals(new FNDate(2026, 3, 10), copy.messageDate());
    }
}
