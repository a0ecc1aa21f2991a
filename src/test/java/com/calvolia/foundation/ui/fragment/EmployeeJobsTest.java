/*
 * Drives the employee screens end to end under Robolectric. Each test signs in through the
 * inherited main screen, opens the employees menu, and then taps, types and waits on whichever
 * page fragment the activity shows, asserting what lists, forms, pickers and dialogs display. Rows
 * are found by the text of a name view: names() lists them and row() picks one. The pick() helpers
 * wrap the round trip from a form drop-down to a picker page, ticking rows, tapping OK and
 * returning to the form. Pages load asynchronously, so every page change is followed by waitFor on
 * a condition rather than an immediate read. Contacts answers contact queries for the import test.
 */
package com.calvolia.foundation.ui.fragment;

import static com.calvolia.foundation.ui.fragment.DeviceAndSupportJobsTest.dialogSaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.dialog.SyncEmpCloverDataDialog;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Employees: the store's list, add/edit, photo, reset password, Clover sync, contacts import, pending and ignored employees. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeJobsTest extends StandInTest {
    /**
     * Id of the foundation library's submit button, which also serves as the OK button of the
     * result dialogs that are closed below.
     */
    private static final int OK = com.android.foundation.R.id.submitButton;

    /**
     * One employee is carried through add, edit, a site switch and a password reset, and later
     * steps rely on what earlier ones saved. The PIN given to the second site during the edit is
     * checked again only after switching to that site.
     */
    @Test
    public void addedEmployeeShowsInListThenIsEditedAndGetsNewPassword() throws Exception {
        HWMainActivity main = employees();
        List<String> shown = names(tab(main), R.id.column1_textView1);
        assertTrue(shown.containsAll(List.of("Carlos Reyes", "Mia Chen", "Olivia Owner")));
        // The list holds only the selected site's employees, so the other site's employee must
        // stay absent until the store selection below switches sites.
        assertFalse("employee of another site", shown.contains("Noah Patel"));
        // The first row is the letter header of its section. Its row container is hidden, which is
        // why names() skips names whose parent is not visible.
        View header = rows(tab(main)).get(0);
        assertEquals("C", ((TextView) header.findViewById(R.id.rowHeader)).getText().toString());
        assertEquals("header without the row part", View.GONE, header.findViewById(R.id.rowContainer).getVisibility());
        tap(tab(main).getView().findViewById(R.id.submitButton));
        waitFor("add form", () -> page(main) instanceof AddEmployeeFragment);
        View form = page(main).getView();
        // Before any job code is chosen, the drop-down shows its prompt text instead of a value.
        assertEquals("Select job code", ((TextView) form.findViewById(R.id.addJobCode).findViewById(com.android.foundation.R.id.mainTextView)).getText().toString());
        type(form.findViewById(R.id.firstName), "Rosa");
        type(form.findViewById(R.id.lastName), "Diaz");
        type(form.findViewById(R.id.empEmailAddress), "rosa@example.com");
        assertEquals("job titles on", View.VISIBLE, form.findViewById(R.id.jobCodeContainer).getVisibility());
        assertEquals("the first type", "Line Cook", picked(form, R.id.employeeType));
        tap(form.findViewById(R.id.employeeType));
        ListView types = ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.popupList);
        onScreen(row(types, 1));
        // Position 1 is the second employee type in the popup list, expected to read "Server" on
        // the form afterwards.
        shadowOf(types).performItemClick(1);
        assertEquals("Server", picked(form, R.id.employeeType));
        // The return value is what the picker offered, while the third argument is what the form
        // must show after OK. Ticking two codes makes the drop-down show them joined as "Host,
        // Prep Cook".
        assertEquals("the organisation's", List.of("Host", "Prep Cook"), pick(main, R.id.addJobCode, "Host, Prep Cook", "Host", "Prep Cook"));
        assertEquals(List.of("Bar", "Grill"), pick(main, R.id.addPosition, "Grill", "Grill"));
        // The form view is looked up again after the picker round trips instead of reusing the
        // earlier reference.
        form = page(main).getView();
        EditText pay = form.findViewById(R.id.empPayRate).findViewById(com.android.foundation.R.id.currency);
        pay.requestFocus();
        type(pay, "16.25");
        pay.clearFocus();
        // Checks that the typed name and every earlier pick survived the pickers, and that the
        // selected site is already ticked in Sites without being picked.
        assertEquals("the form as it was", List.of("Rosa", "Server", "Host, Prep Cook", "Blue Harbor Grill"), List.of(
                ((EditText) form.findViewById(R.id.firstName)).getText().toString(), picked(form, R.id.employeeType), picked(form, R.id.addJobCode), picked(form, R.id.addSites)));
        tap(form.findViewById(R.id.submitButton));
        tap(dialogSaying("Rosa Diaz has been added.").findViewById(OK));
        // Both the tab type and the new name are polled because the list is reloaded after the
        // dialog closes.
        waitFor("list with Rosa", () -> tab(main) instanceof StrEmployeeFragment
                && names(tab(main), R.id.column1_textView1).contains("Rosa Diaz"));
        // The second text view of a list row shows the employee type.
        assertEquals("Server", text(row(tab(main), "Rosa Diaz", R.id.column1_textView1), R.id.column1_textView2));

        // Tapping the inner row opens the same form page, now filled with the saved employee.
        tap(row(tab(main), "Rosa Diaz", R.id.column1_textView1).findViewById(R.id.innerRow));
        waitFor("edit form", () -> page(main) instanceof AddEmployeeFragment);
        form = page(main).getView();
        assertEquals("as saved", List.of("Server", "Host, Prep Cook", "Grill"),
                List.of(picked(form, R.id.employeeType), picked(form, R.id.addJobCode), picked(form, R.id.addPosition)));
        // The pay rate was typed after the pickers had run, so this proves that a value entered
        // after the round trips was saved.
        assertEquals("pay rate typed after the pickers", "16.25", text(form.findViewById(R.id.empPayRate), com.android.foundation.R.id.currency));
        // The organisation's sites take PINs: the newly ticked second site gets one through the keypad.
        assertEquals(List.of("Blue Harbor Grill", "Blue Harbor Oyster Bar"),
                pick(main, R.id.addSites, "Blue Harbor Grill, Blue Harbor Oyster Bar", () -> givePin(main, "Blue Harbor Oyster Bar", "2468"), "Blue Harbor Oyster Bar"));
        form = page(main).getView();
        assertEquals(List.of("Rosa", "Server"), List.of(((EditText) form.findViewById(R.id.firstName)).getText().toString(), picked(form, R.id.employeeType)));
        type(form.findViewById(R.id.lastName), "Diaz-Ortega");
        tap(form.findViewById(R.id.submitButton));
        tap(dialogSaying("Rosa Diaz-Ortega has been updated.").findViewById(OK));
        waitFor("list with new name", () -> tab(main) instanceof StrEmployeeFragment
                && names(tab(main), R.id.column1_textView1).contains("Rosa Diaz-Ortega"));

        // The store selection is a popup menu whose item 1 is the second site.
        tap(main.headerFragment().getView().findViewById(R.id.storeSelection));
        PopupMenu sites = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(sites).getOnMenuItemClickListener().onMenuItemClick(sites.getMenu().getItem(1));
        // The selected site key must become 12. Seeing the other site's employee next to the
        // edited one proves the added site was saved for her.
        waitFor("the second site's list with Rosa", () -> app().selectedObject().ssPK == 12L && tab(main) instanceof StrEmployeeFragment
                && names(tab(main), R.id.column1_textView1).contains("Noah Patel") && names(tab(main), R.id.column1_textView1).contains("Rosa Diaz-Ortega"));
        tap(row(tab(main), "Rosa Diaz-Ortega", R.id.column1_textView1).findViewById(R.id.innerRow));
        waitFor("edit form", () -> page(main) instanceof AddEmployeeFragment);
        assertEquals("Blue Harbor Grill, Blue Harbor Oyster Bar", picked(page(main).getView(), R.id.addSites));
        // Here the extra picker step only reads the PIN instead of typing one; the round trip
        // still ends with OK on the picker.
        assertEquals("the second site's PIN kept", List.of("Blue Harbor Grill", "Blue Harbor Oyster Bar"),
                pick(main, R.id.addSites, "Blue Harbor Grill, Blue Harbor Oyster Bar",
                        () -> assertEquals("2468", text(row(page(main), "Blue Harbor Oyster Bar", R.id.selectionView), R.id.pinNumber))));
        // On the edit form the cancel button leads to the reset password page instead of closing
        // the form.
        tap(page(main).getView().findViewById(R.id.cancelButton));
        waitFor("reset password page", () -> page(main) instanceof HWResetPwdPage);
        View reset = page(main).getView();
        type(reset.findViewById(R.id.passwordView), "Welcome#2024");
        tap(reset.findViewById(R.id.submitButton));
        // The result dialog is only looked up to assert that it appeared and is left open.
        dialogSaying("Password of rosa@example.com has been reset.");
    }

    @Test
    public void mistakesOnTheFormAreShownAndTheFormStaysOpen() throws Exception {
        HWMainActivity main = employees();
        tap(tab(main).getView().findViewById(R.id.submitButton));
        waitFor("add form", () -> page(main) instanceof AddEmployeeFragment);
        View form = page(main).getView();
        type(form.findViewById(R.id.lastName), "Diaz");
        tap(form.findViewById(R.id.submitButton));
        assertEquals(app().getString(R.string.enterFirstName), errorShown(main));
        type(form.findViewById(R.id.firstName), "Rosa");
        // An address with no dot in its domain part counts as invalid.
        type(form.findViewById(R.id.empEmailAddress), "rosa@example");
        tap(form.findViewById(R.id.submitButton));
        assertEquals(app().getString(R.string.enterValidMail), errorShown(main));
        type(form.findViewById(R.id.empEmailAddress), "rosa@example.com");
        // A five-digit number is refused, while clearing the field afterwards lets the check move
        // past the phone.
        type(form.findViewById(R.id.phoneNumberView), "41555");
        tap(form.findViewById(R.id.submitButton));
        assertEquals(app().getString(R.string.empty_phone_number), errorShown(main));
        type(form.findViewById(R.id.phoneNumberView), "");
        // While ACA is off, tapping the maximum hours field only shows a message.
        tap(form.findViewById(R.id.maxHoursPerWeek));
        assertEquals("Turn on ACA to set the maximum hours per week.", errorShown(main));
        // With ACA on, a submit without maximum hours now fails on that field.
        tap(form.findViewById(R.id.enableACASwitch));
        tap(form.findViewById(R.id.submitButton));
        assertEquals(app().getString(R.string.selectMaxHoursPerWeek), errorShown(main));
        assertTrue("form stays open", page(main) instanceof AddEmployeeFragment);
    }

    @Test
    public void employeeIsAddedWithPhotoAndLaterGetsAnother() throws Exception {
        HWMainActivity main = employees();
        tap(tab(main).getView().findViewById(R.id.submitButton));
        waitFor("add form", () -> page(main) instanceof AddEmployeeFragment);
        View form = page(main).getView();
        pickFromGallery(main, form.findViewById(R.id.profileImg), 40);
        waitFor("photo on the form", () -> photoWidth(form) == 40);
        type(form.findViewById(R.id.firstName), "Rosa");
        tap(form.findViewById(R.id.submitButton));
        tap(dialogSaying("Rosa has been added.").findViewById(OK));
        waitFor("Rosa's photo in the list", () -> tab(main) instanceof StrEmployeeFragment
                && names(tab(main), R.id.column1_textView1).contains("Rosa") && photoWidth(row(tab(main), "Rosa", R.id.column1_textView1)) == 40);
        // photoWidth gives -1 when the row shows no image from a URL, as for an employee without a
        // photo.
        assertEquals("no photo: initials", -1, photoWidth(row(tab(main), "Mia Chen", R.id.column1_textView1)));

        tap(row(tab(main), "Rosa", R.id.column1_textView1).findViewById(R.id.innerRow));
        waitFor("edit form", () -> page(main) instanceof AddEmployeeFragment);
        View edit = page(main).getView();
        waitFor("her photo", () -> photoWidth(edit) == 40);
        pickFromGallery(main, edit.findViewById(R.id.profileImg), 60);
        waitFor("new photo on the form", () -> photoWidth(edit) == 60);
        // Leaving the edit form with back, without submitting, still brings the new photo into the
        // list.
        main.onBackPressed();
        waitFor("new photo in the list", () -> tab(main) instanceof StrEmployeeFragment
                && names(tab(main), R.id.column1_textView1).contains("Rosa") && photoWidth(row(tab(main), "Rosa", R.id.column1_textView1)) == 60);
    }

    @Test
    public void cloverEmployeesAreSyncedIntoTheList() throws Exception {
        HWMainActivity main = mainScreen("clover@example.com", "Secret#123");
        main.navigateToMenu("MENU_EMPLOYEES", false);
        waitFor("employees", () -> tab(main) instanceof StrEmployeeFragment && names(tab(main), R.id.column1_textView1).contains("Dan Old"));
        TextView sync = tab(main).getView().findViewById(R.id.submitButton);
        assertEquals(app().getString(R.string.syncEmployee), sync.getText().toString());
        assertEquals("no contacts import", View.GONE, tab(main).getView().findViewById(R.id.cancelButton).getVisibility());
        tap(sync);
        waitFor("sync counts", () -> ShadowDialog.getLatestDialog() instanceof SyncEmpCloverDataDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog counts = ShadowDialog.getLatestDialog();
        // Counts read in the order added, updated, deleted.
        assertEquals(List.of("2", "1", "1"), List.of(text(counts, R.id.numberOfAddedEmp), text(counts, R.id.numberOfUpdatedEmp), text(counts, R.id.numberOfDeletedEmp)));
        tap(counts.findViewById(OK));
        // An exact list, so the deleted employee is gone and the added and renamed ones appear in
        // alphabetical order.
        waitFor("synced list", () -> names(tab(main), R.id.column1_textView1).equals(List.of("Ava Stone-Lee", "Ben Kim", "Cara Diaz", "Cleo Clover")));
    }

    @Test
    public void phoneContactsAreImportedAsEmployees() throws Exception {
        // Registering Contacts under the contacts authority routes the app's contact queries to
        // it, and the read permission is granted before the page opens.
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(Contacts.class).create(info);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        HWMainActivity main = employees();
        tap(tab(main).getView().findViewById(R.id.cancelButton));
        waitFor("device contacts", () -> page(main) instanceof DeviceContactsFragment
                && ((RecyclerView) page(main).getView().findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView contacts = page(main).getView().findViewById(R.id.recyclerView);
        // Measuring and laying out the RecyclerView makes it create view holders; without layout
        // findViewHolderForAdapterPosition finds none.
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1000, 2000);
        assertEquals(2, contacts.getAdapter().getItemCount());
        // Position 1 is the second person the provider returns, so only that contact is ticked.
        tap(contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rowContainer));
        tap(page(main).getView().findViewById(R.id.submitButton));
        // The import dialog offers import with invite; that option is taken here.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.importAndInvite));
        tap(dialogSaying("Employees imported.").findViewById(OK));
        main.navigateToMenu("MENU_EMPLOYEES", false);
        waitFor("list with contact", () -> tab(main) instanceof StrEmployeeFragment
                && names(tab(main), R.id.column1_textView1).contains("Lena Fox"));
        // The unticked contact must not have been imported.
        assertFalse(names(tab(main), R.id.column1_textView1).contains("Ben Ortiz"));
    }

    @Test
    public void pendingEmployeeIsIgnoredRestoredLinkedAndApproved() throws Exception {
        HWMainActivity main = employees();
        FNFragmentLoader tabs = (FNFragmentLoader) main.getPageFragment();
        tabs.navigateToFragment(1, null);
        waitFor("pending", () -> tab(main) instanceof PendingEmployeeFragment && names(tab(main), R.id.empName).size() == 2);
        assertEquals(List.of("Priya Shah", "Tom Baker"), names(tab(main), R.id.empName));
        tap(row(tab(main), "Tom Baker", R.id.empName));
        waitFor("pending detail", () -> page(main) instanceof PendingEmpDetailFragment);
        // On the pending detail the cancel button ignores the employee after a confirmation,
        // moving them to the ignored tab.
        tap(page(main).getView().findViewById(R.id.cancelButton));
        tap(ShadowDialog.getLatestDialog().findViewById(OK));
        tap(dialogSaying(app().getString(R.string.employee_moved_successfully)).findViewById(OK));
        waitFor("pending without Tom", () -> tab(main) instanceof PendingEmployeeFragment
                && names(tab(main), R.id.empName).equals(List.of("Priya Shah")));

        ((FNFragmentLoader) main.getPageFragment()).navigateToFragment(2, null);
        waitFor("ignored", () -> tab(main) instanceof IgnoredEmpFragment && names(tab(main), R.id.empName).size() == 2);
        // The accept icon on an ignored row moves that employee back to pending, which is why
        // pending holds two names again.
        tap(row(tab(main), "Carlos Reyes", R.id.empName).findViewById(R.id.acceptEmpIcon));
        tap(ShadowDialog.getLatestDialog().findViewById(OK));
        tap(dialogSaying(app().getString(R.string.employee_moved_successfully)).findViewById(OK));
        waitFor("ignored without Carlos", () -> names(tab(main), R.id.empName).equals(List.of("Tom Baker")));

        // The POS's Carlos Reyes is linked to the store's Carlos Reyes.
        ((FNFragmentLoader) main.getPageFragment()).navigateToFragment(1, null);
        waitFor("pending", () -> tab(main) instanceof PendingEmployeeFragment && names(tab(main), R.id.empName).size() == 2);
        tap(row(tab(main), "Carlos Reyes", R.id.empName));
        waitFor("pending detail with employees to link", () -> page(main) instanceof PendingEmpDetailFragment
                && names(page(main), R.id.empName).contains("Carlos Reyes"));
        // The tapped row is the store employee to link to, and the link button opens the link
        // form.
        tap(row(page(main), "Carlos Reyes", R.id.empName));
        tap(page(main).getView().findViewById(R.id.linkButton));
        waitFor("link form", () -> page(main) instanceof AddPendingEmpFragment);
        main.onBackPressed();   // backing out of the form leaves Carlos unlinked
        waitFor("pending detail again", () -> page(main) instanceof PendingEmpDetailFragment
                && names(page(main), R.id.empName).contains("Carlos Reyes"));
        tap(row(page(main), "Carlos Reyes", R.id.empName));
        tap(page(main).getView().findViewById(R.id.linkButton));
        waitFor("link form", () -> page(main) instanceof AddPendingEmpFragment);
        tap(page(main).getView().findViewById(R.id.submitButton));
        tap(dialogSaying("Carlos Reyes has been updated.").findViewById(OK));
        waitFor("pending without Carlos", () -> tab(main) instanceof PendingEmployeeFragment
                && names(tab(main), R.id.empName).equals(List.of("Priya Shah")));

        tap(row(tab(main), "Priya Shah", R.id.empName));
        waitFor("pending detail with employees to link", () -> page(main) instanceof PendingEmpDetailFragment
                && names(page(main), R.id.empName).contains("Carlos Reyes"));
        tap(row(page(main), "Carlos Reyes", R.id.empName));
        tap(page(main).getView().findViewById(R.id.linkButton));
        // A store employee who is already linked cannot be linked a second time. The error is
        // shown and the detail page stays open.
        assertEquals("Carlos has a Square ID now", app().getString(R.string.emp_already_map), errorShown(main));
        assertTrue(page(main) instanceof PendingEmpDetailFragment);
        // The submit button on the detail page opens the form that adds the pending employee as a
        // new store employee.
        tap(page(main).getView().findViewById(R.id.submitButton));
        waitFor("approve form", () -> page(main) instanceof AddPendingEmpFragment);
        tap(page(main).getView().findViewById(R.id.submitButton));
        tap(dialogSaying("Priya Shah has been added.").findViewById(OK));
        waitFor("pending page", () -> tab(main) instanceof PendingEmployeeFragment);
        ((FNFragmentLoader) main.getPageFragment()).navigateToFragment(0, null);
        waitFor("store employees with Priya", () -> tab(main) instanceof StrEmployeeFragment
                && names(tab(main), R.id.column1_textView1).contains("Priya Shah"));
        // Exactly one entry shows that linking reused the existing store employee instead of
        // adding a copy.
        assertEquals("linked, not added", 1, Collections.frequency(names(tab(main), R.id.column1_textView1), "Carlos Reyes"));
    }

    /** The phone's contacts, as the device's contacts provider gives them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Two kinds of query are answered from the same two people. An e-mail URI gives one mail
         * column, and only for the person whose lookup key equals args[0]. Any other URI gives id,
         * name, an empty third column and the lookup key. Asking for mail with args {"lena-key"}
         * returns one row holding the second person's address.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Matched by prefix so that e-mail URIs extended with a further path also count as
            // mail queries.
            boolean mail = uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString());
            // Built on the caller's projection, so each added row must hold as many values as it
            // has columns; MatrixCursor throws IllegalArgumentException otherwise.
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] people = {{"1", "Ben Ortiz", "ben-key", "ben@example.com"}, {"2", "Lena Fox", "lena-key", "lena@example.com"}};
            for (String[] person : people)
                if (!mail)
                    cursor.addRow(new Object[]{person[0], person[1], null, person[2]});
                else if (args != null && args[0].equals(person[2]))
                    cursor.addRow(new Object[]{person[3]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: inserts return no URI, and deletes and updates report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static HWMainActivity employees() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        main.navigateToMenu("MENU_EMPLOYEES", false);
        // Waits for more than one name, so a list still empty or half loaded is not taken as the
        // employee list.
        waitFor("employees", () -> tab(main) instanceof StrEmployeeFragment && names(tab(main), R.id.column1_textView1).size() > 1);
        return main;
    }

    private static FNFragment page(HWMainActivity main) {
        return main.getPageFragment();
    }

    /** The names shown in the visible rows (header rows left out). */
    private static List<String> names(FNFragment fragment, int nameId) {
        List<String> names = new ArrayList<>();
        for (View row : rows(fragment)) {
            TextView name = row.findViewById(nameId);
            if (name != null && ((View) name.getParent()).getVisibility() == View.VISIBLE && name.getText().length() > 0)
                names.add(name.getText().toString());
        }
        return names;
    }

    private static View row(FNFragment fragment, String name, int nameId) {
        // Matches the whole text exactly, so "Rosa" does not match "Rosa Diaz".
        return rowThat(fragment, name, r -> name.equals(((TextView) r.findViewById(nameId)).getText().toString()));
    }

    /** The width of the photo an employee image (in a row or form) shows from its URL, or -1 when none shows. */
    private static int photoWidth(View view) {
        // List rows hold the image in empImg and the form in profileImg; empImg is tried first.
        return imageWidth(view.findViewById(R.id.empImg) != null ? view.findViewById(R.id.empImg) : view.findViewById(R.id.profileImg));
    }

    /** Types a ticked site's PIN on the Sites picker: its PIN field opens the keypad, whose digits and Done are tapped. */
    private static void givePin(HWMainActivity main, String site, String pin) {
        // The PIN field is looked up on the site's row of the open Sites picker and must be
        // enabled, which holds only once the site is ticked.
        View field = row(page(main), site, R.id.selectionView).findViewById(R.id.pinNumber);
        assertTrue("a ticked site's PIN can be set", field.isEnabled());
        tap(field);
        Dialog keypad = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
                R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char digit : pin.toCharArray())
            tap(keypad.findViewById(keys[digit - '0']));
        tap(keypad.findViewById(OK));
        // The typed PIN must then show on the site's row.
        assertEquals(pin, text(row(page(main), site, R.id.selectionView), R.id.pinNumber));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** What a drop-down of the form shows. */
    private static String picked(View form, int dropDownId) {
        // A drop-down shows its current choice in the foundation's main text view.
        return text(form.findViewById(dropDownId), com.android.foundation.R.id.mainTextView);
    }

    private static List<String> pick(HWMainActivity main, int dropDownId, String shown, String... rows) throws InterruptedException {
        // Used when nothing needs doing on the picker besides ticking rows.
        return pick(main, dropDownId, shown, () -> { }, rows);
    }

    /**
     * Taps a drop-down of the form, ticks these rows of the picker page it opens, does the rest on
     * the picker and taps OK; waits for the form to show what is picked; gives the rows the picker offered.
     */
    private static List<String> pick(HWMainActivity main, int dropDownId, String shown, Runnable rest, String... rows) throws InterruptedException {
        tap(page(main).getView().findViewById(dropDownId));
        // Waits until the picker has rows, not only until the page has switched.
        waitFor("picker", () -> page(main) instanceof HWPickerFragment && !rows(page(main)).isEmpty());
        // Read before any row is ticked, so the result lists every offered row whatever gets
        // ticked.
        List<String> offered = names(page(main), R.id.selectionView);
        for (String name : rows)
            tap(row(page(main), name, R.id.selectionView).findViewById(R.id.selectionView));
        rest.run();
        tap(page(main).getView().findViewById(R.id.submitButton));
        // Waits for the exact joined text so that an outdated form does not pass the check.
        waitFor("form with " + shown, () -> page(main) instanceof AddEmployeeFragment && shown.equals(picked(page(main).getView(), dropDownId)));
        return offered;
    }

}
