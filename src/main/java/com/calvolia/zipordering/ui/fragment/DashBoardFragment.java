/*
 * Shows the ordering dashboard: getRequest builds a POST request whose reply is parsed into a
 * BNEDashBoard, and onServerCommunicationComplete stores that result, drops the cached rows and
 * redraws through dataToView. listData flattens the result into one mixed list of section headers,
 * supplier rows and invoice rows. createHeader and createRow then choose which sections of the
 * shared dashboard_item layout are visible for each entry. Tapping a supplier opens its product
 * list, tapping an invoice opens a menu-driven detail screen, and a trailing "more" entry jumps to
 * the invoice menu.
 */
package com.calvolia.zipordering.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNTimeUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNEDashBoard;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOSiteVendor;
import com.calvolia.zipordering.helper.OrderStatus;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public class DashBoardFragment extends OrderFragment {

    /**
     * Flattened rows holding FNUIEntityHeader, EOSiteVendor and EOInvoice objects in display
     * order; listData builds it only when empty, and each server response resets it to null.
     */
    private ArrayList<Object> list;
    private BNEDashBoard bneDashBoard;

    @Override
    public FNHttpRequest getRequest() {
        Class<BNEDashBoard> clazz =  BNEDashBoard.class;
        FNView fnView = new FNView("PAGE_LOAD", "PAGE_LOAD");
        // The same key names both the action and the URL lookup, and setResultEntityType below
        // makes the response parse into BNEDashBoard, which onServerCommunicationComplete casts
        // to.
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteFoodGroup_ordDashboardDataMob",
                fnView,
                application().actionURLs("EOSiteFoodGroup_ordDashboardDataMob"));
        request.setResultEntityType(clazz);
        return request;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        super.onServerCommunicationComplete(response);

        bneDashBoard = (BNEDashBoard) response.resultObject();
        // Without this reset listData would keep returning the rows built from the previous
        // response, because it only rebuilds when the cached list is empty.
        list = null; // clearing old data

        dataToView();
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void setClickListeners() {

    }

    @Override
    protected void setAccessibility() {

    }

    @Override
    public void execute(View v) {

    }

    /**
     * Builds the rows in this order: supplier header, vendors, recent-invoices header, sorted
     * invoices, then a "more" marker. Example: 12 non-null recent orders and 3 vendors give
     * 1+3+1+12+1 = 18 entries. A null result yields an empty list, and an empty section adds no
     * header.
     */
    public ArrayList<Object> listData() {

        if (isEmpty(list)) {
            list = new ArrayList<>();

            if (bneDashBoard == null) return list;

            if (!isEmpty(bneDashBoard.vendorArray)) {
                FNUIEntityHeader vendors = new FNUIEntityHeader();
                vendors.setDetail1(getString(R.string.supplier));
                list.add(vendors);
                list.addAll(bneDashBoard.vendorArray);
            }

            if (!isEmpty(bneDashBoard.recentOrders)) {
                FNUIEntityHeader orders = new FNUIEntityHeader();
                orders.setDetail1(getString(R.string.recentInvoices));
                list.add(orders);
                // Null invoices are dropped before sorting and before the size check, so they
                // neither reach the sort nor count toward the "more" threshold.
                ArrayList<EOInvoice> currentOrders = (ArrayList<EOInvoice>) bneDashBoard.recentOrders.stream().filter(Objects::nonNull)
                        .collect(Collectors.toList());
                // Sort keys are passed as method names, status first and received date second, so
                // renaming those EOInvoice methods changes the ordering.
                FNListSort.sort(currentOrders, "getSortingStatus", "receivedDateForSummaryScreen");
                list.addAll(currentOrders);

                // The threshold counts the filtered invoices. With 10 or more a "more" marker is
                // appended, with exactly 9 it is not, and every invoice is still listed either
                // way.
                if (currentOrders.size() > 9) {
                    FNUIEntityHeader seeMore = new FNUIEntityHeader();
                    seeMore.setDetail1(getString(R.string.moreInvoices));
                    list.add(seeMore);
                }
            }

        }
        return list;
    }

    /**
     * Rows are recycled, so each branch sets the visibility of every section it relies on rather
     * than assuming the layout's defaults.
     */
    @Override
    public void createHeader(View view, Object item) {

        view.findViewById(R.id.invoiceRow).setVisibility(View.GONE);
        view.findViewById(R.id.supplierHomeRow).setVisibility(View.GONE);

        FNUIEntityHeader header = (FNUIEntityHeader) item;

        FNTextView headerView = view.findViewById(R.id.headerView);
        FNButton moreOrdersBtn = view.findViewById(R.id.moreOrdersBtn);

        // The "more" marker is recognised only by its text, so any section header whose text
        // equals moreInvoices would also render as the button.
        if (header.getDetail1().equals(getString(R.string.moreInvoices))) {
            view.findViewById(R.id.headerContainer).setVisibility(View.GONE);
            FNUIUtil.setBackgroundRect(moreOrdersBtn, R.color.dark_gray_color,
                    getDimensionInt(R.dimen._50dp));
            moreOrdersBtn.setVisibility(View.VISIBLE);
            moreOrdersBtn.setOnClickListener((FNOnClickListener) view1 -> {
                getHostActivity().navigateToMenu("MENU_INVOICE", true);
            });
            return;
        }

        moreOrdersBtn.setVisibility(View.GONE);

        view.findViewById(R.id.headerContainer).setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        headerView.setText(header.getDetail1());
    }

    /**
     * Anything that is not an EOSiteVendor is cast to EOInvoice, so only these two types may be
     * passed in as rows.
     */
    @Override
    public void createRow(View view, Object item, int position) {

        if (item instanceof EOSiteVendor) {
            createSupplierRow(view, (EOSiteVendor) item);
            return;
        }

        createOrderRow(view, (EOInvoice) item);
    }

    private void createSupplierRow(View view, EOSiteVendor vendor) {

        view.findViewById(R.id.moreOrdersBtn).setVisibility(View.GONE);
        view.findViewById(R.id.headerContainer).setVisibility(View.GONE);
        view.findViewById(R.id.invoiceRow).setVisibility(View.GONE);
        view.findViewById(R.id.supplierHomeRow).setVisibility(View.VISIBLE);

        FNTextView supplierName = view.findViewById(R.id.supplierName);
        FNTextView totalProds = view.findViewById(R.id.total_products);
        FNTextView supplierEmail = view.findViewById(R.id.supplierEmail);
        FNTextView deliveryDetail = view.findViewById(R.id.deliveryDetail);

        String[] dayNames = getResources().getStringArray(R.array.daynames);
        // The weekday fields index the daynames array directly and are cut to three characters.
        // Each must be a valid index and each name at least three characters long. Example:
        // cutOffWeekDay 2 uses the third entry's first three letters. cutOffTime is in minutes and
        // is formatted by FNTimeUtil.
        deliveryDetail.setText(getString(R.string.place_order) + " " + dayNames[vendor.cutOffWeekDay]
                .substring(0, 3) + ", " + FNTimeUtil.getTimeStrFromMnts(vendor.cutOffTime)
                + " " + getString(R.string.receive_order) + " " + dayNames[vendor.dvlWeekDay]
                .substring(0, 3));

        FNButton newOrder = view.findViewById(R.id.new_orderBtn);

        supplierName.setText(vendor.name);
        totalProds.setText(getString(R.string.xProducts, String.valueOf(vendor.ttlProducts)));
        supplierEmail.setText(vendor.emailID);
        FNUIUtil.setBackgroundRect(newOrder, R.color.submitButtonPressed,
                50.0F);

        // The whole row is clickable and passes the vendor's name and key on to the product list.
        view.setOnClickListener((FNOnClickListener) v -> openProductsList(vendor.name, vendor.primaryKey));
    }

    /**
     * The product list is opened in supplier mode, with request code 101 aimed at the host's
     * current page fragment so that any result is delivered there.
     */
    protected void openProductsList(String headerTitle, long supplierPK) {
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", headerTitle);
        bundle.putLong("headerPk", supplierPK);
        bundle.putBoolean("isSupplier", true);

        FNFragment fragment = new ProductListFragment();
        fragment.setTargetFragment(getHostActivity().getPageFragment(), 101);
        updateFragment(fragment, bundle);
    }

    private void createOrderRow(View view, EOInvoice orderDetail) {

        view.findViewById(R.id.moreOrdersBtn).setVisibility(View.GONE);
        view.findViewById(R.id.headerContainer).setVisibility(View.GONE);
        view.findViewById(R.id.supplierHomeRow).setVisibility(View.GONE);
        view.findViewById(R.id.invoiceRow).setVisibility(View.VISIBLE);

        LinearLayout rowContainer = view.findViewById(R.id.rowContainer);
        FNTextView orderNumber = view.findViewById(R.id.order_number);
        FNTextView supplierName = view.findViewById(R.id.supplier_name);

        FNTextView dateOfOrder = view.findViewById(R.id.date_of_order);
        FNTextView dateOfStatus = view.findViewById(R.id.date_of_status);
        FNTextView deliveryDate = view.findViewById(R.id.deliveryDate);
        FNTag orderStatus = view.findViewById(R.id.order_status);
        FNTextView orderPrice = view.findViewById(R.id.order_price);

        // An empty invoice number is replaced by the not_available text inside the same label.
        orderNumber.setText(getString(R.string.invoiceNoLbl, isNonEmptyStr(orderDetail
                .invoiceNum) ? orderDetail.invoiceNum : getString(R.string.not_available)));

        supplierName.setText(orderDetail.supplierName);
        deliveryDate.setVisibility(isNonEmpty(orderDetail.deliveryDate()) ? View.VISIBLE : View.GONE);
        // Pending invoices get the "expected" suffix. For other statuses an empty string is
        // appended after the space, leaving a trailing space.
        dateOfOrder.setText(getString(R.string.receivedOn,
                orderDetail.receivedDateForSummaryScreen().toRowFormat())
                .concat(" ").concat(orderDetail.status() == OrderStatus.PENDING
                        ? getString(R.string.expected) : ""));
        deliveryDate.setText(getString(R.string.deliveryDate, orderDetail.deliveryDate().toRowFormat()));

        // The presence of fmtPostedDate drives the separator and the finalized-date view together.
        // The fallback text is set but never seen, because the view is hidden in that case.
        view.findViewById(R.id.separatorView).setVisibility(isNonEmptyStr(orderDetail.fmtPostedDate)
                ? View.VISIBLE : View.GONE);
        dateOfStatus.setVisibility(isNonEmptyStr(orderDetail.fmtPostedDate) ? View.VISIBLE : View.GONE);
        dateOfStatus.setText(isNonEmptyStr(orderDetail.fmtPostedDate) ? getString(R.string.finalizedOn,
                orderDetail.finalizedDate().toRowFormat()) : getString(R.string.not_available));

        orderStatus.setMessage(orderDetail.status().getStatusDescription());
        orderStatus.changeColor(orderDetail.changeStatusColor());
        // The amount goes through a String and is rounded half-down to two decimals, so 12.345
        // shows as 12.34.
        orderPrice.setText(FNUtil.formatCurrency(String.valueOf(orderDetail.recInvAmt),
                false, true, false, RoundingMode.HALF_DOWN, 2));

        rowContainer.setOnClickListener((FNOnClickListener) view1 -> {
            Bundle args = new Bundle();
            // The menu is read from the asset file on every tap, and only components that pass the
            // filter below are added to its activeComponentArray.
            FNMenuItem filePickerMenu = (FNMenuItem) FNFileUtil.assetFileToObject("invoice_sub_menu.json",
                    FNMenuItem.class);

            for (FNMenuComp menuComp : filePickerMenu.componentArray) {

                // A component is kept if the invoice is an e-vendor invoice with showMisMatch set,
                // or if it has no hideUserKey. Otherwise it is dropped only when its key is
                // "isNonEVendor", compared without case, so that key hides the item for every
                // other invoice.
                if ((orderDetail.isEVendor && orderDetail.showMisMatch) || isEmptyStr(menuComp.hideUserKey)) {
                    filePickerMenu.activeComponentArray.add(menuComp);
                    continue;
                }

                if (!menuComp.hideUserKey.equalsIgnoreCase("isNonEVendor")) {
                    filePickerMenu.activeComponentArray.add(menuComp);
                }
            }

            args.putParcelable("picker_menu", filePickerMenu);
            args.putString("headerTxt", getString(R.string.invoiceDetails));

            Bundle inB = new Bundle();
            inB.putLong("invoicePk", orderDetail.primaryKey);

            // All active components share one Bundle carrying the invoice key, so changing it
            // through one component changes it for all.
            for (FNMenuComp component : filePickerMenu.activeComponentArray)
                component.bundle = inB;

            getHostActivity().updateFragment(new FNFragmentLoader(), args,
                    true, false);
        });
    }

    @Override
    protected void dataToView() {
        loadCartIcon();
        // listData is called on every redraw but reuses the cached rows until the next server
        // response clears them.
        loadAltaListView(R.layout.dashboard_item, listData());
        setListViewDivider(android.R.color.transparent, 0);
    }

    @Override
    protected boolean showWebConfigPending() {
        return hwApplication().webBasedConfig();
    }

    @Override
    public boolean onBackPressed() {

        // When the dashboard was reached from the primary menu, back moves the task to the
        // background and returns false instead of running the base handling.
        if (application().isClickedMenuIsPrimary()) {
            moveTaskToBack();
            return false;
        }
        return super.onBackPressed();
    }

}
