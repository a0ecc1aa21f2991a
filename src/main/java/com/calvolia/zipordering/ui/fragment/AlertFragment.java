/*
 * Shows a dashboard of three alert tiles for the selected site: high order quantity, low inventory
 * and order exceptions. The base class sends the request from getRequest and reports back through
 * onServerCommunicationComplete, which stores the alert bean and refreshes the tile counts and
 * visibility. Tapping a tile opens a detail screen with that tile's data, or shows a no-alerts
 * message when there is nothing to show.
 */
package com.calvolia.zipordering.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNTileView;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNEAlert;

public class AlertFragment extends OrderFragment {

    private FNTileView tile1, tile2, tile3;
    private FNTextView needingActionText;
    private BNEAlert bneAlert;

    @Override
    protected void loadView() {
        enablePullToRefresh();
        tile1 = findViewById(R.id.tile1);
        tile2 = findViewById(R.id.tile2);
        tile3 = findViewById(R.id.tile3);
        needingActionText = findViewById(R.id.needingActionText);
        // Tile titles, icons and tags are set once when the view loads; the counts are filled in
        // later from the server data.
        populateTile1();
        populateTile2();
        populateTile3();
    }

    @Override
    protected int swipeRefreshLayoutID() {
        return R.id.swipeRefreshLayout;
    }

    @Override
    protected void setClickListeners() {
        tile1.setOnClickListener(this);
        tile2.setOnClickListener(this);
        tile3.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        loadCartIcon();
        // Before the first response, bneAlert is null and every tile shows 0. The high and low
        // tiles count list entries, while the exception tile uses the server's own count.
        tile1.setCount(bneAlert != null ? FNObjectUtil.size(bneAlert.highAlerts) : 0);
        tile2.setCount(bneAlert != null ? FNObjectUtil.size(bneAlert.lowAlerts) : 0);
        tile3.setCount(bneAlert != null ? bneAlert.noOfErrDvl : 0);
    }

    @Override
    protected void setAccessibility() {
        needingActionText.setVisibility(View.VISIBLE);
        tile1.setVisibility(View.VISIBLE);
        // The low-inventory tile appears only when the site is subscribed to inventory and the
        // user has finished inventory onboarding. Tile3's visibility is not changed here.
        tile2.setVisibility((currentUser().selectedSite().isZipInvSubscribed && currentUser().isInvOnBoardDone) ? View.VISIBLE : View.GONE);
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteMain_mobAlerts", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteMain_mobAlerts"));
        // Alerts are fetched for the currently selected site's key.
        request.addToQueryParamHash("headerID", selectedObject().ssPK);
        request.setResultEntityType(BNEAlert.class);
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        super.onServerCommunicationComplete(response);
        // Counts and visibility are refreshed only after the response has been stored.
        bneAlert = response.resultObject();
        dataToView();
        setAccessibility();
    }

    @Override
    public void execute(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == tile1.getId()) {
            // isEmpty covers both a missing response and an empty list, so a tap before data
            // arrives shows the no-alerts message instead of opening an empty screen.
            if (isEmpty(bneAlert) || isEmpty(bneAlert.highAlerts)) {
                FNUIUtil.showErrorIndicator(R.string.noAlerts);
                return;
            }
            bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.high_order_qty));
            bundle.putBoolean("isHighAlerts", true);
            bundle.putParcelableArrayList("highOrderQty", bneAlert.highAlerts);
            updateFragment(new AlertRowFragment(), bundle);

        } else if (view.getId() == tile2.getId()) {
            if (isEmpty(bneAlert) || isEmpty(bneAlert.lowAlerts)) {
                FNUIUtil.showErrorIndicator(R.string.noAlerts);
                return;
            }
            bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.low_inventory));
            // Both list tiles open the same row screen under the highOrderQty key; isHighAlerts
            // tells it which kind of alert it is showing.
            bundle.putParcelableArrayList("highOrderQty", bneAlert.lowAlerts);
            bundle.putBoolean("isHighAlerts", false);
            updateFragment(new AlertRowFragment(), bundle);

        } else if (view.getId() == tile3.getId()) {
            // The exception tile passes no data; only the count decides whether it opens.
            if (isEmpty(bneAlert) || bneAlert.noOfErrDvl == 0) {
                FNUIUtil.showErrorIndicator(R.string.noAlerts);
                return;
            }
            bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.order_exception));
            updateFragment(new OrderExceptionFragment(), bundle);
        }
    }

    /**
     * tileTitle and resourceId are resource IDs, and title is stored as the view tag. Each tile
     * gets a white title on the theme color.
     */
    private void setTileValue(FNTileView tileView, int tileTitle, int resourceId, String title) {
        tileView.setTitle(tileTitle);
        tileView.setImageResource(resourceId);
        tileView.setTag(title);
        tileView.setTitleColor(android.R.color.white);
        tileView.setTitleBgColor(R.color.appTheamColor);
        tileView.setOnClickListener(this);
    }

    private void populateTile1() {
        setTileValue(tile1, R.string.high_order_qty, R.drawable.high_order_qty, FNStringUtil.getStringForID(R.string.high_order_qty));
    }

    private void populateTile2() {
        setTileValue(tile2, R.string.low_inventory, R.drawable.low_inventory, FNStringUtil.getStringForID(R.string.low_inventory));
    }

    private void populateTile3() {
        setTileValue(tile3, R.string.order_exception, R.drawable.icon_exclamation_triangle, getString(R.string.order_exception));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 reloads the alerts. Results with other codes are neither handled nor
        // passed to the base class.
        if (requestCode == 101) {
            reloadPage();
        }
    }

    @Override
    protected boolean showWebConfigPending() {
        return hwApplication().webBasedConfig();
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.alert_fragment;
    }

}
