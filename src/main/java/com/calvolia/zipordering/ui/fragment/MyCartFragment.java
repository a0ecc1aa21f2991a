/*
 * Shows the cart as a list with one row per vendor: a header with the vendor name, a selection
 * radio, a delivery date picker, a note icon and a minimum-order warning; the vendor's products
 * with editable quantities; and a footer with total quantity and amount. loadView asks the server
 * for cart data when none is held, and onServerCommunicationComplete stores the vendor list,
 * clears the selection and redraws through dataToView and setAccessibility. Header and footer
 * views are stored on each vendor so a quantity change can refresh that vendor's totals and
 * warning in place, while a quantity below one deletes the product and reloads the page. Checkout
 * needs a selected vendor with a delivery date, may offer frequently used items first, then posts
 * the cart changes and opens the checkout screen.
 */
package com.calvolia.zipordering.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNOptionChooser;
import com.android.foundation.ui.component.FNQuantityField;
import com.android.foundation.ui.component.FNRadioButton;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EODvlCal;
import com.calvolia.zipordering.entity.EOOrderingProduct;
import com.calvolia.zipordering.entity.EOSiteVendor;
import com.calvolia.zipordering.ui.dialog.FreqUsedItemsSheet;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class MyCartFragment extends HWFragment {

    /**
     * Holds the vendor list from the last server response; callers read it through getCartData,
     * which substitutes an empty list when this has no entries.
     */
    private ArrayList<EOSiteVendor> cartItems;

    private View footerLayout;
    private FNButton submit, continueShopping;

    /**
     * Vendor chosen for checkout. It is set by a radio tap, or set automatically in
     * createHeaderItem when the cart has exactly one vendor, and reset to null on every server
     * load.
     */
    private EOSiteVendor selectedVendor;

    /**
     * Shared by every vendor radio button, because each button's tag carries its own vendor.
     * Unchecking the previous vendor before checking the new one keeps at most one vendor checked,
     * and the list refresh redraws the radios and name colors.
     */
    private final FNOnClickListener checkChangedListener = v -> {
        if (selectedVendor != null) {
            selectedVendor.setChecked(false);
        }

        selectedVendor = (EOSiteVendor)v.getTag();
        selectedVendor.setChecked(true);
        notifyListItemDateSetChanged();
    };

    @Override
    protected void loadView() {
        // On the first load getCartData returns an empty list, so the list starts empty until the
        // server response arrives.
        loadAltaListView(R.layout.cart_items, getCartData(), true, false);
        setListViewDivider(android.R.color.transparent, 0);
        footerLayout = findViewById(R.id.footerLayout);
        submit = findViewById(R.id.submitButton);
        continueShopping = findViewById(R.id.cancelButton);

        // A request goes out only when no cart data is held, so a cart that is already loaded is
        // shown without a new request.
        if (isEmpty(getCartData()))
            makeServerCommunication(true);

        continueShopping.setText(R.string.continue_shopping);
        continueShopping.setBackgroundResource(R.drawable.suggest_button);
    }

    @Override
    protected void setClickListeners() {
        submit.setOnClickListener(this);
        continueShopping.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        submit.setText(R.string.checkout);

        ArrayList<EOSiteVendor> list = getCartData();

        // Vendors and each vendor's products are sorted by name in place, so rows keep a
        // consistent order after every reload.
        FNListSort.sort(list, "name");
        for (EOSiteVendor siteVendor :list)
            FNListSort.sort(siteVendor.cartArray, "name");

        setListViewAdapter(R.layout.cart_items, list);
    }

    /**
     * Returns cartItems when it has entries, otherwise a new list that is not stored in the field,
     * so anything added to that list is lost.
     */
    protected ArrayList<EOSiteVendor> getCartData() {
        return isEmpty(cartItems) == false ? cartItems : new ArrayList<>();
    }

    @Override
    protected void setAccessibility() {
        footerLayout.setVisibility(View.VISIBLE);
        submit.setVisibility(isEmpty(cartItems) ? View.GONE : View.VISIBLE);

        // Uses the same action key that sendRequest posts to at checkout.
        checkAccessDetail(submit, "EOSiteFoodGroup_updateCartMob");
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteFoodGroup_cartDataMob", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteFoodGroup_cartDataMob"));
        // The TypeToken makes the response parse into a list of vendors, which is what
        // onServerCommunicationComplete casts resultObject to.
        request.setResultEntityType(new TypeToken<ArrayList<EOSiteVendor>>(){}.getType());
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        cartItems = (ArrayList<EOSiteVendor>) response.resultObject();
        // The new response replaces every vendor object, so a previous selection would point at an
        // object that is no longer in the list.
        selectedVendor = null;
        dataToView();
        setAccessibility();
    }

    /**
     * Recomputes a vendor's footer totals. It runs when the row is built and again after each
     * quantity change; a null view is ignored.
     */
    private void createFooterLayout(View view, EOSiteVendor supplier)
    {
        if (view != null)
        {
            View footerLayout = view.findViewById(R.id.footerLayout);
            footerLayout.setVisibility(View.VISIBLE);
            FNTextView totalQuantity = view.findViewById(R.id.total_quantity_field);
            FNTextView totalPrice = view.findViewById(R.id.totalprice);
            setTotalPriceAndQuantity(supplier.cartArray, totalQuantity, totalPrice);
        }
    }

    private void showErrorView(View headerView, EOSiteVendor supplier, double totalPrice)
    {
        FNTextView minAmountErrorLbl = headerView.findViewById(R.id.minAmountErrorLbl);
        FNUIUtil.setBackgroundRect(minAmountErrorLbl, FNUIUtil.getColor(R.color.red_color), FNUIUtil.getDimension(R.dimen._5dp));
        minAmountErrorLbl.setVisibility(View.VISIBLE );

        // This is called only when the total is below the minimum, so the amount is positive: a
        // minimum of 100 with a total of 72.5 gives 27.5, which is formatted to two decimals with
        // HALF_DOWN and placed between the two strings.
        double amount =  supplier.minOrdForDCWaivedOff - totalPrice;

        String text = FNUtil.formatCurrency(String.valueOf(amount), false, true, false, RoundingMode.HALF_DOWN, 2);
        minAmountErrorLbl.setText(getString(R.string.you_are).concat(" ").concat(text).concat(" ").concat(getString(R.string.show_error)));
    }

    private void createHeaderItem(LinearLayout headerLayout, final EOSiteVendor supItemData) {
        // The header is kept on the vendor so that quantity changes and setErrorLayoutVisibility
        // can reach it later.
        supItemData.viewHeader = headerLayout;

        FNRadioButton productSelectedRadio = headerLayout.findViewById(R.id.supplierRadioBttn);
        FNTextView supplierName = headerLayout.findViewById(R.id.supplierName);
        FNImageView favBttn = headerLayout.findViewById(R.id.fileIcon);
        View dateSelectBtn = headerLayout.findViewById(R.id.dateComp);
        dateSelectBtn.setVisibility(View.VISIBLE);

        final FNTextView dateField = headerLayout.findViewById(R.id.dateView);

        int blackMedium = R.color.blackMedium;
        dateField.setTextColor(FNUIUtil.getColor(blackMedium));

        final ArrayList<EODvlCal> dataArray;
        // A cached dvlCalArray is used when present, otherwise getDVLCal; the picker itself is
        // always opened with getDVLCal.
        if (isEmpty(supItemData.dvlCalArray))
            dataArray = supItemData.getDVLCal();
        else
            dataArray = supItemData.dvlCalArray;

        // Index of the last calendar entry matching the vendor's delivery date
        int i = 0;
        // Compares each entry's business date with the vendor's parsed dvlDate. The last match
        // wins; with no date or no match, index 0 is preselected. For example, entries for Mon,
        // Tue and Wed with a vendor date of Tue give 1.
        if (isEmpty(supItemData.dvlDate) == false)
            for (int index = 0; index < dataArray.size(); index++)
                if (dataArray.get(index).getFnBusiDate().equals(FNDateUtil.getDate(supItemData.dvlDate)))
                    i = index;


        // Storing the picked entry on the vendor satisfies the delivery-date check in execute even
        // before the server responds.
        final FNOptionChooser.OnItemSelectionChangeListener listener =  (position, object, dialog) -> {
            EODvlCal dvlCal = (EODvlCal)object;
            dateField.setText(dvlCal.toString());
            supItemData.selectedEODvlCal = dvlCal;
            sendDeliveryDateRequest(dvlCal, supItemData, dateField);
        };

        // The index is copied into a final local so the click listener below can capture it.
        final int selectedIndex = i;
        headerLayout.findViewById(R.id.dateComp).setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View v) {
                showDatePicker(supItemData.getDVLCal(), listener, selectedIndex);
            }
        });

        View prevDateIcon = headerLayout.findViewById(R.id.prevDateIcon);
        prevDateIcon.setVisibility(View.GONE);

        View nextDateIcon = headerLayout.findViewById(R.id.nextDateIcon);
        nextDateIcon.setVisibility(View.GONE);

        dateField.setText(supItemData.getDeliveryDate());

        supplierName.setText(supItemData.name);
        // The checked vendor's name is drawn in the theme color and every other vendor's in the
        // default dark color.
        supplierName.setTextColor(FNUIUtil.getColor(supItemData.isChecked() ? R.color.appTheamColor : blackMedium));

        // The icon is red when the vendor already has an order note and grey otherwise.
        favBttn.setImageDrawable(FNUIUtil.getDrawable(isNonEmptyStr(supItemData.orderDesc) ? R.drawable.order_note_red : R.drawable.order_note_gray));
        favBttn.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View view) {
                openNotesMessageFragment(supItemData);
            }
        });

        // With exactly one vendor the radio is hidden and that vendor becomes selectedVendor, so
        // checkout works without a tap; its checked flag is not set here.
        int vendorCount = getCartData().size();
        // Hide radio button for single vendor
        productSelectedRadio.setVisibility(vendorCount == 1 ? View.GONE : View.VISIBLE);

        // A single vendor is selected automatically
        if (vendorCount == 1)
            selectedVendor = supItemData;

        productSelectedRadio.setChecked(supItemData.isChecked());
        productSelectedRadio.setTag(supItemData);
        productSelectedRadio.setOnClickListener(checkChangedListener);

        // This has to come after viewHeader is assigned at the start of the method, because
        // setErrorLayoutVisibility reads the header from the vendor.
        setErrorLayoutVisibility(supItemData);
    }

    /**
     * Builds one vendor row: the header, one inflated product row per cart item, then the footer.
     */
    @Override
    public void createRow(View viewProxy, Object dataSource) {
        EOSiteVendor supplierItemData = (EOSiteVendor) dataSource;

        LinearLayout headerContainer = viewProxy.findViewById(R.id.headerLayout);
        createHeaderItem(headerContainer, supplierItemData);

        LinearLayout itemContainer = viewProxy.findViewById(R.id.itemContainer);
        // Clears product rows left from an earlier binding of this row view; without it, products
        // would repeat.
        itemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (EOOrderingProduct item : supplierItemData.cartArray) {
            LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.row_product_list, itemContainer, false);
            addSupplierItem(layout, item, supplierItemData);
            itemContainer.addView(layout);
        }

        LinearLayout footerContainer = viewProxy.findViewById(R.id.footerLayout);
        addFooterLayout(footerContainer, supplierItemData);
    }

    /**
     * Vendor whose delivery date was last sent; the response callback in sendDeliveryDateRequest
     * writes to this field rather than to a captured vendor.
     */
    private EOSiteVendor lastAccessSupplier;

    private void addSupplierItem(LinearLayout layout, final EOOrderingProduct orderProduct, final EOSiteVendor supplierItem) {
        final FNImageView productImg = layout.findViewById(R.id.itemImage);
        FNTextView productDescription = layout.findViewById(R.id.itemDesccription);
        FNTextView effectivePrice = layout.findViewById(R.id.effectivePrice);
        FNTextView companyName = layout.findViewById(R.id.companyName);
        final FNQuantityField quantityField = layout.findViewById(R.id.quantityField);
        FNTextView caseDescriptionField = layout.findViewById(R.id.caseDescription);
        FNTextView maxQntAlertView = layout.findViewById(R.id.maxQntAlertView);

        quantityField.showPopupOnRemoveItem = true;

        quantityField.setUPDownSize(R.dimen._30dp,R.dimen._15dp);
        quantityField.setTextDimen(R.dimen._18dp);
        quantityField.zeroElevationView();
        quantityField.setRoundOFFField(true);
        quantityField.setMaxLength(3);
        quantityField.setDeleteMsgID(R.string.remove_item_from_cart);

        productImg.setURL(orderProduct.objUrl, R.drawable.noimage);
        productDescription.setText(orderProduct.name);
        String stringPrice = FNUtil.formatCurrency(String.valueOf(orderProduct.price), false, true, false, RoundingMode.HALF_DOWN, 2);
        // Shows the per-unit label, falling back to "case": a price of 12.5 with no caseDesc shows
        // the formatted price followed by " / case".
        effectivePrice.setText(stringPrice.concat(" / ").concat(isNonEmptyStr(orderProduct.caseDesc) ? orderProduct.caseDesc : "case"));
        companyName.setText(orderProduct.idenNo);
        caseDescriptionField.setText(orderProduct.caseDescription);

        layout.findViewById(R.id.infoBtn).setVisibility(View.GONE);

        // A maxOrderQnt of 0 or less means no limit. With a limit of 10, a quantity of 12 shows
        // the alert and 10 does not.
        maxQntAlertView.setVisibility(orderProduct.maxOrderQnt > 0 && orderProduct.getQnt() > orderProduct.maxOrderQnt ? View.VISIBLE : View.GONE);
        maxQntAlertView.setText(getString(R.string.maxQntAlertMsg, FNObjectUtil.stringValue(orderProduct.maxOrderQnt), isNonEmptyStr(orderProduct.caseDesc) ? orderProduct.caseDesc : "case"));

        quantityField.setValue(orderProduct.getQnt());
        quantityField.setOnValueChangeListener(number -> {
            int value = number.intValue();

            // Delete if item quantity equals zero (0)
            if (value < 1) {
                deleteCartItem(orderProduct, quantityField, supplierItem);
                orderProduct.setChangedQnt(null);
            } else
                orderProduct.setChangedQnt(value);

            // The alert is re-evaluated against the newly entered value, not against the stored
            // quantity.
            maxQntAlertView.setVisibility(orderProduct.maxOrderQnt > 0 && value > orderProduct.maxOrderQnt ? View.VISIBLE : View.GONE);
            maxQntAlertView.setText(getString(R.string.maxQntAlertMsg, FNObjectUtil.stringValue(orderProduct.maxOrderQnt), isNonEmptyStr(orderProduct.caseDesc) ? orderProduct.caseDesc : "case"));

            // The null checks skip vendors whose header or footer has not been bound yet.
            if (supplierItem.viewFooter != null)
                createFooterLayout((View)supplierItem.viewFooter, supplierItem);

            if (supplierItem.viewHeader != null)
                setErrorLayoutVisibility(supplierItem);
        });

    }

    private void addFooterLayout(LinearLayout footerLayout, EOSiteVendor supplierItem)
    {
        supplierItem.viewFooter = footerLayout;
        createFooterLayout(footerLayout, supplierItem);
    }

    /**
     * Requires viewHeader to be set, since the header is cast and searched without a null check.
     */
    private void setErrorLayoutVisibility(EOSiteVendor supplier)
    {
        View header = (View)supplier.viewHeader;
        double totalPrice = updateTotalPrice(supplier.cartArray);

        // The warning shows only when the total is strictly below minOrdForDCWaivedOff; a total
        // equal to the minimum hides it.
        if (totalPrice < supplier.minOrdForDCWaivedOff)
            showErrorView(header, supplier, totalPrice);
        else
            ((FNTextView) header.findViewById(R.id.minAmountErrorLbl)).setVisibility(View.GONE);
    }

    private void sendDeliveryDateRequest(EODvlCal dvlCal, EOSiteVendor supplier, FNTextView dateField)
    {
        FNResponseUtilFactory.util().addToMap("EOSiteVendor_updateObject", 0);

        // Stored so that the asynchronous callback knows which vendor to update.
        lastAccessSupplier = supplier;

        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteVendor_updateObject", new FNView(dateField), application().actionURLs("EOSiteVendor_updateObject"));

        request.addToQueryParamHash("headerID", supplier.primaryKey);
        request.addToObjectHash("dvlDate", dvlCal.date);
        request.setResultEntityType(EOSiteVendor.class);

        startHttpWorker((req, res) -> {
            EOSiteVendor newSupplier = (EOSiteVendor)res.resultObject();
            // The cached fnDvlDate is cleared and the server's dvlDate copied in, then the list is
            // redrawn so the header reads the new date.
            lastAccessSupplier.fnDvlDate = null;
            lastAccessSupplier.dvlDate = newSupplier.dvlDate;

            notifyListItemDateSetChanged();

        }, request);
    }

    private void deleteCartItem(final EOOrderingProduct orderProduct, final FNQuantityField quantityField, final EOSiteVendor supplierItem) {
        FNResponseUtilFactory.util().addToMap("EOCartDetail_deleteObject", 0);

        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCartDetail_deleteObject", new FNView(quantityField), application().actionURLs("EOCartDetail_deleteObject"));
        request.addToQueryParamHash("headerID", orderProduct.primaryKey);
        // isDeleteNote is true only when this product is the vendor's last one in the cart.
        request.addToObjectHash("isDeleteNote", supplierItem.cartArray.size() == 1);
        request.addToObjectHash("vendorPK", supplierItem.primaryKey);

        startHttpWorker((req, res) -> {
            // After a delete the whole page reloads rather than removing the single row.
            reloadPage();
        }, request);
    }

    /**
     * Sums quantity and quantity times price. For example, 2 at 3.00 plus 1 at 5.50 gives a
     * quantity of 3 and a total of 11.50.
     */
    private void setTotalPriceAndQuantity(ArrayList<EOOrderingProduct> array, FNTextView quantity, FNTextView total) {
        double price = 0.0;
        int quantityItem = 0;
        for (EOOrderingProduct item : array) {
            quantityItem += item.getQnt();
            price += (item.getQnt() * item.price);
        }
        quantity.setText(getString(R.string.total_qty).concat(" :").concat(String.valueOf(quantityItem)));
        String amount = FNUtil.formatCurrency(String.valueOf(price), false, true, false, RoundingMode.HALF_DOWN, 2);
        total.setText(getString(R.string.total_Amount).concat(" :").concat(amount));
    }

    /**
     * Gives the same total as setTotalPriceAndQuantity without any display; the minimum-order
     * check uses it.
     */
    private double updateTotalPrice(ArrayList<EOOrderingProduct> array) {
        double price = 0.0;
        for (EOOrderingProduct orderProduct : array)
            price += (orderProduct.getQnt() * orderProduct.price);

        return price;
    }

    private void openNotesMessageFragment(EOSiteVendor supItemData)
    {
        HWFragment fragment = new AddEditNotes();

        Bundle data = new Bundle();
        data.putParcelable("supItemData", supItemData);
        data.putString("headerTxt", getString(R.string.orderNote));

        updateFragment(fragment, data);
    }

    @Override
    public void execute(View view) {
        // Checkout needs a selected vendor and a delivery date, taken either from the server's
        // dvlDate or from a date picked in this session.
        if (view.getId() == R.id.submitButton) {

            // Check of item selected

            if (isEmpty(selectedVendor)) {
                showErrorIndicator(R.string.selectVendor);
                return;
            }

            if (isEmpty(selectedVendor.dvlDate) && selectedVendor.selectedEODvlCal == null) {
                showErrorIndicator(R.string.select_delivery_date);
                return;
            }

            askForFreqUsedItems(view);

        } else if (view.getId() == R.id.cancelButton) {
            // Continue shopping navigates to the first menu item.
            moveToSupplierFrgment();
        }
    }

    private void moveToSupplierFrgment()
    {
        FNMenuItem item =  FNMenuFactory.factory().menuItemAtIndex(0);
        ((FNMainActivity)getHostActivity()).navigateToMenu(item,  false, 1);
    }

    private void askForFreqUsedItems(View sender) {
        // if vendor does not exist
        if (selectedVendor == null)
            return;

        // if no frequently used items are found
        if (isEmpty(selectedVendor.freqUsedVitArray)) {
            sendRequest(sender);
            return;
        }

        FreqUsedItemsSheet sheet = new FreqUsedItemsSheet();
        Bundle argsMap = new Bundle();
        argsMap.putParcelable("eoSiteVendor", selectedVendor);
        sheet.setArguments(argsMap);
        sheet.setListener(this::sendRequest);
        sheet.show(getHostActivity().getSupportFragmentManager(), FreqUsedItemsSheet.TAG);
    }

    private void sendRequest(View sender) {
        // Only non-empty insert and update lists go into the map, and eoCartDetailArray is left
        // out entirely when both are empty.
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteFoodGroup_updateCartMob", new FNView(sender), application().actionURLs("EOSiteFoodGroup_updateCartMob"));

        request.addToObjectHash("vendorPK", selectedVendor.primaryKey);

        HashMap<String, ArrayList<?>> arrayMap = new HashMap<>();

        ArrayList<Object> insertedObject = selectedVendor.insertedFreqUsedProducts();
        if (isNonEmpty(insertedObject))
            arrayMap.put("insertedObject", insertedObject);

        ArrayList<Object> updatedObject = selectedVendor.updatedCartProducts();
        if (isNonEmpty(updatedObject))
            arrayMap.put("updatedObject", updatedObject);

        if (isNonEmpty(arrayMap))
            request.addToObjectHash("eoCartDetailArray", arrayMap);

        request.setShowInfo(false);

        startHttpWorker((req, res) -> {
            // The checkout screen is told to reload its parent only when frequently used items
            // were inserted.
            willReloadBackScreen = true;
            updateFragment(isNonEmpty(insertedObject));
        }, request);
    }

    /**
     * Reads selectedVendor, which the checks in execute have already confirmed is set.
     */
    private void updateFragment(boolean shouldReloadParent) {
        HWFragment fragment = new CartCheckoutFragment();

        Bundle data = new Bundle();
        String title = getString(R.string.checkout);
        long supplierPK = selectedVendor.primaryKey;
        data.putString("headerTxt", title);
        data.putLong("vendorPK", supplierPK);
        data.putBoolean("shouldReloadParentOnBack", shouldReloadParent);

        updateFragment(fragment, data);
    }

    private void showDatePicker(ArrayList<EODvlCal> dataArray, FNOptionChooser.OnItemSelectionChangeListener listener, int selectedIndex) {
        String title = FNStringUtil.getStringForID(R.string.select_delivery_date);
        showOptionChooser(dataArray, listener, title, selectedIndex);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    public boolean onBackPressed() {
        return reloadBackScreen();
    }

    @Override
    public String emptyPageText() {
        return getString(R.string.cart_is_empty);
    }
}
