/*
 * Robolectric tests that drive the signed-in app through real screens. One picks a day in the
 * broadcast calendar, one sets maximum weekly hours on a new employee and one types a pay rate for
 * an existing employee. Each checks the value is shown, and for employees that it is still shown
 * after saving and reopening. Inherited StandInTest helpers (mainScreen, waitFor, tap, type, rows,
 * tab, rowWhere) do the sign-in, waiting and touches. The private helpers here click a calendar
 * day, find employee rows and the form, and tell when no progress dialog is showing.
 */
package com.android.foundation.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.foundation.FNDate;
import com.android.foundation.ui.fragment.CalenderFragment;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.fragment.AddEmployeeFragment;
import com.calvolia.foundation.ui.fragment.AnnouncementFragment;
import com.calvolia.foundation.ui.fragment.StrEmployeeFragment;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The pickers inside their jobs: the calendar (day notes), hours-minutes and amount fields (employee form). */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest extends StandInTest {
    /**
     * The foundation footer's OK button, used by the calendar, the hours picker and the message
     * alerts tapped below.
     */
    private static final int FN_OK = com.android.foundation.R.id.submitButton;

    @Test
    public void dayPickedInCalendarShowsThatDaysNotes() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        main.navigateToMenu("MENU_BROADCAST", true);
        // The page must be the announcement page and have rows, so the calendar tap below lands on
        // a loaded page.
        waitFor("today's notes", () -> main.getPageFragment() instanceof AnnouncementFragment && !rows(main.getPageFragment()).isEmpty());
        tap(main.getPageFragment().getView().findViewById(com.android.foundation.R.id.calendarLayout));
        waitFor("calendar", () -> main.getPageFragment() instanceof CalenderFragment && main.getPageFragment().getView() != null);
        View calendar = main.getPageFragment().getView().findViewById(com.android.foundation.R.id.calendar);
        // The expected header is the 10th of the current month, the month the calendar is expected
        // to open on.
        FNDate picked = new FNDate(FNDate.currentDate().year(), FNDate.currentDate().monthOfYear(), 10);
        tapDay(calendar, 10);
        tap(main.getPageFragment().getView().findViewById(FN_OK));
        // idle() is also required, so the header is compared only once the notes request has
        // finished and no progress dialog shows.
        waitFor("notes of the 10th", () -> main.getPageFragment() instanceof AnnouncementFragment && idle()
                && picked.toHeaderFormat().equals(text(main.getPageFragment().getView(), com.android.foundation.R.id.dateView)));
        // The server has no notes on the 10th, so a list still showing today's rows fails here.
        assertTrue("the server has no notes that day", rows(main.getPageFragment()).isEmpty());
    }

    @Test
    public void maxHoursPickedForNewEmployeeAreKept() throws Exception {
        HWMainActivity main = employees();
        // The list tab's submit button opens the empty add-employee form.
        tap(tab(main).getView().findViewById(R.id.submitButton));
        View form = form(main);
        type(form.findViewById(R.id.firstName), "Rosa");
        // The ACA switch is turned on before the hours are picked, and the reopened form checks
        // that it stayed on.
        tap(form.findViewById(R.id.enableACASwitch));
        tap(form.findViewById(R.id.maxHoursPerWeek));
        // The hours picker is the dialog opened last; its startTime and endTime pickers take the
        // hours and the minutes.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(com.android.foundation.R.id.startTime)).setValue(40);
        ((NumberPicker) picker.findViewById(com.android.foundation.R.id.endTime)).setValue(30);
        tap(picker.findViewById(FN_OK));
        // The field joins hours and minutes with a colon: 40 and 30 give "40:30".
        assertEquals("40:30", text(form.findViewById(R.id.maxHoursPerWeek), com.android.foundation.R.id.mainTextView));
        // Saving must produce the server's "Rosa has been added." alert before the list is
        // reloaded and her row reopened.
        View edit = saveAndReopen(main, form, "Rosa", "Rosa has been added.");
        assertTrue(((FNTextSwitch) edit.findViewById(R.id.enableACASwitch)).isChecked());
        assertEquals("40:30", text(edit.findViewById(R.id.maxHoursPerWeek), com.android.foundation.R.id.mainTextView));
    }

    @Test
    public void payRateTypedInAmountFieldIsKept() throws Exception {
        HWMainActivity main = employees();
        tap(row(main, "Mia Chen").findViewById(R.id.innerRow));
        View form = form(main);
        // The currency EditText inside the amount widget is edited directly.
        EditText amount = form.findViewById(R.id.empPayRate).findViewById(com.android.foundation.R.id.currency);
        // Waits for the stored rate first, so the typing below does not race the form's load.
        waitFor("her pay rate", () -> "15.00".equals(amount.getText().toString()));
        amount.requestFocus();
        type(amount, "1234.5");
        // Losing focus is what the test expects to format the amount: "1234.5" typed becomes
        // "1,234.50", with grouping and two decimals.
        amount.clearFocus();
        assertEquals("1,234.50", amount.getText().toString());
        View edit = saveAndReopen(main, form, "Mia Chen", "Mia Chen has been updated.");
        assertEquals("1,234.50", text(edit.findViewById(R.id.empPayRate), com.android.foundation.R.id.currency));
    }

    /** Taps a day of the month the calendar shows, as a screen reader's click on that day does. */
    private static void tapDay(View calendar, int day) {
        // A detached view has no size until it is measured and laid out; 1000 by 1200 gives the
        // month pages real bounds for getLeft and the accessibility provider.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1000, 1200);
        ViewGroup months = (ViewGroup) ((ViewGroup) ((ViewGroup) calendar).getChildAt(0)).getChildAt(0);
        // Only the page whose left edge equals the container's scroll offset is on screen. The day
        // number is passed to its provider as the virtual view id, and if no page matches, nothing
        // is clicked and the header check fails later.
        for (int i = 0; i < months.getChildCount(); i++)
            if (months.getChildAt(i).getLeft() == months.getScrollX())
                assertTrue(months.getChildAt(i).getAccessibilityNodeProvider().performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null));
    }

    /** No request is running (its progress bar is gone). */
    private static boolean idle() {
        // Shown dialogs stay in ShadowDialog's list after dismissal, so isShowing must be checked
        // as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof FNProgressBar && dialog.isShowing())
                return false;
        return true;
    }

    private static HWMainActivity employees() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        main.navigateToMenu("MENU_EMPLOYEES", false);
        waitFor("employees", () -> tab(main) instanceof StrEmployeeFragment && rows(tab(main)).size() > 1);
        return main;
    }

    private static View form(HWMainActivity main) throws InterruptedException {
        waitFor("employee form", () -> main.getPageFragment() instanceof AddEmployeeFragment && main.getPageFragment().getView() != null);
        return main.getPageFragment().getView();
    }

    /** Saves the employee form, closes the server's message and opens the employee again from the list. */
    private static View saveAndReopen(HWMainActivity main, View form, String name, String message) throws Exception {
        tap(form.findViewById(R.id.submitButton));
        // One-element array so the lambda, which may only capture effectively final locals, can
        // hand the found dialog out.
        Dialog[] done = new Dialog[1];
        waitFor(message, () -> {
            // Every shown dialog is scanned, and the last one still showing this exact message is
            // kept.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.findViewById(com.android.foundation.R.id.txt_alert_message);
                if (dialog.isShowing() && text != null && message.contentEquals(text.getText()))
                    done[0] = dialog;
            }
            return done[0] != null;
        });
        tap(done[0].findViewById(FN_OK));
        // After OK on the alert, the test waits until no request runs and the reloaded list has
        // the saved name again.
        waitFor("list reloaded with " + name, () -> idle() && tab(main) instanceof StrEmployeeFragment && row(main, name) != null);
        tap(row(main, name).findViewById(R.id.innerRow));
        return form(main);
    }

    /** The row of the employee of this name in the list, or null. */
    private static View row(HWMainActivity main, String name) {
        // Rows without the first-column text view are skipped before their text is compared with
        // the name.
        return rowWhere(tab(main), row -> row.findViewById(R.id.column1_textView1) != null
                && name.contentEquals(((TextView) row.findViewById(R.id.column1_textView1)).getText()));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
