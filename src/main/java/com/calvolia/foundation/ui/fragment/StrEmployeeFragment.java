/*
 * Shows the employees of the current account as a searchable list, with footer buttons to add,
 * sync or import employees. getRequest loads the employee search results, and
 * onServerCommunicationComplete sorts them into listItems. It then chains loadLookUpData, whose
 * callback stores eoMetaData and calls dataToView, so the adapter and footer are rebuilt only
 * after both requests return. When the user is Clover-enabled, the add button instead fetches sync
 * counts, confirms them in a dialog and posts the returned employees, replacing listItems with the
 * server's result. Tapping a row opens AddEmployeeFragment for editing, passing the employee,
 * eoMetaData and the current user's home site.
 */
package com.calvolia.foundation.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEAccessDetail;
import com.calvolia.foundation.bean.BNECloverEmpData;
import com.calvolia.foundation.entity.EOEmpMain;
import com.calvolia.foundation.entity.EOEmpSiteMain;
import com.calvolia.foundation.entity.EOMetaData;
import com.calvolia.foundation.factory.HWAjaxAccessDetailFactory;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.ui.dialog.SyncEmpCloverDataDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class StrEmployeeFragment extends HWFragment {
    /**
     * These are null until addFooter assigns them from submitButton and cancelButton, so
     * setClickListeners, setAccessibility and execute would throw a NullPointerException if they
     * ran before the first addFooter.
     */
    FNButton addEmployee, importEmployee;
    /**
     * Sent unchanged as "lkMetaIdArray" in loadLookUpData; the returned EOMetaData is what gets
     * handed to AddEmployeeFragment.
     */
    final String[] lookUpKeys = {
            "EOCustJobCode_LK",
            "EOCustApp_sitesWithWizDone",
            "EOLkJobPosition_LK",
            "EOCustJobTitle_LK"
    };
    /**
     * Stays null until the lookup request answers with a result; while null the footer is hidden,
     * and null is what gets put into the edit and add bundles.
     */
    private EOMetaData eoMetaData;

    /**
     * Replaced wholesale after each load rather than mutated; typed as Object, so
     * homeSiteForEmailId checks each entry with instanceof before casting.
     */
    private ArrayList<Object> listItems = new ArrayList<>();

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        resetListViewSearch();
        // Binds the adapter to the still-empty list; dataToView binds it again once the data has
        // arrived.
        loadAltaListView(R.layout.employee_row, listItems, true, false, true);
        setListViewDivider(android.R.color.transparent, 0);
        addFooter();
    }

    @Override
    protected void setClickListeners() {
        addEmployee.setOnClickListener(this);
        importEmployee.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        // Clover users never see the import button, and their add button skips the access check
        // because it triggers a sync rather than a create.
        if (currentUser().isCloverEnabled()) {
            importEmployee.setVisibility(View.GONE);
        } else {
            checkAccessDetail(addEmployee, "RIBAdminBean_createEmployee");
            checkAccessDetail(importEmployee, "EMP_TOOLS");
        }
    }

    @Override
    protected boolean showWebConfigPending() {
        return hwApplication().webBasedConfig();
    }

    @Override
    protected void dataToView() {
        setListViewAdapter(R.layout.employee_row, listItems, true);
        resetListViewSearch();
        addFooter();
    }

    @Override
    public FNHttpRequest getRequest() {
        // The same id appears as the "id" query parameter and, joined with "~", in the result key,
        // giving "data~EOEmpMain_Search_MBL_001".
        FNHttpRequest queryHttpRequest = FNHttpUtil.initPostRequest("FNPageLoadBean_getData", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("FNPageLoadBean_getData"));
        queryHttpRequest.addToQueryParamHash("id", "EOEmpMain_Search_MBL_001");
        queryHttpRequest.addToQueryParamHash("typeID", "SEARCH");
        queryHttpRequest.setResultEntityType(new TypeToken<ArrayList<EOEmpSiteMain>>() {
        }.getType());
        queryHttpRequest.setResultKey("data" + "~" + "EOEmpMain_Search_MBL_001");
        return queryHttpRequest;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse httpResponse) {
        ArrayList employeeArray = (ArrayList) httpResponse.resultObject();
        // A null result becomes an empty list, so the list renders empty instead of failing in the
        // sort.
        listItems = employeeArray == null ? new ArrayList<>() : FNUtil.getSortedObjectArray(employeeArray);
        // Not rendered here: dataToView runs only from the lookup callback, so employees appear
        // together with the metadata-dependent footer.
        loadLookUpData();
    }

    private void loadLookUpData() {
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("FNPageLoadBean_lookUpDataForIDs", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("FNPageLoadBean_lookUpDataForIDs"));
        httpRequest.addToObjectHash("lkMetaIdArray", lookUpKeys);
        httpRequest.setResultEntityType(EOMetaData.class);
        startHttpWorker((httpStatus, httpResponse) -> {
            eoMetaData = (EOMetaData) httpResponse.resultObject();
            // A null metadata response still reaches dataToView, so the employees show but the
            // footer stays hidden.
            if (eoMetaData != null) eoMetaData.init();
            dataToView();
        }, httpRequest);
    }

    @Override
    public void execute(View view) {
        if (view.getId() == addEmployee.getId()) {
            if (currentUser().isCloverEnabled()) {
                syncEmployeeFromClover(view);
            } else {
                addEmployee();
            }
        } else if (view.getId() == importEmployee.getId()) {
            // The import itself happens in permissionGranted, which must receive this same request
            // code 503.
            getHostActivity().requestPermission(503);
        }
    }

    private void syncEmployeeFromClover(View view) {
        FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest("HWSignUpBean_addCloverEmployees", new FNView(view),
                application().actionURLs("HWSignUpBean_addCloverEmployees"));
        fnHttpRequest.setResultEntityType(BNECloverEmpData.class);
        startHttpWorker((httpStatus, httpResponse) -> {
            BNECloverEmpData bneCloverEmpData = (BNECloverEmpData) httpResponse.resultObject();
            // No response object means no dialog and no follow-up request.
            if (bneCloverEmpData == null) return;
            SyncEmpCloverDataDialog syncEmpCloverDataDialog = new SyncEmpCloverDataDialog(bneCloverEmpData.addCount, bneCloverEmpData.delCount, bneCloverEmpData.updateCount) {
                @Override
                public void onDefault() {
                    // Confirming the dialog posts exactly the employee array that the sync call
                    // returned, reusing the tapped view for the request.
                    addCloverEmployees(bneCloverEmpData.empMainArray, view);
                }
            };
            syncEmpCloverDataDialog.show();
        }, fnHttpRequest);
    }

    private void addCloverEmployees(ArrayList<EOEmpMain> empMain, View view) {
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("HWSignUpBean_addEmployees", new FNView(view), application().actionURLs("HWSignUpBean_addEmployees"));
        ArrayList<Object> arrEmployees = new ArrayList<>();
        Object objectMapForKeys;
        for (EOEmpMain eoEmpMain : empMain) {
            // Each employee is reduced to the seven "~"-separated fields, so any other field of
            // EOEmpMain is not sent.
            objectMapForKeys = eoEmpMain.objectMapForKeys("nickName~firstName~lastName~employeeType~emailID~pinNumber~cloverEmployeeID");
            arrEmployees.add(objectMapForKeys);
        }
        httpRequest.setShowInfo(false);
        httpRequest.addToObjectHash("empMainArray", arrEmployees);
        httpRequest.setResultEntityType(new TypeToken<ArrayList<EOEmpSiteMain>>() {
        }.getType());
        // The server reply is read from "data~cloverEmployesArray" and replaces the whole list,
        // sorted the same way as the initial load.
        httpRequest.setResultKey("data" + "~" + "cloverEmployesArray");
        startHttpWorker((httpStatus, httpResponse) -> {
            ArrayList employeeArray = (ArrayList) httpResponse.resultObject();
            listItems = employeeArray == null ? new ArrayList<>() : FNUtil.getSortedObjectArray(employeeArray);
            dataToView();
        }, httpRequest);
    }

    @Override
    public void permissionGranted(int requestCode) {
        // Any other request code is ignored.
        if (requestCode == 503) {
            importEmployee();
        }
    }

    @Override
    public void createHeader(View rowView, Object objRowData) {
        super.createHeader(rowView, objRowData);
        FNUIEntityHeader fnuiEntityHeader = (FNUIEntityHeader) objRowData;
        // The header entity is stored as the row's tag so it can be read back from the view.
        rowView.setTag(fnuiEntityHeader);
        FNTextView txtView = (FNTextView) rowView.findViewById(R.id.rowHeader);
        txtView.setText(fnuiEntityHeader.getTitle());
        rowView.findViewById(R.id.rowDivider).setVisibility(View.GONE);
    }

    @Override
    public void createRow(View rowView, Object objRowData) {
        // The header part is hidden and the row part shown, and rowDivider is set visible again
        // because createHeader hides it.
        rowView.findViewById(R.id.headerContainer).setVisibility(View.GONE);
        rowView.findViewById(R.id.rowContainer).setVisibility(View.VISIBLE);
        rowView.findViewById(R.id.rowDivider).setVisibility(View.VISIBLE);

        EOEmpSiteMain eoEmpSiteMain = (EOEmpSiteMain) objRowData;
        FNUserImage empImg = rowView.findViewById(R.id.empImg);
        FNTextView empName = rowView.findViewById(R.id.column1_textView1);
        FNTextView jobTitle = rowView.findViewById(R.id.column1_textView2);

        empImg.setURL(eoEmpSiteMain.eoEmpMain.objUrl, eoEmpSiteMain.eoEmpMain.getFormattedTitle());
        empName.setText(eoEmpSiteMain.eoEmpMain.getFormattedTitle());
        jobTitle.setText(eoEmpSiteMain.eoEmpMain.jobCodeDescription);
        jobTitle.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);

        // The minor and shared badges are shown per row only when the matching flag is true.
        rowView.findViewById(R.id.minorEmpImage).setVisibility(eoEmpSiteMain.eoEmpMain.isMinor ? View.VISIBLE : View.GONE);
        rowView.findViewById(R.id.sharedEmployee).setVisibility(eoEmpSiteMain.eoEmpMain.isShared ? View.VISIBLE : View.GONE);

        rowView.findViewById(R.id.innerRow).setOnClickListener((FNOnClickListener) view -> {
            // Employees without update rights get an error indicator and no navigation.
            if (!eoEmpSiteMain.eoEmpMain.canUpdateEmp) {
                showErrorIndicator(R.string.noauthorize_toeditemp);
            } else {
                // Computed on every tap by scanning listItems.
                EOEmpSiteMain currentUserSiteMain = currentUserHomeSite();
                Bundle bundle = new Bundle();
                bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.edit_emp));
                bundle.putParcelable("eoEmpMain", eoEmpSiteMain.eoEmpMain);
                AddEmployeeFragment fragment = new AddEmployeeFragment();
                bundle.putParcelable("eoMetaData", eoMetaData);
                // The key is left out when the current user is not in the list, so the receiving
                // fragment sees no "currentUserHomeSite" at all.
                if (currentUserSiteMain != null) {
                    bundle.putLong("currentUserHomeSite", currentUserSiteMain.eoSiteMain);
                }
                updateFragment(fragment, bundle);
            }
        });
    }

    private EOEmpSiteMain currentUserHomeSite() {
        return homeSiteForEmailId();
    }

    // Home site of the first listed employee who is the current user, or null.
    private EOEmpSiteMain homeSiteForEmailId() {
        EOEmpMain main = null;
        EOEmpSiteMain empSiteMain;
        // The scan stops at the first match. For example, with [header, A, B] where B is the
        // current user, the header fails the instanceof check, A fails isSameUser, and B's
        // homeSite() is returned.
        Iterator<Object> iterator = listItems.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof EOEmpSiteMain) {
                empSiteMain = (EOEmpSiteMain) object;
                if (currentUser().isSameUser(empSiteMain.eoEmpMain)) {
                    main = empSiteMain.eoEmpMain;
                    break;
                }
            }
        }
        return main != null ? main.homeSite() : null;
    }

    private void addFooter() {
        // Hidden until the lookup metadata has loaded, so the add and import actions cannot run
        // before then.
        findViewById(R.id.footerLayout).setVisibility(eoMetaData != null ? View.VISIBLE : View.GONE);
        // The generic submit and cancel buttons of the shared layout are reused as add and import.
        addEmployee = (FNButton) findViewById(R.id.submitButton);
        importEmployee = (FNButton) findViewById(R.id.cancelButton);
        addEmployee.setText(currentUser().isCloverEnabled() ? R.string.syncEmployee : R.string.addEmployee);
        importEmployee.setText(R.string.import_emp);

        // Clover mode recolours only the add (sync) button; the import button keeps its blue
        // background in both modes, even when hidden.
        if (currentUser().isCloverEnabled()) {
            FNUIUtil.setBackgroundRect(addEmployee, R.color.actionButtonColor, 0, 0, 50f);
            addEmployee.setTextColor(FNUIUtil.getColor(android.R.color.white));
        }

        FNUIUtil.setBackground(FNUIUtil.getDrawable(R.drawable.button_blue), importEmployee);
    }

    public void addEmployee() {
        BNEAccessDetail bneAccessDetail = HWAjaxAccessDetailFactory.factory().accessDetail("RIBAdminBean_createEmployee");
        // The action is blocked only when an access entry exists and is disabled; a missing entry
        // (null) lets it proceed.
        if (bneAccessDetail != null && !bneAccessDetail.isEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.addEmployee));
        // eoMetaData may still be null here, in which case null is put into the bundle.
        bundle.putParcelable("eoMetaData", eoMetaData);
        updateFragment(new AddEmployeeFragment(), bundle);
    }

    public void importEmployee() {
        BNEAccessDetail bneAccessDetail = HWAjaxAccessDetailFactory.factory().accessDetail("EMP_TOOLS");
        // Same rule as addEmployee, keyed on "EMP_TOOLS": a null entry allows the import, and a
        // disabled one silently returns.
        if (bneAccessDetail != null && !bneAccessDetail.isEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.importEmployee));
        updateFragment(new DeviceContactsFragment(), bundle);
    }

    @Override
    public boolean isSearchEnable() {
        return true;
    }
}
