/*
 * Lists a site's pending employees grouped under header rows, one per integration type, each with
 * a count, and opens PendingEmpDetailFragment for a tapped employee. getRequest asks for the
 * non-ignored pending employees of selectedObject().ssPK. onServerCommunicationComplete sorts
 * them, groups them into pendingEmpMap and rebuilds the list from getListData. createHeader and
 * createRow share one row layout and toggle its headerRow and employeeRow sections.
 * acceptEmployee, onEmployeeAccepted, empRequestObj and eoEmpSiteMainHash form an accept flow
 * that, when the server reports an existing or inactive employee, asks for confirmation and
 * resends the employee as an update; existingEmp carries that response between them.
 */
package com.calvolia.foundation.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEExistingEmp;
import com.calvolia.foundation.entity.EOEmpMain;
import com.calvolia.foundation.entity.EOSiteMain;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PendingEmployeeFragment extends HWFragment {
    /**
     * The latest accept response; eoEmpSiteMainHash reads it to decide isHomeSite, and
     * onEmployeeAccepted sets it before empRequestObj is built.
     */
    BNEExistingEmp existingEmp = null;
    private ArrayList<EOEmpMain> eoEmpMainArray = new ArrayList<>();
    /**
     * Pending employees keyed by integrationType, rebuilt from eoEmpMainArray on each response.
     */
    private HashMap<String, ArrayList<EOEmpMain>> pendingEmpMap = new HashMap<>();

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        // Before any response eoEmpMainArray is empty, so the list starts with no rows.
        loadAltaListView(R.layout.pending_employee_row, getListData(), true, false);
        resetListViewSearch();
    }
    @Override
    protected void setAccessibility() {

    }
    @Override
    protected void setClickListeners() {

    }

    @Override
    protected void dataToView() {

    }

    @Override
    public void execute(View v) {

    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOSiteMain_prtEmpForSiteMob", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteMain_prtEmpForSiteMob"));
        httpRequest.addToQueryParamHash("headerID", selectedObject().ssPK);
        // isIgnored=false is the same flag the detail screen sets to true when a record is
        // ignored.
        httpRequest.addToObjectHash("isIgnored", false);
        httpRequest.setResultEntityType(new TypeToken<ArrayList<EOEmpMain>>() {
        }.getType());
        return httpRequest;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        eoEmpMainArray = (ArrayList<EOEmpMain>) response.resultObject();
        // The array is sorted before grouping, so each group is built from the sorted order.
        FNListSort.sort(eoEmpMainArray, "getFormattedTitle");
        pendingEmpMap = FNObjectUtil.arrayToKeyValueList(eoEmpMainArray, "integrationType");
        loadAltaListView(R.layout.pending_employee_row, getListData(), true, false);
        setListViewDivider(android.R.color.transparent, 0);
        resetListViewSearch();
    }

    @Override
    public void createHeader(View view, Object item) {
        // A recycled row may have been either kind, so both sections are set every time.
        view.findViewById(R.id.employeeRow).setVisibility(View.GONE);
        view.findViewById(R.id.headerRow).setVisibility(View.VISIBLE);

        FNUIEntityHeader fnUIEntityHeader = (FNUIEntityHeader) item;
        FNTextView integrationType = (FNTextView) view.findViewById(R.id.integrationType);
        FNTextView count = (FNTextView) view.findViewById(R.id.count);
        integrationType.setText(fnUIEntityHeader.getTitle());
        count.setText(fnUIEntityHeader.getDetail1());
    }

    @Override
    public void createRow(View view, Object row) {
        view.findViewById(R.id.headerRow).setVisibility(View.GONE);
        view.findViewById(R.id.employeeRow).setVisibility(View.VISIBLE);
        final EOEmpMain eoEmpMain = (EOEmpMain) row;

        FNTextView empName = (FNTextView) view.findViewById(R.id.empName);
        FNTextView empEmailID = (FNTextView) view.findViewById(R.id.empEmailID);
        FNTextView integrationId = (FNTextView) view.findViewById(R.id.integrationId);
        empName.setText(eoEmpMain.getFormattedTitle());
        empEmailID.setText(eoEmpMain.emailID);
        integrationId.setText(eoEmpMain.partnerEmpID);
        // Unlike the detail screen, this shows the ID row for any non-"Calvolia" type even when
        // partnerEmpID is empty; a null type throws.
        view.findViewById(R.id.integrationIDContainer).setVisibility(!eoEmpMain.integrationType.equalsIgnoreCase("Calvolia") ? View.VISIBLE : View.GONE);
        view.setOnClickListener((FNOnClickListener) v -> openPendingEmpDetail(eoEmpMain));
    }

    public void openPendingEmpDetail(EOEmpMain eoEmpMain) {
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", eoEmpMain.integrationType);
        bundle.putParcelable("eoPendingEmp", eoEmpMain);
        updateFragment(new PendingEmpDetailFragment(), bundle);
    }

    private void acceptEmployee(FNHttpRequest request) {
        // The response is first read from the "result" key as a BNEExistingEmp; the plain-employee
        // case re-reads it later.
        request.setResultEntityType(BNEExistingEmp.class);
        request.setResultKey("result");
        startHttpWorker((req, response) -> onEmployeeAccepted(response), request);
    }

    private void onEmployeeAccepted(FNHttpResponse response) {
        existingEmp = (BNEExistingEmp) response.resultObject();
        if (existingEmp != null) {
            // An existing or inactive match needs confirmation; the server's message is preferred
            // over the locally built one.
            if (existingEmp.isExistingEmp() || existingEmp.isInactiveEmp()) {
                String msg = null;
                if (response.responseMsg != null && isNonEmptyStr(response.responseMsg.getMessage())) {
                    msg = response.responseMsg.getMessage();
                }
                if (isEmptyStr(msg)) {
                    // An existing employee gets a message built from the email; an inactive one
                    // gets a formatted string with the email and the user's org name.
                    if (existingEmp.isExistingEmp())
                        msg = FNStringUtil.getStringForID(R.string.empWithID) + " " + existingEmp.employee.emailID + " " + FNStringUtil.getStringForID(R.string.exist_inother_wantshare);
                    else
                        msg = String.format(FNStringUtil.getStringForID(R.string.inactive_emp_exist), existingEmp.employee.emailID, currentUser().orgName);

                }
                new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                    @Override
                    public void onConfirmation() {
                        // Confirming resends the employee as an update, and its response comes
                        // back through this same method.
                        acceptEmployee(empRequestObj(existingEmp));
                    }
                }.show(msg);
            } else {
                // In the accepted case the result is re-read from the "data" key as an EOEmpMain.
                response.deserializeResult(EOEmpMain.class, "data");
                EOEmpMain eoEmpMain = (EOEmpMain) response.resultObject();
                if (currentUser().isSameUser(eoEmpMain)) {
                    // When the accepted employee is the current user, each of the user's sites is
                    // flagged by whether the employee has an active site for it.
                    for (EOSiteMain eoSiteMain : currentUser().sitesForCustApp) {
                        eoSiteMain.isSelectedUserEmpExist = eoEmpMain.activeEmpSiteForPk(eoSiteMain.primaryKey) != null;
                    }
                }
                // The dialog appears only when the response has a message; its default action
                // reloads either the app data or this page.
                if (isNonEmptyStr(response.message())) {
                    new FNAlertDialog() {
                        @Override
                        public void onDefault() {
                            if (currentUser().isSameUser(eoEmpMain) && selectedSite().isSelectedUserEmpExist != selectedSite().isSelectedUserEmpExist) {
                                getHostActivity().reloadAppData(false);
                            } else {
                                reloadPage();
                            }
                        }
                    }.show(response.message());
                }
            }
        }
    }

    private FNHttpRequest empRequestObj(BNEExistingEmp empData) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOEmpMain_updateEmployee", new FNView("EOEmpMain_updateEmployee", "EOEmpMain_updateEmployee"), application().actionURLs("EOEmpMain_updateEmployee"));
        request.addToQueryParamHash("headerID", empData.employee.primaryKey);
        request.addToObjectHash("emailID", empData.employee.emailID);
        request.addToObjectHash("eoCustJobCode", empData.employee.eoCustJobCode);
        request.addToObjectHash("eoEmpSiteMainArray", eoEmpSiteMainHash());
        request.addToObjectHash("firstName", empData.employee.firstName != null ? empData.employee.firstName.trim() : "");
        // The formatted title is sent rather than the raw title field.
        request.addToObjectHash("title", empData.employee.getFormattedTitle());
        request.addToObjectHash("primaryKey", empData.employee.primaryKey);
        // isRehire is true when the employee is inactive or shared with rehire.
        request.addToObjectHash("isRehire", empData.isInactiveEmp() || empData.empSharedWithRehire());
        request.setShowInfo(false);

        return request;
    }

    /**
     * Builds a change set with one inserted link to the current site and empty deleted and updated
     * lists.
     */
    private Hashtable<String, Object> eoEmpSiteMainHash() {
        Hashtable<String, Object> eoEmpSiteMainArray = new Hashtable<>();
        Map<String, Object> emSiteMap = new HashMap<>();
        emSiteMap.put("eoSiteMain", selectedObject().ssPK);
        // isHomeSite is true with no prior response, for an inactive employee, or for a
        // shared-with-rehire one. An active employee found elsewhere without rehire gets false.
        emSiteMap.put("isHomeSite", existingEmp == null || existingEmp.isInactiveEmp() || existingEmp.empSharedWithRehire());
        ArrayList<Object> array = new ArrayList<>();
        array.add(emSiteMap);
        eoEmpSiteMainArray.put("insertedObject", array);
        eoEmpSiteMainArray.put("deletedObject", new ArrayList<>());
        eoEmpSiteMainArray.put("updatedObject", new ArrayList<>());

        return eoEmpSiteMainArray;
    }

    @Override
    protected boolean showWebConfigPending() {
        return hwApplication().webBasedConfig();
    }

    public ArrayList<Object> getListData() {
        ArrayList<Object> baseArray = new ArrayList<>();
        // Returns an empty list when nothing has loaded, without any headers.
        if (isEmpty(eoEmpMainArray)) {
            return baseArray;
        }
        FNUIEntityHeader fnuiEntityHeader;
        // HashMap order decides the group order. Two groups "A" with 3 employees and "B" with 1
        // give header A "3", three rows, then header B "1", one row.
        for (Map.Entry<String, ArrayList<EOEmpMain>> entry : pendingEmpMap.entrySet()) {
            fnuiEntityHeader = new FNUIEntityHeader();
            fnuiEntityHeader.setTitle(entry.getKey());
            fnuiEntityHeader.setDetail1(String.valueOf(entry.getValue().size()));
            baseArray.add(fnuiEntityHeader);
            baseArray.addAll(entry.getValue());
        }
        return baseArray;
    }

}
