/*
 * Shows the orders placed in one selected month as a list of rows, with a header that holds the
 * order count and the summed order amount, and lets the user narrow the list by order status. The
 * server reply fills existingOrder and statusArray, and statusArray is what the status filter
 * choices are built from. The filter state lives in filteredOrderedList and allUnchecked, and
 * orderArray() uses both to decide which list the header and rows use. Applying the filter and
 * each later reload both rebuild that state and then call dataToView() to redraw.
 */
package com.calvolia.zipordering.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNDate;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FilterPageFragment;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOOrderHistory;
import com.calvolia.zipordering.helper.OrderStatus;

import java.math.RoundingMode;
import java.util.ArrayList;

public class OrderHistoryFragment extends OrderFragment {
    /**
     * Every order the server returned for the selected month, or an empty list when the reply had
     * no result.
     */
    private ArrayList<EOOrderHistory> existingOrder = new ArrayList<>();
    /**
     * Status IDs sent with the server reply under "statusArray"; filterList() turns each one into
     * a filter choice.
     */
    private ArrayList<String> statusArray = new ArrayList<>();
    private FNImageView filter;
    private FNTextView fnCurrencyField, fnNumberField, fnNumberHash, fnCurrencyView;
    private ArrayList<FilterPageFragment.FilterCategory> filterList;
    /**
     * Collects matches across getFilterStatusArray calls, so it must be emptied before each new
     * filter pass.
     */
    private ArrayList<EOOrderHistory> eoOrderHistories = new ArrayList<>();
    /**
     * Filter entries the user left unchecked, the "All" header included; when it is non-empty, a
     * filter is active.
     */
    ArrayList<FNUIEntity> allUnchecked = new ArrayList<>();
    /**
     * Orders that match the checked statuses; when it is empty and allUnchecked is also empty, no
     * filter applies.
     */
    private ArrayList<EOOrderHistory> filteredOrderedList = new ArrayList<>();

    @Override
    protected void loadView() {
        LinearLayout mainContainer = findViewById(R.id.dateCompContainer);
        // Inflated without being attached, because the list view takes it as its extra component a
        // few lines below.
        View extraComp = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_history_header, (ViewGroup) findViewById(R.id.extraComp), false);
        LayoutInflater.from(getContext()).inflate(R.layout.inventory_header, mainContainer, true);


        filter = findViewById(R.id.filter);

        addDateRangeComp(findViewById(R.id.datepartView), FNStringUtil.getStringForID(R.string.MENU_ORDER_HISTORY));
        mainContainer.setVisibility(View.VISIBLE);

        // The list is created once here from whatever orderArray() returns at this point;
        // dataToView() later swaps in a new adapter.
        loadAltaListView(R.layout.order_history_row, orderArray(), true, false);
        setListViewDivider(android.R.color.transparent, 0);
        setListViewExtraComp(extraComp);


        fnCurrencyField = findViewById(R.id.currencyField);
        fnNumberField = findViewById(R.id.numberField);
        fnNumberHash = findViewById(R.id.fnNumberHash);
        fnCurrencyView = findViewById(R.id.fnCurrencyView);

