/*
 * Base screen for lists that are ordered from, such as suppliers or order guides, filled from a
 * single server call. Subclasses supply typeID(), which is sent as "typeId" in that call. The
 * reply fills dataArray, and dataToView() sorts that list by name and shows one row per entry.
 * Tapping a row opens the product list for that entry.
 */
package com.calvolia.zipordering.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.android.foundation.FNDate;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.google.gson.reflect.TypeToken;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOSiteVendor;

import java.util.ArrayList;

public abstract class OrderingFragment<T> extends OrderFragment {

    /**
     * Holds the server rows; although it is typed as T, createRow reads every entry as
     * EOSiteVendor, so the entries must be of that type.
     */
    protected ArrayList<T> dataArray = new ArrayList<>();

    @Override
    protected void loadView() {

    }

    @Override
    protected boolean showWebConfigPending() {
        return hwApplication().webBasedConfig();
    }

    @Override
    protected void setAccessibility() {

    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void setClickListeners() {

    }


    @Override
    protected void dataToView() {
        // The cart icon is loaded right away and loaded again after 100 ms through a Handler on
        // the current thread.
        new Handler().postDelayed(this::loadCartIcon, 100);

        loadCartIcon();
        setAlertCount();

        ArrayList<T> suppliers = dataArray;
        // A null reply leaves the list as it was; dataArray() only turns an empty list into a new
        // one.
        if (suppliers == null)
            return;

        FNListSort.sort(suppliers, "name");
        loadAltaListView(R.layout.row_suppliers, dataArray(), true, false);
        setListViewDivider(android.R.color.transparent, 0);
    }

    public ArrayList<T> dataArray() {
        return !isEmpty(dataArray) ? dataArray : new ArrayList<>();
    }


    protected abstract String typeID();

    @Override
    public FNHttpRequest getRequest() {
        String action = "EOSiteFoodGroup_orderingDataMob";
        // The action name sent differs from the key used to look up the URL, which is
        // "EOSiteFoodGroup_ordDashboardDataMob".
        FNHttpRequest request = FNHttpUtil.initPostRequest(action, new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteFoodGroup_ordDashboardDataMob"));
        request.addToObjectHash("typeId", typeID());
        request.setResultEntityType(new TypeToken<ArrayList<EOSiteVendor>>() {
        }.getType());
        // The key is built by concatenation as "data~dataArray".
        request.setResultKey("data".concat("~".concat("dataArray")));
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        super.onServerCommunicationComplete(response);
        ArrayList<T> results = response.resultObject();
        dataArray = results;
        dataToView();
    }


    @Override
    public void createRow(View view, Object object) {
        super.createRow(view, object);
        EOSiteVendor eoSiteFoodGroup = (EOSiteVendor) object;

        FNTextView name = view.findViewById(R.id.name);
        FNTextView ttlProducts = view.findViewById(R.id.ttlProducts);

        name.setText(eoSiteFoodGroup.name);
        ttlProducts.setText(getString(R.string.xProducts, String.valueOf(eoSiteFoodGroup.ttlProducts)));
        view.setOnClickListener((FNOnClickListener) view1 -> openProductsList(eoSiteFoodGroup.name,
                eoSiteFoodGroup.primaryKey));
    }


    protected void openProductsList(String headerTitle, long pk) {
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", headerTitle);
        bundle.putLong("headerPk", pk);
        // Tells the product list whether it was opened from SuppliersFragment or from another
        // subclass.
        bundle.putBoolean("isSupplier", isSupplierFragment());
        ProductListFragment fragment = new ProductListFragment();
        updateFragment(fragment, bundle);
    }

    private boolean isSupplierFragment() {
        boolean isSupplier = false;
        if (this instanceof SuppliersFragment)
            isSupplier = true;
        return isSupplier;
    }

    @Override
    public boolean isSelectedDateNavAllowed(FNDate fnSelectedDate, boolean showMsg) {
        if (fnSelectedDate.after(currentDate())) {
            if (showMsg) {
                showNoFutureNavToast();
            }

            return false;
        }
        return true;
    }


    @Override
    public void execute(View view) {

    }

    @Override
    public boolean onBackPressed() {
        // When the menu item clicked is the primary one, the whole task goes to the background
        // instead of going back a page.
        if (application().isClickedMenuIsPrimary()) {
            moveTaskToBack();
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public String emptyPageText() {
        // Subclasses other than SuppliersFragment get the order-guide empty text.
        return getString(isSupplierFragment() ? R.string.noSuppliersFound : R.string.noOrderGuidesFound);
    }


}
