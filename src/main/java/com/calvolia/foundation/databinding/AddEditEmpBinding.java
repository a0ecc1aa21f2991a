/*
 * Holds typed references to the views of the add_edit_emp layout, so callers can reach its text
 * fields, dropdowns, labels and containers without their own findViewById calls. An instance comes
 * only from bind. Callers either pass bind a view they already inflated, or use one of the two
 * inflate methods, which inflate the layout and then hand its root to bind. bind looks up
 * thirty-four descendant views by id in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, so a returned binding has every public field non-null. The layout root
 * must be a LinearLayout, and getRoot returns that same view.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNCurrencyField;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextSwitch;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.component.HWCellNumberField;

public final class AddEditEmpBinding implements ViewBinding {
  /**
   * The layout root is the same object that was passed to bind; it is kept private and reached
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once in the constructor, from a view that bind has
   * already checked against null, so callers need no null checks of their own.
   */
  @NonNull
  public final FNTextView acaLbl;

  @NonNull
  public final FNDropDown addJobCode;

  @NonNull
  public final FNDropDown addPosition;

  @NonNull
  public final FNDropDown addSites;

  @NonNull
  public final LinearLayout bottonSaveLayout;

  @NonNull
  public final FNEditText dateOfBirthEt;

  @NonNull
  public final FNTextView dateOfBirthText;

  @NonNull
  public final FNTextView emailAddressLbl;

  @NonNull
  public final FNEditText empEmailAddress;

  @NonNull
  public final FNTextView empIdLblAsterisk;

  @NonNull
  public final FNCurrencyField empPayRate;

  /**
   * This field is the app's own HWCellNumberField type rather than a component from the
   * com.android.foundation package, so the view under this id must be of that class or a subclass.
   */
  @NonNull
  public final HWCellNumberField empPhoneNo;

  @NonNull
  public final FNTextView empTypeLbl;

  @NonNull
  public final FNTextView employeeFeedsCount;

  @NonNull
  public final LinearLayout employeeFeedsView;

  @NonNull
  public final FNEditText employeeID;

  @NonNull
  public final FNTextView employeeIdLbl;

  @NonNull
  public final FNDropDown employeeType;

  @NonNull
  public final FNTextSwitch enableACASwitch;

  @NonNull
  public final FNEditText firstName;

  @NonNull
  public final FNTextView firstNameLbl;

  @NonNull
  public final FNTextView firstNameLblAsterisk;

  /**
   * This field is a plain ScrollView rather than a foundation component, so the view under this id
   * must be a ScrollView or a subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final ScrollView genInfoLayout;

  @NonNull
  public final LinearLayout jobCodeContainer;

  @NonNull
  public final FNEditText lastName;

  @NonNull
  public final FNTextView lastNameLbl;

  @NonNull
  public final FNFontViewField loadMoreView;

  @NonNull
  public final FNDropDown maxHoursPerWeek;

  @NonNull
  public final FNTextView maxHrsPerWeekLbl;

  @NonNull
  public final FNTextView payRateLbl;

  @NonNull
  public final FNTextView phoneNoLbl;

  @NonNull
  public final FNUserImage profileImg;

  @NonNull
  public final FNCardView profileImgCard;

  @NonNull
  public final FNImageView sharedEmployee;

  /**
   * The constructor is private, so instances come only from bind; it stores the views as given and
   * checks nothing itself. The parameter order must match the argument list in bind, because many
   * parameters share a type, such as the FNTextView labels, and a swapped pair would still
   * compile.
   */
  private AddEditEmpBinding(@NonNull LinearLayout rootView, @NonNull FNTextView acaLbl,
      @NonNull FNDropDown addJobCode, @NonNull FNDropDown addPosition, @NonNull FNDropDown addSites,
      @NonNull LinearLayout bottonSaveLayout, @NonNull FNEditText dateOfBirthEt,
      @NonNull FNTextView dateOfBirthText, @NonNull FNTextView emailAddressLbl,
      @NonNull FNEditText empEmailAddress, @NonNull FNTextView empIdLblAsterisk,
      @NonNull FNCurrencyField empPayRate, @NonNull HWCellNumberField empPhoneNo,
      @NonNull FNTextView empTypeLbl, @NonNull FNTextView employeeFeedsCount,
      @NonNull LinearLayout employeeFeedsView, @NonNull FNEditText employeeID,
      @NonNull FNTextView employeeIdLbl, @NonNull FNDropDown employeeType,
      @NonNull FNTextSwitch enableACASwitch, @NonNull FNEditText firstName,
      @NonNull FNTextView firstNameLbl, @NonNull FNTextView firstNameLblAsterisk,
      @NonNull ScrollView genInfoLayout, @NonNull LinearLayout jobCodeContainer,
      @NonNull FNEditText lastName, @NonNull FNTextView lastNameLbl,
      @NonNull FNFontViewField loadMoreView, @NonNull FNDropDown maxHoursPerWeek,
      @NonNull FNTextView maxHrsPerWeekLbl, @NonNull FNTextView payRateLbl,
      @NonNull FNTextView phoneNoLbl, @NonNull FNUserImage profileImg,
      @NonNull FNCardView profileImgCard, @NonNull FNImageView sharedEmployee) {
    this.rootView = rootView;
    this.acaLbl = acaLbl;
    this.addJobCode = addJobCode;
    this.addPosition = addPosition;
    this.addSites = addSites;
    this.bottonSaveLayout = bottonSaveLayout;
    this.dateOfBirthEt = dateOfBirthEt;
    this.dateOfBirthText = dateOfBirthText;
    this.emailAddressLbl = emailAddressLbl;
    this.empEmailAddress = empEmailAddress;
    this.empIdLblAsterisk = empIdLblAsterisk;
    this.empPayRate = empPayRate;
    this.empPhoneNo = empPhoneNo;
    this.empTypeLbl = empTypeLbl;
    this.employeeFeedsCount = employeeFeedsCount;
    this.employeeFeedsView = employeeFeedsView;
    this.employeeID = employeeID;
    this.employeeIdLbl = employeeIdLbl;
    this.employeeType = employeeType;
    this.enableACASwitch = enableACASwitch;
    this.firstName = firstName;
    this.firstNameLbl = firstNameLbl;
    this.firstNameLblAsterisk = firstNameLblAsterisk;
    this.genInfoLayout = genInfoLayout;
    this.jobCodeContainer = jobCodeContainer;
    this.lastName = lastName;
    this.lastNameLbl = lastNameLbl;
    this.loadMoreView = loadMoreView;
    this.maxHoursPerWeek = maxHoursPerWeek;
    this.maxHrsPerWeekLbl = maxHrsPerWeekLbl;
    this.payRateLbl = payRateLbl;
    this.phoneNoLbl = phoneNoLbl;
    this.profileImg = profileImg;
    this.profileImgCard = profileImgCard;
    this.sharedEmployee = sharedEmployee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the stored root, which is the view passed to bind, not any parent it was
    // attached to.
    return rootView;
  }

  @NonNull
  public static AddEditEmpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container and is
    // attached nowhere; the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditEmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attachment, even when attachToParent is true, so that the
    // inflater returns the layout's own root instead of the parent. Passing parent still lets the
    // inflater build layout params suited to that parent type.
    View root = inflater.inflate(R.layout.add_edit_emp, parent, false);
    if (attachToParent) {
      // This needs a non-null parent: with attachToParent true and a null parent, a
      // NullPointerException is thrown here, before any binding is made.
      parent.addView(root);
    }
    // Binding happens after attachment, so if bind throws for a missing view, the inflated root
    // stays added to the parent.
    return bind(root);
  }

  /**
   * bind also works on a view inflated elsewhere. Lookups go through
   * ViewBindings.findChildViewById, which searches only below the root, so none of the ids checked
   * here can match the root view itself.
   */
  @NonNull
  public static AddEditEmpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump straight to the exception code below while
    // id still holds the failing id. Reaching the return inside the block is the only way out
    // without an exception.
    missingId: {
      // id is reassigned before each lookup, so at a break it always names the view that was being
      // searched for.
      id = R.id.acaLbl;
      // findChildViewById is generic, so the declared type of each local decides the cast. A found
      // view whose class does not match throws ClassCastException here, rather than taking the
      // missing-id path.
      FNTextView acaLbl = ViewBindings.findChildViewById(rootView, id);
      if (acaLbl == null) {
        break missingId;
      }

      id = R.id.addJobCode;
      FNDropDown addJobCode = ViewBindings.findChildViewById(rootView, id);
      if (addJobCode == null) {
        break missingId;
      }

      id = R.id.addPosition;
      FNDropDown addPosition = ViewBindings.findChildViewById(rootView, id);
      if (addPosition == null) {
        break missingId;
      }

      id = R.id.addSites;
      FNDropDown addSites = ViewBindings.findChildViewById(rootView, id);
      if (addSites == null) {
        break missingId;
      }

      id = R.id.bottonSaveLayout;
      LinearLayout bottonSaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottonSaveLayout == null) {
        break missingId;
      }

      id = R.id.dateOfBirthEt;
      FNEditText dateOfBirthEt = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthEt == null) {
        break missingId;
      }

      id = R.id.dateOfBirthText;
      FNTextView dateOfBirthText = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthText == null) {
        break missingId;
      }

      id = R.id.emailAddressLbl;
      FNTextView emailAddressLbl = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLbl == null) {
        break missingId;
      }

      id = R.id.empEmailAddress;
      FNEditText empEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (empEmailAddress == null) {
        break missingId;
      }

      id = R.id.empIdLblAsterisk;
      FNTextView empIdLblAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (empIdLblAsterisk == null) {
        break missingId;
      }

      id = R.id.empPayRate;
      FNCurrencyField empPayRate = ViewBindings.findChildViewById(rootView, id);
      if (empPayRate == null) {
        break missingId;
      }

      id = R.id.empPhoneNo;
      // For example, if every view up to empPayRate is found but empPhoneNo is not, the break
      // leaves id equal to R.id.empPhoneNo. The later lookups, from empTypeLbl to sharedEmployee,
      // are then never tried.
      HWCellNumberField empPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (empPhoneNo == null) {
        break missingId;
      }

      id = R.id.empTypeLbl;
      FNTextView empTypeLbl = ViewBindings.findChildViewById(rootView, id);
      if (empTypeLbl == null) {
        break missingId;
      }

      id = R.id.employeeFeedsCount;
      FNTextView employeeFeedsCount = ViewBindings.findChildViewById(rootView, id);
      if (employeeFeedsCount == null) {
        break missingId;
      }

      id = R.id.employeeFeedsView;
      LinearLayout employeeFeedsView = ViewBindings.findChildViewById(rootView, id);
      if (employeeFeedsView == null) {
        break missingId;
      }

      id = R.id.employeeID;
      FNEditText employeeID = ViewBindings.findChildViewById(rootView, id);
      if (employeeID == null) {
        break missingId;
      }

      id = R.id.employeeIdLbl;
      FNTextView employeeIdLbl = ViewBindings.findChildViewById(rootView, id);
      if (employeeIdLbl == null) {
        break missingId;
      }

      id = R.id.employeeType;
      FNDropDown employeeType = ViewBindings.findChildViewById(rootView, id);
      if (employeeType == null) {
        break missingId;
      }

      id = R.id.enableACASwitch;
      FNTextSwitch enableACASwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableACASwitch == null) {
        break missingId;
      }

      id = R.id.firstName;
      FNEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameLbl;
      FNTextView firstNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLbl == null) {
        break missingId;
      }

      id = R.id.firstNameLblAsterisk;
      FNTextView firstNameLblAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLblAsterisk == null) {
        break missingId;
      }

      id = R.id.genInfoLayout;
      ScrollView genInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (genInfoLayout == null) {
        break missingId;
      }

      id = R.id.jobCodeContainer;
      LinearLayout jobCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobCodeContainer == null) {
        break missingId;
      }

      id = R.id.lastName;
      FNEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameLbl;
      FNTextView lastNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLbl == null) {
        break missingId;
      }

      id = R.id.loadMoreView;
      FNFontViewField loadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreView == null) {
        break missingId;
      }

      id = R.id.maxHoursPerWeek;
      FNDropDown maxHoursPerWeek = ViewBindings.findChildViewById(rootView, id);
      if (maxHoursPerWeek == null) {
        break missingId;
      }

      id = R.id.maxHrsPerWeekLbl;
      FNTextView maxHrsPerWeekLbl = ViewBindings.findChildViewById(rootView, id);
      if (maxHrsPerWeekLbl == null) {
        break missingId;
      }

      id = R.id.payRateLbl;
      FNTextView payRateLbl = ViewBindings.findChildViewById(rootView, id);
      if (payRateLbl == null) {
        break missingId;
      }

      id = R.id.phoneNoLbl;
      FNTextView phoneNoLbl = ViewBindings.findChildViewById(rootView, id);
      if (phoneNoLbl == null) {
        break missingId;
      }

      id = R.id.profileImg;
      FNUserImage profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.profileImgCard;
      FNCardView profileImgCard = ViewBindings.findChildViewById(rootView, id);
      if (profileImgCard == null) {
        break missingId;
      }

      id = R.id.sharedEmployee;
      FNImageView sharedEmployee = ViewBindings.findChildViewById(rootView, id);
      if (sharedEmployee == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after all thirty-four lookups have succeeded.
      return new AddEditEmpBinding((LinearLayout) rootView, acaLbl, addJobCode, addPosition,
          addSites, bottonSaveLayout, dateOfBirthEt, dateOfBirthText, emailAddressLbl,
          empEmailAddress, empIdLblAsterisk, empPayRate, empPhoneNo, empTypeLbl, employeeFeedsCount,
          employeeFeedsView, employeeID, employeeIdLbl, employeeType, enableACASwitch, firstName,
          firstNameLbl, firstNameLblAsterisk, genInfoLayout, jobCodeContainer, lastName, lastNameLbl,
          loadMoreView, maxHoursPerWeek, maxHrsPerWeekLbl, payRateLbl, phoneNoLbl, profileImg,
          profileImgCard, sharedEmployee);
    }
    // The numeric id is turned into its full resource name, in package:type/entry form, so the
    // message names the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind, and of both inflate methods,
    // either get a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