        fnCurrencyField.setGravity(Gravity.CENTER);
        fnNumberField.setGravity(Gravity.CENTER);


    }

    @Override
    protected void setClickListeners() {
        filter.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        if (!currentUser().isCrew()) {
            loadCartIcon();
        }


        ArrayList<EOOrderHistory> orderedArray = orderArray();

        // Resets the header to zero first, so an empty result still shows defined values.
        fnNumberField.setText("0");
        fnCurrencyField.setText("0.0");
        fnNumberHash.setText("#");

        // The icon is grey only when no filter is active; this is the same test orderArray() uses
        // to fall back to existingOrder.
        filter.setImageResource(isEmpty(filteredOrderedList) && isEmpty(allUnchecked) ? R.drawable.filter_grey : R.drawable.filter_green);
        fnCurrencyView.setText(FNApplicationHelper.application().currencyCode());

        FNUIUtil.setBackgroundRect(fnCurrencyView, R.color.order_history_headers, getDimension(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(fnNumberHash, R.color.order_history_headers, getDimension(R.dimen._5dp));

        // Orders the visible list through the named getters, sorting status before delivery date.
        FNListSort.sort(orderedArray, "getSortingStatus", "getDeliveryDate");

        setListViewAdapter(R.layout.order_history_row, orderedArray);
        double totalAmount = totalOrderAmount(orderedArray);

        // Shows "0" when the month has no orders or the sum is exactly zero; otherwise it shows
        // the sum as currency without a symbol.
        fnCurrencyField.setText(!isEmpty(existingOrder) && totalAmount != 0 ? FNUtil.formatCurrencyWithoutSymbol(String.valueOf(totalAmount), false) : "0");
        fnNumberField.setText(String.valueOf(orderCount()));
    }


    /**
     * Counts the same list that is displayed, so the count follows the active filter.
     */
    private int orderCount() {
        return FNObjectUtil.size(orderArray());
    }

    @Override
    protected void setAccessibility() {
        findViewById(R.id.widgetsContainer).setVisibility(View.VISIBLE);
        // The filter button is hidden when there are no orders to filter.
        filter.setVisibility(isEmpty(existingOrder) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    public FNHttpRequest getRequest() {
        String action = "EOSiteFoodGroup_getOrderHistoryData";
        FNHttpRequest request = FNHttpUtil.initPostRequest(action, new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs(action));
        // Asks for the whole month that contains the selected date, from its first day to its
        // last.
        request.addToObjectHash("startDate", getSelectedDate().startOfMonth().toServerFormat());
        request.addToObjectHash("endDate", getSelectedDate().endOfMonth().toServerFormat());
        request.setResultEntityType(new TypeToken<ArrayList<EOOrderHistory>>() {
        }.getType());
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        super.onServerCommunicationComplete(response);

        ArrayList<EOOrderHistory> results = response.resultObject();
        statusArray = response.extraObjectForKey(new TypeToken<ArrayList<String>>() {
        }.getType(), "statusArray");
        // Applies a stored filter again to the new data, but only when some entry was left
        // unchecked.
        existingOrder = results == null ? new ArrayList<>() : results;
        if (!isEmpty(allUnchecked)) {
            ArrayList<EOOrderHistory> filterResults = new ArrayList<>();
            // Only the first category, the status one, is read; it is the only category
            // filterList() builds.
            FilterPageFragment.FilterCategory filterCategory = filterList().get(0);

            for (FNUIEntity filterFNUIEntity : filterCategory.items) {
                if (filterFNUIEntity.isChecked()) {
                    for (EOOrderHistory order : existingOrder) {
                        if (order.status().getStatusDescription().equalsIgnoreCase(filterFNUIEntity.getDetail1()))
                            filterResults.add(order);
                    }
                }
            }
            // With every entry unchecked, the code shows the whole list rather than an empty one,
            // matching the rule in the filter listener.
            if (FNObjectUtil.size(allUnchecked) == FNObjectUtil.size(filterCategory.items)) {
                filteredOrderedList = existingOrder;
            } else {
                filteredOrderedList = filterResults;
            }
        }

        // Redraws the header and rows first, then sets the filter button's visibility from the new
        // existingOrder.
        dataToView();
        setAccessibility();
    }

    @Override
    protected boolean showWebConfigPending() {
        return hwApplication().webBasedConfig();
    }

    @Override
    public void createRow(View view, Object object) {
        EOOrderHistory orderHistory = (EOOrderHistory) object;
        LinearLayout rootView = view.findViewById(R.id.rowContainer);
        FNTextView order_number = view.findViewById(R.id.order_number);
        FNTextView supplier_name = view.findViewById(R.id.supplier_name);
        FNTextView date_of_order = view.findViewById(R.id.date_of_order);
        FNTextView date_of_status = view.findViewById(R.id.date_of_status);
        FNTag order_status = view.findViewById(R.id.order_status);
        FNTextView order_price = view.findViewById(R.id.order_price);
        LinearLayout rtnItem = view.findViewById(R.id.order_exception_layout);
        FNTextView item_number = view.findViewById(R.id.order_exception_number);

        // The exception block appears only for orders whose ackErrLength is above zero.
        rtnItem.setVisibility(orderHistory.ackErrLength() > 0 ? View.VISIBLE : View.GONE);

        order_number.setText(FNStringUtil.getStringForID(R.string.orderHash, String.valueOf(orderHistory.primaryKey)));
        supplier_name.setText(orderHistory.eoSiteVendor.name);
        date_of_order.setText(FNStringUtil.getStringForID(R.string.orderedOn, orderHistory.getOrderDateStr()));
        date_of_status.setText(FNStringUtil.getStringForID(R.string.deliveryDate, orderHistory.getDeliveryDate().toRowFormat()));
        order_status.setMessage(orderHistory.status().getStatusDescription());
        order_status.changeColor(orderHistory.changeStatusColor());
        item_number.setText(FNObjectUtil.stringValue(orderHistory.ackErrLength()));
        // Amounts are rounded HALF_DOWN to two decimals, so for example 12.345 is shown as 12.34.
        order_price.setText(FNUtil.formatCurrency(FNObjectUtil.stringValue(orderHistory.orderAmount), false, true, false, RoundingMode.HALF_DOWN, 2));
        rootView.setOnClickListener((FNOnClickListener) view1 -> changeOrderDetailFragment(orderHistory));


    }

    /**
     * Hands the full order and its exception count to the detail screen through the fragment
     * arguments.
     */
    private void changeOrderDetailFragment(EOOrderHistory orderHistory) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("eoOrderMain", orderHistory);
        bundle.putInt("exceptionItems", orderHistory.ackErrLength());
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.order_detail));
        updateFragment(new OrderDetailFragment(), bundle);

    }

    @Override
    public void execute(View view) {
        if (view.getId() == R.id.filter) {

            openFilterFragment();
        }
    }

    @Override
    public FNEnum getDateTypeIID() {
        return FNEnum.MONTHLY;
    }

    /**
     * Adds up orderAmount across the list passed in, reading each value through
     * FNObjectUtil.doubleValue; an empty list gives 0.
     */
    public double totalOrderAmount(ArrayList<EOOrderHistory> orderMainRequestList) {
        if (isEmpty(orderMainRequestList))
            return 0;

        double totalOrderAmount = 0;

        for (EOOrderHistory eoOrderMain : orderMainRequestList) {
            totalOrderAmount += FNObjectUtil.doubleValue(eoOrderMain.orderAmount);
        }

        return totalOrderAmount;
    }

    @Override
    public boolean isSelectedDateNavAllowed(FNDate fnSelectedDate, boolean showMsg) {
        // Refuses any date after the current date, and shows a toast only when the caller asks for
        // one.
        if (fnSelectedDate.after(currentDate())) {
            if (showMsg) {
                showNoFutureNavToast();
            }

            return false;
        }
        return true;

    }

    /**
     * Uses existingOrder (or an empty list) when no filter is active, and otherwise uses
     * filteredOrderedList. For example, if one status is unchecked and the checked statuses match
     * no orders, filteredOrderedList is empty but allUnchecked is not, so the result is an empty
     * list.
     */
    public ArrayList<EOOrderHistory> orderArray() {
        return isEmpty(filteredOrderedList) && isEmpty(allUnchecked) ? !isEmpty(existingOrder) ? existingOrder : new ArrayList<>() : filteredOrderedList;
    }


    /**
     * Built only once, after which the same list is reused; when the filter screen finishes, its
     * result replaces the list. Because of this, checked states persist between visits.
     */
    private ArrayList<FilterPageFragment.FilterCategory> filterList() {
        if (!isEmpty(filterList))
            return filterList;


        filterList = new ArrayList<>();
        FilterPageFragment.FilterCategory filterCategory = new FilterPageFragment.FilterCategory();

        filterCategory.categoryName = FNStringUtil.getStringForID(R.string.status);


        // The "All" header always comes first in the category, so the filter listener reaches it
        // before any single status.
        FNUIEntityHeader all = new FNUIEntityHeader();
        all.setTitle(FNStringUtil.getStringForID(R.string.all));
        all.setParentPK(2);
        all.setChecked(true);
        filterCategory.items.add(all);

        for (String status : statusArray) {
            FNUIEntity entity = new FNUIEntity();
            entity.setChecked(true);
            // Shows a status's description when OrderStatus knows its ID and the raw ID otherwise;
            // orders are later matched against this text without regard to case.
            OrderStatus orderStatus= OrderStatus.fromID(status);

            entity.setDetail1(orderStatus!=null?orderStatus.getStatusDescription():status);
            filterCategory.items.add(entity);

        }

        filterList.add(filterCategory);


        return filterList;
    }


    /**
     * Opens the shared filter screen with the current choices, and reads the user's selection back
     * through the listener.
     */
    private void openFilterFragment() {
        FilterPageFragment filterPageFragment = new FilterPageFragment();
        filterPageFragment.setFinishedListener(new FilterPageFragment.FilterListener() {
            @Override
            public void onFinished(ArrayList<FilterPageFragment.FilterCategory> categories) {
                OrderHistoryFragment.this.filterList = categories;
                // Both lists are cleared so that a new pass does not keep earlier unchecked
                // entries or matches.
                allUnchecked = new ArrayList<>();
                eoOrderHistories = new ArrayList<>();
                FilterPageFragment.FilterCategory filterCategory = categories.get(0);
                if (!isEmpty(filterCategory.items)) {
                    for (FNUIEntity entity : filterCategory.items) {
                        if (entity.isChecked()) {
                            // A checked "All" header clears the status filter and stops the scan,
                            // so any statuses after it are ignored.
                            if (entity instanceof FNUIEntityHeader) {
                                filteredOrderedList = new ArrayList<>();
                                break;
                            } else {
                                // Each checked status adds its matches to the shared
                                // eoOrderHistories and returns that same list, so in the end
                                // filteredOrderedList holds the matches of all checked statuses.
                                filteredOrderedList = getFilterStatusArray(entity.getDetail1());
                            }
                        } else {
                            allUnchecked.add(entity);
                        }
                    }
                }

                // With nothing checked, every order is shown.
                if (FNObjectUtil.size(allUnchecked) == FNObjectUtil.size(filterCategory.items)) {
                    filteredOrderedList = OrderHistoryFragment.this.existingOrder;
                }
                dataToView();

            }

            @Override
            public void onItemChanged(ArrayList<FilterPageFragment.FilterCategory> categories, int position) {

            }
        });


        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.filter));
        bundle.putParcelableArrayList("filterDataList", filterList());

        filterPageFragment.setArguments(bundle);
        // The result is reported to the host activity's page fragment under request code 101.
        filterPageFragment.setTargetFragment(getHostActivity().getPageFragment(), 101);
        updateFragment(filterPageFragment, bundle);

    }

    /**
     * Adds orders whose status description equals the given text, ignoring case, to
     * eoOrderHistories and returns that list; it does not clear the list, so its callers do that.
     */
    public ArrayList<EOOrderHistory> getFilterStatusArray(String status) {
        for (EOOrderHistory order : existingOrder) {
            if (order.status().getStatusDescription().equalsIgnoreCase(status))
                eoOrderHistories.add(order);
        }

        return eoOrderHistories;

    }

    @Override
    public boolean isGlobalDateSelection() {
        return false;
    }
}
