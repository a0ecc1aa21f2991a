/*
 * Checks two cart rules of the entity classes: which delivery dates an EOSiteVendor offers and how
 * its chosen date reads, and how an EOOrderingProduct's quantity change marks the line as
 * inserted, updated or deleted, with updatedCartProducts sending only the changed lines.
 */
package com.calvolia.zipordering.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.foundation.FNDate;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.helper.OrderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The cart rules the ordering screens decide: delivery-date choices and which cart lines a save sends. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    @Test
    public void deliveryDateChoicesAndShownDate() {
        EOSiteVendor vendor = new EOSiteVendor();
        ArrayList<EODvlCal> fallback = vendor.getDVLCal();
        // With an empty supplier calendar, getDVLCal falls back to 14 generated days: index 0 is
        // today and index 13 is today plus 13, both in server format.
        assertEquals("no supplier calendar: the next 14 days", 14, fallback.size());
        assertEquals(FNDate.currentDate().toServerFormat(), fallback.get(0).date);
        assertEquals(FNDate.currentDate().offSetDay(13).toServerFormat(), fallback.get(13).date);
        // Before any dvlDate is set, the shown date is the plain label from the string resources.
        assertEquals(FNStringUtil.getStringForID(R.string.delivery_date), vendor.getDeliveryDate());

        EODvlCal tuesday = new EODvlCal();
        tuesday.date = "2026-12-22";
        // One supplier day replaces the fallback entirely: the list then holds that same object
        // and nothing else.
        vendor.dvlCalArray.add(tuesday);
        assertSame("the supplier's own days", tuesday, vendor.getDVLCal().get(0));
        assertEquals(1, vendor.getDVLCal().size());
        // Once a date is picked, the shown text is that date in header format, which the supplier
        // day's toString must match too.
        vendor.dvlDate = "2026-12-22";
        assertEquals(FNDateUtil.getDate("2026-12-22").toHeaderFormat(), vendor.getDeliveryDate());
        assertEquals(tuesday.toString(), vendor.getDeliveryDate());
    }

    @Test
    public void cartSaveSendsOnlyChangedLines() {
        // Each line starts with equal saved and in-cart quantities; line key 0 and not added marks
        // a line new to the cart.
        EOOrderingProduct fresh = product(0, 0, false), kept = product(11, 2, true), changed = product(12, 2, true),
                removed = product(13, 3, true);
        fresh.setChangedQnt(4);
        changed.setChangedQnt(5);
        removed.setChangedQnt(0);
        assertTrue(fresh.isInserted());
        assertFalse(kept.isUpdated() || kept.isDeleted() || kept.isInserted());
        assertTrue(changed.isUpdated());
        // Setting a cart line to 0 counts as a delete only, not as an update.
        assertTrue(removed.isDeleted() && !removed.isUpdated());

        EOOrderingProduct negative = product(0, 0, false);
        negative.setChangedQnt(-2);
        assertFalse("a negative quantity adds nothing", negative.isInserted() || negative.isUpdated() || negative.isDeleted());

        EOOrderingProduct suggested = product(14, 2, true);
        // A suggested line with no typed change shows the suggestion, and 6 against its saved 2
        // already counts as an update.
        suggested.suggestedQnt = 6;
        suggested.orderType = OrderType.SUGGESTED;
        assertEquals(6, suggested.currentValueOnUI());
        assertTrue("taking a suggestion changes the line", suggested.isUpdated());

        EOSiteVendor vendor = new EOSiteVendor();
        vendor.cartArray.addAll(List.of(kept, changed));
        // Only the changed line goes out, since kept is unchanged: one map with qnt 5 and
        // primaryKey 12.
        List<Object> updated = vendor.updatedCartProducts();
        assertEquals(1, updated.size());
        assertEquals(5, ((Number) ((Map<?, ?>) updated.get(0)).get("qnt")).intValue());
        assertEquals(12, ((Number) ((Map<?, ?>) updated.get(0)).get("primaryKey")).intValue());
    }

    private static EOOrderingProduct product(long lineKey, int qnt, boolean inCart) {
        EOOrderingProduct product = new EOOrderingProduct();
        product.primaryKey = lineKey;
        product.qnt = qnt;
        product.qntInCart = qnt;
        product.isAdded = inCart;
        return product;
    }
}
