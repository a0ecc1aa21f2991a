/*
 * Loads one delivery invoice from the server by its header key and shows it. The header shows
 * status, PO number, supplier and dates, with a sorted list of line items, editable tax rows, and
 * a search box offering vendor items not yet on the invoice. The server response fills
 * bneInvoiceDetail and eoInvoice, then calVendorItems, dataToView and setAccessibility run in that
 * order and all read those two fields. Edits to tax values, the receiving date and the invoice
 * number are held in fields until updateInvoiceData posts them to a save, receive or post endpoint
 * chosen from the invoice's next status. Results from the item-detail and attachment screens
 * replace or patch eoInvoice, and willReloadBackScreen is raised whenever the invoice changed.
 */
package com.calvolia.zipordering.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.android.foundation.FNDate;
import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNAutocompleteTextView;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNCurrencyField;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNOptionChooser;
import com.android.foundation.ui.component.FNSwipeLayout;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNTileView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.entity.EOFileDetail;
import com.calvolia.cloud.ui.AttachmentMainFragment;
import com.calvolia.foundation.entity.EOCommentDetail;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNEInvoiceDetail;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOOrderItem;
import com.calvolia.zipordering.entity.ZOCurrentUser;
import com.calvolia.zipordering.helper.OrderStatus;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InvoiceDetailFragment extends AttachmentMainFragment {

    private FNTextView receivingDate, totalAmountOFItem, totalCases, orderDetail, receiveDetail, finalizeDetail,
            orderNumber, orderSuppliersName, subTotalAmount, deliveryDate, toggleText;
    private FNTag orderStatusDetail;
    private FNTileView existingInvoice;
    private FNButton saveButton, cancelButton, creditAmtBtn;
    private LinearLayout dateComp, taxesLayout, extraInfoLayout, poNumberContainer, invoiceTotalContainer, footerLayout;
    /**
     * Invoice being shown; replaced on page load, by the save/receive/post response and by an
     * item-detail result, and dereferenced without a null check in many methods.
     */
    private EOInvoice eoInvoice;
    /**
     * Receiving date sent as receiveDate on receive/post; set once in dataToView from the invoice
     * and afterwards changed only by the date picker.
     */
    private FNDate receivedDate;
    private FNEditText invoiceNumber;
    private FNAutocompleteTextView autoCompleteSearchBox;
    private FNFontViewField prevIcon, nextIcon, downIcon, toggleIcon;
    /**
     * Both are compared against 0 in execute, onBackPressed and the update response, so they are
     * unboxed there.
     */
    private Long invoicePk, eoCreditMemoPk;
    /**
     * Index of the receiving date in the picker; stays null until the first time the picker opens,
     * then remembers the last choice.
     */
    private Integer selectedIndex;
    private boolean isFromAddScreen;
    private View orderDetailFooterLayout, showHideDetails;
    /**
     * After calVendorItems this is the same list object as eoInvoice.eoDvlInvoiceDetailArray, not
     * a copy, so item edits land in the invoice itself.
     */
    private List<EOOrderItem> orderItemList = new ArrayList<>();
    private FNCurrencyField totalInvoiceAmt;
    /**
     * Full page-load response, kept because calVendorItems needs its vendorItemArray each time it
     * rebuilds the search list.
     */
    private BNEInvoiceDetail bneInvoiceDetail;
    /**
     * File changes reported by the attachment screens; updateFileArray applies both lists to
     * eoInvoice.eoDvlInvoiceFileArray.
     */
    private ArrayList<EOFile> insertedFiles = new ArrayList<>();
    private ArrayList<EOFile> deletedFiles = new ArrayList<>();

    @Override
    protected void getArgs() {
        invoicePk = getArgsLong("invoicePk");
        eoCreditMemoPk = getArgsLong("eoCreditMemoPk");
        // Without the "fromAddInvoice" argument the screen behaves as opened from a list, which
        // changes back navigation.
        isFromAddScreen = getArgsBoolean("fromAddInvoice", false);
    }

    @Override
    protected void loadView() {
        orderStatusDetail = (FNTag) findViewById(R.id.order_status);
        orderNumber = (FNTextView) findViewById(R.id.order_number);
        dateComp = (LinearLayout) findViewById(R.id.dateComp);
        receivingDate = (FNTextView) findViewById(R.id.dateView);
        orderSuppliersName = (FNTextView) findViewById(R.id.supplier_name);
        totalAmountOFItem = (FNTextView) findViewById(R.id.totalAmountOFItem);
        totalCases = (FNTextView) findViewById(R.id.total_cases);
        orderDetailFooterLayout = findViewById(R.id.orderDetailFooterLayout);
        saveButton = (FNButton) findViewById(R.id.submitButton);
        cancelButton = (FNButton) findViewById(R.id.cancelButton);
        existingInvoice = (FNTileView) findViewById(R.id.existingInvoice);
        invoiceNumber = (FNEditText) findViewById(R.id.invoiceNumber);
        creditAmtBtn = (FNButton) findViewById(R.id.creditAmtBtn);
        autoCompleteSearchBox = (FNAutocompleteTextView) findViewById(R.id.autoCompleteSearchBox);
        orderDetail = (FNTextView) findViewById(R.id.orderDetail);
        receiveDetail = (FNTextView) findViewById(R.id.receiveDetail);
        finalizeDetail = (FNTextView) findViewById(R.id.finalizeDetail);
        showHideDetails = findViewById(R.id.showHideDetails);
        toggleText = (FNTextView) findViewById(R.id.toggleTxt);
        toggleIcon = (FNFontViewField) findViewById(R.id.toggleIcon);
        deliveryDate = (FNTextView) findViewById(R.id.deliveryDate);
        invoiceTotalContainer = (LinearLayout) findViewById(R.id.invoiceTotalContainer);
        totalInvoiceAmt = (FNCurrencyField) findViewById(R.id.totalInvoice);
        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
        poNumberContainer = (LinearLayout) findViewById(R.id.poNumberContainer);
        extraInfoLayout = (LinearLayout) findViewById(R.id.extraInfoLayout);
        prevIcon = (FNFontViewField) dateComp.findViewById(R.id.prevDateIcon);
        nextIcon = (FNFontViewField) dateComp.findViewById(R.id.nextDateIcon);
        downIcon = (FNFontViewField) dateComp.findViewById(R.id.dropDownIcon);
        subTotalAmount = (FNTextView) findViewById(R.id.subTotal);
        taxesLayout = (LinearLayout) findViewById(R.id.taxesLayout);

        // If the invoice was loaded before these views were looked up, the search adapter is
        // rebuilt on the newly found autoCompleteSearchBox.
        if (isNonEmpty(eoInvoice))
            calVendorItems();
    }

    @Override
    protected void setClickListeners() {
        saveButton.setOnClickListener(this);
        dateComp.setOnClickListener(this);
        existingInvoice.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        creditAmtBtn.setOnClickListener(this);
        showHideDetails.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        // Runs before the null guard so the button label is set even before the invoice has
        // loaded.
        saveButton.setText(FNStringUtil.getStringForID(R.string.save));

        if (isEmpty(eoInvoice)) return;

        // Tax rows and the subtotal line are only meaningful when the invoice carries taxes, so
        // both hide together.
        taxesLayout.setVisibility(isEmpty(eoInvoice.taxArray) ? View.GONE : View.VISIBLE);
        subTotalAmount.setVisibility(isEmpty(eoInvoice.taxArray) ? View.GONE : View.VISIBLE);

        ZOCurrentUser currentUser = (ZOCurrentUser) FNUserFactory.factory().getLoggedInUser();
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift between
        // users with and without the manual-total setting.
        invoiceTotalContainer.setVisibility(currentUser != null && currentUser.useMInvTotal && eoInvoice.isManual ? View.VISIBLE : View.INVISIBLE);

        footerLayout.setVisibility(eoInvoice.status() != OrderStatus.FINALIZED ? View.VISIBLE : View.GONE);

        // Reads the button's own current visibility, so once it is not VISIBLE every later call
        // keeps it GONE, as does a completed invoice.
        cancelButton.setVisibility(eoInvoice.isCompleted() || cancelButton.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
        // This button advances the invoice, so its label comes from nextAction rather than a fixed
        // cancel text.
        cancelButton.setText(eoInvoice.nextAction());

        orderDetailFooterLayout.setVisibility(View.VISIBLE);
        prevIcon.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
        // The date component shows only the drop-down icon here; the previous/next day arrows are
        // not used on this screen.
        downIcon.setVisibility(View.VISIBLE);

        dateComp.setEnabled(eoInvoice.canUpdateReceiveOn);
        // Crew users get INVISIBLE so the attachment tile keeps its space but cannot be tapped.
        existingInvoice.setVisibility(!isEmpty(eoInvoice) ? currentUser().isCrew() ? View.INVISIBLE : View.VISIBLE : View.GONE);
        // The credit amount button needs a received or completed invoice with a credit memo and a
        // non-crew user.
        creditAmtBtn.setVisibility((eoInvoice.isReceived() || eoInvoice.isCompleted()) && !isEmpty(eoInvoice) && !isEmpty(eoInvoice.eoCreditMemo) && !currentUser().isCrew() ? View.VISIBLE : View.GONE);

        autoCompleteSearchBox.setEnabled(eoInvoice.showAddItems);
        // Adding items is allowed only when the server sets showAddItems; otherwise the box is
        // disabled and greyed.
        autoCompleteSearchBox.setBackgroundColor(FNUIUtil.getColor(eoInvoice.showAddItems ? android.R.color.white : R.color.gray));

        invoiceNumber.setEnabled(eoInvoice.canUpdateInvNum);

        boolean canUpdateTotalInvoiceAmt = eoInvoice.isManual && eoInvoice.status() != OrderStatus.FINALIZED;
        totalInvoiceAmt.setEnabled(canUpdateTotalInvoiceAmt);

        // Manual invoices that are not from an e-vendor hide the PO number row but keep its space.
        poNumberContainer.setVisibility(eoInvoice.isManual && !eoInvoice.isEVendor ? View.INVISIBLE : View.VISIBLE);

        FNUIUtil.setBackgroundRect(invoiceNumber, !eoInvoice.canUpdateInvNum ? R.color.light_gray_color : android.R.color.white, R.color.light_gray_color, FNUIUtil.getDimensionInt(R.dimen._2dp), FNUIUtil.getDimensionInt(R.dimen._5dp));

        receiveDetail.setVisibility(eoInvoice.isReceived() || eoInvoice.isCompleted() ? View.VISIBLE : View.GONE);
        finalizeDetail.setVisibility(eoInvoice.isCompleted() ? View.VISIBLE : View.GONE);


        // The show/hide toggle appears only when there are items and the invoice has at least been
        // received.
        boolean showExtraDetails = isNonEmpty(orderItemList) && (eoInvoice.isReceived() || eoInvoice.isCompleted());
        showHideDetails.setVisibility(showExtraDetails ? View.VISIBLE : View.GONE);

        // Uses the same rule as updateInvoiceData to pick the receive or post call, so the access
        // check matches the call this button will make.
        String accessId = OrderStatus.RECEIVED.toString().equalsIgnoreCase(eoInvoice.nextStatus()) ? "EODvlInvoice_receiveDvlInv" : "EODvlInvoice_postDvlInv";
        checkAccessDetail(cancelButton, accessId);

        // The save button is hidden on every call that gets past the guard, so the save path in
        // execute is reached only if another code path shows it.
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Server-side received invoice total, not recomputed from items; 0 before the invoice loads.
     */
    public double totalAmount() {
        return isEmpty(eoInvoice) ? 0 : eoInvoice.recInvAmt;
    }

    public double totalItems() {
        return isEmpty(eoInvoice) ? 0 : eoInvoice.ttlItem;
    }

    @Override
    protected void dataToView() {
        autoCompleteSearchBox.setText("");
        FNUIUtil.setBackgroundRect(orderDetail, R.color.button_bg, R.color.status_submitted, FNUIUtil.getDimensionInt(R.dimen._2dp), FNUIUtil.getDimensionInt(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(receiveDetail, R.color.orangeLight2, R.color.orange1, FNUIUtil.getDimensionInt(R.dimen._2dp), FNUIUtil.getDimensionInt(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(finalizeDetail, R.color.lightGreen1, R.color.new_green_color, FNUIUtil.getDimensionInt(R.dimen._2dp), FNUIUtil.getDimensionInt(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(showHideDetails, android.R.color.white, R.color.light_gray_color, FNUIUtil.getDimensionInt(R.dimen._1dp), getDimension(R.dimen._50dp));

        FNUIUtil.setBackgroundRect(invoiceNumber, android.R.color.white, R.color.light_gray_color, FNUIUtil.getDimensionInt(R.dimen._2dp), FNUIUtil.getDimensionInt(R.dimen._5dp));

        // These three labels are set before the null guard, so before loading they read zero
        // totals.
        totalCases.setText(FNStringUtil.getStringForID(R.string.total_cases, FNObjectUtil.to2Decimal(totalItems(), 1d)));
        totalAmountOFItem.setText(FNStringUtil.getStringForID(R.string.total_Amount).concat(": ").concat(FNUtil.formatCurrency(String.valueOf(totalAmount()), false, true, false, RoundingMode.HALF_DOWN, 2)));
        subTotalAmount.setText(FNStringUtil.getStringForID(R.string.sub_total).concat(" ").concat(FNUtil.formatCurrency(String.valueOf(subTotalAmount()), false, true, false, RoundingMode.HALF_DOWN, 2)));

        if (isEmpty(eoInvoice)) return;

        // Set only when still empty, so a date picked by the user survives later refreshes.
        // Example: a stored date of yesterday is kept, while no date or a future date falls back
        // to today.
        if (isEmpty(receivedDate)) {
            FNDate rcvDate = eoInvoice.receivedDate();
            receivedDate = rcvDate == null || rcvDate.after(currentDate()) ? currentDate() : rcvDate;
        }

        // A missing manual invoice amount is shown as 0.
        totalInvoiceAmt.setValue(Double.valueOf(eoInvoice.mInvAmt != null ? eoInvoice.mInvAmt.doubleValue() : 0.0d), false);

        deliveryDate.setText(eoInvoice.deliveryDate().toCustFormat());
        receivingDate.setText(receivedDate.toHeaderFormat());
        orderStatusDetail.setMessage(eoInvoice.status().getStatusDescription());
        orderStatusDetail.changeColor(eoInvoice.changeStatusColor());
        orderNumber.setText(isNonEmptyStr(eoInvoice.poNumber) ? eoInvoice.poNumber : FNStringUtil.getStringForID(R.string.not_available));
        orderSuppliersName.setText(eoInvoice.supplierName);
        invoiceNumber.setText(eoInvoice.invoiceNum);

        cancelButton.setBackground(FNUIUtil.getStateListDrawable(FNUIUtil.getColor(R.color.cyan3), FNUIUtil.getColor(R.color.cyan4), FNUIUtil.getColor(R.color.status_submitted), getDimension(R.dimen._50dp)));

        // Tile for the invoice's attachments, showing how many there are.
        existingInvoice.changeDirection(0);
        existingInvoice.setCount(eoInvoice.totalInvoices());
        existingInvoice.setTitle(FNStringUtil.getStringForID(R.string.attachViewInvoice));
        existingInvoice.hideImage();

        orderDetail.setText(eoInvoice.createdDetail());

        // Credit text is only written when a memo exists; setAccessibility hides the button
        // otherwise.
        if (!isEmpty(eoInvoice.eoCreditMemo)) {
            creditAmtBtn.setText(FNStringUtil.getStringForID(R.string.creditAmount).concat(": " + FNUtil.formatCurrency(String.valueOf(eoInvoice.eoCreditMemo.creditAmount), false, true, false, RoundingMode.HALF_DOWN, 2)));
        }

        // With no items the list, tax rows and receive/finalize detail texts are left as they
        // were.
        if (isEmpty(orderItemList)) return;

        // Sorted by item name before being copied into the adapter, so rows appear alphabetically.
        FNListSort.sort(orderItemList, "itemName");

        // Reserves 90dp per row; for example, 4 items give a minimum height of four times the 90dp
        // size in pixels.
        int minimumHeight = getDimensionInt(R.dimen._90dp) * FNObjectUtil.size(orderItemList);
        getListView().setMinimumHeight(minimumHeight);

        // The adapter gets a copy of the list, so sorting or replacing orderItemList later does
        // not change rows already shown.
        loadAltaListView(R.layout.row_order_details, new ArrayList(orderItemList), true, false);
        setListViewDivider(android.R.color.transparent, 0);

        addTaxesItems();

        receiveDetail.setText(eoInvoice.receiveDetail());
        finalizeDetail.setText(eoInvoice.finalizeDetail());
    }

    /**
     * Adds unitPrice × caseItems over the line items only, taxes excluded. Example: 10.00 × 3 and
     * 5.50 × 2 give 41.00; an empty list gives 0.
     */
    public double subTotalAmount() {
        double subTotal = 0d;

        for (EOOrderItem eoOrderItem : orderItemList)
            subTotal = subTotal + (eoOrderItem.unitPrice * eoOrderItem.caseItems());

        return subTotal;
    }

    /**
     * Clears the container first, so repeated dataToView calls rebuild the tax rows instead of
     * appending duplicates.
     */
    private void addTaxesItems() {
        taxesLayout.removeAllViews();

        for (EOOrderItem eoOrderItem : eoInvoice.taxArray) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_tax_layout, taxesLayout, false);
            ((FNTextView) view.findViewById(R.id.taxesName)).setText(eoOrderItem.itemName);

            final FNCurrencyField currencyField = view.findViewById(R.id.taxesValue);
            currencyField.setValue(Double.valueOf(eoOrderItem.unitPrice), false);
            // Negative values are accepted only for tax-based rows.
            currencyField.setNegativeAllow(eoOrderItem.isTaxBased);
            // Tax values become read-only once the invoice is completed.
            currencyField.setEnabled(!eoInvoice.isCompleted());
            currencyField.setTextChangeListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable e) {
                    // Writes straight into the tax item in eoInvoice.taxArray, which is what
                    // updateInvoiceData sends, then refreshes the total label.
                    eoOrderItem.unitPrice = currencyField.getValue(false).floatValue();
                    updatedTotalAmountValue();
                }
            });

            taxesLayout.addView(view);
        }
    }

    /**
     * Recomputes the total label as the sum of tax values plus subTotalAmount. It changes only the
     * label; the next dataToView shows the server's recInvAmt again.
     */
    private void updatedTotalAmountValue() {
        double taxAmount = 0d;

        for (EOOrderItem eoOrderItem : eoInvoice.taxArray) {
            // A value whose text has a minus sign is subtracted by its absolute value. Example:
            // -2.5 becomes taxAmount -= 2.5, the same as adding the negative value.
            if (String.valueOf(eoOrderItem.unitPrice).contains("-"))
                taxAmount -= Float.parseFloat(String.valueOf(eoOrderItem.unitPrice).replaceAll("-", ""));
            else
                taxAmount = taxAmount + eoOrderItem.unitPrice;
        }

        double totalAmount = taxAmount + subTotalAmount();
        totalAmountOFItem.setText(FNStringUtil.getStringForID(R.string.total_Amount).concat(": ").concat(FNUtil.formatCurrency(String.valueOf(totalAmount), false, true, false, RoundingMode.HALF_DOWN, 2)));
    }

    @Override
    public void execute(final View v) {

        // The "cancel" button advances the invoice: finalizing asks for confirmation first, while
        // receiving goes straight to the request.
        if (v.getId() == cancelButton.getId()) {
            if (OrderStatus.FINALIZED.toString().equalsIgnoreCase(eoInvoice.nextStatus())) {
                new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                    @Override
                    public void onConfirmation() {
                        dismiss();
                        InvoiceDetailFragment.this.updateInvoiceData(v, false);
                    }
                }.show(R.string.orderConfirmation);
            } else {
                updateInvoiceData(v, false);
            }

        } else if (v.getId() == dateComp.getId()) {
            // The receiving date can no longer be changed once the invoice is completed.
            if (!eoInvoice.isCompleted()) {
                updateReceivingDate();
            }
        } else if (v.getId() == existingInvoice.getId()) {
            // Request code 501 is answered in permissionGranted, which opens the scanner picker.
            getHostActivity().requestPermission(501);
        } else if (v.getId() == saveButton.getId()) {
            // Save sends isSave true, so no receiveDate is included and the save endpoint is used.
            updateInvoiceData(v, true);
        } else if (v.getId() == creditAmtBtn.getId()) {
            // When this screen was reached from a credit memo, going back returns to it instead of
            // stacking another memo screen.
            if (getTargetFragment() instanceof CreditMemoDetailFragment || eoCreditMemoPk != 0) {
                getHostActivity().onBackPressed();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.MENU_CREDIT_MEMO));
                bundle.putParcelable("eoCreditMemo", eoInvoice.eoCreditMemo);
                updateFragment(new CreditMemoDetailFragment(), bundle);
            }
        } else if (v.getId() == showHideDetails.getId()) {
            // The toggle decides the direction from the layout's current visibility.
            if (extraInfoLayout.getVisibility() == View.GONE) {
                expand(extraInfoLayout);
            } else {
                collapse(extraInfoLayout);
            }
        }
    }

    @Override
    public FNHttpRequest getRequest() {
        // Arguments are read here if they have not been read yet, so the request has its header
        // key.
        if (invoicePk == null) getArgs();

        FNHttpRequest request = FNHttpUtil.initPostRequest("EODvlInvoice_dvlInvoiceDetailMobNew", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EODvlInvoice_dvlInvoiceDetailMobNew"));

        // headerID carries the invoice primary key given in the arguments.
        request.addToQueryParamHash("headerID", invoicePk);
        request.setResultEntityType(BNEInvoiceDetail.class);

        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        // Both fields must be set before calVendorItems, which reads eoInvoice and
        // bneInvoiceDetail.vendorItemArray.
        bneInvoiceDetail = (BNEInvoiceDetail) response.resultObject();
        eoInvoice = bneInvoiceDetail.dvlInvoiceDetail;
        calVendorItems();
        dataToView();
        setAccessibility();
    }

    /**
     * Offers in the search box the vendor items whose skuNumber is not already on the invoice.
     * Example: invoice SKUs A, B and vendor items A, B, C leave only C. If the invoice or either
     * list is empty, the whole vendor list is used. The adapter is replaced only when the result
     * is non-empty and a host activity exists, otherwise the previous adapter stays.
     */
    public void calVendorItems() {
        orderItemList = eoInvoice.eoDvlInvoiceDetailArray;
        ArrayList<EOOrderItem> itemList = bneInvoiceDetail.vendorItemArray;
        ArrayList<EOOrderItem> searchItemArray = new ArrayList<>();

        if (isEmpty(eoInvoice) || isEmpty(orderItemList) || isEmpty(itemList)) {
            searchItemArray = bneInvoiceDetail.vendorItemArray;
        } else {
            // Items are keyed by skuNumber so each vendor item needs only one lookup.
            Map orderItemKeyValueHash = FNObjectUtil.arrayToKeyValue(orderItemList, "skuNumber");

            for (EOOrderItem eoOrderItem : itemList) {
                if (orderItemKeyValueHash.containsKey(eoOrderItem.skuNumber))
                    continue;
                searchItemArray.add(eoOrderItem);
            }
        }

        if (isEmpty(searchItemArray)) return;

        if (getHostActivity() != null) autoCompleteSearchBox.setAdapter(new FNListAdapter(getHostActivity(), searchItemArray, this, R.layout.row_waste_search_item));
    }

    /**
     * One callback serves both the invoice item list and the search drop-down; isSearchItem tells
     * the two row layouts apart.
     */
    @Override
    public void createRow(View row, Object object) {
        final EOOrderItem eoOrderItem = (EOOrderItem) object;
        if (!eoOrderItem.isSearchItem()) {
            FNCircularImageLayout productImage = (FNCircularImageLayout) row.findViewById(R.id.orderDetailImage);

            FNTextView productName = (FNTextView) row.findViewById(R.id.productName);
            FNTextView productPriceTextView = (FNTextView) row.findViewById(R.id.productPerUnitPrice);
            FNTextView orderedQuantity = (FNTextView) row.findViewById(R.id.orderedQuantity);
            FNTextView totalProductPriceTextView = (FNTextView) row.findViewById(R.id.totalProductPrice);
            FNTextView skuNumber = (FNTextView) row.findViewById(R.id.itemSKUNumbers);
            LinearLayout rowContainer = (LinearLayout) row.findViewById(R.id.rowContainer);
            FNSwipeLayout swipeLayout = (FNSwipeLayout) row.findViewById(R.id.swipe_layout);

            // Dragging is locked, so these rows have no swipe actions.
            swipeLayout.setLockDrag(true);
            productName.setText(eoOrderItem.itemName);
            productImage.setImageUrl(eoOrderItem.objUrl);

            // Shows "x", the received quantity and, for catch-weight items, their description; the
            // text turns dark red when the received quantity differs.
            orderedQuantity.setText(FNObjectUtil.join(' ', "x", eoOrderItem.receivedQntString(), eoOrderItem.isCatchWeight() ? eoOrderItem.catchItemDesc : ""));
            orderedQuantity.setTextColor(FNUIUtil.getColor(eoOrderItem.isSameQuantityReceived() ? R.color.mediumBlack : R.color.darkRed));

            productPriceTextView.setText(FNObjectUtil.join(" / ", eoOrderItem.perUnitPriceWithCurrency(), FNStringUtil.getStringForID(R.string.case_unit)));
            totalProductPriceTextView.setText(eoOrderItem.totalProductPriceWithCurrency());

            skuNumber.setText(eoOrderItem.skuNumber);
            // Tapping an invoice row opens its item detail.
            rowContainer.setOnClickListener((FNOnClickListener) v -> openDetailPage(eoOrderItem));
        } else {
            FNTextView itemNameLbl = (FNTextView) row.findViewById(R.id.itemNameLbl);
            FNTextView itemTypeLbl = (FNTextView) row.findViewById(R.id.itemTypeLbl);

            itemNameLbl.setText(eoOrderItem.name);
            itemTypeLbl.setText(" - ".concat(eoOrderItem.visibleSubDetail()));

            // Picking a search result opens the same detail page, from which the item can be
            // added.
            row.setOnClickListener((FNOnClickListener) v -> openDetailPage(eoOrderItem));
        }
    }

    /**
     * Clears the search text and copies the typed invoice number into eoInvoice before parcelling,
     * so the number is not lost when the detail screen returns an invoice. onActivityResult takes
     * an updated invoice under result code 102.
     */
    private void openDetailPage(EOOrderItem eoOrderItem) {
        autoCompleteSearchBox.setText("");
        eoInvoice.invoiceNum = getTextFromView(invoiceNumber);

        Bundle bundle = new Bundle();
        bundle.putParcelable("eoOrderItem", eoOrderItem);
        bundle.putParcelable("eoInvoice", eoInvoice);
        bundle.putBoolean("fromAddInvoice", isFromAddScreen);
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.item_details));
        InvoiceDetailItemFragment fragment = new InvoiceDetailItemFragment();
        fragment.setTargetFragment(getHostActivity().getPageFragment(), 101);
        updateFragment(fragment, bundle);
    }

    /**
     * Builds one entry per day from the order date up to today inclusive. Example: an order three
     * days ago gives 4 dates; an order date after today gives an empty list. A pick updates
     * receivedDate, its label and the stored index, and raises willReloadBackScreen.
     */
    private void updateReceivingDate() {
        final ArrayList<FNDate> dateArray = new ArrayList<>();
        final FNOptionChooser.OnItemSelectionChangeListener listener = (index, object, chooser) -> {
            receivedDate = (FNDate) object;
            receivingDate.setText(receivedDate.toHeaderFormat());
            selectedIndex = index;
            willReloadBackScreen = true;
        };

        FNDate currentDate = eoInvoice.orderDate();

        while (!currentDate.after(currentDate())) {
            dateArray.add(currentDate);
            currentDate = currentDate.offSetDay(1);
        }

        // On the first opening the index is found by matching receivedDate; if nothing matches,
        // the picker starts at 0, the order date.
        if (selectedIndex == null) {
            int arraySize = FNObjectUtil.size(dateArray);

            for (int i = 0; i < arraySize; i++) {
                if (dateArray.get(i).equals(receivedDate)) {
                    selectedIndex = i;
                }
            }
        }
        showDatePicker(dateArray, listener, selectedIndex != null ? selectedIndex : 0);
    }

    private void showDatePicker(ArrayList<FNDate> dateArray, FNOptionChooser.OnItemSelectionChangeListener listener, int selectedIndex) {
        showOptionChooser(dateArray, listener, FNStringUtil.getStringForID(R.string.select_receiving_date), selectedIndex);
    }

    /**
     * Posts the invoice to the save endpoint, or to receive or post depending on nextStatus. For
     * an invoice not yet finalized it also sends all item and tax lines. On success it shows a
     * message and refreshes the screen if still attached.
     */
    public void updateInvoiceData(final View view, boolean isSave) {
        if (!isEmpty(eoInvoice)) {
            if (isEmpty(orderItemList)) {
                FNUIUtil.showErrorIndicator(R.string.atleast_one_item_greater_0_to_finalize_credit_memo);
                return;
            }
        }

        // Final copy so the response callback can tell a save from a status change.
        final boolean isSaveBtn = isSave;
        final String invoiceAPI;
        if (isSave) invoiceAPI = "EODvlInvoice_saveDvlInv";
        else if (OrderStatus.RECEIVED.toString().equalsIgnoreCase(eoInvoice.nextStatus()))
            invoiceAPI = "EODvlInvoice_receiveDvlInv";
        else invoiceAPI = "EODvlInvoice_postDvlInv";

        FNHttpRequest request = FNHttpUtil.initPostRequest(invoiceAPI, new FNView(view), application().actionURLs(invoiceAPI));

        request.addToQueryParamHash("headerID", eoInvoice.primaryKey);
        request.addToQueryParamHash("serialID", "EODvlInvoice_004");

        // Finalized invoices send only header fields; earlier states also send line data.
        if (eoInvoice.status() != OrderStatus.FINALIZED) {
            if (eoInvoice.isManual) {
                for (EOOrderItem eoOrderItem : orderItemList) {
                    // Manual invoices are rejected before sending if any line has zero cases
                    // received.
                    if (eoOrderItem.caseItems() == 0d) {
                        showErrorIndicator(R.string.receieveQtyCannotBeZero);
                        return;
                    }
                }
            }

            request.addToObjectHash("primaryKey", eoInvoice.primaryKey);
            // Completed invoices send no line items, only the header fields below.
            if (!eoInvoice.isCompleted()) {
                ArrayList<Map<String, Object>> orderItemMap = new ArrayList<>();
                ArrayList<EOOrderItem> temp = new ArrayList<>();
                temp.addAll(orderItemList);
                // Tax rows travel with the items as updated lines, so edited tax values are saved.
                temp.addAll(eoInvoice.taxArray);

                for (EOOrderItem eoOrderItem : temp) {
                    // Only these six fields of each line are sent; inserted and deleted line lists
                    // go empty.
                    String keys = "orderedQnt~primaryKey~eoSiteVit~unitPrice~shippedQnt~receivedQnt";
                    orderItemMap.add(eoOrderItem.objectMapForKeys(keys));
                }

                HashMap<String, ArrayList<Map<String, Object>>> orderArray = new HashMap<>();
                orderArray.put("updatedObject", orderItemMap);
                orderArray.put("insertedObject", new ArrayList<Map<String, Object>>());
                orderArray.put("deletedObject", new ArrayList<Map<String, Object>>());

                request.addToObjectHash("eoDvlInvoiceDetailArray", orderArray);
            }
        }

        // Save keeps the stored receiving date; receive and post send the picked one.
        if (!isSaveBtn) request.addToObjectHash("receiveDate", receivedDate.toServerFormat());
        request.addToObjectHash("invoiceNum", getTextFromView(invoiceNumber));
        ZOCurrentUser currentUser = (ZOCurrentUser) FNUserFactory.factory().getLoggedInUser();
        // longValue() drops the fraction, so an amount of 0.50 is not sent while 1.00 or more is.
        if (currentUser != null && currentUser.useMInvTotal && eoInvoice.isManual && totalInvoiceAmt.getValue().longValue() > 0L) {
            request.addToObjectHash("mInvAmt", totalInvoiceAmt.getValue(false));
        }

        request.setResultEntityType(EOInvoice.class);
        request.setShowInfo(false);

        startHttpWorker((httpReq, httpRes) -> {
            eoInvoice = (EOInvoice) httpRes.resultObject();

            // Raises the reload flag when the screen came from a credit memo or an invoice key.
            if (getTargetFragment() instanceof CreditMemoDetailFragment || eoCreditMemoPk != 0 || invoicePk != 0)
                willReloadBackScreen = true;

            // Save shows the saved message; otherwise the new status picks received or finalized.
            new FNAlertDialog() {
                @Override
                public void onDefault() {
                    // The dialog can close after the fragment is detached, so the refresh runs
                    // only while it is still added.
                    if (InvoiceDetailFragment.this.isAdded()) {
                        InvoiceDetailFragment.this.dataToView();
                        InvoiceDetailFragment.this.setAccessibility();
                    }
                }
            }.show(isSaveBtn ? R.string.invoiceSavedSuccessfully : OrderStatus.RECEIVED.toString().equalsIgnoreCase(eoInvoice.status().toString()) ? R.string.invoiceReceivedSuccessfully : R.string.invoiceFinalizedSuccessfully);
        }, request);
    }

    @Override
    public void permissionGranted(int requestCode) {
        // Matches the 501 requested by the attachment tile in execute.
        if (requestCode == 501) {
            openFNScannerPicker();
        }
    }

    @Override
    protected String attachmentMID() {
        return null;
    }

    @Override
    protected void onUploadFinish(ArrayList<EOFile> arrayList, ArrayList<EOCommentDetail> commentDetailArray) {
        // Splits the returned files into inserted and deleted, applies them to the invoice, then
        // reloads the page.
        filterEOFileArray(arrayList, insertedFiles, deletedFiles);
        updateFileArray();
        reloadPage();
    }

    @Override
    protected void onUploadFinishResult(FNHttpResponse httpResponse) {

    }

    @Override
    protected Long attachmentHeaderPk() {
        // Attachments are filed under this invoice's primary key and EOInvoice entity type.
        return eoInvoice.primaryKey;
    }

    @Override
    protected Class<?> attachmentEntity() {
        return EOInvoice.class;
    }

    @Override
    protected ArrayList<EOFile> eoFileArray() {
        return eoInvoice.eoFileArray();
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.invoice_detail_fragment;
    }

    /**
     * Results without data are ignored and not passed to super. Code 102 with an invoice replaces
     * eoInvoice and rebuilds the search list; code 510 takes file changes, where an empty or
     * missing list keeps the previous one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == 102) {
                willReloadBackScreen = true;
                EOInvoice eoDvlInvoice = data.getParcelableExtra("eoInvoice");
                if (eoDvlInvoice != null) {
                    eoInvoice = eoDvlInvoice;
                    calVendorItems();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else if (resultCode == 510) {
                ArrayList<EOFile> insertedFileArray = (ArrayList<EOFile>) data.getSerializableExtra("insertedFileArray");
                ArrayList<EOFile> deletedFileArray = (ArrayList<EOFile>) data.getSerializableExtra("deletedFileArray");
                if (isNonEmpty(insertedFileArray))
                    insertedFiles = insertedFileArray;
                if (isNonEmpty(deletedFileArray))
                    deletedFiles = deletedFileArray;
                updateFileArray();
                willReloadBackScreen = true;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Appends a detail for each inserted file, keeping its existing detail key when it has one,
     * then drops details whose file key matches a deleted file.
     */
    private void updateFileArray() {
        for (EOFile file : insertedFiles) {
            EOFileDetail detail = new EOFileDetail();
            detail.eoFile = file;
            if (file.eoFileDetailPrimaryKey != null)
                detail.primaryKey = file.eoFileDetailPrimaryKey;
            eoInvoice.eoDvlInvoiceFileArray.add(detail);
        }

        Iterator iterator = eoInvoice.eoDvlInvoiceFileArray.iterator();

        while (iterator.hasNext()) {
            EOFileDetail detail = (EOFileDetail) iterator.next();
            for (EOFile file : deletedFiles) {
                // Objects.equals lets files without a primary key be compared without a
                // NullPointerException.
                if (Objects.equals(detail.eoFile.primaryKey, file.primaryKey)) {
                    iterator.remove();
                    eoInvoice.eoDvlInvoiceFileArray.remove(detail);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // && binds tighter than ||, so this reads (target is CreditMemoDetailFragment and
        // willReloadBackScreen) or eoCreditMemoPk != 0; both inner paths end in
        // super.onBackPressed.
        if (getTargetFragment() instanceof CreditMemoDetailFragment && willReloadBackScreen || eoCreditMemoPk != 0) {
            if (!isEmpty(eoInvoice) && !isEmpty(eoInvoice.eoCreditMemo))
                return super.onBackPressed();
        } else if (isFromAddScreen) {
            // Opened from the add screen, back goes to the invoice menu instead of popping, and
            // false is returned.
            getHostActivity().navigateToMenu("MENU_INVOICE", true);
            return false;
        } else {
            return super.onBackPressed();
        }
        return super.onBackPressed();
    }

    /**
     * Measures the view at its parent's width with unlimited height to get the full height, then
     * grows it from 1px to that height. At the end the height switches to WRAP_CONTENT so later
     * content changes still resize it.
     */
    public void expand(final View v) {
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);

        final int targetHeight = v.getMeasuredHeight();

        // Starting at 1px before making the view visible keeps it from showing at full height
        // before the animation runs.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        toggleText.setText(FNStringUtil.getStringForID(R.string.hideDetails));
        toggleIcon.setText(FNStringUtil.getStringForID(R.string.icon_angle_up));

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its measured height to zero, then sets it GONE and switches the toggle
     * back to "show". The last animated height stays in the layout params until expand sets it
     * again.
     */
    public void collapse(final View v) {

        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    toggleText.setText(FNStringUtil.getStringForID(R.string.showDetails));
                    toggleIcon.setText(FNStringUtil.getStringForID(R.string.icon_angledown));
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
}
