/*
 * Shows one month of invoices for the current site as a swipeable list, and supports adding,
 * deleting and filtering them by status and supplier. getRequest asks the server for the selected
 * month. onServerCommunicationComplete stores the result and reapplies the current filter, and
 * dataToView then sorts and binds whichever list getInvoiceList picks. The filter page edits
 * filterList, and its onFinished rebuilds orderStatusArray, supplierNameList, allUnchecked and
 * eoInvoiceFilteredList, which getFilterStatusArray and getInvoiceList read. changeSite clears
 * that filter state, so the next site starts unfiltered, and rows share swipedInvoice so that
 * deletion acts on the last opened row.
 */
package com.calvolia.zipordering.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNSwipeLayout;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.fragment.FilterPageFragment;
import com.android.foundation.ui.fragment.FilterPageFragment.FilterCategory;
import com.android.foundation.ui.fragment.FilterPageFragment.FilterListener;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNEInvoice;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOSupplier;
import com.calvolia.zipordering.helper.OrderStatus;

import java.math.RoundingMode;
import java.util.ArrayList;

public class InvoiceSummaryFragment extends HWFragment {

    private BNEInvoice bneInvoice;
    private EOInvoice swipedInvoice;
    private FNButton addInvoiceBtn, cancelButton;
    /**
     * eoInvoiceFilteredList holds the invoices that match the filter and stays empty while no
     * filter is active; eoInvoiceList is the full list from the server.
     */
    private ArrayList<EOInvoice> eoInvoiceFilteredList = new ArrayList<>(), eoInvoiceList;
    /**
     * Cached filter categories. getList rebuilds them only when this is null or empty, so the
     * filter page reopens with the user's last choices.
     */
    public ArrayList<FilterCategory> filterList;
    /**
     * Filter entries the user left unchecked. When this list and the filtered list are both empty,
     * no filter is applied.
     */
    ArrayList<FNUIEntity> allUnchecked = new ArrayList<>();
    private FNImageView filter;
    /**
     * statusArray comes from the server response, while orderStatusArray holds the status
     * descriptions checked on the filter page.
     */
    private ArrayList<String> statusArray = new ArrayList<>(), orderStatusArray = new ArrayList<>();
    private LinearLayout footerLayout, widgetsContainer;
    /**
     * Supplier names checked on the filter page, or the select-all text when the whole category is
     * chosen.
     */
    private ArrayList<String> supplierNameList = new ArrayList<>();

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        resetListViewSearch();
        // Binds an initial list now; the data arrives later in onServerCommunicationComplete,
        // which rebinds it through dataToView.
        loadAltaListView(R.layout.order_history_row, getInvoiceList(), true, true, false);
        setListViewDivider(android.R.color.transparent, 0);

        addInvoiceBtn = findViewById(R.id.submitButton);

