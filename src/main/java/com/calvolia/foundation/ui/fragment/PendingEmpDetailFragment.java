/*
 * Shows one pending employee that came from an integration and lets the user ignore it, add it as
 * a new employee, or link it to an existing employee picked from a searchable list. getRequest
 * builds the employee search request, and its result becomes suggestedEmp in
 * onServerCommunicationComplete. That method then chains loadLookUpData, which fetches lookup
 * metadata and only then fills the list. Tapping a row in createRow stores a clone in selectedEmp.
 * The submit and link buttons pass either the pending employee or the merged selected employee to
 * AddPendingEmpFragment, and createNewEmp does nothing until eoMetaData has arrived.
 */
package com.calvolia.foundation.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOEmpFeeds;
import com.calvolia.foundation.entity.EOEmpMain;
import com.calvolia.foundation.entity.EOEmpSiteMain;
import com.calvolia.foundation.entity.EOMetaData;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;

public class PendingEmpDetailFragment extends HWFragment {
    /**
     * Lookup metadata from loadLookUpData; it stays null until that response arrives, and
     * createNewEmp returns early while it is null.
     */
    public EOMetaData eoMetaData;
    /**
     * A clone of the tapped row's employee, so getSelectedEmp can overwrite its fields without
     * changing the object held in suggestedEmp; createNewEmp clears it before navigating.
     */
    public EOEmpMain selectedEmp;
    public FNEditText searchEmpView;
    public EOEmpMain eoPendingEmp;

    private FNTextView empName, empEmailID, empIntegrationID;
    /**
     * Search candidates from getRequest; each row wraps an employee in eoEmpSiteMain.eoEmpMain.
     */
    private ArrayList<EOEmpSiteMain> suggestedEmp;

    @Override
    protected void getArgs() {
        eoPendingEmp = (EOEmpMain) getParcelable("eoPendingEmp");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.pending_emp_detail;
    }

    @Override
    protected void loadView() {
        empName = (FNTextView) findViewById(R.id.empName);
        empEmailID = (FNTextView) findViewById(R.id.empEmailID);
        empIntegrationID = (FNTextView) findViewById(R.id.integrationId);
        searchEmpView = (FNEditText) findViewById(R.id.searchEmpView);
        makeServerCommunication(true);
    }
    @Override
    protected void setAccessibility() {

    }
    
