/*
 * Shows the employees passed in the arguments as a sorted, searchable single-choice list, with the
 * argument's selectedEmp shown checked. Tapping a row hands that employee straight back to the
 * target fragment through onActivityResult, with request code 101, result code 102 and the extra
 * "selectedEmployee". It then pops this picker off the back stack.
 */
package com.calvolia.foundation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOEmpMain;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;

public class HWEmpPickerFragment extends HWFragment {
  EOEmpMain selectedEmp;
  ArrayList<EOEmpMain> displayArrayList;

  ArrayList<Object> objectsList = new ArrayList<>();

  @Override
  protected void getArgs() {
    // Reads the employee list and the preselected employee from the fragment arguments.
    displayArrayList = getParcelableArrayList("eoEmpArrayList");
    selectedEmp = (EOEmpMain) getParcelable("selectedEmp");
  }

  @Override
  protected int fragmentLayout() {
    return R.layout.fnlistview_layout;
  }

  @Override
  protected void loadView() {
    // Falls back to reading the arguments again when the cached list is empty.
    ArrayList<EOEmpMain>
        employeeArrayList =
        isEmpty(displayArrayList) ? getParcelableArrayList("eoEmpArrayList") : displayArrayList;
    loadAltaListView(R.layout.alertlistrow, FNUtil.getSortedObjectArray(employeeArrayList));
  }

  @Override
  public <T> void loadAltaListView(int resId, ArrayList<T> rowObjects) {
    super.loadAltaListView(resId, rowObjects, false, true, true);
    // Single choice mode allows only one checked row.
    setListViewChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    setListViewDivider(android.R.color.transparent, 0);
  }

  @Override
  public boolean isSearchEnable() {
    return true;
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
  public void execute(View v) {
  }

  @Override
  public void createHeader(View v, Object obj) {
    super.createHeader(v, obj);
    // Header rows receive FNUIEntityHeader objects, and the header is kept as the view tag.
    FNUIEntityHeader objHeader = (FNUIEntityHeader) obj;
    v.setTag(objHeader);
    FNTextView headerTitle = (FNTextView) v.findViewById(R.id.rowHeader);
    headerTitle.setText(objHeader.getTitle());
    v.findViewById(R.id.rowDivider).setVisibility(View.GONE);
  }

  @Override
  public void createRow(View v, Object obj) {
    // Rows and headers share one layout, so each row hides the header part and shows the row part
    // and divider.
    v.findViewById(R.id.headerContainer).setVisibility(View.GONE);
    v.findViewById(R.id.rowContainer).setVisibility(View.VISIBLE);
    v.findViewById(R.id.rowDivider).setVisibility(View.VISIBLE);
    final EOEmpMain eoEmpMain = (EOEmpMain) obj;
    FNUserImage empImg = (FNUserImage) v.findViewById(R.id.empImg);
    final FNCheckedTextView selectionView = (FNCheckedTextView) v.findViewById(R.id.selectionView);
    selectionView.setChecked(false);
    empImg.setURL(eoEmpMain.objUrl, eoEmpMain.getFormattedTitle());
    FNTextView emailTitle = (FNTextView) v.findViewById(R.id.textView_titleEmail);
    emailTitle.setText(eoEmpMain.emailID);
    FNTextView nameTitle = (FNTextView) v.findViewById(R.id.textView_titllename);
    nameTitle.setText(eoEmpMain.getFormattedTitle());
    // Checked only when a preselection exists and its primaryKey equals this row's; for example, a
    // selectedEmp with key 7 checks only the row with key 7.
    selectionView.setChecked(!isEmpty(selectedEmp) && eoEmpMain.primaryKey == selectedEmp.primaryKey);
    v.setOnClickListener(new FNOnClickListener() {
      @Override
      public void execute(View clickedView) {
        selectionView.setChecked(true);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedEmployee", eoEmpMain);
        data.putExtras(bundle);
        // Delivers the result by calling the target's onActivityResult directly, so a target
        // fragment must have been set; getTargetFragment returns null otherwise.
        getTargetFragment().onActivityResult(101, 102, data);
        // Popping afterwards returns to the caller that has just received the selection.
        getFragmentManager().popBackStack();
      }
    });
  }
}