        LinearLayout dateCompContainer = findViewById(R.id.dateCompContainer);
        dateCompContainer.setBackgroundColor(FNUIUtil.getColor(R.color.bg_color));
        dateCompContainer.setVisibility(View.VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.inventory_header, dateCompContainer, true);
        // The date component works by month, as getDateTypeIID returns MONTHLY, and getRequest
        // reads its selected month.
        addDateRangeComp(findViewById(R.id.datepartView), FNStringUtil.getStringForID(R.string.MENU_INVOICE), false, true);
        filter = findViewById(R.id.filter);
        widgetsContainer = findViewById(R.id.widgetsContainer);
        footerLayout = findViewById(R.id.footerLayout);
        cancelButton = findViewById(R.id.cancelButton);
    }

    @Override
    public void changeSite(long siteId) {
        // Dropping the cached categories makes getList rebuild them from the new site's statuses
        // and suppliers.
        if (filterList != null) {
            filterList = null;
        }
        // With no statuses selected, getFilterStatusArray returns an empty list after the reload,
        // so the full list shows.
        orderStatusArray.clear();
        supplierNameList.clear();
        allUnchecked.clear();
        super.changeSite(siteId);
    }

    @Override
    protected void setClickListeners() {
        addInvoiceBtn.setOnClickListener(this);
        filter.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        footerLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        widgetsContainer.setVisibility(View.VISIBLE);
        // The filter button appears only when there are invoices, and the add button only once the
        // server has returned a bean.
        filter.setVisibility(isEmpty(eoInvoiceList) ? View.GONE : View.VISIBLE);
        addInvoiceBtn.setVisibility(isEmpty(bneInvoice) ? View.GONE : View.VISIBLE);
        checkAccessDetail(addInvoiceBtn, "EOSiteVendor_createDvlInvoice");
    }

    @Override
    public FNEnum getDateTypeIID() {
        return FNEnum.MONTHLY;
    }

    @Override
    public boolean isGlobalDateSelection() {
        return false;
    }

    @Override
    protected boolean showWebConfigPending() {
        return hwApplication().webBasedConfig();
    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }

    @Override
    protected void dataToView() {
        // Nothing can be bound until the first response has set bneInvoice.
        if (isEmpty(bneInvoice)) {
            return;
        }

        addInvoiceBtn.setText(FNStringUtil.getStringForID(R.string.addInvoice));
        ArrayList<EOInvoice> inventoryArrayList = getInvoiceList();
        // Clears swipe state so every row binds closed after a reload or a filter change.
        inventoryArrayList.forEach(inv -> inv.isSwipeOpen = false);
        // Sorts by the sort-status key first, then by received date.
        FNListSort.sort(inventoryArrayList, "getSortingStatus", "receivedDateForSummaryScreen");
        setListViewAdapter(R.layout.order_history_row, inventoryArrayList);

        resetListViewSearch();
        // Uses the same test as getInvoiceList: a grey icon when no filter is active, green
        // otherwise.
        filter.setImageResource(isEmpty(eoInvoiceFilteredList) && isEmpty(allUnchecked) ? R.drawable.filter_grey : R.drawable.filter_green);

    }

    private ArrayList<EOInvoice> getInvoiceList() {
        // Returns the full list when no filter is active, or a fresh empty list if the server sent
        // none. Otherwise it returns the filtered list even when that list is empty, so a filter
        // that matches nothing shows an empty list.
        return isEmpty(eoInvoiceFilteredList) && isEmpty(allUnchecked) ? (isNonEmpty(eoInvoiceList) ? eoInvoiceList : new ArrayList<>()) : eoInvoiceFilteredList;
    }

    @Override
    public void execute(View view) {
        if (view.getId() == addInvoiceBtn.getId()) {
            // The add screen needs at least one supplier to choose from.
            if (isEmpty(bneInvoice) || isNonEmpty(bneInvoice) && isEmpty(bneInvoice.getEoSupplierArray())) {
                FNUIUtil.showErrorIndicator(R.string.noSupplierExist);
                return;
            }
            AddInvoiceFragment invoiceFragment = new AddInvoiceFragment();
            Bundle args = new Bundle();
            args.putString("headerTxt", FNStringUtil.getStringForID(R.string.addInvoice));
            args.putParcelableArrayList("eoSuppliers", bneInvoice.getEoSupplierArray());
            updateFragment(invoiceFragment, args);
        } else if (view.getId() == filter.getId()) {
            openFilterFragment();
        }
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteFoodGroup_invoiceHistoryData", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteFoodGroup_invoiceHistoryData"));
        // The range always spans the whole selected month: any day picked sends that month's first
        // and last day.
        request.addToObjectHash("startDate", getSelectedDate().startOfMonth().toServerFormat());
        request.addToObjectHash("endDate", getSelectedDate().endOfMonth().toServerFormat());
        request.setResultEntityType(BNEInvoice.class);
        return request;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        bneInvoice = response.resultObject();
        // eoInvoiceList must be set before getFilterStatusArray runs, because that method iterates
        // it.
        eoInvoiceList = isNonEmpty(bneInvoice) ? bneInvoice.eoDvlInvoiceArray : new ArrayList<>();
        statusArray = response.extraObjectForKey(new TypeToken<ArrayList<String>>() {
        }.getType(), "statusArray");
        // Reapplies the current filter to the new data. With no statuses selected this yields an
        // empty list, which getInvoiceList treats as unfiltered.
        eoInvoiceFilteredList = getFilterStatusArray();
        dataToView();
        // Runs after dataToView because the visibility of the filter and add buttons depends on
        // the new data.
        setAccessibility();
    }

    @Override
    public void createRow(View row, Object object) {
        EOInvoice eoDvlInvoice = (EOInvoice) object;
        LinearLayout rowContainer = row.findViewById(R.id.rowContainer);
        FNSwipeLayout swipeLayout = row.findViewById(R.id.swipe_layout);
        LinearLayout actionsLayout = row.findViewById(R.id.actionsLayout);

        FNTextView orderNumber = row.findViewById(R.id.order_number);
        FNTextView supplierName = row.findViewById(R.id.supplier_name);
        FNTextView dateOfOrder = row.findViewById(R.id.date_of_order);
        FNTextView dateOfStatus = row.findViewById(R.id.date_of_status);
        FNTextView deliveryDate = row.findViewById(R.id.deliveryDate);
        FNTag orderStatus = row.findViewById(R.id.order_status);
        FNTextView orderPrice = row.findViewById(R.id.order_price);

        orderNumber.setText(FNStringUtil.getStringForID(R.string.invoiceNoLbl, isNonEmptyStr(eoDvlInvoice.invoiceNum) ? eoDvlInvoice.invoiceNum : FNStringUtil.getStringForID(R.string.not_available)));
        supplierName.setText(eoDvlInvoice.supplierName);
        // Pending invoices get the "expected" label appended after the received date.
        dateOfOrder.setText(FNStringUtil.getStringForID(R.string.receivedOn, eoDvlInvoice.receivedDateForSummaryScreen().toRowFormat()).concat(" ").concat(eoDvlInvoice.status() == OrderStatus.PENDING ? FNStringUtil.getStringForID(R.string.expected) : ""));
        deliveryDate.setVisibility(isNonEmpty(eoDvlInvoice.deliveryDate()) ? View.VISIBLE : View.GONE);
        deliveryDate.setText(FNStringUtil.getStringForID(R.string.deliveryDate, eoDvlInvoice.deliveryDate().toRowFormat()));
        row.findViewById(R.id.separatorView).setVisibility(isNonEmptyStr(eoDvlInvoice.fmtPostedDate) ? View.VISIBLE : View.GONE);

        // fmtPostedDate decides whether the finalized date and its separator show, but the date
        // text itself comes from finalizedDate().
        dateOfStatus.setVisibility(isNonEmptyStr(eoDvlInvoice.fmtPostedDate) ? View.VISIBLE : View.GONE);
        dateOfStatus.setText(isNonEmptyStr(eoDvlInvoice.fmtPostedDate) ? FNStringUtil.getStringForID(R.string.finalizedOn, eoDvlInvoice.finalizedDate().toRowFormat()) : FNStringUtil.getStringForID(R.string.not_available));

        orderStatus.setMessage(eoDvlInvoice.status().getStatusDescription());
        orderStatus.changeColor(eoDvlInvoice.changeStatusColor());

        // The amount is rounded HALF_DOWN to two decimals.
        orderPrice.setText(FNUtil.formatCurrency(String.valueOf(eoDvlInvoice.recInvAmt), false, true, false, RoundingMode.HALF_DOWN, 2));

        rowContainer.setOnClickListener((FNOnClickListener) v -> {
            Bundle arguments = new Bundle();
            // Tapping a row opens the invoice detail menu, which is read from the bundled asset on
            // each tap.
            FNMenuItem eoMenu = FNFileUtil.assetFileToObject("invoice_sub_menu.json", FNMenuItem.class);
            for (FNMenuComp component : eoMenu.componentArray) {
                // Components keyed "isNonEVendor" are kept only for e-vendor invoices flagged
                // showMisMatch. Components with no hideUserKey, or with any other key, are always
                // kept.
                if ((eoDvlInvoice.isEVendor && eoDvlInvoice.showMisMatch) || (isEmptyStr(component.hideUserKey) || (!component.hideUserKey.equalsIgnoreCase("isNonEVendor"))))
                    eoMenu.activeComponentArray.add(component);
            }

            arguments.putParcelable("picker_menu", eoMenu);
            arguments.putString("headerTxt", FNStringUtil.getStringForID(R.string.invoiceDetails));
            Bundle bundle1 = new Bundle();
            bundle1.putLong("invoicePk", eoDvlInvoice.primaryKey);
            // Every active component shares one bundle carrying the invoice primary key under
            // "invoicePk".
            for (FNMenuComp menuComp : eoMenu.activeComponentArray) {
                menuComp.bundle = bundle1;
            }

            getHostActivity().updateFragment(new FNFragmentLoader(), arguments, true, false);
        });

        // Finalized invoices cannot be swiped open to reveal the delete action.
        swipeLayout.setLockDrag(eoDvlInvoice.status() == OrderStatus.FINALIZED);
        swipeLayout.setSwipeListener(new FNSwipeLayout.SimpleSwipeListener() {
            @Override
            public void onClosed(FNSwipeLayout layout) {
                eoDvlInvoice.isSwipeOpen = false;
            }

            @Override
            public void onOpened(FNSwipeLayout layout) {
                eoDvlInvoice.isSwipeOpen = true;
                // Opening a different row records it and refreshes the list. The open check below
                // then rebinds the earlier row closed, so only the latest row stays open.
                if (swipedInvoice != eoDvlInvoice) {
                    swipedInvoice = eoDvlInvoice;
                    notifyListItemDateSetChanged();
                }
            }
        });

        // A reused row view reopens only for the invoice last swiped open that is still marked
        // open.
        if (swipedInvoice == eoDvlInvoice && eoDvlInvoice.isSwipeOpen) {
            swipeLayout.open(true);
        } else {
            swipeLayout.close(true);
        }

        // Asks for confirmation, then deletes swipedInvoice, the invoice whose row was last swiped
        // open.
        actionsLayout.setOnClickListener((FNOnClickListener) v -> new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
            @Override
            public void onConfirmation() {
                deleteInvoice(v, swipedInvoice.primaryKey);
            }
        }.show(R.string.sureToDelete));

    }

    private void deleteInvoice(View view, long headerPk) {
        // Sends the invoice key as headerID and reloads the page once the server accepts the
        // deletion.
        FNHttpRequest request = FNHttpUtil.initPostRequest("EODvlInvoice_deleteDvlInvoice", new FNView(view), application().actionURLs("EODvlInvoice_deleteDvlInvoice"));
        request.addToQueryParamHash("headerID", headerPk);
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse response) {
                // Reloads at once only when there is no message. Otherwise onHttpMsgDlgDismiss
                // reloads after the message dialog closes, unless the response was an error.
                if (!response.isError() && isEmptyStr(response.message())) {
                    reloadPage();
                }
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq httpReq, FNHttpResponse response) {
                if (response.isError()) return;
                reloadPage();
            }
        }, request);
    }


    /**
     * Builds two categories, status first and supplier second. onFinished relies on that order,
     * because statuses must be collected before the supplier entries trigger getFilterStatusArray.
     */
    private ArrayList<FilterCategory> getList() {
        if (isNonEmpty(filterList)) {
            return filterList;
        }
        filterList = new ArrayList<>();

        FilterCategory statusCategory = new FilterCategory();
        statusCategory.categoryName = FNStringUtil.getStringForID(R.string.status);

        FNUIEntityHeader headerSelect = new FNUIEntityHeader();
        headerSelect.setTitle(FNStringUtil.getStringForID(R.string.select_all));
        // Each category opens with a select-all header, tagged with parent key 1 for status and 2
        // for supplier.
        headerSelect.setParentPK(1);
        headerSelect.setChecked(true);

        statusCategory.items.add(headerSelect);
        for (String status : statusArray) {
            FNUIEntity statusType = new FNUIEntity();
            // Every entry starts checked, so a freshly built filter selects everything.
            statusType.setChecked(true);
            OrderStatus orderStatus = OrderStatus.fromID(status);
            // Shows the status description when OrderStatus recognizes the ID, otherwise the raw
            // string; getFilterStatusArray compares invoices against these descriptions.
            statusType.setDetail1(orderStatus != null ? orderStatus.getStatusDescription() : status);
            statusCategory.items.add(statusType);
        }
        filterList.add(statusCategory);

        FilterCategory supplierCategory = new FilterCategory();
        supplierCategory.categoryName = FNStringUtil.getStringForID(R.string.supplier);

        FNUIEntityHeader headerSupplier = new FNUIEntityHeader();
        headerSupplier.setTitle(FNStringUtil.getStringForID(R.string.select_all));
        headerSupplier.setParentPK(2);
        headerSupplier.setChecked(true);
        supplierCategory.items.add(headerSupplier);
        for (EOSupplier supplier : bneInvoice.eoSupplierArray) {
            FNUIEntity supplierType = new FNUIEntity();
            supplierType.setDetail1(supplier.eoCustVendor.name);
            supplierType.setChecked(true);
            supplierCategory.items.add(supplierType);
        }
        filterList.add(supplierCategory);
        return filterList;


    }

    private void openFilterFragment() {
        FilterPageFragment filterPageFragment = new FilterPageFragment();
        filterPageFragment.setFinishedListener(new FilterListener() {

            @Override
            public void onItemChanged(ArrayList<FilterCategory> currentData, int pos) {
                //do nothing
            }

            @Override
            public void onFinished(ArrayList<FilterCategory> currentData) {

                // Keeping the returned data lets the filter page reopen with these choices.
                filterList = currentData;
                allUnchecked = new ArrayList<>();
                eoInvoiceFilteredList = new ArrayList<>();
                orderStatusArray = new ArrayList<>();
                supplierNameList = new ArrayList<>();

                // Checked status entries go to orderStatusArray and checked supplier entries go to
                // supplierNameList. Unchecked entries of either kind go to allUnchecked.
                for (FilterCategory filterCategory : currentData) {
                    for (FNUIEntity entity : filterCategory.items) {
                        if (entity.isChecked()) {
                            if (filterCategory.categoryName.equalsIgnoreCase(FNStringUtil.getStringForID(R.string.status))) {
                                orderStatusArray.add(entity.getDetail1());
                            } else {
                                // An entry without detail1 is recorded as the select-all text,
                                // which getFilterStatusArray treats as every supplier.
                                supplierNameList.add(isEmptyStr(entity.getDetail1()) ? FNStringUtil.getStringForID(R.string.select_all) : entity.getDetail1());
                                // Recomputed after each supplier entry, so the final value
                                // reflects every name added. If no supplier is checked, the list
                                // stays empty.
                                eoInvoiceFilteredList = getFilterStatusArray();
                                // A checked select-all header already covers every supplier, so
                                // the rest of that category is skipped.
                                if (entity instanceof FNUIEntityHeader) {
                                    break;
                                }
                            }
                        } else allUnchecked.add(entity);
                    }
                }

                // If nothing is unchecked and the filter kept every invoice, the filter is cleared
                // so the grey icon and full list show. For example, 5 invoices all kept gives 5 ==
                // 5 with no unchecked entries.
                if (isEmpty(allUnchecked) && FNObjectUtil.size(eoInvoiceFilteredList) == FNObjectUtil.size(eoInvoiceList)) {
                    eoInvoiceFilteredList = new ArrayList<>();
                }
                dataToView();
            }
        });
        Bundle args = new Bundle();
        args.putString("headerTxt", FNStringUtil.getStringForID(R.string.filter));
        args.putParcelableArrayList("filterDataList", getList());

        filterPageFragment.setArguments(args);
        // The filter page is targeted at the host's page fragment with request code 101.
        filterPageFragment.setTargetFragment(getHostActivity().getPageFragment(), 101);
        updateFragment(filterPageFragment, args);
    }


    /**
     * Keeps each invoice whose supplier is selected and whose status description equals, ignoring
     * case, an entry of orderStatusArray; select-all in supplierNameList admits every supplier.
     * For example, an invoice from supplier A with status Pending is kept when supplierNameList
     * holds A and orderStatusArray holds Pending. An empty orderStatusArray always gives an empty
     * result.
     */
    public ArrayList<EOInvoice> getFilterStatusArray() {
        ArrayList<EOInvoice> tempArray = new ArrayList<>();
        for (EOInvoice eoDvlInvoice : eoInvoiceList) {
            for (String status : orderStatusArray) {
                if (supplierNameList.contains(FNStringUtil.getStringForID(R.string.select_all)) || (supplierNameList.contains(eoDvlInvoice.supplierName) && !supplierNameList.contains(FNStringUtil.getStringForID(R.string.select_all)))) {
                    if (eoDvlInvoice.status().getStatusDescription().equalsIgnoreCase(status)) {
                        tempArray.add(eoDvlInvoice);
                    }
                }
            }
        }
        return tempArray;
    }
}
