/*
 * Unit tests for the entity base class under three uses. FNListSort orders entities by named
 * getters or fields. Vendors and orders build request maps from their products and from
 * tilde-separated key lists. A vendor survives a Bundle written to bytes and read back. The
 * order() and product() builders set only the fields each assertion depends on, and keys() reduces
 * a list to its primary keys so an ordering can be compared in one assert.
 */
package com.android.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.android.foundation.sorting.FNListSort;
import com.calvolia.zipordering.entity.EOAckErrDetail;
import com.calvolia.zipordering.entity.EOOrderHistory;
import com.calvolia.zipordering.entity.EOOrderingProduct;
import com.calvolia.zipordering.entity.EOSiteVendor;
import com.calvolia.zipordering.ui.dialog.FreqUsedItemsSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The base model under the app's entities: sorting, request maps and Parcel travel. */
@RunWith(RobolectricTestRunner.class)
public class CoreModelTest {

    private static EOOrderHistory order(long pk, String status, String busiDate) {
        EOOrderHistory order = new EOOrderHistory();
        order.primaryKey = pk;
        order.status = status;
        order.busiDate = busiDate;
        return order;
    }

    private static EOOrderingProduct product(long pk, boolean added, int qnt, Integer changed) {
        EOOrderingProduct product = new EOOrderingProduct();
        product.primaryKey = pk;
        // Derived from the key so each map can be checked by arithmetic: product 7002 sends
        // eoSiteVit 9002.
        product.eoSiteVit = pk + 2000;
        product.isAdded = added;
        product.qnt = qnt;
        // The changed quantity is set through its own setter, apart from qnt, and the request maps
        // send it under the name qnt.
        product.setChangedQnt(changed);
        return product;
    }

    private static List<Long> keys(List<? extends FNEntityObject> list) {
        List<Long> keys = new ArrayList<>();
        for (FNEntityObject entity : list) keys.add(entity.primaryKey);
        return keys;
    }

    @Test
    public void ordersSortByStatusRankThenDeliveryDateAndVendorsByName() {
        // As OrderHistoryFragment sorts: private getSortingStatus, then getDeliveryDate (FNDate).
        ArrayList<EOOrderHistory> orders = new ArrayList<>(Arrays.asList(
                order(1, "Cancelled", "2026-03-01"), order(2, "Finalized", "2026-03-01"),
                order(3, "Submitted", "2026-03-05"), order(4, "Payment Failed", "2026-03-09"),
                order(5, "Submitted", null), order(6, "Submitted", "2026-03-02"),
                order(7, "Acknowledged", "2026-03-09")));
        FNListSort.sort(orders, "getSortingStatus", "getDeliveryDate");
        // Payment Failed ranks first and Cancelled last. Among the three Submitted orders, 6 and 3
        // follow by delivery day, earlier first, and 5, which has no day, comes after them.
        assertEquals(Arrays.asList(4L, 7L, 6L, 3L, 5L, 2L, 1L), keys(orders));

        // As MyCartFragment sorts vendors: by name, case ignored, ties kept in order.
        ArrayList<EOSiteVendor> vendors = new ArrayList<>();
        for (String name : new String[]{"sysco", "Baldor", "Sysco", "apex"}) {
            EOSiteVendor vendor = new EOSiteVendor();
            vendor.primaryKey = (long) vendors.size();
            vendor.name = name;
            vendors.add(vendor);
        }
        FNListSort.sort(vendors, "name");
        // Key 3 sorts first, then key 1. Of the two names that differ only in case, key 2 is
        // expected before key 0.
        assertEquals(Arrays.asList(3L, 1L, 2L, 0L), keys(vendors));
    }

