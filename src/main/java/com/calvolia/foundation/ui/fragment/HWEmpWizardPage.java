/*
 * Wizard page where the user enters new employees in table rows, each with name, email and
 * employee ID fields and backed by a NewEmpObj kept in employeeArray. The page opens with three
 * rows. The add-more button validates the existing rows and appends one more, and delete removes a
 * row and renumbers the rest. One row at a time is expanded into its detail form, tracked by
 * lastClickedRow, and a row with errors cannot be collapsed. isErrorOnPage runs the full
 * validation, and requestQuery posts the error-free rows to the add-employee action.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.adapter.PatternTextWatcher;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.layout.FNLinearLayout;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.util.HWAjaxActionIID;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HWEmpWizardPage extends HWWizardPage {
  /**
   * Holds one NewEmpObj per visible row in table order; validation, the request body and
   * renumbering all iterate over it.
   */
  ArrayList<NewEmpObj> employeeArray = new ArrayList<NewEmpObj>();
  TableLayout tableLayout;
  View addMoreButton;
  /**
   * The row currently expanded into its detail form; hideLastOpenRow keeps at most one row open
   * through it.
   */
  private TableRow lastClickedRow;

  @Override
  public boolean showBack() {
    return false;
  }

  @Override
  public boolean showSkip() {
    // Skip is offered only when the current user already has active employees for the selected
    // site.
    return currentUser() != null && currentUser().activeEmpCountForSelectedSite > 0;
  }

  @Override
  public boolean isErrorOnPage() {
    return isAllDataFilled(true) ? false : true;
  }

  /**
   * Checks every row in order and stops at the first problem, showing its error. Non-empty emails
   * and employee IDs share one lowercase set, so a repeated email, a repeated ID, or an ID equal
   * to an earlier email is rejected. With checkAll, the result also needs at least one accepted
   * row.
   */
  private boolean isAllDataFilled(boolean checkAll) {
    Set<String> hashSet = new HashSet<>();
    int count = 0;
    for (NewEmpObj newEmpObj : employeeArray) {
      if (!newEmpObj.isValidEmail()) {
        showErrorIndicator(R.string.enterValidMail);
        return false;
      }
      String email = newEmpObj.emailID();
      if (isNonEmptyStr(email)) {
        if (!hashSet.add(email.toLowerCase())) {
          showErrorIndicator(R.string.duplicatedEmailID);
          return false;
        }
      }

      // On a full check, once one row is accepted, later rows with no email pass without a valid
      // name; the first row, and every row on a non-full check, needs isValidName. For example, if
      // isValidEmail accepts blank rows, rows [named with email, blank, blank] under checkAll give
      // count 3 and true.
      if ((checkAll && count != 0 && !isNonEmptyStr(email)) || newEmpObj.isValidName()) {
        String empId = newEmpObj.employeeId();
        if (isNonEmptyStr(empId)) {
          if (!hashSet.add(empId.toLowerCase())) {
            showErrorIndicator(R.string.duplicateEmpID);
            return false;
          }
        }
        count++;
      } else {
        showErrorIndicator(R.string.fullname_cant_blank);
        return false;
      }
    }
    if (checkAll) {
      return count > 0;
    }
    return true;
  }

  @Override
  public FNHttpRequest requestQuery(View clickedView) {
    FNHttpRequest request = FNHttpUtil
        .initPostRequest(HWAjaxActionIID.wizAddEmployeeActionId(), new FNView(clickedView),
            application().actionURLs(HWAjaxActionIID.wizAddEmployeeActionId()));
    request.setResultEntityType(FNUserFactory.factory().userClass());
    // The response entity is read from the mobResponse key into the user class supplied by
    // FNUserFactory.
    request.setResultKey("mobResponse");
    ArrayList<Object> empArrayList = new ArrayList<>();
    for (NewEmpObj newEmpObj : employeeArray) {
      // Only rows without errors are sent, each as its objectMap; a failing row is left out and
      // does not block the request.
      if (!newEmpObj.isError(false)) {
        empArrayList.add(newEmpObj.objectMap());
      }
    }
    request.addToObjectHash("eoEmpMainArray", empArrayList);
    return request;
  }

  @Override
  protected int fragmentLayout() {
    return R.layout.wizard_employee;
  }

  @Override
  protected void loadView() {
    tableLayout = (TableLayout) findViewById(R.id.tableLayout);
    addMoreButton = findViewById(R.id.addMoreBttn);
  }

  @Override
  protected void setClickListeners() {
    addMoreButton.setOnClickListener(this);
  }

  @Override
  protected void setAccessibility() {
  }

  @Override
  protected void dataToView() {
    addDefaultRows();
  }

  @Override
  public void execute(View clickedView) {
    // The add-more button appends a row only when every existing row passes the stricter non-full
    // check.
    if (!isAllDataFilled(false)) {
      return;
    }
    // Built from the current row count plus two flags; addNewRow then reads its showDelete and
    // hideLastOpenRow fields.
    NewEmpObj newEmpObj = new NewEmpObj(employeeArray.size(), true, true);
    addNewRow(newEmpObj);
  }

  @Override
  public void onAjaxComplete(FNHttpResponse response, View clickedView) {
  }

  private void addDefaultRows() {
    // The page starts with three rows, built with the single-argument constructor.
    for (int i = 0; i < 3; i++) {
      NewEmpObj newEmpObj = new NewEmpObj(i);
      addNewRow(newEmpObj);
    }
  }

  private boolean hideLastOpenRow(TableRow clickedRow) {
    // Nothing is collapsed when no row is open or when the open row is the one clicked.
    if (lastClickedRow != null && lastClickedRow != clickedRow) {
      FNLinearLayout empRowLayout = (FNLinearLayout) lastClickedRow.findViewById(R.id.empRowLayout);
      FNLinearLayout empDetailLayout = (FNLinearLayout) lastClickedRow.findViewById(R.id.empDetailLayout);
      if (lastClickedRow.getTag() != null) {
        NewEmpObj newEmpObj = (NewEmpObj) lastClickedRow.getTag();
        // An open row with errors stays open and lastClickedRow is kept, so the caller does not
        // expand the clicked row.
        if (newEmpObj.isError()) {
          return false;
        }
        // Refreshes the summary line from the edited fields before collapsing.
        newEmpObj.setEmpDetail(newEmpObj.empSummaryTextView, newEmpObj.empRowValidator);
      }
      empDetailLayout.hide();
      empRowLayout.show();
    }
    lastClickedRow = clickedRow;
    return true;
  }

  private void addNewRow(final NewEmpObj newEmpObj) {
    // Inflated without a parent, so layout params are set explicitly below before the row is
    // added.
    final TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.wiz_emp_detail, null);
    final FNLinearLayout empRowLayout = (FNLinearLayout) row.findViewById(R.id.empRowLayout);
    final FNLinearLayout empDetailLayout = (FNLinearLayout) row.findViewById(R.id.empDetailLayout);
    final FNTextView empRowTextView = (FNTextView) row.findViewById(R.id.empRowTextView);
    FNTextView doneButton = (FNTextView) row.findViewById(R.id.doneBttn);
    FNTextView empRowLabel = (FNTextView) row.findViewById(R.id.empRowLabel);
    FNFontViewField deleteButton = (FNFontViewField) row.findViewById(R.id.deleteBttn);
    final FNFontViewField empDetailValidIndicator = (FNFontViewField) row.findViewById(R.id.empDetailValidIndicator);
    final FNFontViewField empEmailValidIndicator = (FNFontViewField) row.findViewById(R.id.empEmailValidIndicator);
    // Binding the row's widgets to the object lets its validation and summary read the live field
    // values.
    newEmpObj.empRowLabel = empRowLabel;
    newEmpObj.empSummaryTextView = empRowTextView;
    newEmpObj.empRowValidator = empDetailValidIndicator;
    newEmpObj.nameEditText = (FNEditText) row.findViewById(R.id.empNameView);
    newEmpObj.emailEditText = (FNEditText) row.findViewById(R.id.empEmailView);
    newEmpObj.empIDEditText = (FNEditText) row.findViewById(R.id.empIDView);
    newEmpObj.emailEditText.addTextChangedListener(FNUtil.validEmailChecker(empEmailValidIndicator));
    PatternTextWatcher nameTextWatcher =
        new PatternTextWatcher("^[\\sA-Za-z0-9\u00e9\u00f4\u00c9\u00e8\u00e0\u00ea\u00e7.,'`~-]*$");
    newEmpObj.nameEditText.addTextChangedListener(nameTextWatcher);
    PatternTextWatcher empIDTextWatcher = new PatternTextWatcher("^[a-zA-Z0-9]+$");
    newEmpObj.empIDEditText.addTextChangedListener(empIDTextWatcher);
    empRowLabel.setText("Emp. " + newEmpObj.sequence);
    deleteButton.setVisibility(newEmpObj.showDelete ? View.VISIBLE : View.INVISIBLE);
    newEmpObj.setEmpDetail(empRowTextView, empDetailValidIndicator);
    TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    row.setPadding(0, 0, 0, 50);
    row.setLayoutParams(params);
    // The row with sequence 1 starts expanded and becomes the open row.
    if (newEmpObj.sequence == 1) {
      empRowLayout.setVisibility(View.GONE);
      empDetailLayout.setVisibility(View.VISIBLE);
      lastClickedRow = row;
    }
    deleteButton.setOnClickListener(new FNOnClickListener() {
      @Override
      public void execute(View clickedView) {
        tableLayout.removeView(row);
        // Removes the view first, then drops the object and renumbers the remaining labels.
        deleteAndRecalArray(newEmpObj);
      }
    });
    row.setOnClickListener(new FNOnClickListener() {
      @Override
      public void execute(View clickedView) {
        // Expands this row only if the previously open row could be collapsed.
        if (hideLastOpenRow(row)) {
          empRowLayout.hide();
          empDetailLayout.show();
        }
      }
    });
    doneButton.setOnClickListener(new FNOnClickListener() {
      @Override
      public void execute(View clickedView) {
        // The done button and the keyboard action both collapse the row only when it has no
        // errors.
        if (newEmpObj.isError()) {
          return;
        }
        empDetailLayout.hide();
        empRowLayout.show();
        newEmpObj.setEmpDetail(empRowTextView, empDetailValidIndicator);
      }
    });
    newEmpObj.emailEditText.setOnEditorActionListener((v, actionId, event) -> {
      if (isDoneOnEnter(event, actionId) && !newEmpObj.isError()) {
        empDetailLayout.hide();
        empRowLayout.show();
        newEmpObj.setEmpDetail(empRowTextView, empDetailValidIndicator);
      }
      // Returning false leaves the editor action unconsumed, so default handling still runs.
      return false;
    });
    // Rows flagged this way open at once, after collapsing the previous open row if that is
    // allowed.
    if (newEmpObj.hideLastOpenRow) {
      if (hideLastOpenRow(row)) {
        empRowLayout.hide();
        empDetailLayout.show();
      }
    }
    employeeArray.add(newEmpObj);
    tableLayout.addView(row);
    // The tag links the row back to its object for hideLastOpenRow and deleteAndRecalArray.
    row.setTag(newEmpObj);
    row.requestFocus();
  }

  private void deleteAndRecalArray(NewEmpObj deletedObject) {
    if (isEmpty(employeeArray)) {
      return;
    }
    ArrayList<NewEmpObj> tempArray = new ArrayList<NewEmpObj>(employeeArray);
    employeeArray = new ArrayList<NewEmpObj>();
    for (NewEmpObj newEmpObj : tempArray) {
      // Rows are matched by sequence, not identity; if the deleted row is the open one,
      // lastClickedRow is cleared too.
      if (newEmpObj.sequence == deletedObject.sequence) {
        if (lastClickedRow != null && lastClickedRow.getTag() != null &&
            ((NewEmpObj) lastClickedRow.getTag()).sequence == deletedObject.sequence) {
          lastClickedRow = null;
        }
        continue;
      } else if (newEmpObj.sequence > deletedObject.sequence) {
        // swap numbers so each following row moves up by one
        int temp = newEmpObj.sequence;
        // deletedObject carries the freed number down the list. With sequences 1,2,3,4 and 2
        // deleted, row 3 takes 2 and deletedObject becomes 3, then row 4 takes 3, giving labels
        // Emp. 1 to Emp. 3. This relies on ascending order in employeeArray and leaves
        // deletedObject holding the old highest number.
        newEmpObj.sequence = deletedObject.sequence;
        deletedObject.sequence = temp;
      }
      newEmpObj.empRowLabel.setText("Emp. " + newEmpObj.sequence);
      employeeArray.add(newEmpObj);
    }
    // Asks the table to redraw with the new labels.
    tableLayout.invalidate();
    tableLayout.refreshDrawableState();
  }
}
