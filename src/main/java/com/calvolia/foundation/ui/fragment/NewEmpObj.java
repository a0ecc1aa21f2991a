/*
 * Holds one editable employee row: the row's input and label views, marked FNTransient, plus a
 * payRate value. Each FNClassPpt method reads the current text of its field and returns null when
 * it is empty, and eoEmpSiteMainArray wraps selectedObject().ssPK in a nested map. isError checks
 * email, then name, then employee ID, and stops at the first failure, optionally showing that
 * failure's message.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.FNClassPpt;
import com.android.foundation.FNTransient;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class NewEmpObj extends HWEntityObject
{
  @FNTransient
  public boolean showDelete;
  @FNTransient
  public FNEditText empIDEditText;
  @FNTransient
  public FNTextView empRowLabel;
  @FNTransient
  public FNEditText nameEditText;
  @FNTransient
  public transient FNEditText emailEditText;
  @FNTransient
  public FNFontViewField empRowValidator;
  @FNTransient
  public FNTextView empSummaryTextView;
  @FNTransient
  public int sequence;
  @FNTransient
  public boolean hideLastOpenRow;
  public int payRate = 800;

  public NewEmpObj(int initialSequence) {
    this(initialSequence, false, false);
  }

  public NewEmpObj(int initialSequence, boolean showDelete, boolean hideLastOpenRow)
  {
    // Stored one above the argument, so 0 becomes 1.
    this.sequence = initialSequence+1;
    this.showDelete = showDelete;
    this.hideLastOpenRow = hideLastOpenRow;
  }

  @FNClassPpt
  public String name() { String value = getTextFromView(nameEditText); return !isNonEmptyStr(value) ? null : value;}

  @FNClassPpt
  public String emailID() { String value = getTextFromView(emailEditText); return !isNonEmptyStr(value) ? null : value;}

  @FNClassPpt
  public String employeeId() {String value = getTextFromView(empIDEditText); return !isNonEmptyStr(value) ? null : value;}

  @FNClassPpt
  public Map<String, ArrayList<Map<String, Long>>> eoEmpSiteMainArray()
  {
    // Shape of the result: {"insertedObject": [{"eoSiteMain": ssPK}]}.
    Map<String, ArrayList<Map<String, Long>>> insertMap = new HashMap<String, ArrayList<Map<String, Long>>>();
    ArrayList<Map<String, Long>> innerList = new ArrayList<Map<String, Long>>();
    Map<String, Long> insertedValueMap = new HashMap<String, Long>();
    insertedValueMap.put("eoSiteMain", selectedObject().ssPK);
    innerList.add(insertedValueMap);
    insertMap.put("insertedObject", innerList);
    return insertMap;
  }

  @Override
  public String toString()
  {
    return getTextFromView(this.nameEditText);
  }

  public boolean isValidEmail()
  {
    // An empty email passes; only text that is present is checked for format.
    return isEmptyView(this.emailEditText) || FNUtil.isValidEmail(getTextFromView(this.emailEditText));
  }

  public boolean isValidName()
  {
    return !isEmptyView(this.nameEditText);
  }

  public boolean isValidEmpID()
  {
      // The employee ID is required only when the current user's isEmpIdMand is set.
      return !currentUser().isEmpIdMand || !isEmptyView(this.empIDEditText);
  }

  public void setEmpDetail(FNTextView emp, FNFontViewField verified) {
    // toString gives the name text, so the verified mark shows only when a name is entered.
    String msg = toString();
    emp.setText(msg);
    verified.setVisibility(isNonEmptyStr(msg)?View.VISIBLE:View.GONE);
  }

  public boolean isError() {
    return isError(true);
  }

  /**
   * With showError false the blank-row shortcut is skipped, so a fully blank row passes the email
   * check (empty is valid), then fails on the name and returns true.
   */
  public boolean isError(boolean showError) {
    // A completely blank row is not treated as an error
    if (showError && isEmptyStr(name()) && isEmptyStr(emailID())) {
      return false;
    }
    if (!isValidEmail()) {
      if ( showError )
        FNUIUtil.showErrorIndicator(R.string.enterValidMail);
      return true;
    }

    if (!isValidName() ) {
      if ( showError )
        FNUIUtil.showErrorIndicator(R.string.fullname_cant_blank);
      return true;
    }

    if (!isValidEmpID() ) {
      if ( showError )
        FNUIUtil.showErrorIndicator(R.string.empID_cant_blank);
      return true;
    }

    return false;
  }
}
