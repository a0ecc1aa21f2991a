/*
 * Checks a confirmation FNAlertDialog that is built without a Context: it must show on the
 * activity that is running and display the message, and each button must reach its hook and then
 * close the dialog. The loop runs once for the submit button and once for the cancel button, each
 * time with a fresh dialog. Every hook call is appended to one shared string, so the final check
 * proves both the order and that each hook ran exactly once.
 */
package com.android.foundation.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.foundation.R;
import com.calvolia.foundation.ui.activities.HWLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirmation dialog the screens build without a Context: shown on the current activity, OK and Cancel reach their hooks. */
@RunWith(RobolectricTestRunner.class)
public class FNAlertDialogTest {

    @Test
    public void confirmationOkAndCancelCallTheirHooks() {
        // The dialog gets no Context, so an activity has to be set up and running before show is
        // called.
        Robolectric.buildActivity(HWLoginActivity.class).setup();
        StringBuilder calls = new StringBuilder();
        for (int button : new int[]{R.id.submitButton, R.id.cancelButton}) {
            // Each hook records its call and then calls super, so the dialog's own handling,
            // dismissing included, still runs.
            FNAlertDialog dialog = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                @Override
                public void onConfirmation() {
                    calls.append("ok ");
                    super.onConfirmation();
                }

                @Override
                public void onCancelConfirmation() {
                    calls.append("cancel ");
                    super.onCancelConfirmation();
                }
            };
            dialog.show("Delete this memo?");
            // Idling the main looper runs any posted show work before the assertions read the
            // dialog.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
            assertEquals("Delete this memo?", ((TextView) dialog.findViewById(R.id.txt_alert_message)).getText().toString());
            dialog.findViewById(button).performClick();
            // Idling again lets any posted dismissal finish before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // "ok cancel " proves that submit reached onConfirmation and cancel reached
        // onCancelConfirmation, in loop order.
        assertEquals("ok cancel ", calls.toString());
    }
}
