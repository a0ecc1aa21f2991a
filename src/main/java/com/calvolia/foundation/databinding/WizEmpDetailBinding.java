/*
 * Binds wiz_emp_detail, whose root is a TableRow, to fifteen child views: three FNEditText views,
 * three FNFontViewField views, three FNTextView views, two FNLinearLayout containers and four
 * plain View dividers. inflate creates the row and calls bind, which resolves each child by id in
 * a fixed order and builds the object only when none is missing. The root is exposed only through
 * getRoot, not as a public field.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.layout.FNLinearLayout;
import com.calvolia.foundation.R;

public final class WizEmpDetailBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final FNFontViewField deleteBttn;

  @NonNull
  public final FNTextView doneBttn;

  @NonNull
  public final FNLinearLayout empDetailLayout;

  @NonNull
  public final FNFontViewField empDetailValidIndicator;

  /**
   * Declared as plain View, so any view class at this id is accepted, and callers get only View
   * methods without casting.
   */
  @NonNull
  public final View empEmailDivider;

  @NonNull
  public final FNFontViewField empEmailValidIndicator;

  @NonNull
  public final FNEditText empEmailView;

  @NonNull
  public final View empIDDivider;

  @NonNull
  public final FNEditText empIDView;

  @NonNull
  public final View empNameDivider;

  @NonNull
  public final FNEditText empNameView;

  @NonNull
  public final View empRowDivider;

  @NonNull
  public final FNTextView empRowLabel;

  @NonNull
  public final FNLinearLayout empRowLayout;

  @NonNull
  public final FNTextView empRowTextView;

  /**
   * Called only from bind once every lookup has returned non-null, so callers need no null checks
   * on the fifteen public fields.
   */
  private WizEmpDetailBinding(@NonNull TableRow rootView, @NonNull FNFontViewField deleteBttn,
      @NonNull FNTextView doneBttn, @NonNull FNLinearLayout empDetailLayout,
      @NonNull FNFontViewField empDetailValidIndicator, @NonNull View empEmailDivider,
      @NonNull FNFontViewField empEmailValidIndicator, @NonNull FNEditText empEmailView,
      @NonNull View empIDDivider, @NonNull FNEditText empIDView, @NonNull View empNameDivider,
      @NonNull FNEditText empNameView, @NonNull View empRowDivider,
      @NonNull FNTextView empRowLabel, @NonNull FNLinearLayout empRowLayout,
      @NonNull FNTextView empRowTextView) {
    this.rootView = rootView;
    this.deleteBttn = deleteBttn;
    this.doneBttn = doneBttn;
    this.empDetailLayout = empDetailLayout;
    this.empDetailValidIndicator = empDetailValidIndicator;
    this.empEmailDivider = empEmailDivider;
    this.empEmailValidIndicator = empEmailValidIndicator;
    this.empEmailView = empEmailView;
    this.empIDDivider = empIDDivider;
    this.empIDView = empIDView;
    this.empNameDivider = empNameDivider;
    this.empNameView = empNameView;
    this.empRowDivider = empRowDivider;
    this.empRowLabel = empRowLabel;
    this.empRowLayout = empRowLayout;
    this.empRowTextView = empRowTextView;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    // Returns the narrower TableRow type, so callers get TableRow methods on the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static WizEmpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is inflated detached, and its layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizEmpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater only uses parent for layout params; the row is
    // added below when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.wiz_emp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizEmpDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so when a lookup returns null and the block is exited,
    // id identifies exactly that view for the error message.
    missingId: {
      id = R.id.deleteBttn;
      // findChildViewById is generic and its result is cast to the declared variable type, so a
      // view of a different class under this id throws ClassCastException here rather than
      // returning null.
      FNFontViewField deleteBttn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBttn == null) {
        break missingId;
      }

      id = R.id.doneBttn;
      FNTextView doneBttn = ViewBindings.findChildViewById(rootView, id);
      if (doneBttn == null) {
        break missingId;
      }

      id = R.id.empDetailLayout;
      FNLinearLayout empDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (empDetailLayout == null) {
        break missingId;
      }

      id = R.id.empDetailValidIndicator;
      FNFontViewField empDetailValidIndicator = ViewBindings.findChildViewById(rootView, id);
      if (empDetailValidIndicator == null) {
        break missingId;
      }

      id = R.id.empEmailDivider;
      View empEmailDivider = ViewBindings.findChildViewById(rootView, id);
      if (empEmailDivider == null) {
        break missingId;
      }

      id = R.id.empEmailValidIndicator;
      FNFontViewField empEmailValidIndicator = ViewBindings.findChildViewById(rootView, id);
      if (empEmailValidIndicator == null) {
        break missingId;
      }

      id = R.id.empEmailView;
      FNEditText empEmailView = ViewBindings.findChildViewById(rootView, id);
      if (empEmailView == null) {
        break missingId;
      }

      id = R.id.empIDDivider;
      View empIDDivider = ViewBindings.findChildViewById(rootView, id);
      if (empIDDivider == null) {
        break missingId;
      }

      id = R.id.empIDView;
      FNEditText empIDView = ViewBindings.findChildViewById(rootView, id);
      if (empIDView == null) {
        break missingId;
      }

      id = R.id.empNameDivider;
      View empNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (empNameDivider == null) {
        break missingId;
      }

      id = R.id.empNameView;
      FNEditText empNameView = ViewBindings.findChildViewById(rootView, id);
      if (empNameView == null) {
        break missingId;
      }

      id = R.id.empRowDivider;
      View empRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (empRowDivider == null) {
        break missingId;
      }

      id = R.id.empRowLabel;
      FNTextView empRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (empRowLabel == null) {
        break missingId;
      }

      id = R.id.empRowLayout;
      FNLinearLayout empRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (empRowLayout == null) {
        break missingId;
      }

      id = R.id.empRowTextView;
      FNTextView empRowTextView = ViewBindings.findChildViewById(rootView, id);
      if (empRowTextView == null) {
        break missingId;
      }

      // The root is cast to TableRow only after all fifteen children are found, so a non-TableRow
      // root surfaces as ClassCastException only when the layout is otherwise complete.
      return new WizEmpDetailBinding((TableRow) rootView, deleteBttn, doneBttn, empDetailLayout,
          empDetailValidIndicator, empEmailDivider, empEmailValidIndicator, empEmailView,
          empIDDivider, empIDView, empNameDivider, empNameView, empRowDivider, empRowLabel,
          empRowLayout, empRowTextView);
    }
    // For example, if empIDView were absent, the lookups stop there and id holds R.id.empIDView.
    // getResourceName then turns it into a name ending in id/empIDView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
