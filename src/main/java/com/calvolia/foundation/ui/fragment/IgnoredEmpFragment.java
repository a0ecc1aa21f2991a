/*
 * Lists the employees marked as ignored for the selected site, grouped under one header per
 * integration type, and lets the user move an employee back to pending. getRequest asks the server
 * for ignored employees. onServerCommunicationComplete groups them by integrationType, and
 * getListData flattens the groups into header and employee rows for one shared row layout. Tapping
 * the accept icon confirms, then posts isIgnored=false. The success callback for that update is
 * handled here without a base call, and the page is reloaded when the message dialog closes
 * without an error.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOEmpMain;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IgnoredEmpFragment extends HWFragment {

    /**
     * Raw server result; starts empty so getListData returns no rows before the first response.
     */
    private ArrayList<EOEmpMain> eoEmpMainArray = new ArrayList<>();
    /**
     * Employees keyed by their integrationType value; each key becomes one header row in
     * getListData.
     */
    private HashMap<String, ArrayList<EOEmpMain>> pendingEmpMap = new HashMap<>();

    @Override
    protected boolean showWebConfigPending() {
        // Whether the pending web-configuration state applies follows the application's
        // webBasedConfig setting.
        return hwApplication().webBasedConfig();
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        // On first load eoEmpMainArray is still empty, so the list starts with no rows until the
        // server response arrives.
        loadAltaListView(R.layout.pending_employee_row, getListData(), true, false);
        resetListViewSearch();
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteMain_prtEmpForSiteMob",
                new FNView("PAGE_LOAD", "PAGE_LOAD"),
                application().actionURLs("EOSiteMain_prtEmpForSiteMob"));

        // The site key from the selected object scopes the query, and isIgnored=true limits it to
        // ignored employees.
        request.addToQueryParamHash("headerID", selectedObject().ssPK);
        request.addToObjectHash("isIgnored", true);
        request.setResultEntityType(new TypeToken<ArrayList<EOEmpMain>>(){}.getType());
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        eoEmpMainArray = response.resultObject();
        // Grouping must be redone on each response because getListData iterates only this map, not
        // eoEmpMainArray.
        pendingEmpMap = FNObjectUtil.arrayToKeyValueList(eoEmpMainArray, "integrationType");
        loadAltaListView(R.layout.pending_employee_row, getListData(), true, false);
        setListViewDivider(android.R.color.transparent, 0);
        resetListViewSearch();
    }

    @Override
    public void createHeader(View rowView, Object headerObject) {
        // Headers and employees share pending_employee_row, so each bind shows one section and
        // hides the other; recycled views would otherwise keep the previous row's visibility.
        rowView.findViewById(R.id.employeeRow).setVisibility(View.GONE);
        rowView.findViewById(R.id.headerRow).setVisibility(View.VISIBLE);
        FNUIEntityHeader entityHeader = (FNUIEntityHeader)headerObject;
        FNTextView textView = rowView.findViewById(R.id.integrationType);
        FNTextView empCount = rowView.findViewById(R.id.count);
        textView.setText(entityHeader.getTitle());
        empCount.setText(entityHeader.getDetail1());
    }

    @Override
    public void createRow(View rowView, Object dataObject) {
        // Mirror of createHeader's toggling; the load-more view is also hidden for every employee
        // row.
        rowView.findViewById(R.id.headerRow).setVisibility(View.GONE);
        rowView.findViewById(R.id.employeeRow).setVisibility(View.VISIBLE);
        rowView.findViewById(R.id.loadMoreView).setVisibility(View.GONE);

        final EOEmpMain eoEmpMain = (EOEmpMain) dataObject;
        FNTextView empId = rowView.findViewById(R.id.empName);
        FNTextView empEmailId = rowView.findViewById(R.id.empEmailID);
        FNTextView integrationId = rowView.findViewById(R.id.integrationId);
        FNImageView acceptEmp = rowView.findViewById(R.id.acceptEmpIcon);
        acceptEmp.setVisibility(View.VISIBLE);
        //Display on screen.
        empId.setText(eoEmpMain.getFormattedTitle());
        empEmailId.setText(eoEmpMain.emailID);
        integrationId.setText(eoEmpMain.partnerEmpID);
        // The partner ID is shown only for employees from an external integration, not for the
        // "Calvolia" type.
        rowView.findViewById(R.id.integrationIDContainer).setVisibility(!eoEmpMain.integrationType.equalsIgnoreCase("Calvolia")?View.VISIBLE:View.GONE);
        // The update is sent only after the user confirms the dialog, which shows the
        // move_to_pending message.
        acceptEmp.setOnClickListener((FNOnClickListener) v -> new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
            @Override
            public void onConfirmation() {
                acceptEmp(v, eoEmpMain);
            }
        }.show(R.string.move_to_pending));
    }

    public void acceptEmp(View v, EOEmpMain eoEmpMain){
        // The request is built from the tapped view, and the employee row's primaryKey is sent as
        // headerID.
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOPrtEmpSite_updateObject", new FNView(v), application().actionURLs("EOPrtEmpSite_updateObject"));
        request.addToQueryParamHash("headerID",eoEmpMain.primaryKey);
        // Setting isIgnored to false moves the employee back out of this ignored list on the
        // server.
        request.addToObjectHash("isIgnored",false);
        FNHttpUtil.doRequest(this,request);
    }

    @Override
    public void onHttpSuccess(IHTTPReq request, FNHttpResponse response) {
        switch (request.actionId()){
            // The update's success is consumed here without the base handler; the reload happens
            // in onHttpMsgDlgDismiss instead.
            case "EOPrtEmpSite_updateObject":
                break;
            default:
                super.onHttpSuccess(request, response);
                break;
        }
    }

    @Override
    public void onHttpMsgDlgDismiss(IHTTPReq request, FNHttpResponse response) {
         if(!response.isError()){
            switch (request.actionId()){
                case "EOPrtEmpSite_updateObject":
                    // Reloading after a successful update refetches the list, so the moved
                    // employee drops out of it.
                    reloadPage();
                    break;
                default:
                    super.onHttpMsgDlgDismiss(request, response);
                    break;
            }
        }else {
            super.onHttpMsgDlgDismiss(request, response);
        }
    }

    @Override
    public void execute(View anyView) {

    }

    public ArrayList<Object> getListData() {
        ArrayList<Object> listData = new ArrayList<>();
        if(isEmpty(eoEmpMainArray)){
            return listData;
        }
        // HashMap iteration order is unspecified, so group order can differ between loads.
        // Example: three employees, two of type A and one of type B, give header A with count "2"
        // followed by its two rows, and header B with count "1" followed by its one row, in either
        // group order.
        for (Map.Entry<String, ArrayList<EOEmpMain>> pendingEmpEntry : this.pendingEmpMap.entrySet()) {
            FNUIEntityHeader entityHeader = new FNUIEntityHeader();
            entityHeader.setTitle(pendingEmpEntry.getKey());
            entityHeader.setDetail1(String.valueOf(pendingEmpEntry.getValue().size()));
            listData.add(entityHeader);
            listData.addAll(pendingEmpEntry.getValue());
        }
        return listData;
    }

    @Override
    protected void setClickListeners() {

    }

    @Override
    protected void dataToView() {

    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }

    @Override
    protected void setAccessibility() {

    }
}
