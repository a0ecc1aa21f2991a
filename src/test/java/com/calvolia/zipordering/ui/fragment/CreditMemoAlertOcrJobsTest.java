/*
 * Drives the main screen under Robolectric from end to end. It covers OCR of a drawn invoice photo
 * into the invoice page, the credit memo life cycle (add, edit a line, finalize, settle, delete),
 * saving an invoice number on an automatic memo, the memo's credit arithmetic and validation
 * messages, and the alert tiles. Each test starts from home() and reaches its page through
 * navigateToMenu or taps. Page changes finish on the main looper, so the tests poll conditions
 * with waitFor. Shared helpers find views on the current page, descending into the current tab of
 * a tabbed page, and answer message dialogs by matching their exact text before tapping a button.
 */
package com.calvolia.zipordering.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNQuantityField;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** OCR of an invoice photo, credit memos and alerts, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CreditMemoAlertOcrJobsTest extends StandInTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invoicePhotoIsReadIntoInvoicePage() throws Exception {
        // Each argument becomes one drawn line: the two addresses and invoice info, the four
        // column titles, then four cells per item (description, price, quantity, amount), then
        // label and value pairs for sub total and balance due.
        HWMainActivity main = scannedInvoice("For Olivia Bistro", "Invoice Number 42", "From Harbour Plumbing",
                "Pier 39 San Francisco", "Description", "Price", "Qty", "Amount", "Copper pipe", "$12.50", "2 pcs",
                "$25.00", "Brass valve", "$8.00", "1 pcs", "$8.00", "Sub Total", "$33.00", "Balance Due", "$36.30");
        View page = main.getPageFragment().getView();
        assertEquals("For Olivia Bistro", text(page, R.id.forAddressLbl));
        assertEquals("From Harbour Plumbing", text(page, R.id.fromAddressLbl));
        assertEquals("Invoice Number 42", text(page, R.id.invoiceInfoLbl));
        List<View> rows = rows(main.getPageFragment());
        assertEquals(2, rows.size());
        // The row text has no space in the quantity, so the page shows "2 pcs" read from the photo
        // as "2pcs".
        assertEquals("Copper pipe|$12.50|2pcs|$25.00", row(rows.get(0)));
        assertEquals("Brass valve|$8.00|1pcs|$8.00", row(rows.get(1)));
        ViewGroup footer = page.findViewById(R.id.footerLayout);
        // The footer's first child carries the sub total and the second the balance due, each in
        // its own amountTxt.
        assertEquals("$33.00", text(footer.getChildAt(0), R.id.amountTxt));
        assertEquals("$36.30", text(footer.getChildAt(1), R.id.amountTxt));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invoicePhotoEndingWithFromRightAfterForOpensInvoicePage() throws Exception {
        // Edge case: "From" is the last line, right after "For", with nothing following it. The
        // test checks that the page still opens and that the from label holds the word itself.
        HWMainActivity main = scannedInvoice("Invoice Number 7", "For", "From");
        assertEquals("From", text(main.getPageFragment().getView(), R.id.fromAddressLbl));
    }

    @Test
    public void creditMemoAddedEditedFinalizedSettledAndAnotherDeleted() throws Exception {
        HWMainActivity main = creditMemos();
        CreditMemoDetailFragment detail = addMemo(main, 0);
        addLine(main, 0, "3");
        // Quantity 3 giving $97.50 means the first item's price is 32.50, which is reused below
        // for the edited total.
        waitFor("line added", () -> text(main, R.id.totalAmountOFItem).equals("Total Credit: $97.50"));
        tap(row(page(main), 0).findViewById(R.id.rowContainer));
        waitFor("line page", () -> page(main) instanceof CreditMemoDetailDescription);
        saveQuantity(main, "2");
        // After the edit the same detail fragment instance returns, and the total is 2 × 32.50 =
        // 65.00. The single row below shows that editing replaces the line rather than adding one.
        waitFor("line edited", () -> page(main) == detail && text(main, R.id.totalAmountOFItem).endsWith("65.00"));
        assertEquals(1, rows(detail).size());
        fill(main, R.id.order_number, "PO-9001");
        fill(main, R.id.credit_notes, "Wilted romaine");
        fill(main, R.id.invoiceNumber, "INV-9001");
        // On a draft memo the cancel button finalizes it, and it needs the order number filled
        // first (see the empty-memo test).
        tap(view(main, R.id.cancelButton));
        answer(main.getString(R.string.creditMemoFinalizedSuccessfully), com.android.foundation.R.id.submitButton);
        waitFor("memo list", () -> page(main) instanceof CreditMemoFragment && memoRow(main, "PO-9001") != null);
        assertEquals("Finalized", text(memoRow(main, "PO-9001"), R.id.statusTag));
        assertTrue(text(memoRow(main, "PO-9001"), R.id.itemWastedCount).endsWith("65.00"));

        tap(memoRow(main, "PO-9001").findViewById(R.id.rowContainer));
        waitFor("finalized memo", () -> page(main) instanceof CreditMemoDetailFragment && !text(main, R.id.creditNumber).isEmpty());
        // On a finalized memo the same button settles it, which needs an authorization number, so
        // the first tap only shows that error.
        tap(view(main, R.id.cancelButton));
        assertEquals(main.getString(R.string.authorization_number_to_settle_credit_memo_error), errorShown(main));
        fill(main, R.id.authNumber, "RA-77");
        tap(view(main, R.id.cancelButton));
        // Settling shows two dialogs in this order: a confirmation that the status cannot be
        // changed back, then the success message.
        answer(main.getString(R.string.credit_status_cannot_be_change_confirmation_msg), com.android.foundation.R.id.submitButton);
        answer(main.getString(R.string.creditMemoSettledSuccessfully), com.android.foundation.R.id.submitButton);
        waitFor("settled in list", () -> page(main) instanceof CreditMemoFragment && memoRow(main, "PO-9001") != null
                && text(memoRow(main, "PO-9001"), R.id.statusTag).equals("Settled"));
        // Once a memo is settled its row hides the delete button.
        assertEquals(View.GONE, memoRow(main, "PO-9001").findViewById(R.id.deleteBtn).getVisibility());

        assertEquals("Harbor Seafood Supply", text(addMemo(main, 1).getView(), R.id.supplier_name));
        main.onBackPressed();
        // The new memo has no order number, so its row ends with the not_available text and
        // memoRow finds it by that.
        waitFor("list with new memo", () -> page(main) instanceof CreditMemoFragment && memoRow(main, main.getString(R.string.not_available)) != null);
        // The count is taken before deleting so the wait can require exactly one row fewer.
        int before = rows(page(main)).size();
        tap(memoRow(main, main.getString(R.string.not_available)).findViewById(R.id.deleteBtn));
        answer(main.getString(R.string.sureToDelete), com.android.foundation.R.id.submitButton);
        // This message is matched as a literal, not a string resource.
        answer("Credit memo deleted.", com.android.foundation.R.id.submitButton);
        waitFor("memo deleted", () -> page(main) instanceof CreditMemoFragment && rows(page(main)).size() == before - 1);
    }

    @Test
    public void invoiceNumberEnteredOnAnAutomaticMemoIsSaved() throws Exception {
        HWMainActivity main = creditMemos();
        tap(memoRow(main, "PO-3002").findViewById(R.id.rowContainer));
        // The enabled invoice number field is what identifies this memo as automatic and editable
        // here.
        waitFor("automatic memo", () -> page(main) instanceof CreditMemoDetailFragment && view(main, R.id.invoiceNumber).isEnabled());
        fill(main, R.id.invoiceNumber, "HS-9031");
        tap(view(main, R.id.submitButton));
        answer(main.getString(R.string.creditMemoUpdatedSuccessfully), com.android.foundation.R.id.submitButton);
        waitFor("memo list", () -> page(main) instanceof CreditMemoFragment && memoRow(main, "PO-3002") != null);
        tap(memoRow(main, "PO-3002").findViewById(R.id.rowContainer));
        waitFor("memo again", () -> page(main) instanceof CreditMemoDetailFragment && !text(main, R.id.creditNumber).isEmpty());
        assertEquals("HS-9031", text(main, R.id.invoiceNumber));
        // After the invoice number is saved it shows as read-only, so it can be entered only once.
        assertFalse(view(main, R.id.invoiceNumber).isEnabled());
    }

    @Test
    public void memoCreditIsPriceTimesQuantityPerLineAndSumOfLines() throws Exception {
        HWMainActivity main = creditMemos();
        addMemo(main, 0);
        addLine(main, 0, "3");
        waitFor("first line", () -> text(main, R.id.totalAmountOFItem).endsWith("97.50"));
        // Worked numbers: the second item at quantity 2 gives credit 48.0, a price of 24. Setting
        // the credit to 50 back-computes the price as 50 / 2 = 25.00.
        pick((AutoCompleteTextView) view(main, R.id.autoCompleteSearchBox), 1);
        waitFor("line page", () -> page(main) instanceof CreditMemoDetailDescription);
        FNQuantityField quantity = (FNQuantityField) view(main, R.id.productReceivedQty);
        FNQuantityField credit = (FNQuantityField) view(main, R.id.productTotalAmt);
        quantity.setValue("2");
        assertEquals(48.0, credit.getValue(), 0.001);
        credit.setValue("50");
        assertEquals("25.00", text(main, R.id.productPrice));
        tap(view(main, R.id.submitButton));
        waitFor("two lines", () -> page(main) instanceof CreditMemoDetailFragment && rows(page(main)).size() == 2);
        // The memo total is 97.50 + 50.00 = 147.50, the sum of the line credits.
        waitFor("memo total", () -> text(main, R.id.totalAmountOFItem).endsWith("147.50"));
    }

    @Test
    public void emptyMemoCannotBeSavedNorLineWithoutQuantity() throws Exception {
        HWMainActivity main = creditMemos();
        addMemo(main, 0);
        // Saving a memo with no lines is refused, and finalizing it without an order number gives
        // a separate error.
        tap(view(main, R.id.submitButton));
        assertEquals(main.getString(R.string.atleast_one_item_greater_0_to_finalize_credit_memo), errorShown(main));
        tap(view(main, R.id.cancelButton));
        assertEquals(main.getString(R.string.orderNoCannotBeBlank), errorShown(main));
        pick((AutoCompleteTextView) view(main, R.id.autoCompleteSearchBox), 0);
        waitFor("line page", () -> page(main) instanceof CreditMemoDetailDescription);
        // A line saved without a quantity is refused, and the page stays on the line editor.
        tap(view(main, R.id.submitButton));
        assertEquals(main.getString(R.string.item_quantity_must_be_greater_than_zero), errorShown(main));
        assertTrue(page(main) instanceof CreditMemoDetailDescription);
    }

    @Test
    public void alertsTabCountsAlertsAndIgnoringHighOrderAlertClearsIt() throws Exception {
        HWMainActivity main = home();
        FNFragmentLoader home = (FNFragmentLoader) main.getPageFragment();
        ViewGroup tabStrip = home.getView().findViewById(com.android.foundation.R.id.pagerSlidingTab);
        // The tab strip's first child holds the tab views, and the fourth of them (index 3) opens
        // the alerts.
        tap(((ViewGroup) tabStrip.getChildAt(0)).getChildAt(3));
        // The wait keys on tile1's count because the counts arrive after the alert fragment
        // appears. The three tiles then read 1, 2 and 2.
        waitFor("alerts", () -> home.getCurrentFragment() instanceof AlertFragment && count(main, R.id.tile1).equals("1"));
        assertEquals("2", count(main, R.id.tile2));
        assertEquals("2", count(main, R.id.tile3));

        tap(view(main, R.id.tile1));
        waitFor("high alerts", () -> page(main) instanceof AlertRowFragment);
        List<View> rows = rows(page(main));
        assertEquals(1, rows.size());
        assertEquals("Whole Milk", text(rows.get(0), R.id.itemName));
        assertEquals("9 Case(s)", text(rows.get(0), R.id.orderQty));
        tap(row(page(main), 0).findViewById(R.id.icon_cross));
        // Ignoring is confirmed through the platform AlertDialog's positive button, not through
        // the app's message dialog that answer() handles.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Returning to home can leave its view briefly null, so the wait checks the view before
        // reading the tile count, which must drop to 0.
        waitFor("back on alerts", () -> page(main) == home && main.getPageFragment().getView() != null
                && count(main, R.id.tile1).equals("0"));
        tap(view(main, R.id.tile1));
        // With a count of 0, tapping the tile shows the noAlerts message instead of opening a
        // page.
        assertEquals(main.getString(R.string.noAlerts), errorShown(main));

        tap(view(main, R.id.tile3));
        waitFor("order exceptions", () -> page(main) instanceof OrderExceptionFragment && rows(page(main)).size() == 2);
    }

    /** The main screen on the ordering home, a second after it showed (its delayed work done). */
    private static HWMainActivity home() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        FNFragmentLoader home = (FNFragmentLoader) main.getPageFragment();
        waitFor("home tabs", () -> home.getCurrentFragment() != null && home.getCurrentFragment().getView() != null);
        // Idles the main looper for one simulated second so that work delayed after the home
        // screen shows runs before a test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Opens the credit memo list from the side menu and waits for its first load. */
    private static HWMainActivity creditMemos() throws Exception {
        HWMainActivity main = home();
        main.navigateToMenu("MENU_CREDIT_MEMO", false);
        // The filter becoming visible is used as the sign that the list's first load has finished.
        waitFor("credit memos", () -> page(main) instanceof CreditMemoFragment && page(main).getView() != null
                && view(main, R.id.filter).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Adds a manual credit memo today, from the list's add button, for the supplier at the drop-down's row. */
    private static CreditMemoDetailFragment addMemo(HWMainActivity main, int supplierRow) throws Exception {
        tap(view(main, R.id.submitButton));
        waitFor("add page", () -> page(main) instanceof AddCreditMemoFragment && page(main).getView() != null);
        tap(view(main, R.id.dropDownSelection));
        ListView suppliers = ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.popupList);
        // Idling lets the popup list create its rows, which performItemClick needs.
        shadowOf(Looper.getMainLooper()).idle();   // the rows are drawn
        shadowOf(suppliers).performItemClick(supplierRow);
        tap(view(main, R.id.submitButton));
        answer(main.getString(R.string.creditMemoAdded), com.android.foundation.R.id.submitButton);
        // Waits until the item search adapter has entries, because pick() selects by position and
        // would fail on an empty list.
        waitFor("memo detail", () -> page(main) instanceof CreditMemoDetailFragment && page(main).getView() != null
                && ((AutoCompleteTextView) view(main, R.id.autoCompleteSearchBox)).getAdapter() != null
                && ((AutoCompleteTextView) view(main, R.id.autoCompleteSearchBox)).getAdapter().getCount() > 0);
        return (CreditMemoDetailFragment) page(main);
    }

    /** Picks the supplier's item at the position from the item search and saves it with the quantity. */
    private static void addLine(HWMainActivity main, int position, String quantity) throws Exception {
        pick((AutoCompleteTextView) view(main, R.id.autoCompleteSearchBox), position);
        waitFor("line page", () -> page(main) instanceof CreditMemoDetailDescription);
        saveQuantity(main, quantity);
        waitFor("memo detail", () -> page(main) instanceof CreditMemoDetailFragment && page(main).getView() != null);
    }

    private static void saveQuantity(HWMainActivity main, String quantity) {
        ((FNQuantityField) view(main, R.id.productReceivedQty)).setValue(quantity);
        tap(view(main, R.id.submitButton));
    }

    /** The list row of the memo with the order number ("Not available" when it has none). */
    private static View memoRow(HWMainActivity main, String orderNumber) {
        // A row matches when its wasteDate text ends with the order number, so the order number
        // must come last in that text.
        return rowWhere(page(main), row -> text(row, R.id.wasteDate).endsWith(orderNumber));
    }

    /** Waits for the dialog showing the message and taps its button. */
    private static void answer(String message, int button) throws InterruptedException {
        // The latest dialog is fetched on each poll, and the condition requires it to be showing
        // with exactly this message, so an earlier dialog still on screen does not match.
        waitFor(message, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(com.android.foundation.R.id.txt_alert_message);
            return shown != null && dialog.isShowing() && message.equals(shown.getText().toString());
        });
        // Re-fetches the latest dialog, which is the one that matched, and taps the button with
        // the given id in it.
        tap(ShadowDialog.getLatestDialog().findViewById(button));
    }


    private static FNFragment page(HWMainActivity main) {
        return main.getPageFragment();
    }

    /** The view with the id on the page shown now (inside the current tab of a tabbed page). */
    private static View view(HWMainActivity main, int id) {
        FNFragment page = page(main);
        // Tabbed pages are loaders, so the lookup goes through the tab shown now; otherwise the
        // loader's own view would be searched.
        if (page instanceof FNFragmentLoader)
            page = ((FNFragmentLoader) page).getCurrentFragment();
        return page.getView().findViewById(id);
    }

    private static String text(HWMainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    private static String count(HWMainActivity main, int tile) {
        return text(view(main, tile), com.android.foundation.R.id.count);
    }

    private static void fill(HWMainActivity main, int id, String value) {
        type(view(main, id), value);
    }

    /** Scans a photo of the given lines from the scan page and waits for the invoice page. */
    private static HWMainActivity scannedInvoice(String... lines) throws Exception {
        HWMainActivity main = home();
        main.navigateToMenu("MENU_DOCUMENT_SCAN", false);
        waitFor("scan page", () -> main.getPageFragment() instanceof DocumentOCRFragment);
        // The camera permission is granted before the scan button is tapped so that the tap starts
        // the camera activity.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        tap(main.getPageFragment().getView().findViewById(R.id.submitButton));
        // The started intent is reused to deliver the result: a single MediaFile pointing at the
        // drawn PNG under the "selectedMedia" extra.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<MediaFile> photo = new ArrayList<>();
        photo.add(new MediaFile(1, "invoice.png", invoicePhoto(lines).getAbsolutePath(), false));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedia", photo));
        // tesseract may take several seconds on a busy machine
        for (int i = 0; i < 10 && !(main.getPageFragment() instanceof InvoiceFragment); i++)
            waitFor("tesseract", () -> sleep(1000));
        waitFor("invoice page", () -> main.getPageFragment() instanceof InvoiceFragment);
        return main;
    }

    /** An invoice's text drawn one paragraph a line, with gaps tesseract reads as paragraph breaks. */
    private static File invoicePhoto(String... lines) throws Exception {
        // Each line gets 150 px and the image gets 60 px extra, with baselines at 80 + 150·i. For
        // 3 lines that is an 800 × 510 bitmap with baselines at 80, 230 and 380, leaving wide
        // blank gaps around the 40 px text.
        Bitmap bitmap = Bitmap.createBitmap(800, 150 * lines.length + 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < lines.length; i++)
            canvas.drawText(lines[i], 40, 80 + 150 * i, paint);
        File file = File.createTempFile("invoice", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality argument 100 does not change its output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns true so it can serve as a waitFor condition. On interrupt it restores the thread's
     * interrupt flag instead of swallowing it.
     */
    private static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /**
     * Joins the description, price, quantity and amount cells with "|" so a whole row can be
     * compared in one assertion.
     */
    private static String row(View row) {
        return text(row, R.id.descriptionTxt) + "|" + text(row, R.id.priceTxt) + "|" + text(row, R.id.quantityTxt)
                + "|" + text(row, R.id.amountTxt);
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // A tag view keeps its text in an inner task_msg view, so the lookup descends to that view
        // before casting to TextView.
        if (view instanceof FNTag)
            view = view.findViewById(com.android.foundation.R.id.task_msg);
        return ((TextView) view).getText().toString();
    }

}
