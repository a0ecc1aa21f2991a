/*
 * Shows the shopping cart grouped by vendor and checks it out. loadView fetches the cart through
 * makeServerCommunication when none is held, using getRequest. onServerCommunicationComplete
 * stores the vendor list, which getCartData reads everywhere. dataToView sorts vendors and their
 * products by name and binds them to createRow, which builds a header, one product row per cart
 * item and a totals footer for each vendor. The confirm button runs sendRequest, which may ask the
 * user to confirm a server message before checkOutItem posts the checkout. Both requests use only
 * the first vendor. The other button returns to the first menu item.
 */
package com.calvolia.zipordering.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNQuantityField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOOrderingProduct;
import com.calvolia.zipordering.entity.EOSiteVendor;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CartCheckoutFragment extends HWFragment {


    /**
     * Argument key whose long value is sent with the cart request.
     */
    public static final String ARG_VENDOR_PK = "vendorPK";

    /**
     * Argument key whose boolean decides whether going back reloads the previous screen.
     */
    public static final String ARG_SHOULD_RELOAD_PARENT_ON_BACK = "shouldReloadParentOnBack";

    private FNButton submit, continueShopping;
    /**
     * Null until the server answers; getCartData substitutes an empty list so callers need no null
     * checks.
     */
    private ArrayList<EOSiteVendor> alreadyAddedItemArray;

    private View footerLayout;

    @Override
    protected void getArgs() {
        super.getArgs();
        // The superclass reads its arguments first, then the back-reload flag is copied from this
        // fragment's own argument.
        willReloadBackScreen = getArgsBoolean(ARG_SHOULD_RELOAD_PARENT_ON_BACK);
    }

    @Override
    public String emptyPageText() {
        return getString(R.string.cart_is_empty);
    }

    @Override
    protected void setAccessibility() {
        // The footer holding both buttons appears only when the cart has vendors. The submit
        // button's access is checked against the checkout service key.
        footerLayout.setVisibility(!isEmpty(alreadyAddedItemArray) ? View.VISIBLE : View.GONE);
        checkAccessDetail(submit, "EOSiteFoodGroup_checkOutWithPay");
    }

    @Override
    protected void loadView() {
        submit = (FNButton) findViewById(R.id.submitButton);
        footerLayout = findViewById(R.id.footerLayout);
        continueShopping = (FNButton) findViewById(R.id.cancelButton);

        // Before the first response the held list is null, so getCartData is empty and the cart is
        // fetched.
        if (isEmpty(getCartData()))
            makeServerCommunication(true);
    }

    @Override
    protected void setClickListeners() {
        submit.setOnClickListener(this);
        continueShopping.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {

        submit.setText(R.string.confirm);
        continueShopping.setText(R.string.continue_shopping);
        continueShopping.setBackgroundResource(R.drawable.suggest_button);
        // Vendors are sorted by name, and below, each vendor's products as well, so rows and items
        // appear alphabetically.
        FNListSort.sort(getCartData(), "name");
        for (EOSiteVendor vendor : getCartData()) {
            FNListSort.sort(vendor.cartArray, "name");
        }

        loadAltaListView(R.layout.cart_items, getCartData(), true, false);
        setListViewDivider(android.R.color.transparent, 0);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    public FNHttpRequest getRequest() {

        FNHttpRequest req = FNHttpUtil.initPostRequest("EOSiteFoodGroup_getCartData", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteFoodGroup_getCartData"));
        req.addToObjectHash(ARG_VENDOR_PK, getArgsLong(ARG_VENDOR_PK));
        // The anonymous TypeToken keeps the generic type ArrayList<EOSiteVendor>, so the reply
        // parses into vendor objects rather than raw maps.
        req.setResultEntityType(new TypeToken<ArrayList<EOSiteVendor>>() {
        }.getType());
        return req;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse resp) {
        ArrayList list = (ArrayList<EOSiteVendor>) resp.resultObject();
        // A null result becomes an empty list, which hides the footer in setAccessibility.
        alreadyAddedItemArray = list == null ? new ArrayList<>() : list;
        dataToView();
        // Runs after the data arrives because footer visibility depends on the list just stored.
        setAccessibility();
    }

    @Override
    protected void onErrorDialogDismiss() {
        // When the error dialog closes, the fragment returns to the previous screen.
        reloadBackScreen();
    }

    /**
     * Builds one vendor row: a header, an optional note, one inflated product row per cart item,
     * and a footer with totals.
     */
    @Override
    public void createRow(View rowLayout, Object rowData) {
        super.createRow(rowLayout, rowData);
        EOSiteVendor vendor = (EOSiteVendor) rowData;
        LinearLayout layoutHeader = (LinearLayout) rowLayout.findViewById(R.id.headerLayout);

        createHeaderItem(layoutHeader, vendor);
        View notelblMainContainer = rowLayout.findViewById(R.id.noteLblContainer);
        // The note block shows only when the vendor has a non-empty orderDesc.
        notelblMainContainer.setVisibility(isNonEmptyStr(vendor.orderDesc) ? View.VISIBLE : View.GONE);
        LinearLayout container = (LinearLayout) rowLayout.findViewById(R.id.itemContainer);
        // Clears earlier product rows first; if the row layout is reused, products would otherwise
        // pile up.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        LinearLayout item = null;
        for (EOOrderingProduct product : vendor.cartArray) {
            // Inflated with attachToRoot false so the container's layout parameters apply; the
            // view is then added explicitly below.
            item = (LinearLayout) inflater.inflate(R.layout.row_product_list, container, false);
            addSupplierItem(item, product);
            container.addView(item);
        }

        FNTextView noteLbl = (FNTextView) rowLayout.findViewById(R.id.noteLbl);
        noteLbl.setText(vendor.orderDesc);
        addFooterLayout((LinearLayout) rowLayout.findViewById(R.id.footerLayout), vendor);
    }

    private void addFooterLayout(LinearLayout viewFooter, EOSiteVendor rowData) {
        // Keeps a reference to the footer view on the vendor object before filling it.
        rowData.viewFooter = viewFooter;
        createFooterLayout(viewFooter, rowData);
    }

    private void createFooterLayout(View footer, EOSiteVendor rowData) {
        if (footer != null) {
            footer.findViewById(R.id.footerLayout).setVisibility(View.VISIBLE);
            FNTextView orderFooterMadeByView = (FNTextView) footer.findViewById(R.id.total_quantity_field);
            FNTextView orderFooterPostedAtView = (FNTextView) footer.findViewById(R.id.totalprice);

            setTotalPriceAndQuantity(rowData.cartArray, orderFooterMadeByView, orderFooterPostedAtView);

        }
    }

    /**
     * Sets the total quantity and the total amount of the given products.
     *
     * @param orderProductArray       the order product array
     * @param orderFooterMadeByView   the view showing the total quantity
     * @param orderFooterPostedAtView the view showing the total amount
     */
    private void setTotalPriceAndQuantity(final ArrayList<EOOrderingProduct> orderProductArray,
                                          FNTextView orderFooterMadeByView,
                                          FNTextView orderFooterPostedAtView) {
        // Sums quantity and quantity times price over the products. For example, 2 at 4.50 and 1
        // at 3.00 give a quantity of 3 and a total of 12.0. The total is formatted as currency
        // with 2 decimals, rounding half down.
        int totalQuantity = 0;
        double totalPrice = 0.0;
        for (final EOOrderingProduct product : orderProductArray) {
            totalQuantity += product.qnt;
            totalPrice += (product.qnt * product.price);

        }

        orderFooterMadeByView.setText(String.valueOf(totalQuantity));
        orderFooterMadeByView.setText(getString(R.string.total_qty).concat(": ").concat(String.valueOf(totalQuantity)));

        orderFooterPostedAtView.setText(getString(R.string.total_Amount).concat(": ").concat(FNUtil.formatCurrency(String.valueOf(totalPrice), false, true, false, RoundingMode.HALF_DOWN, 2)));

    }

    private void addSupplierItem(LinearLayout productLayout, EOOrderingProduct product) {

        FNImageView image = (FNImageView) productLayout.findViewById(R.id.itemImage);
        FNTextView desc = (FNTextView) productLayout.findViewById(R.id.itemDesccription);
        FNTextView effectivePrice = (FNTextView) productLayout.findViewById(R.id.effectivePrice);
        FNTextView compName = (FNTextView) productLayout.findViewById(R.id.companyName);
        FNQuantityField quant = (FNQuantityField) productLayout.findViewById(R.id.quantityField);
        View orderPriceLayout = productLayout.findViewById(R.id.order_price_container);
        orderPriceLayout.setVisibility(View.VISIBLE);
        FNTextView orderQuant = (FNTextView) productLayout.findViewById(R.id.orderedQuantity);
        FNTextView totalPrice = (FNTextView) productLayout.findViewById(R.id.totalProductPrice);
        FNTextView caseDescription = (FNTextView) productLayout.findViewById(R.id.caseDescription);
        FNTextView maxQntAlertView = (FNTextView) productLayout.findViewById(R.id.maxQntAlertView);


        quant.setVisibility(View.GONE);
        quant.setTextDimen(R.dimen._18dp);
        // The limit applies only when maxOrderQnt is positive. With a maximum of 5 and a quantity
        // of 6, the warning shows and the quantity turns red; a maximum of 0 never warns.
        maxQntAlertView.setVisibility(product.maxOrderQnt > 0 && product.getQnt() > product.maxOrderQnt ? View.VISIBLE : View.GONE);
        // The message takes the limit and the case description, falling back to "case" when
        // caseDesc is empty.
        maxQntAlertView.setText(getString(R.string.maxQntAlertMsg, FNObjectUtil.stringValue(Integer.valueOf(product.maxOrderQnt)), isNonEmptyStr(product.caseDesc) ? product.caseDesc : "case"));
        orderQuant.setTextColor(FNUIUtil.getColor(product.maxOrderQnt > 0 && product.getQnt() > product.maxOrderQnt ? R.color.red_color : R.color.text_color));
        orderQuant.setText("x ".concat(String.valueOf(product.qnt)));
        // Line total is price times quantity, formatted like the footer amount.
        totalPrice.setText(FNUtil.formatCurrency(String.valueOf(product.price * product.qnt), false, true, false, RoundingMode.HALF_DOWN, 2));

        image.setURL(product.objUrl, R.drawable.noimage);
        desc.setText(product.name);
        // Shows the unit price as "<formatted price> / <caseDesc or case>".
        effectivePrice.setText(FNUtil.formatCurrency(String.valueOf(product.price), false, true, false, RoundingMode.HALF_DOWN, 2).concat(" / ").concat(isNonEmptyStr(product.caseDesc) ? product.caseDesc : "case"));
        compName.setText(product.idenNo);
        caseDescription.setText(product.caseDescription);

        productLayout.findViewById(R.id.infoBtn).setVisibility(View.GONE);

    }

    /**
     * Fills the vendor header with its name and delivery date, showing the date block but hiding
     * the file, previous, next and drop-down icons.
     */
    private void createHeaderItem(LinearLayout headerFrame, EOSiteVendor rowdata) {
        FNTextView supplier = (FNTextView) headerFrame.findViewById(R.id.supplierName);
        View fileIcon = headerFrame.findViewById(R.id.fileIcon);
        fileIcon.setVisibility(View.GONE);

        View forDateComp = headerFrame.findViewById(R.id.dateComp);
        forDateComp.setVisibility(View.VISIBLE);

        FNTextView dateView = (FNTextView) headerFrame.findViewById(R.id.dateView);
        View prevDateIcon = headerFrame.findViewById(R.id.prevDateIcon);
        View nextDateIcon = headerFrame.findViewById(R.id.nextDateIcon);
        prevDateIcon.setVisibility(View.GONE);
        nextDateIcon.setVisibility(View.GONE);

        View dropDownIcon = headerFrame.findViewById(R.id.dropDownIcon);
        dropDownIcon.setVisibility(View.GONE);
        dateView.setText(rowdata.getDeliveryDate());
        dateView.setTextColor(FNUIUtil.getColor(R.color.blackMedium));
        supplier.setText(rowdata.name);
    }

    @Override
    public void execute(View vw) {
        if (vw.getId() == R.id.submitButton) {
            this.sendRequest(vw);
        } else if (vw.getId() == R.id.cancelButton) {
            // Continue shopping navigates to the first menu item.
            FNMenuItem menuItem = FNMenuFactory.factory().menuItemAtIndex(0);
            ((FNMainActivity) getHostActivity()).navigateToMenu(menuItem, false, 1);
        }
    }

    /**
     * Never returns null. When nothing is loaded yet the returned list is new each call, so
     * sorting it changes nothing held.
     */
    protected ArrayList<EOSiteVendor> getCartData() {

        return alreadyAddedItemArray == null ? new ArrayList<>() : alreadyAddedItemArray;
    }

    /**
     * Sends the updated quantities of the first vendor's cart for confirmation and
     * checks out, asking the user first when the server returns a message.
     */
    private void sendRequest(final View vw) {
        // Only products marked as updated are collected, each reduced to a map of its qnt and
        // primaryKey.
        ArrayList<Map> updatedProducts = new ArrayList<>();
        // Uses only the first vendor and needs at least one; the button is shown only when the
        // cart is not empty.
        for (EOOrderingProduct cartobject : getCartData().get(0).cartArray) {
            if (cartobject.isUpdated()) {
                updatedProducts.add(cartobject.objectMapForKeys("qnt~primaryKey"));
            }
        }

        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteFoodGroup_confirmMob", new FNView(vw), application().actionURLs("EOSiteFoodGroup_confirmMob"));
        request.addToObjectHash("vendorPK", getCartData().get(0).primaryKey);
        // The updatedObject entry is sent only when some quantity changed.
        if (!isEmpty(updatedProducts)) {
            Map<String, ArrayList<Map>> hashMap = new HashMap<>();
            hashMap.put("updatedObject", updatedProducts);
            request.addToObjectHash("eoCartDetailArray", hashMap);
        }
        request.setShowInfo(false);
        request.setResultEntityType(Boolean.class);
        // The Boolean result is read from the reply at the path data~doConfirm.
        request.setResultKey("data" + "~" + "doConfirm");
        startHttpWorker((req, response) -> {
            boolean isCritical = (Boolean) response.resultObject();
            // Without an error, a critical reply with a message asks the user first and a
            // non-critical reply checks out at once. An error, or a critical reply with an empty
            // message, does nothing.
            if (!response.isError() && isCritical && isNonEmptyStr(response.message())) {

                new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                    @Override
                    public void onConfirmation() {
                        checkOutItem(vw);
                    }

                    @Override
                    public void onCancelConfirmation() {

                    }
                }.show(response.message());
            } else if (!response.isError() && isCritical == false) {
                checkOutItem(vw);
            }
        }, request);
    }

    private void checkOutItem(final View vw) {
        // Checkout sends an empty updatedObject list with the first vendor's primaryKey and
        // dvlTotalAmt as the total amount.
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteFoodGroup_checkOutWithPay", new FNView(vw), application().actionURLs("EOSiteFoodGroup_checkOutWithPay"));
        Map<String, ArrayList<Map>> hash = new HashMap<>();
        hash.put("updatedObject", new ArrayList<>());
        request.addToObjectHash("eoCartDetailArray", hash);
        EOSiteVendor vendor = getCartData().get(0);
        request.addToObjectHash("vendorPK", vendor.primaryKey);
        request.addToObjectHash("totalAmount", vendor.dvlTotalAmt);

        startHttpWorker(new IHttpCallback() {
            // Success does nothing here; navigation waits for the server's message dialog to
            // close.
            @Override
            public void onHttpSuccess(IHTTPReq req, FNHttpResponse resp) {

            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse resp) {
                // The order history is opened only when the response carries no error.
                if (!resp.isError()) {
                    moveToOrderHistory();
                }
            }
        }, request);
    }

    private void moveToOrderHistory() {
        getHostActivity().redirectToMenu(1, true);
    }
}
