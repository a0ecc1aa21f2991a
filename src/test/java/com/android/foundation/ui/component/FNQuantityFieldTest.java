/*
 * Checks the plus and minus stepping of FNQuantityField and the values it reports. The field's
 * first child is a row whose children 0 and 2 act as minus and plus, as the assertions show. A
 * listener collects every reported value, and the last one is checked. The value stays between
 * zero and the largest number that fits in the maximum length. With the remove popup enabled,
 * stepping down from 1 waits for the user to confirm in an AlertDialog.
 */
package com.android.foundation.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.calvolia.zipordering.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Quantity stepping of FNQuantityField as the cart's quantity field is set up. */
@RunWith(RobolectricTestRunner.class)
public class FNQuantityFieldTest {

    @Test
    public void plusAndMinusStepWithinZeroAndMaxLengthAndReportTheValue() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FNQuantityField field = new FNQuantityField(host);
        field.setRoundOFFField(true);
        // A maximum length of 2 digits caps the value at 99.
        field.setMaxLength(2);
        ArrayList<Number> told = new ArrayList<>();
        // Each value the field reports is appended, so told's last element is the latest report.
        field.setOnValueChangeListener(told::add);
        ViewGroup row = (ViewGroup) field.getChildAt(0);

        // Minus at 0 leaves the value at 0, so the value never goes negative.
        row.getChildAt(0).performClick();
        assertEquals(0d, field.getValue(), 0);
        row.getChildAt(2).performClick();
        row.getChildAt(2).performClick();
        assertEquals(2d, field.getValue(), 0);
        assertEquals(2d, told.get(told.size() - 1).doubleValue(), 0);
        // Stepping down from 2 reports 1.
        row.getChildAt(0).performClick();
        assertEquals(1d, told.get(told.size() - 1).doubleValue(), 0);

        // The value can be set from a string.
        field.setValue("98");
        // From 98, the first tap gives 99 and the second is refused, because 100 would need a
        // third digit.
        row.getChildAt(2).performClick();
        row.getChildAt(2).performClick();
        assertEquals(99d, field.getValue(), 0);

        field.setValue(1);
        field.showPopupOnRemoveItem = true;
        field.setDeleteMsgID(R.string.remove_item_from_cart);
        // With showPopupOnRemoveItem on, minus at 1 opens a confirmation instead of dropping to 0,
        // so the value stays 1.
        row.getChildAt(0).performClick();
        assertEquals(1d, field.getValue(), 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Only the positive button completes the removal; after the looper is idled, the listener
        // reports 0.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0d, told.get(told.size() - 1).doubleValue(), 0);
    }
}