    @Override
    protected void setClickListeners() {
        findViewById(R.id.cancelButton).setOnClickListener(this);
        findViewById(R.id.submitButton).setOnClickListener(this);
        findViewById(R.id.linkButton).setOnClickListener(this);

        // Every text change passes the whole current text to startSearch, not just the changed
        // span.
        searchEmpView.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                startSearch(s.toString(), false);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        });
    }


    @Override
    protected void dataToView() {
        // Clearing the field also fires the TextWatcher above, so startSearch runs with an empty
        // string.
        searchEmpView.setText("");
        FNUIUtil.setBackgroundRect(findViewById(R.id.cancelButton), android.R.color.white, R.color.red_color, 2, getDimensionInt(R.dimen._50dp));
        if (!isEmpty(eoPendingEmp)) {
            empName.setText(eoPendingEmp.getFormattedTitle());
            empEmailID.setText(eoPendingEmp.emailID);
            empIntegrationID.setText(eoPendingEmp.partnerEmpID);
            // The integration ID row shows only for non-"Calvolia" sources that carry a partner
            // ID. A null integrationType would throw here.
            findViewById(R.id.integrationIDContainer).setVisibility(!eoPendingEmp.integrationType.equalsIgnoreCase("Calvolia") && isNonEmptyStr(eoPendingEmp.partnerEmpID) ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public void execute(final View v) {
        if (v.getId() == R.id.cancelButton) {
            // The ignore request is sent only after the user confirms, and it flags this pending
            // record as ignored by its primary key. Its result is handled by onHttpSuccess and
            // onHttpMsgDlgDismiss below.
            new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                @Override
                public void onConfirmation() {
                    FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOPrtEmpSite_updateObject", new FNView(v), application().actionURLs("EOPrtEmpSite_updateObject"));
                    httpRequest.addToQueryParamHash("headerID", eoPendingEmp.primaryKey);
                    httpRequest.addToObjectHash("isIgnored", true);
                    FNHttpUtil.doRequest(PendingEmpDetailFragment.this, httpRequest);
                }
            }.show(R.string.ignore_emp_alert);
        } else if (v.getId() == R.id.submitButton) {
            createNewEmp(false);
        } else if (v.getId() == R.id.linkButton) {
            createNewEmp(true);
        }
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("FNPageLoadBean_getData", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("FNPageLoadBean_getData"));
        httpRequest.addToQueryParamHash("id", "EOEmpMain_Search_MBL_001");
        httpRequest.addToQueryParamHash("typeID", "SEARCH");
        httpRequest.setResultEntityType(new TypeToken<ArrayList<EOEmpSiteMain>>() {
        }.getType());
        // The list is read from the composite key "data~EOEmpMain_Search_MBL_001", which is the
        // same search ID sent as "id", joined with a tilde.
        httpRequest.setResultKey("data".concat("~").concat("EOEmpMain_Search_MBL_001"));
        return httpRequest;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        suggestedEmp = (ArrayList<EOEmpSiteMain>) response.resultObject();
        loadLookUpData();
    }

    /**
     * The four lookup IDs requested together as lkMetaIdArray; eoMetaData later supplies
     * employeeTypeList for the default job code.
     */
    final String[] lookUpKeys = {"EOCustJobCode_LK", "EOCustApp_sitesWithWizDone", "EOLkJobPosition_LK", "EOCustJobTitle_LK"};
    private void loadLookUpData() {
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("FNPageLoadBean_lookUpDataForIDs", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("FNPageLoadBean_lookUpDataForIDs"));
        httpRequest.addToObjectHash("lkMetaIdArray", lookUpKeys);
        httpRequest.setResultEntityType(EOMetaData.class);
        // This runs after the search response, so suggestedEmp is already set when it is sorted
        // here. The list is loaded with an empty ArrayList when there are no candidates.
        startHttpWorker((request, response) -> {
            eoMetaData = (EOMetaData) response.resultObject();
            if (eoMetaData != null) {
                eoMetaData.init();
            }
            searchEmpView.setText("");
            FNListSort.sort(suggestedEmp, "eoEmpMain.getFormattedTitle");
            loadAltaListView(R.layout.emp_row_selection, !isEmpty(suggestedEmp) ? suggestedEmp : new ArrayList<>());
        }, httpRequest);
    }

    @Override
    public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse response) {
        // For the ignore request the base success handling is skipped; the follow-up happens in
        // onHttpMsgDlgDismiss instead.
        if (!"EOPrtEmpSite_updateObject".equals(httpReq.actionId())) {
            super.onHttpSuccess(httpReq, response);
        }
    }

    @Override
    public void onHttpMsgDlgDismiss(IHTTPReq httpReq, FNHttpResponse response) {
        // After the ignore result's message dialog is dismissed, the previous screen is reloaded
        // rather than this one.
        if ("EOPrtEmpSite_updateObject".equals(httpReq.actionId())) {
            reloadBackScreen();
        } else {
            super.onHttpMsgDlgDismiss(httpReq, response);
        }
    }

    @Override
    public void createRow(final View view, Object row) {
        final EOEmpSiteMain eoEmpSiteMain = (EOEmpSiteMain) row;
        FNTextView empName = (FNTextView) view.findViewById(R.id.empName);
        FNTextView empEmailID = (FNTextView) view.findViewById(R.id.empEmailID);
        FNFontViewField checkIcon = (FNFontViewField) view.findViewById(R.id.checkIcon);

        empEmailID.setVisibility(isEmpty(eoEmpSiteMain.eoEmpMain.emailID) ? View.GONE : View.VISIBLE);
        empName.setText(eoEmpSiteMain.eoEmpMain.getFormattedTitle());
        empEmailID.setText(eoEmpSiteMain.eoEmpMain.emailID);
        // The check icon is set only when a selection exists and is shown on the row whose
        // primaryKey matches it.
        if (!isEmpty(selectedEmp)) {
            checkIcon.setVisibility(eoEmpSiteMain.eoEmpMain.primaryKey == selectedEmp.primaryKey ? View.VISIBLE : View.GONE);
        }

        // A tap replaces the selection and refreshes the list, so the check icon moves to the
        // tapped row. If cloning throws, the previous selection is kept.
        view.setOnClickListener((FNOnClickListener) v -> {
            try {
                selectedEmp = (EOEmpMain) eoEmpSiteMain.eoEmpMain.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            notifyListItemDateSetChanged();
        });
    }

    // Merges the pending employee's data into the selected existing employee.
    public EOEmpMain getSelectedEmp() {
        if (!isEmpty(selectedEmp)) {
            // Pending values win when they are non-null, then existing ones, then "". For example,
            // a pending firstName of null with an existing "Ann" keeps "Ann".
            selectedEmp.firstName = eoPendingEmp.firstName != null ? eoPendingEmp.firstName : selectedEmp.firstName == null ? "" : selectedEmp.firstName;
            selectedEmp.lastName = eoPendingEmp.lastName != null ? eoPendingEmp.lastName : selectedEmp.lastName == null ? "" : selectedEmp.lastName;
            selectedEmp.title = eoPendingEmp.title != null ? eoPendingEmp.title : selectedEmp.title == null ? "" : selectedEmp.title;
            // payRate is taken from the pending employee only when it is above zero, so a pending
            // 0 keeps the existing rate.
            selectedEmp.payRate = eoPendingEmp.payRate > 0 ? eoPendingEmp.payRate : selectedEmp.payRate;
            // cellNumber, payrollId and empID are copied unconditionally, even when the pending
            // value is null.
            selectedEmp.cellNumber = eoPendingEmp.cellNumber();
            selectedEmp.payrollId = eoPendingEmp.payrollId;
            selectedEmp.empID = eoPendingEmp.empID;
            selectedEmp.pinNumber = isNonEmptyStr(eoPendingEmp.empPin) ? eoPendingEmp.empPin : isNonEmptyStr(selectedEmp.pinNumber) ? selectedEmp.pinNumber : "";
            selectedEmp.partnerEmpID = eoPendingEmp.partnerEmpID;
            selectedEmp.integrationType = eoPendingEmp.integrationType;
            selectedEmp.partnerType = eoPendingEmp.partnerType;
            // This must run before emailID is overwritten on the next line. Example: existing
            // "a@x" and pending "b@y" give mergeEmpEmailID "a@x" and emailID "b@y". With an empty
            // pending email, emailID goes back to "a@x". Once set, mergeEmpEmailID keeps its first
            // value on later calls.
            selectedEmp.mergeEmpEmailID = isNonEmptyStr(selectedEmp.mergeEmpEmailID) ? selectedEmp.mergeEmpEmailID : selectedEmp.emailID;
            selectedEmp.emailID = isNonEmptyStr(eoPendingEmp.emailID) ? eoPendingEmp.emailID : selectedEmp.mergeEmpEmailID;
        }
        // Returns null when nothing is selected; each call repeats the merge on the same object.
        return selectedEmp;
    }

    private void createNewEmp(final boolean isMerge) {
        if (eoMetaData == null) {
            return;
        }
        // In merge mode emp may be null here, but the isEmpty(selectedEmp) check below returns
        // before emp is used.
        EOEmpMain emp = isMerge ? getSelectedEmp() : eoPendingEmp;
        if (isMerge) {
            if (isEmpty(selectedEmp)) {
                FNUIUtil.showErrorIndicator(R.string.emp_link);
                return;
            } else if (isPartnerEmpExist(emp.integrationType)) {
                FNUIUtil.showErrorIndicator(R.string.emp_already_map);
                return;
            } else if (!isEmpty(emp.emailID) && !isEmpty(emp.mergeEmpEmailID) && !emp.emailID.equals(emp.mergeEmpEmailID) && !emp.isCrew && emp.empType() != FNEnum.SUPERVISOR) {
                FNUIUtil.showErrorIndicator(R.string.update_emp);
                return;
            }
        }

        // A feed entry for the partner ID is added only once per integration type, into a fresh
        // copy of the list. For example, type "Foo" gets the label "Foo ID".
        if (!isEmpty(emp.partnerEmpID) && !emp.integrationType.equalsIgnoreCase("Calvolia") && !hasFeedOfType(emp)) {
            emp.empPartnerIDArray = new ArrayList<>(emp.empPartnerIDArray);
            EOEmpFeeds eoEmpFeeds = new EOEmpFeeds();
            eoEmpFeeds.integrationType = emp.integrationType;
            eoEmpFeeds.labelID = emp.integrationType.concat(" ID");
            eoEmpFeeds.partnerEmpID = emp.partnerEmpID;
            emp.empPartnerIDArray.add(eoEmpFeeds);
        }
        // A job code of zero or less is replaced by the primary key of the first entry in
        // employeeTypeList(null).
        emp.eoCustJobCode = emp.eoCustJobCode <= 0 ? eoMetaData.employeeTypeList(null).get(0).primaryKey.longValue() : emp.eoCustJobCode;
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(isMerge ? R.string.edit_emp : R.string.addEmployee));
        bundle.putParcelable("eoEmpMain", emp);
        bundle.putParcelable("eoMetaData", eoMetaData);
        if (emp.homeSite() != null) {
            // currentUserHomeSite is put only when a home site exists; otherwise the key is absent
            // from the bundle.
            bundle.putLong("currentUserHomeSite", emp.homeSite().eoSiteMain);
        }
        bundle.putBoolean("isMergeEmp", isMerge);
        // The selection is cleared, but emp still refers to the merged object already placed in
        // the bundle.
        selectedEmp = null;
        updateFragment(new AddPendingEmpFragment(), bundle);
    }

    /**
     * True when the employee already has a feed of its own integration type.
     */
    private boolean hasFeedOfType(EOEmpMain emp) {
        if (!isEmpty(emp.empPartnerIDArray)) {
            for (EOEmpFeeds eoEmpFeeds : emp.empPartnerIDArray) {
                // This comparison is case-sensitive, unlike the case-insensitive "Calvolia" test
                // in createNewEmp.
                if (emp.integrationType.equals(eoEmpFeeds.integrationType)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPartnerEmpExist(String integrationType) {
        // Returns false for an empty type, no selection, or no feeds. It checks selectedEmp's
        // feeds, not the pending employee's.
        if (isNonEmptyStr(integrationType) && !isEmpty(selectedEmp) && !isEmpty(selectedEmp.empPartnerIDArray)) {
            for (EOEmpFeeds eoEmpFeeds : selectedEmp.empPartnerIDArray) {
                if (integrationType.equals(eoEmpFeeds.integrationType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
