/*
 * Robolectric tests that drive the signed-in main activity through its ordering screens against a
 * newly started StandInServer, checking the text of list rows, dialogs and the cart badge. Each
 * test reaches a screen through `tab`, which switches pages of the home loader, or through `page`,
 * which waits for whatever the activity shows next. Loads finish asynchronously, so every check
 * that follows a tap or reload polls with `waitFor` instead of reading at once. Quantities are
 * read and typed through the inner `EditText` of each row's `FNQuantityField`. Dialogs are taken
 * as the latest one shown, so each must be closed before the next is looked for.
 */
package com.calvolia.zipordering.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNQuantityField;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.StandInTest;
import com.calvolia.zipordering.entity.EODvlCal;
import com.calvolia.zipordering.entity.EOSiteVendor;
import com.calvolia.zipordering.ui.dialog.FreqUsedItemsSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * Ordering jobs from the main screen's ordering home (dashboard, suppliers, order guides,
 * products, cart, checkout), the cart rules these screens decide and a quantity mistake they catch.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest extends StandInTest {
    /**
     * Set again before every test; all helpers read views through it, so they work only after
     * `freshServer` has run.
     */
    private HWMainActivity main;

    /** Each job starts from the seed data (one cart line: 2 sacks of onions from Pacific Produce). */
    @Before
    public void freshServer() throws Exception {
        // A new server for every test drops what earlier tests changed, such as added lines or
        // placed orders, so each test starts from the seed cart. The app is pointed at the new
        // server and signed in only after the server has started.
        server.stop();
        server = new StandInServer(0).start();
        pointAppAtServer();
        main = mainScreen("owner@example.com", "Secret#123");
    }

    @Test
    public void dashboardShowsSuppliersRecentInvoicesAndCartCount() throws Exception {
        FNFragment dashboard = tab(0, DashBoardFragment.class);
        List<String> suppliers = texts(rows(dashboard), R.id.supplierName);
        // Only the first three names are compared, so rows further down that also show a
        // `supplierName` do not affect the check.
        assertEquals(List.of("Pacific Produce Co.", "Harbor Seafood Supply", "Golden Gate Dairy"), suppliers.subList(0, 3));
        // Position 1 is the row checked as the first supplier. `texts` skips rows without a shown
        // `supplierName`, so list positions and positions in `suppliers` need not match.
        View pacific = row(dashboard, 1);
        assertEquals("4 Products", text(pacific, R.id.total_products));
        // The hour may be written with or without a leading zero. The actual text is the failure
        // message, so a mismatch shows what was displayed.
        assertTrue(text(pacific, R.id.deliveryDetail), text(pacific, R.id.deliveryDetail).matches("Order by Mon, 0?4:00 PM for delivery on Tue"));
        assertTrue("recent invoices listed", texts(rows(dashboard), R.id.headerView).contains("Recent Invoices"));
        assertFalse(texts(rows(dashboard), R.id.supplier_name).isEmpty());
        // The seed cart has one line, so the badge reads 1.
        assertEquals("1", ((TextView) main.findViewById(R.id.cartItemCountLbl)).getText().toString());
        tap(pacific);
        ProductListFragment products = page(ProductListFragment.class);
        // The row announced 4 products. `waitFor` polls until that many have loaded on the page
        // the tap opened.
        waitFor("products", () -> rows(products).size() == 4);
    }

    @Test
    public void suppliersAndOrderGuideTabsListTheirEntries() throws Exception {
        FNFragment suppliers = tab(1, SuppliersFragment.class);
        // The suppliers tab lists the same three names alphabetically, unlike the dashboard order
        // checked above.
        assertEquals(List.of("Golden Gate Dairy", "Harbor Seafood Supply", "Pacific Produce Co."), texts(rows(suppliers), R.id.name));
        FNFragment guides = tab(2, OrderGuideFragment.class);
        assertEquals(List.of("Weekend Brunch", "Weekly Produce"), texts(rows(guides), R.id.name));
        assertEquals("4 Products", text(rows(guides).get(0), R.id.ttlProducts));
        tap(row(guides, 1));
        ProductListFragment products = page(ProductListFragment.class);
        waitFor("guide products", () -> rows(products).size() == 3);
        // The expected list is not alphabetical, so it proves the guide's own order is kept.
        assertEquals("guide order kept, guide quantities offered", List.of("Romaine Hearts", "Roma Tomatoes", "Yellow Onions"),
                texts(rows(products), R.id.itemDesccription));
        assertEquals("4", quantityText(rows(products).get(0)));
        assertEquals("Pacific Produce Co. | 100231", text(rows(products).get(0), R.id.companyName));
    }

    @Test
    public void productsAddToCartSuggestAndLastOrder() throws Exception {
        ProductListFragment products = supplierProducts("Golden Gate Dairy");
        assertEquals(List.of("Heavy Cream", "Unsalted Butter", "Whole Milk"), texts(rows(products), R.id.itemDesccription));
        // `setValue` changes the field directly, with no typing.
        quantity(rows(products).get(2)).setValue(2);
        tap(products.getView().findViewById(R.id.submitButton));
        closeDialog("added to cart");
        // Both conditions are needed. The quantity proves the page reloaded, and the badge moving
        // from 1 to 2 proves a second cart line was made.
        waitFor("cart reloaded", () -> "2".equals(quantityText(rows(products).get(2))) && "2".equals(cartCount()));

        tap(products.getView().findViewById(R.id.cancelButton));
        // `closeDialog` returns the question and also taps submit, which accepts the suggestion.
        assertEquals("Replace the entered quantities with quantities suggested from your usage?", closeDialog("suggest confirmation"));
        assertEquals("suggested quantities", List.of("2", "1", "3"), quantities(rows(products)));

        tap(products.getView().findViewById(R.id.cardViewLayout));
        // The latest dialog may still be an earlier one, so the wait also requires the `ttlCases`
        // view that only the last-order dialog has.
        waitFor("last order", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ttlCases) != null);
        assertEquals("11", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ttlCases));
        // Two dialogs follow in turn: the first adds the last order, and the second reports it
        // with its order number.
        closeDialog("add last order");
        String message = closeDialog("last order added message");
        assertTrue(message, message.contains("PO-3003"));
        // The expected values are read after the page reloads, so they reflect what the page
        // loads, not the suggested values shown before.
        waitFor("last order in cart", () -> List.of("2", "0", "11").equals(quantities(rows(products))));
    }

    @Test
    public void cartDeliveryDateNoteAndRemovingLine() throws Exception {
        MyCartFragment cart = openCart();
        // The vendor object is kept so the date save can be seen changing it in place.
        EOSiteVendor vendor = (EOSiteVendor) adapter(cart).getItem(0);
        ListView dates = pickDeliveryDate(cart, 1);
        assertEquals("the supplier's Tuesdays", 4, dates.getCount());
        // Index 1 of the vendor's calendar matches the index tapped in the chooser.
        EODvlCal picked = vendor.getDVLCal().get(1);
        waitFor("date saved", () -> picked.date.equals(vendor.dvlDate));
        cart.reloadPage();
        // Waiting for a different item object proves the adapter was rebuilt from reloaded data
        // rather than showing the old vendor.
        waitFor("cart reloaded", () -> adapter(cart).getItem(0) != vendor);
        assertEquals(picked.toString(), text(rows(cart).get(0), R.id.dateView));
        tap(row(cart, 0).findViewById(R.id.dateComp));
        assertEquals("saved date preselected", 1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popupList)).getCheckedItemPosition());
        // Dismissed so later dialog lookups do not find this chooser.
        ShadowDialog.getLatestDialog().dismiss();

        tap(row(cart, 0).findViewById(R.id.fileIcon));
        AddEditNotes notes = page(AddEditNotes.class);
        assertEquals("Pacific Produce Co.", text(notes.getView(), R.id.supplierName));
        type(notes.getView().findViewById(R.id.note_message), "Leave at back door");
        tap(notes.getView().findViewById(R.id.submitButton));
        // Submitting the note returns to the cart as a new fragment instance, so the old `cart`
        // reference is not reused.
        MyCartFragment back = page(MyCartFragment.class);
        waitFor("cart shown", () -> rows(back).size() == 1);
        tap(row(back, 0).findViewById(R.id.fileIcon));
        AddEditNotes reopened = page(AddEditNotes.class);
        assertEquals("Leave at back door", text(reopened.getView(), R.id.note_message));
        // Back goes to the cart without submitting, so the saved note stays unchanged.
        main.onBackPressed();

        MyCartFragment again = page(MyCartFragment.class);
        waitFor("cart shown", () -> rows(again).size() == 1);
        // The seed line holds 2. The first tap lowers it to 1, and the second, from 1, asks to
        // remove the line instead of going to 0.
        minus(quantity(row(again, 0)));
        minus(quantity(row(again, 0)));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.remove_item_from_cart), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // An empty cart hides the submit button as well as the rows.
        waitFor("cart empty", () -> rows(again).isEmpty() && again.getView().findViewById(R.id.submitButton).getVisibility() == View.GONE);
    }

    @Test
    public void checkoutConfirmsShortOrderThenShowsItInOrderHistory() throws Exception {
        MyCartFragment cart = openCart();
        // A delivery date is picked, and its save is awaited before submitting.
        pickDeliveryDate(cart, 0);
        waitFor("date saved", () -> ((EOSiteVendor) adapter(cart).getItem(0)).dvlDate != null);
        tap(cart.getView().findViewById(R.id.submitButton));
        // A one-element array lets the lambda store the found sheet, since locals captured by a
        // lambda must be effectively final.
        FreqUsedItemsSheet[] sheet = new FreqUsedItemsSheet[1];
        // The sheet is found by its tag in the support fragment manager. Its view must also exist
        // before its button can be tapped.
        waitFor("frequently used items", () -> (sheet[0] = (FreqUsedItemsSheet) main.getSupportFragmentManager()
                .findFragmentByTag(FreqUsedItemsSheet.TAG)) != null && sheet[0].getView() != null);
        tap(sheet[0].getView().findViewById(R.id.btn_done));

        CartCheckoutFragment checkout = page(CartCheckoutFragment.class);
        waitFor("checkout cart", () -> rows(checkout).size() == 1);
        // `endsWith` is used because the text starts with a label, as in "Total Amount :$48.00"
        // checked below.
        assertTrue(text(rows(checkout).get(0), R.id.totalprice), text(rows(checkout).get(0), R.id.totalprice).endsWith("$48.00"));
        tap(checkout.getView().findViewById(R.id.submitButton));
        // Tapping submit on this question confirms it; the total of $48.00 is below the $150.00
        // minimum.
        String question = closeDialog("below-minimum confirmation");
        assertTrue(question, question.contains("below the $150.00 minimum"));
        String placed = closeDialog("order placed message");
        // The group captures the digits of the new order number, which is then looked for in the
        // history.
        Matcher po = Pattern.compile("Order PO-(\\d+) for \\$48.00").matcher(placed);
        assertTrue(placed, po.find());

        OrderHistoryFragment history = page(OrderHistoryFragment.class);
        // The order number is matched as a suffix because the row text may carry more before it.
        waitFor("new order listed", () -> texts(rows(history), R.id.order_number).stream().anyMatch(t -> t.endsWith(po.group(1))));
        assertEquals("0", cartCount());
    }

    @Test
    public void cartTotalsFollowQuantitiesAgainstSupplierMinimum() throws Exception {
        MyCartFragment cart = openCart();
        View row = rows(cart).get(0);
        // The seed line is 2 sacks for $48.00, so $24.00 a sack, and the shortfall is 150.00 −
        // 48.00 = 102.00.
        assertEquals("Total Qty :2", text(row, R.id.total_quantity_field));
        assertEquals("Total Amount :$48.00", text(row, R.id.totalprice));
        assertEquals("You are $102.00 short of the minimum order for free delivery.", text(row, R.id.minAmountErrorLbl));
        assertEquals(View.GONE, row.findViewById(R.id.maxQntAlertView).getVisibility());

        // With 7 sacks: 7 × 24.00 = 168.00 meets the $150.00 minimum, so its label hides, and 7 is
        // above the usual 4, so the alert shows. These are checked without `waitFor` because the
        // totals update at once.
        quantity(row).setValue(7);
        assertEquals("Total Qty :7", text(row, R.id.total_quantity_field));
        assertEquals("Total Amount :$168.00", text(row, R.id.totalprice));
        assertEquals("minimum reached", View.GONE, row.findViewById(R.id.minAmountErrorLbl).getVisibility());
        assertEquals("above the usual 4 sacks", View.VISIBLE, row.findViewById(R.id.maxQntAlertView).getVisibility());
    }

    @Test
    public void negativeOrEmptyQuantityIsRefusedBeforeAddingToCart() throws Exception {
        ProductListFragment products = supplierProducts("Harbor Seafood Supply");
        // Typing straight into the inner fields puts in a negative and an empty value that
        // `setValue` would not be used for.
        type(valueField(quantity(row(products, 0))), "-3");
        type(valueField(quantity(row(products, 1))), "");
        tap(products.getView().findViewById(R.id.submitButton));
        ViewGroup content = main.findViewById(android.R.id.content);
        // The error banner is taken as the last child added to the activity's content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(main.getString(R.string.minQuantityRequired), text(banner, R.id.error_msg));
        // The reload shows nothing was saved: all three fields are 0, and the badge still reads 1.
        products.reloadPage();
        waitFor("reloaded", () -> rows(products).size() == 3 && List.of("0", "0", "0").equals(quantities(rows(products))));
        assertEquals("cart unchanged", "1", cartCount());
    }

    // ------------------------------------------------------------------ helpers

    private FNFragment tab(int index, Class<? extends FNFragment> type) throws InterruptedException {
        // The cast holds only while the home loader is the shown page. `openCart` calls `tab(0,
        // …)` first for that reason.
        FNFragmentLoader home = (FNFragmentLoader) main.getPageFragment();
        home.navigateToFragment(index, null);
        // The wait also needs rows, so callers get loaded data; a tab that lists nothing would
        // never satisfy it.
        waitFor(type.getSimpleName(), () -> type.isInstance(home.getCurrentFragment()) && !rows(home.getCurrentFragment()).isEmpty());
        return home.getCurrentFragment();
    }

    @SuppressWarnings("unchecked")
    private <T extends FNFragment> T page(Class<T> type) throws InterruptedException {
        // The fragment can be shown before its view exists, so both are awaited.
        waitFor(type.getSimpleName(), () -> type.isInstance(main.getPageFragment()) && main.getPageFragment().getView() != null);
        return (T) main.getPageFragment();
    }

    private ProductListFragment supplierProducts(String name) throws InterruptedException {
        FNFragment suppliers = tab(1, SuppliersFragment.class);
        // `indexOf` gives a position in the name list. That equals the row position only while
        // every supplier row shows a name.
        tap(row(suppliers, texts(rows(suppliers), R.id.name).indexOf(name)));
        ProductListFragment products = page(ProductListFragment.class);
        waitFor("products", () -> !rows(products).isEmpty());
        return products;
    }

    private MyCartFragment openCart() throws InterruptedException {
        tab(0, DashBoardFragment.class);
        tap(main.findViewById(R.id.cartBtnLayout));
        MyCartFragment cart = page(MyCartFragment.class);
        // Exactly one line is expected, matching the seed cart, so this helper suits only a cart
        // no test has changed.
        waitFor("cart", () -> rows(cart).size() == 1);
        return cart;
    }

    /** Opens the first supplier's delivery-date chooser and picks a date; the chooser's list. */
    private static ListView pickDeliveryDate(MyCartFragment cart, int index) {
        // Only the first cart row's chooser is used.
        tap(row(cart, 0).findViewById(R.id.dateComp));
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView dates = chooser.findViewById(R.id.popupList);
        // The clicked view is built from the adapter itself, and the index is passed as both
        // position and id.
        dates.performItemClick(dates.getAdapter().getView(index, null, dates), index, index);
        return dates;
    }

    /** Waits for a shown dialog of the app, taps its submit button (which closes it) and returns its message. */
    private static String closeDialog(String what) throws InterruptedException {
        // A one-element array so the lambda can hand back the dialog it found.
        Dialog[] shown = new Dialog[1];
        // Requiring a submit button skips shown dialogs that have none, such as the date chooser.
        waitFor(what, () -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.submitButton) != null);
        TextView message = shown[0].findViewById(R.id.txt_alert_message);
        // A dialog without the message view gives an empty string, as the last-order dialog does
        // here.
        String text = message == null ? "" : message.getText().toString();
        tap(shown[0].findViewById(R.id.submitButton));
        // Checks that the tap closed the dialog, so the next `closeDialog` cannot pick it up
        // again.
        assertFalse(what + " closed", shown[0].isShowing());
        return text;
    }

    private String cartCount() {
        TextView count = main.findViewById(R.id.cartItemCountLbl);
        // A hidden badge means an empty cart, so "0" is returned instead of whatever stale text it
        // holds.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "0";
    }

    private static ListAdapter adapter(FNFragment fragment) {
        // `getListViewResId` names the fragment's `FNListView`. Its adapter items are the screen's
        // entity objects, such as the `EOSiteVendor` cast above.
        FNListView list = fragment.getView().findViewById(fragment.getListViewResId());
        return list.getListView().getAdapter();
    }

    private static String text(View view, int id) {
        // Fails with a cast or null error if the id is not a `TextView` inside `view`.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with the given id, one per row that has one. */
    private static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            View view = row.findViewById(id);
            // `instanceof` is false for null, so rows without the id are skipped, and hidden views
            // are skipped so only what is shown is listed.
            if (view instanceof TextView && shown(view, row))
                out.add(((TextView) view).getText().toString());
        }
        return out;
    }

    private static boolean shown(View view, View row) {
        // Checks the view and each parent up to, but not including, `row`; `view` must lie inside
        // `row`.
        for (View v = view; v != row; v = (View) v.getParent())
            if (v.getVisibility() != View.VISIBLE)
                return false;
        return true;
    }

    private static FNQuantityField quantity(View row) {
        return row.findViewById(R.id.quantityField);
    }

    private static EditText valueField(FNQuantityField field) {
        // Relies on the field's layout: a first child group with the minus button at 0 and the
        // value `EditText` at 1.
        return (EditText) ((ViewGroup) field.getChildAt(0)).getChildAt(1);
    }

    private static void minus(FNQuantityField field) {
        tap(((ViewGroup) field.getChildAt(0)).getChildAt(0));
    }

    private static String quantityText(View row) {
        return valueField(quantity(row)).getText().toString();
    }

    private static List<String> quantities(List<View> rows) {
        List<String> out = new ArrayList<>();
        // One entry per row, in row order.
        rows.forEach(row -> out.add(quantityText(row)));
        return out;
    }
}