    @Test
    public void requestMapsReadGetterBackedAndNestedKeys() {
        EOSiteVendor vendor = new EOSiteVendor();
        EOOrderingProduct inserted = product(7002, false, 0, 4);
        inserted.upd = 1.5;
        inserted.onHandQnt = 2;
        inserted.suggestedQnt = 3;
        // Only 7002 is expected in the insert list, because 7003 is already added and 7004 has no
        // changed quantity.
        vendor.freqUsedVitArray.addAll(Arrays.asList(inserted, product(7003, true, 2, 5), product(7004, false, 0, null)));
        vendor.cartArray.addAll(Arrays.asList(product(7005, true, 2, 5), product(0, true, 1, 3), product(7006, true, 2, 2)));

        Map<String, Object> expected = new HashMap<>();
        expected.put("primaryKey", 7002L);
        expected.put("upd", 1.5);
        // qnt carries the changed quantity 4, not the product's own qnt of 0, and onHandQnt is
        // expected as a double.
        expected.put("qnt", 4);
        expected.put("eoSiteVit", 9002L);
        expected.put("onHandQnt", 2.0);
        expected.put("suggestedQnt", 3);
        assertEquals(Arrays.asList(expected), vendor.insertedFreqUsedProducts());

        // qnt is the changed quantity; an unsaved product (key 0) sends no primaryKey.
        Map<String, Object> first = new HashMap<>();
        first.put("qnt", 5);
        first.put("primaryKey", 7005L);
        Map<String, Object> unsaved = new HashMap<>();
        unsaved.put("qnt", 3);
        // 7006 is absent from the expected list; its changed quantity equals its qnt of 2, while
        // 7005 and the unsaved product differ.
        assertEquals(Arrays.asList(first, unsaved), vendor.updatedCartProducts());

        // "a~b.c" keys nest: a member's keys in a map, a list's in a list of maps; serialized names kept.
        EOOrderHistory order = order(3001, "Submitted", null);
        order.orderDesc = "Leave at back door";
        order.eoSiteVendor = new EOSiteVendor();
        order.eoSiteVendor.primaryKey = 501L;
        order.eoSiteVendor.name = "Sysco";
        EOAckErrDetail err = new EOAckErrDetail();
        err.primaryKey = 41L;
        err.orderedQnt = 2;
        order.ackErrDetailArray.add(err);
        HashMap<String, Object> map = order.objectMapForKeys(
                "primaryKey~orderDesc~eoSiteVendor.primaryKey~eoSiteVendor.name~ackErrDetailArray.orderedQnt~poNumber");
        // orderDesc appears under the name notes, and poNumber, never set, has no entry at all.
        assertEquals("{primaryKey=3001, notes=Leave at back door, eoSiteVendor={primaryKey=501, name=Sysco}, "
                + "ackErrDetailArray=[{orderedQnt=2}]}", map.toString());
    }

    @Test
    public void siteVendorTravelsThroughBundleAsFreqUsedSheetReadsIt() {
        EOSiteVendor vendor = new EOSiteVendor();
        vendor.primaryKey = 501L;
        vendor.name = "Sysco";
        vendor.dvlDate = "2026-03-09";
        vendor.fnDvlDate = new FNDate(2020, 1, 1);
        vendor.freqUsedVitArray.add(product(7002, false, 0, 4));
        Bundle args = new Bundle();
        args.putParcelable(FreqUsedItemsSheet.ARG_SITE_VENDOR, vendor);

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(args);
        // The Bundle goes to bytes and back so the copy is rebuilt from the Parcel data rather
        // than sharing the original objects.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        Parcel in = Parcel.obtain();
        in.unmarshall(bytes, 0, bytes.length);
        in.setDataPosition(0);
        // The test's class loader is passed so the reading Bundle can find EOSiteVendor's class
        // when it unparcels the entry.
        Bundle read = in.readBundle(getClass().getClassLoader());
        in.recycle();

        EOSiteVendor copy = read.getParcelable(FreqUsedItemsSheet.ARG_SITE_VENDOR);
        assertEquals(EOSiteVendor.class, copy.getClass());
        assertEquals("Sysco", copy.name);
        assertNull("FNTransient cache is not carried", copy.fnDvlDate);
        // The private changed quantity travels too, so the copy still sends the same insert.
        assertEquals(vendor.insertedFreqUsedProducts(), copy.insertedFreqUsedProducts());
    }
}
