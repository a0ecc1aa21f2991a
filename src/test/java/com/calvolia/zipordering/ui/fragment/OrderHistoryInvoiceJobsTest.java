/*
 * Exercises order history, order detail and invoice handling against the app's server through
 * Robolectric. Each test starts from the seeded records, because the @Before method replaces the
 * server. Helpers reach a list through the menu, find rows by record key through keys(), which
 * reads primary keys from the list's items, and open a row by tapping its container. page(Class)
 * polls whatever fragment the current main activity shows, and dialogText and clickDialog wait for
 * the alert that follows each server call. Every step therefore waits for the screen the previous
 * step leads to.
 */
package com.calvolia.zipordering.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNSwipeLayout;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.fragment.FilterPageFragment;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.StandInTest;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOOrderHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** Order history, order detail, invoices and mismatched items, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryInvoiceJobsTest extends StandInTest {

    /** Each job starts from the seed data (some change or delete records). */
    @Before
    public void freshServer() throws Exception {
        // A new server per test brings back records that other tests change or delete.
        // pointAppAtServer must follow so the app uses the new instance.
        server.stop();
        server = new StandInServer(0).start();
        pointAppAtServer();
    }

    @Test
    public void orderHistoryListsMonthByStatusAndFiltersByStatus() throws Exception {
        OrderHistoryFragment history = orderHistory(mainScreen("owner@example.com", "Secret#123"));
        // Sorted by status (failed payment, acknowledged, submitted, finalized, others), not by date.
        List<Long> shown = Arrays.asList(3004L, 3005L, 3003L, 3001L, 3002L);
        assertEquals(shown, keys(history));
        assertEquals(String.valueOf(shown.size()), text(history.getView(), R.id.numberField));
        tap(history.getView().findViewById(R.id.filter));
        FilterPageFragment filter = page(FilterPageFragment.class);
        // The header checkbox is tapped first, then only the Submitted and Finalized rows. The
        // filtered list keeps orders 3003 and 3001, in the same status order as before.
        tap(row(filter, 0).findViewById(com.android.foundation.R.id.checkboxHeader));
        for (int i = 0; i < rows(filter).size(); i++) {
            View row = row(filter, i);
            String status = text(row, com.android.foundation.R.id.checkedTxtView);
            if (status.equals("Submitted") || status.equals("Finalized"))
                tap(row);
        }
        tap(filter.getView().findViewById(com.android.foundation.R.id.submitButton));
        OrderHistoryFragment filtered = page(OrderHistoryFragment.class);
        assertEquals(Arrays.asList(3003L, 3001L), keys(filtered));
    }

    @Test
    public void orderDetailShowsExceptionsAndRetriesFailedPayment() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        // Order 3005 carries an order exception, and its subtotal is checked once its lines have
        // loaded.
        open(orderHistory(main), 3005L);
        OrderDetailFragment detail = page(OrderDetailFragment.class);
        waitFor("order lines", () -> !detail.listViewItems().isEmpty());
        assertEquals("$147.40", text(detail.getView(), R.id.subTotal));
        tap(detail.getView().findViewById(R.id.order_exception_layout));
        // The exception page's first row names the item and gives the supplier's reason.
        View exception = rows(page(OrderExceptionDetailFragment.class)).get(0);
        assertEquals("Lemons", text(exception, R.id.skuName));
        assertEquals("Out of stock at the supplier; 1 case will ship.", text(exception, R.id.exceptionMsg));

        // Order 3004 is the failed-payment order, and its retry button becomes visible once it
        // loads.
        open(orderHistory(main), 3004L);
        OrderDetailFragment failed = page(OrderDetailFragment.class);
        View retry = failed.getView().findViewById(R.id.retryPayButton);
        waitFor("retry button", () -> retry.getVisibility() == View.VISIBLE);
        tap(retry);
        // Retry asks for confirmation with the amount, order number and supplier, then reports the
        // result. Each dialog is closed with its submit button.
        assertEquals("Retry the payment of $196.00 for order PO-3004 to Harbor Seafood Supply?", dialogText());
        clickDialog(com.android.foundation.R.id.submitButton);
        assertEquals("The payment of $196.00 for order PO-3004 went through.", dialogText());
        clickDialog(com.android.foundation.R.id.submitButton);
        // Back in order history the order is submitted, after the submitted order delivered before it.
        OrderHistoryFragment history = page(OrderHistoryFragment.class);
        waitFor("history reloaded", () -> !history.listViewItems().isEmpty());
        // Compared with the starting order 3004, 3005, 3003, 3001, 3002, only 3004 has moved: from
        // first place to third.
        assertEquals(Arrays.asList(3005L, 3003L, 3004L, 3001L, 3002L), keys(history));
    }

    @Test
    public void invoiceListSortsByStatusAndDeletesAnInvoice() throws Exception {
        InvoiceSummaryFragment invoices = invoices(mainScreen("owner@example.com", "Secret#123"));
        // The invoices are listed as 4002, 4003, 4001, sorted by status.
        assertEquals(Arrays.asList(4002L, 4003L, 4001L), keys(invoices));
        View row = row(invoices, keys(invoices).indexOf(4003L));
        ((FNSwipeLayout) row.findViewById(R.id.swipe_layout)).open(false);
        tap(row.findViewById(R.id.actionsLayout));
        // The first dialog confirms the delete and the second reports it.
        clickDialog(com.android.foundation.R.id.submitButton);
        assertEquals("The invoice was deleted.", dialogText());
        clickDialog(com.android.foundation.R.id.submitButton);
        // The list reloads after the delete, so the wait is on 4003 leaving the keys.
        waitFor("list reloaded", () -> !keys(invoices).contains(4003L));
        assertEquals(Arrays.asList(4002L, 4001L), keys(invoices));
    }

    @Test
    public void manualInvoiceIsAddedFromASuppliersPendingOrder() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        tap(invoices(main).getView().findViewById(R.id.submitButton));
        AddInvoiceFragment add = page(AddInvoiceFragment.class);
        tap(add.getView().findViewById(R.id.dropDownSelection));
        ListView suppliers = ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.popupList);
        // Idling lets the popup list lay out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Golden Gate Dairy", ((TextView) suppliers.getChildAt(2)).getText().toString());
        shadowOf(suppliers).performItemClick(2);
        // After a supplier is chosen, the add button loads that supplier's pending orders.
        tap(add.getView().findViewById(R.id.addInvButton));
        waitFor("pending orders", () -> !add.listViewItems().isEmpty());
        View pending = row(add, 0);
        assertEquals("PO # PO-3003", text(pending, R.id.order_number));
        tap(pending.findViewById(R.id.rowContainer));
        // Confirms creating an invoice from the pending order. The invoice sub-menu then opens on
        // its detail tab.
        clickDialog(com.android.foundation.R.id.submitButton);
        InvoiceDetailFragment detail = invoiceDetail(main);
        assertEquals("PO-3003", text(detail.getView(), R.id.order_number));
        assertEquals("Golden Gate Dairy", text(detail.getView(), R.id.supplier_name));
        // The status sits inside a tag view, so its inner task_msg text is read.
        assertEquals("Pending", text(detail.getView().findViewById(R.id.order_status), com.android.foundation.R.id.task_msg));
        assertEquals("Total Amount: $259.20", text(detail.getView(), R.id.totalAmountOFItem));
    }

    @Test
    public void invoiceLineIsEditedThenInvoiceReceivedAndFinalized() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        open(invoices(main), 4003L);
        InvoiceDetailFragment detail = invoiceDetail(main);
        tap(row(detail, 0).findViewById(R.id.rowContainer));
        InvoiceDetailItemFragment item = page(InvoiceDetailItemFragment.class);
        View received = item.getView().findViewById(R.id.productReceivedQty);
        // Taps the third control inside the first child of the received-quantity field, which
        // changes the received quantity. After saving, the invoice total reads $224.00.
        tap(((ViewGroup) ((ViewGroup) received).getChildAt(0)).getChildAt(2));
        tap(item.getView().findViewById(R.id.submitButton));
        InvoiceDetailFragment edited = invoiceDetail(main);
        waitFor("saved line", () -> text(edited.getView(), R.id.totalAmountOFItem).equals("Total Amount: $224.00"));

        // The same cancel button first marks the invoice received. Once an invoice number is
        // typed, it finalizes the invoice after a confirmation.
        tap(edited.getView().findViewById(R.id.cancelButton));
        assertEquals(app().getString(R.string.invoiceReceivedSuccessfully), dialogText());
        clickDialog(com.android.foundation.R.id.submitButton);
        type(edited.getView().findViewById(R.id.invoiceNumber), "GGD-7781");
        tap(edited.getView().findViewById(R.id.cancelButton));
        assertEquals("Finalize this invoice? It cannot be changed afterwards.", dialogText());
        clickDialog(com.android.foundation.R.id.submitButton);
        assertEquals(app().getString(R.string.invoiceFinalizedSuccessfully), dialogText());
        clickDialog(com.android.foundation.R.id.submitButton);
        assertEquals("Finalized", text(edited.getView().findViewById(R.id.order_status), com.android.foundation.R.id.task_msg));
        // A finalized invoice hides its footer actions.
        assertEquals(View.GONE, edited.getView().findViewById(R.id.footerLayout).getVisibility());
    }

    @Test
    public void invoiceTotalsCountReceivedQuantitiesAndEditedTaxes() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        open(invoices(main), 4002L);
        InvoiceDetailFragment detail = invoiceDetail(main);
        // 2 x 129.00 + 2 of 3 ordered x 64.50 received, plus 28.38 tax.
        assertEquals("Total Amount: $415.38", text(detail.getView(), R.id.totalAmountOFItem));
        // Sub total: 2 x 129.00 + 2 x 64.50 = 258.00 + 129.00 = 387.00, before tax.
        assertEquals("Sub Total $387.00", text(detail.getView(), R.id.subTotal));
        ViewGroup taxes = detail.getView().findViewById(R.id.taxesLayout);
        // Replacing the first tax amount with 30.00 updates the total with no wait: 387.00 + 30.00
        // = 417.00.
        type(taxes.getChildAt(0).findViewById(com.android.foundation.R.id.currency), "30.00");
        assertEquals("Total Amount: $417.00", text(detail.getView(), R.id.totalAmountOFItem));
    }

    @Test
    public void mismatchTabListsLinesShippedOtherThanOrdered() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        open(invoices(main), 4002L);
        invoiceDetail(main);
        FNFragmentLoader loader = (FNFragmentLoader) main.getPageFragment();
        // Tab 1 of the invoice sub-menu is the mismatch list, and the wait covers its items
        // loading.
        loader.navigateToFragment(1, null);
        waitFor("mismatch tab", () -> loader.getCurrentFragment() instanceof MismatchItemFragment
                && !loader.getCurrentFragment().listViewItems().isEmpty());
        List<View> rows = rows(loader.getCurrentFragment());
        assertEquals(1, rows.size());
        assertEquals("SKU # SF-3105", text(rows.get(0), R.id.skuNumber));
        assertEquals("Ord Qty: 3", text(rows.get(0), R.id.orderQty));
        assertEquals("Shipped Qty: 2", text(rows.get(0), R.id.shippedQty));
        assertEquals("Short shipped: 1 bag out of stock", text(rows.get(0), R.id.reason));
    }

    @Test
    public void finalizingWithoutInvoiceNumberIsRefusedAndInvoiceStaysReceived() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        open(invoices(main), 4002L);
        InvoiceDetailFragment detail = invoiceDetail(main);
        // The number is blanked before cancel is tapped and the confirmation accepted, so the
        // finalize is refused.
        type(detail.getView().findViewById(R.id.invoiceNumber), "");
        tap(detail.getView().findViewById(R.id.cancelButton));
        clickDialog(com.android.foundation.R.id.submitButton);
        assertEquals("Enter the invoice number to finalize the invoice.", dialogText());
        clickDialog(com.android.foundation.R.id.submitButton);
        // After the refusal the status stays Received.
        assertEquals("Received", text(detail.getView().findViewById(R.id.order_status), com.android.foundation.R.id.task_msg));
        main.onBackPressed();
        InvoiceSummaryFragment invoices = invoices(main);
        // Back on the list, the first row (4002, by the earlier sort) still shows its invoice
        // number, so the blank was not kept.
        assertEquals("Invoice # HS-9031", text(rows(invoices).get(0), R.id.order_number));
    }

    // ------------------------------------------------------------------ helpers

    private static OrderHistoryFragment orderHistory(HWMainActivity main) throws Exception {
        // Menu index 1 is order history, and it is returned once its list has items.
        main.redirectToMenu(1, true);
        OrderHistoryFragment history = page(OrderHistoryFragment.class);
        waitFor("orders", () -> !history.listViewItems().isEmpty());
        return history;
    }

    private static InvoiceSummaryFragment invoices(HWMainActivity main) throws Exception {
        // Opened by menu name and returned once its list has items, so keys() sees the loaded
        // records.
        main.navigateToMenu("MENU_INVOICE", true);
        InvoiceSummaryFragment invoices = page(InvoiceSummaryFragment.class);
        waitFor("invoices", () -> !invoices.listViewItems().isEmpty());
        return invoices;
    }

    /** Taps the list row of the record with this key. */
    private static void open(FNFragment list, long key) {
        // The key must be in the list, because indexOf returns -1 otherwise and row() would be
        // handed that index.
        int index = keys(list).indexOf(key);
        tap(row(list, index).findViewById(R.id.rowContainer));
    }

    /** The invoice detail tab of the invoice sub-menu, once its invoice has loaded. */
    private static InvoiceDetailFragment invoiceDetail(HWMainActivity main) throws Exception {
        // A non-empty supplier name marks the invoice as loaded.
        waitFor("invoice detail", () -> main.getPageFragment() instanceof FNFragmentLoader
                && ((FNFragmentLoader) main.getPageFragment()).getCurrentFragment() instanceof InvoiceDetailFragment
                && ((FNFragmentLoader) main.getPageFragment()).getCurrentFragment().getView() != null
                && !text(((FNFragmentLoader) main.getPageFragment()).getCurrentFragment().getView(), R.id.supplier_name).isEmpty());
        return (InvoiceDetailFragment) ((FNFragmentLoader) main.getPageFragment()).getCurrentFragment();
    }

    @SuppressWarnings("unchecked")
    private static <T extends FNFragment> T page(Class<T> type) throws Exception {
        FNFragment[] page = new FNFragment[1];
        // Reads the page from the app's current activity on each poll and gives null while that
        // activity is not the main screen, so the wait also spans activity changes. The array
        // keeps the last fragment read, for the return.
        waitFor(type.getSimpleName(), () -> type.isInstance(page[0] = app().getActivity() instanceof HWMainActivity
                ? ((HWMainActivity) app().getActivity()).getPageFragment() : null) && page[0].getView() != null);
        return (T) page[0];
    }


    private static List<Long> keys(FNFragment list) {
        List<Long> keys = new ArrayList<>();
        for (Object item : list.listViewItems())
            keys.add(item instanceof EOOrderHistory ? ((EOOrderHistory) item).primaryKey : ((EOInvoice) item).primaryKey);
        return keys;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the alert dialog shown after the HTTP work, once it shows. */
    private static String dialogText() throws Exception {
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.txt_alert_message) != null);
        // Reads the message through the dialog window's decor view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.android.foundation.R.id.txt_alert_message);
    }

    private static void clickDialog(int buttonId) throws Exception {
        // Waits for the dialog to be showing before tapping, then for it to close, so the next
        // dialog lookup finds a new one.
        dialogText();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(buttonId));
        waitFor("dialog closed", () -> !dialog.isShowing());
    }
}
