/*
 * Loads the Clover employees from the server, shows them as a sorted list, and posts them back
 * when the wizard is finished. getRequest starts the load, and onServerCommunicationComplete
 * stores the result and rebuilds the list. requestQuery then sends the stored employees back, so
 * it only has data after a response has arrived. The list holds both FNUIEntityHeader and
 * EOEmpMain items, drawn by createHeader and createRow.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOEmpMain;

import java.util.ArrayList;

public class HWEmpCloverWizardPage extends HWWizardPage {

  /**
   * listItems feeds the adapter, and eoEmpMainArrayList keeps the received employees for
   * requestQuery. Both start empty, so loadView before a response shows an empty list.
   */
  private ArrayList<Object> listItems = new ArrayList<>();
  private ArrayList<EOEmpMain> eoEmpMainArrayList = new ArrayList<>();

  @Override
  public FNHttpRequest getRequest() {
    FNHttpRequest request = FNHttpUtil
        .initPostRequest("HWSignUpBean_addCloverEmployees", new FNView(getClassName(), "getRequest"),
            application().actionURLs("HWSignUpBean_addCloverEmployees"));
    request.setResultEntityType(new TypeToken<ArrayList<EOEmpMain>>() {}.getType());
    // The result is read from the key "data~empMainArray", joined with "~" just like the field
    // keys in requestQuery.
    request.setResultKey("data".concat("~").concat("empMainArray"));
    return request;
  }

  @Override
  public FNHttpRequest requestQuery(View clickedView) {
    FNHttpRequest request = FNHttpUtil
        .initPostRequest("HWSignUpBean_addEmployeesMob", new FNView(clickedView),
            application().actionURLs("HWSignUpBean_addEmployeesMob"));
    // Only these seven fields of each employee are sent, so a new field to submit must be added to
    // this string.
    final String keys = "nickName~firstName~lastName~employeeType~emailID~pinNumber~cloverEmployeeID";
    ArrayList<Object> empArrayList = new ArrayList<>();
    // If no response has arrived yet, the list is empty and an empty empMainArray is sent.
    for (EOEmpMain empMain : eoEmpMainArrayList) {
      empArrayList.add(empMain.objectMapForKeys(keys));
    }
    request.setShowInfo(false);
    request.addToObjectHash("empMainArray", empArrayList);
    return request;
  }

  @Override
  public void onServerCommunicationComplete(FNHttpResponse res) {
    ArrayList<EOEmpMain> arrayList = res.resultObject();
    // A null result becomes an empty list, so requestQuery and the adapter never loop over null.
    this.eoEmpMainArrayList = arrayList == null ? new ArrayList<>() : arrayList;
    // The list shows the sorted form of the result, while eoEmpMainArrayList keeps it in the order
    // received.
    listItems = arrayList == null ? new ArrayList<>() : FNUtil.getSortedObjectArray(arrayList);
    setListViewAdapter(R.layout.employee_row, listItems, true);
  }

  @Override
  public void createHeader(View v, Object obj) {
    super.createHeader(v, obj);
    FNUIEntityHeader objHeader = (FNUIEntityHeader) obj;
    // The view's tag holds the header object itself.
    v.setTag(objHeader);
    FNTextView headerTitle = (FNTextView) v.findViewById(R.id.rowHeader);
    headerTitle.setText(objHeader.getTitle());
    // Header rows hide the divider, and createRow shows it again for employee rows.
    v.findViewById(R.id.rowDivider).setVisibility(View.GONE);
  }

  @Override
  public void createRow(View v, Object obj) {
    // Headers and employees share one row layout, so each container's visibility is set every time
    // rather than left as it was.
    v.findViewById(R.id.headerContainer).setVisibility(View.GONE);
    v.findViewById(R.id.rowContainer).setVisibility(View.VISIBLE);
    v.findViewById(R.id.rowDivider).setVisibility(View.VISIBLE);
    final EOEmpMain eoEmpMain = (EOEmpMain) obj;
    FNUserImage empImg = (FNUserImage) v.findViewById(R.id.empImg);
    FNTextView empName = (FNTextView) v.findViewById(R.id.column1_textView1);
    FNTextView empType = (FNTextView) v.findViewById(R.id.column1_textView2);
    FNTextView empEmail = (FNTextView) v.findViewById(R.id.column1_textView3);
    empImg.setURL(eoEmpMain.objUrl, eoEmpMain.getFormattedTitle());
    empName.setText(eoEmpMain.getFormattedTitle());
    empType.setText(eoEmpMain.employeeType);
    empType.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
    empEmail.setText(eoEmpMain.emailID);
    empEmail.setTextColor(FNUIUtil.getColor(R.color.lightBlack));
    empEmail.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
    // These indicators in the shared layout are not used on this page.
    v.findViewById(R.id.minorEmpImage).setVisibility(View.GONE);
    v.findViewById(R.id.sharedEmployee).setVisibility(View.GONE);
    v.findViewById(R.id.explore).setVisibility(View.GONE);
  }

  @Override
  protected int fragmentLayout() {
    return R.layout.fnlistview_layout;
  }

  @Override
  protected void loadView() {
    resetListViewSearch();
    loadAltaListView(R.layout.employee_row, listItems, true, false, true);
    // A transparent, zero-height divider leaves the spacing to the rowDivider view in each row.
    setListViewDivider(android.R.color.transparent, 0);
  }

  @Override
  protected void setClickListeners() {

  }

  @Override
  protected void setAccessibility() {

  }

  @Override
  protected void dataToView() {

  }

  @Override
  public void execute(View clickedView) {

  }

  @Override
  public void onAjaxComplete(FNHttpResponse response, View clickedView) {

  }

  /**
   * Finish is shown and Next hidden, so this page ends the wizard.
   */
  @Override
  public boolean showFinish() {
    return true;
  }

  @Override
  public boolean showNext() {
    return false;
  }

  /**
   * This page never blocks the wizard on validation.
   */
  @Override
  public boolean isErrorOnPage() {
    return false;
  }
}
