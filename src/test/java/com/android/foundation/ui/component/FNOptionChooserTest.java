/*
 * Checks the single-choice FNOptionChooser the way FNFragment.showOptionChooser opens it. A
 * chooser built on the activity, with a listener, a display list of three dates and a preselected
 * index, is shown with a title. The test then taps the third row and checks that the listener
 * received the position, the list's own element and the chooser itself, and that the chooser has
 * closed.
 */
package com.android.foundation.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.foundation.R;
import com.calvolia.foundation.ui.activities.HWLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The single-choice option chooser as FNFragment.showOptionChooser opens it (the cart's delivery dates). */
@RunWith(RobolectricTestRunner.class)
public class FNOptionChooserTest {

    @Test
    public void pickedOptionGoesToListenerAndChooserCloses() {
        HWLoginActivity activity = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        ArrayList<String> dates = new ArrayList<>(Arrays.asList("Mon 14", "Tue 15", "Wed 16"));
        Object[] picked = new Object[3];
        // Each listener argument is stored in an array slot because a lambda cannot assign to
        // local variables.
        FNOptionChooser chooser = new FNOptionChooser(activity, (position, model, dialog) -> {
            picked[0] = position;
            picked[1] = model;
            picked[2] = dialog;
        }, false);
        chooser.setDisplayArray(dates);
        // Index 1 is preselected, and the list below must show that row as checked.
        chooser.setSelectedIndex(1);
        chooser.show("Select delivery date");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Select delivery date", ((TextView) chooser.findViewById(R.id.titleText)).getText().toString());
        ListView list = chooser.findViewById(R.id.popupList);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.isItemChecked(1));
        // Passing position 2 and id 2 imitates a tap on the third row.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, picked[0]);
        // assertSame shows that the listener gets the very object from the display list, not a
        // copy.
        assertSame(dates.get(2), picked[1]);
        assertSame(chooser, picked[2]);
        // The chooser closes on its own after a pick.
        assertFalse(chooser.isShowing());
    }
}
