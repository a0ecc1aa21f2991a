/*
 * Lets the user add a manual invoice in two steps on one screen. First the user picks a supplier
 * and a date, and submitting asks the server for that supplier's pending deliveries. The response
 * sets isPendingOrders, which changes the labels, the visible containers and the action the next
 * request sends. Any pending deliveries are listed as rows, and confirming a row sends the invoice
 * request with that delivery's key; if there are none, the invoice request goes out at once. A
 * created invoice opens a menu screen built from an asset file, and each menu entry carries the
 * new invoice's key.
 */
package com.calvolia.zipordering.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNSelectionPopup;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.fragment.FNPickerFragment;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOPendingInvoice;
import com.calvolia.zipordering.entity.EOSupplier;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AddInvoiceFragment extends HWFragment {
    private LinearLayout addInvoiceContainer, ordersContainer;
    private FNDropDown dropDown;
    private FNButton submitButton;
    private FNTextView headerLblView, dropDownHeaderView;
    /**
     * Supplier the user picked. While it is null, getSelectedFrequency falls back to the first
     * entry of the supplier list.
     */
    private FNUIEntity selectedObj;
    /**
     * Cached supplier entries shown in the popup or picker. Each selection replaces it with the
     * updated list it returns, so checked states carry over to the next opening.
     */
    private ArrayList<FNUIEntity> fnUIEntitiesList;
    private ArrayList<EOSupplier> eoSuppliers;
    /**
     * False for the supplier-and-date step and true once the pending-delivery lookup has answered.
     * It decides which action createServerComm sends and which containers are shown, and nothing
     * here sets it back to false.
     */
    private boolean isPendingOrders = false;

    @Override
    protected void getArgs() {
        // Supplier list handed in by the caller; fnuiEntityArrayList builds the dropdown entries
        // from it.
        eoSuppliers = getParcelableArrayList("eoSuppliers");
    }

    @Override
    protected void loadView() {
        submitButton = findViewById(R.id.addInvButton);
        addDateRangeComp(findViewById(R.id.dateCompContainer), FNStringUtil.getStringForID(R.string.selectDate));
        dropDown = findViewById(R.id.dropDownSelection);
        headerLblView = findViewById(R.id.selectInventoryTypeView);
        dropDownHeaderView = findViewById(R.id.dropDownHeader);
        addInvoiceContainer = findViewById(R.id.addInvoiceContainer);
        ordersContainer = findViewById(R.id.ordersContainer);
    }

    @Override
    protected void setClickListeners() {
        submitButton.setOnClickListener(this);
        dropDown.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        findViewById(R.id.footerLayout).setVisibility(View.GONE);
        findViewById(R.id.selectionContainer).setVisibility(View.VISIBLE);
        // Exactly one of the two containers is shown: the selection form before the lookup, and
        // the pending-order list after it.
        addInvoiceContainer.setVisibility(isPendingOrders ? View.GONE : View.VISIBLE);
        ordersContainer.setVisibility(isPendingOrders ? View.VISIBLE : View.GONE);
        findViewById(R.id.footerDisclaimer).setVisibility(isPendingOrders ? View.VISIBLE : View.GONE);

        // The invoice-creation access check applies only in the second step, because in the first
        // step the button only runs the lookup.
        if(isPendingOrders){
            checkAccessDetail(submitButton, "EOSiteVendor_createDvlInvoice");
        }
    }

    @Override
    protected void dataToView() {
        // The same button reads "next" in the first step and "add invoice" in the second;
        // dataToView runs again after the lookup to switch the text.
        submitButton.setText(FNStringUtil.getStringForID(isPendingOrders ? R.string.addInvoice : R.string.next));
        dropDownHeaderView.setText(FNStringUtil.getStringForID(R.string.select_a_supplier));
        headerLblView.setText(R.string.please_select_supplier_date_to_add_manual_invoice);
        ((FNTextView) findViewById(R.id.dropDownHeaderTxt)).setText(R.string.choose_delivery_date);
        FNUIEntity selectedFrequency = getSelectedFrequency();
        // Before any explicit choice, the dropdown shows the first supplier, or nothing when the
        // supplier list is empty.
        dropDown.setSelectedObject(selectedFrequency, selectedFrequency != null ? selectedFrequency.getDetail1() : null);
    }

    @Override
    public void execute(final View view) {
        if (view.getId() == submitButton.getId()) {
            // The key passed is null. In the first step this runs the lookup; in the second it
            // creates an invoice without a pending-delivery key.
            createServerComm(null);
        } else if (view.getId() == dropDown.getId()) {
            openSelection();
        }
    }

    private void openSelection() {
        String headerText = getTextFromView(dropDownHeaderView);
        ArrayList<FNUIEntity> fnuiEntities = fnuiEntityArrayList();
        // More than 10 suppliers opens a searchable full-screen picker whose result arrives in
        // onActivityResult, and 10 or fewer use an inline popup; for example, 11 entries go to the
        // picker and 10 to the popup.
        if (FNObjectUtil.size(fnuiEntities) > 10) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("displayArrayList", fnuiEntities);
            bundle.putBoolean("isSingleSelection", true);
            bundle.putBoolean("isSearchEnable", true);
            bundle.putString("headerTxt", headerText);
            FNPickerFragment myFragment = new FNPickerFragment();
            myFragment.setArguments(bundle);
            updateFragment(myFragment, bundle);
        } else {
            FNSelectionPopup fnSelectionPopup = new FNSelectionPopup(getActivity(), fnuiEntities, true) {
                @Override
                public void onDismiss(List<FNUIEntity> updatedSelectList, List<FNUIEntity> deSelectList, List<FNUIEntity> updatedList) {
                    // Keeping the popup's updated list preserves the checked state for the next
                    // time the popup opens.
                    fnUIEntitiesList = (ArrayList<FNUIEntity>) updatedList;
                    // The popup runs in single-selection mode, so the first selected entry is
                    // taken as the chosen supplier.
                    selectedObj = updatedSelectList.get(0);
                    FNUIEntity selectedFrequency = getSelectedFrequency();
                    dropDown.setSelectedObject(selectedFrequency, selectedFrequency != null ? selectedFrequency.getDetail1() : null);

                }
            };
            fnSelectionPopup.setHeaderTitle(headerText);
            fnSelectionPopup.show();
        }
    }

    private FNUIEntity getSelectedFrequency() {
        // Returns the explicit choice, otherwise the first supplier entry, otherwise null when
        // there are no suppliers. Building the list here also fills the cache.
        return selectedObj == null ? fnuiEntityArrayList().stream().findFirst().orElse(null) : selectedObj;
    }


    private void createServerComm(Long eoDvlMainPk) {
        // The action follows the step: the pending-delivery lookup first, then invoice creation
        // once isPendingOrders is true.
        String appAction = isPendingOrders ? "EOSiteVendor_createDvlInvoice" : "EOSiteVendor_dvlMainForVendor";
        FNHttpRequest request = FNHttpUtil.initPostRequest(appAction, new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs(appAction));

        FNUIEntity selectedPackSize = getSelectedFrequency();
        // If there are no suppliers at all, the request goes out without a headerID.
        if (selectedPackSize != null) {
            request.addToQueryParamHash("headerID", selectedPackSize.getPrimaryKey());
        }

        request.addToObjectHash("busiDate", getSelectedDate().toServerFormat());
        // The delivery key is sent only when creating an invoice. It stays null when the invoice
        // is made without picking a pending delivery.
        if (isPendingOrders) {
            request.addToObjectHash("eoDvlMain", eoDvlMainPk);
        }

        request.setShowInfo(false);
        // The lookup answers with a list of pending invoices and creation answers with a single
        // invoice; the switch below reads each result as the matching type.
        request.setResultEntityType(!isPendingOrders ? new TypeToken<ArrayList<EOPendingInvoice>>() {
        }.getType() : EOInvoice.class);

        startHttpWorker((req, response) -> {
            switch (req.actionId()) {
                case "EOSiteVendor_createDvlInvoice":
                    EOInvoice invoice = response.resultObject();
                    Bundle bundle = new Bundle();
                    FNMenuItem menu = FNFileUtil.assetFileToObject("invoice_sub_menu.json", FNMenuItem.class);
                    for (FNMenuComp comp : menu.componentArray) {
                        // A component is kept when it has no hideUserKey or has a key other than
                        // isNonEVendor (case ignored). Components keyed isNonEVendor are kept only
                        // for an e-vendor invoice with showMisMatch set.
                        if ((invoice.isEVendor && invoice.showMisMatch) || isEmptyStr(comp.hideUserKey) || !comp.hideUserKey.equalsIgnoreCase("isNonEVendor")) {
                            menu.activeComponentArray.add(comp);
                        }
                    }
                    bundle.putParcelable("picker_menu", menu);
                    bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.invoiceDetails));
                    Bundle argsBundle = new Bundle();
                    argsBundle.putLong("invoicePk", invoice.primaryKey);
                    argsBundle.putBoolean("fromAddInvoice",true);
                    // Every kept component gets the same argument bundle, so whichever entry is
                    // opened receives the invoice key and the fromAddInvoice flag.
                    for (FNMenuComp comp : menu.activeComponentArray) {
                        comp.bundle = argsBundle;
                    }

                    getHostActivity().updateFragment(new FNFragmentLoader(), bundle, true, false);
                    break;
                case "EOSiteVendor_dvlMainForVendor":
                    ArrayList arrayList = response.resultObject();
                    // Set before the empty check so that the call below takes the invoice-creation
                    // branch instead of repeating the lookup.
                    isPendingOrders = true;
                    if (isEmpty(arrayList)) {
                        // No pending orders: create the invoice right away
                        createServerComm(null);
                    } else {
                        // createRow fills the rows. Refreshing the text and visibility afterwards
                        // swaps the form for the list.
                        loadAltaListView(R.layout.order_history_row, arrayList);
                        dataToView();
                        setAccessibility();
                    }
                    break;
            }
        }, request);
    }

    @Override
    public void createRow(View layout, Object obj) {
        EOPendingInvoice eoInvoice = (EOPendingInvoice) obj;
        LinearLayout rowContainer = layout.findViewById(R.id.rowContainer);
        FNTextView orderNumber = layout.findViewById(R.id.order_number);
        FNTextView supplierName = layout.findViewById(R.id.supplier_name);
        FNTextView dateOfOrder = layout.findViewById(R.id.date_of_order);
        FNTextView dateOfStatus = layout.findViewById(R.id.date_of_status);
        FNTag orderStatusTag = layout.findViewById(R.id.order_status);
        FNTextView orderPrice = layout.findViewById(R.id.order_price);

        orderNumber.setText(FNStringUtil.getStringForID(R.string.poNoLbl, isNonEmptyStr(eoInvoice.poNumber)?eoInvoice.poNumber:FNStringUtil.getStringForID(R.string.not_available)));
        supplierName.setText(eoInvoice.eoSiteVendor.name);
        dateOfOrder.setText(FNStringUtil.getStringForID(R.string.orderedOn, eoInvoice.orderDate().toRowFormat()));

        // The separator and the delivered-on line appear only when busiDate is present; otherwise
        // the not-available text set below is hidden along with its view.
        layout.findViewById(R.id.separatorView).setVisibility(isNonEmptyStr(eoInvoice.busiDate) ? View.VISIBLE : View.GONE);
        dateOfStatus.setVisibility(isNonEmptyStr(eoInvoice.busiDate) ? View.VISIBLE : View.GONE);
        dateOfStatus.setText(isNonEmptyStr(eoInvoice.busiDate) ? FNStringUtil.getStringForID(R.string.deliveredOn, eoInvoice.deliveryDate().toRowFormat()) : FNStringUtil.getStringForID(R.string.not_available));

        orderStatusTag.setMessage(eoInvoice.status().getStatusDescription());
        orderStatusTag.changeColor(eoInvoice.changeStatusColor());
        // The amount is formatted to 2 decimals with HALF_DOWN, so an exact tie rounds down, for
        // example 10.125 to 10.12.
        orderPrice.setText(FNUtil.formatCurrency(String.valueOf(eoInvoice.recInvAmt), false, true, false, RoundingMode.HALF_DOWN, 2));
        rowContainer.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View view) {
                FNAlertDialog dialog = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation){
                    @Override
                    public void onConfirmation() {
                        super.onConfirmation();
                        // Runs only after the user confirms. isPendingOrders is already true at
                        // this point, so this creates an invoice tied to this row's delivery.
                        createServerComm(eoInvoice.primaryKey);
                    }
                };
                dialog.show(FNStringUtil.getStringForID(R.string.pendingInvoiceSubmissionMsg,eoInvoice.eoSiteVendor.name));
            }
        });
    }

    private ArrayList<FNUIEntity> fnuiEntityArrayList() {
        // Once the list is built and non-empty, the cached copy is reused so selections survive;
        // an empty supplier list is rebuilt on every call.
        if (isNonEmpty(fnUIEntitiesList)) {
            return fnUIEntitiesList;
        }
        fnUIEntitiesList = new ArrayList<FNUIEntity>();
        for (int i = 0; i < FNObjectUtil.size(eoSuppliers); i++) {
            EOSupplier supplier = eoSuppliers.get(i);
            FNUIEntity fnuiEntity = supplier.getFNUIEntity();
            // The first supplier starts checked, so the popup or picker opens with the same
            // default that getSelectedFrequency returns.
            if (i == 0) {
                fnuiEntity.setChecked(true);
            }
            fnUIEntitiesList.add(fnuiEntity);
        }
        return fnUIEntitiesList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result is handled here; anything else goes to the base class.
        if (data != null && data.getParcelableExtra("eoPicker") != null) {
            FNPickerFragment.EOPicker eoPicker = data.getParcelableExtra("eoPicker");
            fnUIEntitiesList = eoPicker.getUpdatedList();
            // The picker runs in single-selection mode, so the first selected entry is the choice.
            FNUIEntity uiEntity = (FNUIEntity) eoPicker.getSelectedList().get(0);
            selectedObj = uiEntity;
            dropDown.setSelectedObject(uiEntity, uiEntity.getDetail1());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean isGlobalDateSelection() {
        return false;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.add_invoice;
    }

}
