/*
 * Shows a list of alerts in one of two modes chosen by a fragment argument: high alerts with order
 * quantities and suppliers, or low alerts with on-hand quantities and posting dates. getArgs reads
 * the mode and the initial list, and dataToView hands the list to loadAltaListView, which calls
 * createRow once per alert. Each row's cross icon asks for confirmation, then posts a
 * mode-specific ignore request. Every ignore result ends in reloadPageData, whose response goes to
 * actionOnAlertData. That method rebinds the rows from the list matching the mode, or returns to
 * the previous screen when that list is empty.
 */
package com.calvolia.zipordering.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNEAlert;
import com.calvolia.zipordering.entity.EOAlertForVit;

import java.util.ArrayList;

public class AlertRowFragment extends HWFragment {

    /**
     * Chosen once from the arguments; createRow, the ignore request and actionOnAlertData all
     * branch on it, so the bound list must match this mode.
     */
    private boolean isHighAlerts = false;

    /**
     * Rows currently shown; replaced by actionOnAlertData after each reload.
     */
    private ArrayList<EOAlertForVit> alerts = new ArrayList<>();

    @Override
    protected void getArgs() {
        isHighAlerts = getArgsBoolean("isHighAlerts");
        alerts = getParcelableArrayList("highOrderQty");

    }


    @Override
    protected void setAccessibility() {

    }

    @Override
    protected void loadView() {
    }

    @Override
    protected void setClickListeners() {

    }

    @Override
    protected void dataToView() {

        // A null or empty list binds nothing, so no rows are built.
        if (isEmpty(alerts)) {
            return;
        }
        loadAltaListView(R.layout.alert_row, alerts, false, false);

    }

    @Override
    protected int fragmentLayout() {

        return R.layout.fnlistview_layout;
    }

    @Override
    public void createRow(View rowLayout, Object rowData, int position_) {

        final EOAlertForVit alert = (EOAlertForVit) rowData;

        final FNTextView itemName = (FNTextView) rowLayout.findViewById(R.id.itemName);
        final FNTextView store = (FNTextView) rowLayout.findViewById(R.id.store);

        final FNTextView date = (FNTextView) rowLayout.findViewById(R.id.date);

        final FNTextView onHand = (FNTextView) rowLayout.findViewById(R.id.onHandText);

        final FNTextView orderQty = (FNTextView) rowLayout.findViewById(R.id.orderQty);
        final FNTextView alertQty = (FNTextView) rowLayout.findViewById(R.id.alertQty);

        final FNFontViewField iconEye = (FNFontViewField) rowLayout.findViewById(R.id.icon_eye);
        final FNFontViewField iconCross = (FNFontViewField) rowLayout.findViewById(R.id.icon_cross);

        // The date shows only for low alerts and the eye icon only for high alerts.
        date.setVisibility(isHighAlerts ? View.GONE : View.VISIBLE);
        iconEye.setVisibility(isHighAlerts ? View.VISIBLE : View.GONE);

        onHand.setText(FNStringUtil.getStringForID(isHighAlerts ? R.string.order_qty : R.string.on_hand));
        itemName.setText(alert.textDesc);
        store.setText(isHighAlerts ? alert.supplierName : FNStringUtil.getStringForID(R.string.last_posted_inv));
        // High alerts cast orderQty to int, so 12.0 becomes "12 Case(s)"; low alerts print
        // onHandQty as is, followed by a space and rptUnit.
        orderQty.setText((isHighAlerts ? String.valueOf((int) alert.orderQty) : String.valueOf(alert.onHandQty)).concat(" ".concat(isHighAlerts ? "Case(s)" : alert.rptUnit)));
        // The (int) cast applies only to high alerts: a limitValue holding 7.9 shows as "7
        // Case(s)" there, but keeps its fraction with rptUnit for low alerts.
        alertQty.setText((isHighAlerts ? String.valueOf((int) alert.limitValue) : String.valueOf(alert.limitValue)).concat(" ".concat(isHighAlerts ? "Case(s)" : alert.rptUnit)));

        // getFnBusiDate is only called for low alerts; high alerts get an empty date.
        date.setText(isHighAlerts ? "" : alert.getFnBusiDate().toRowFormat());

        iconEye.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View object) {
                Bundle bundle = new Bundle();
                // The alert's headerID becomes the orderPk that the detail screen receives.
                bundle.putLong("orderPk", alert.headerID);
                bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.order_detail));
                updateFragment(new OrderDetailFragment(), bundle);
            }
        });

        iconCross.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View object) {
                // The same key selects both the request name and its URL, so high and low alerts
                // go to different ignore services.
                String serviceUrlKey = isHighAlerts ? "EOOrdQntAlert_ignoreAlert" : "EOInvCountAlert_ignoreAlert";
                FNHttpRequest request = FNHttpUtil.initPostRequest(serviceUrlKey, new FNView(object), application().actionURLs(serviceUrlKey));
                // The alert's primaryKey is sent under the name "headerID".
                request.addToQueryParamHash("headerID", alert.primaryKey);
                // Both success and dismissal of the server's message dialog reload the list.
                startHttpWorker(new IHttpCallback() {
                    @Override
                    public void onHttpSuccess(IHTTPReq req, FNHttpResponse resp) {
                        reloadPageData();
                    }

                    @Override
                    public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse resp) {
                        reloadPageData();
                    }
                }, request);
            }

            @Override
            public String confirmationMessage(View object) {
                return getString(R.string.do_you_want_remove_alert);
            }

            @Override
            public boolean isConfirmationAction(View object) {
                // Returning true makes the listener show confirmationMessage before execute runs.
                return true;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 101 trigger a reload; any other result is ignored.
        if (requestCode == 101) {
            reloadPageData();
        }
    }

    @Override
    public void execute(View vw) {

    }

    /**
     * Refetches the dashboard for the selected object's ssPK and parses the reply as a BNEAlert.
     * Both callbacks pass the reply to actionOnAlertData.
     */
    public void reloadPageData() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteMain_invDashboard", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteMain_invDashboard"));
        request.addToQueryParamHash("headerID", selectedObject().ssPK);
        request.setResultEntityType(BNEAlert.class);

        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq req, FNHttpResponse resp) {
                actionOnAlertData(resp);
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse resp) {
                actionOnAlertData(resp);
            }
        }, request);

    }


    /**
     * A null bean, or an empty list for the current mode, falls through to reloadBackScreen.
     * Otherwise the rows are rebound and willReloadBackScreen is set, so leaving later also
     * refreshes the previous screen.
     */
    private void actionOnAlertData(FNHttpResponse resp) {
        BNEAlert bean = (BNEAlert) resp.resultObject();
        if (!isEmpty(bean)) {
            alerts = isHighAlerts ? bean.highAlerts : bean.lowAlerts;
            if (!isEmpty(alerts)) {
                alerts = isHighAlerts ? bean.highAlerts : bean.lowAlerts;
                dataToView();
                willReloadBackScreen = true;
                return;
            }
        }

        reloadBackScreen();
    }

    @Override
    public boolean onBackPressed() {
        return reloadBackScreen();
    }

}
