/*
 * Wraps one inflated employee_row layout, holding typed references to sixteen of its descendant
 * views and its LinearLayout root. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an existing view straight to bind. bind
 * looks each child up by id in a fixed order. It builds an instance only when every lookup
 * succeeds, and otherwise throws with the first id it could not find.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

public final class EmployeeRowBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(); it is the same view bind() searched, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once by the private constructor. bind() calls that
   * constructor only after all sixteen lookups return non-null, so none of these fields is null on
   * a built instance.
   */
  @NonNull
  public final FNTextView column1TextView1;

  @NonNull
  public final FNTextView column1TextView2;

  @NonNull
  public final FNTextView column1TextView3;

  @NonNull
  public final LinearLayout column2;

  @NonNull
  public final FNTextView column2TextView1;

  @NonNull
  public final FNTextView column2TextView2;

  @NonNull
  public final FNUserImage empImg;

  @NonNull
  public final RelativeLayout empImgLayout;

  @NonNull
  public final FNFontViewField explore;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout innerRow;

  @NonNull
  public final FNImageView minorEmpImage;

  @NonNull
  public final LinearLayout rowContainer;

  /**
   * Declared as plain View, so any view class carrying the rowDivider id satisfies bind().
   */
  @NonNull
  public final View rowDivider;

  @NonNull
  public final FNTextView rowHeader;

  @NonNull
  public final FNImageView sharedEmployee;

  /**
   * Private, so bind() is the only way to build an instance; it stores the arguments as given and
   * checks none of them.
   */
  private EmployeeRowBinding(@NonNull LinearLayout rootView, @NonNull FNTextView column1TextView1,
      @NonNull FNTextView column1TextView2, @NonNull FNTextView column1TextView3,
      @NonNull LinearLayout column2, @NonNull FNTextView column2TextView1,
      @NonNull FNTextView column2TextView2, @NonNull FNUserImage empImg,
      @NonNull RelativeLayout empImgLayout, @NonNull FNFontViewField explore,
      @NonNull LinearLayout headerContainer, @NonNull LinearLayout innerRow,
      @NonNull FNImageView minorEmpImage, @NonNull LinearLayout rowContainer, @NonNull View rowDivider,
      @NonNull FNTextView rowHeader, @NonNull FNImageView sharedEmployee) {
    this.rootView = rootView;
    this.column1TextView1 = column1TextView1;
    this.column1TextView2 = column1TextView2;
    this.column1TextView3 = column1TextView3;
    this.column2 = column2;
    this.column2TextView1 = column2TextView1;
    this.column2TextView2 = column2TextView2;
    this.empImg = empImg;
    this.empImgLayout = empImgLayout;
    this.explore = explore;
    this.headerContainer = headerContainer;
    this.innerRow = innerRow;
    this.minorEmpImage = minorEmpImage;
    this.rowContainer = rowContainer;
    this.rowDivider = rowDivider;
    this.rowHeader = rowHeader;
    this.sharedEmployee = sharedEmployee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmployeeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and no parent is used to
    // build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmployeeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot always false. parent is passed only so the inflater can give the
    // root layout params that suit it; attaching is done separately below.
    View root = inflater.inflate(R.layout.employee_row, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind() runs after the root may already be attached, so a missing child view throws while the
    // root is left inside parent.
    return bind(root);
  }

  @NonNull
  public static EmployeeRowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return below and reaching the
    // throw with id still holding the failing lookup's id. Lookups run in the order written, so
    // only the first missing view is reported. For example, if everything up to column2_textView2
    // is found but empImg is not, id is R.id.empImg and the later ids are never looked up.
    missingId: {
      id = R.id.column1_textView1;
      FNTextView column1TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (column1TextView1 == null) {
        break missingId;
      }

      id = R.id.column1_textView2;
      FNTextView column1TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (column1TextView2 == null) {
        break missingId;
      }

      id = R.id.column1_textView3;
      FNTextView column1TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (column1TextView3 == null) {
        break missingId;
      }

      id = R.id.column2;
      LinearLayout column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column2_textView1;
      FNTextView column2TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (column2TextView1 == null) {
        break missingId;
      }

      id = R.id.column2_textView2;
      FNTextView column2TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (column2TextView2 == null) {
        break missingId;
      }

      id = R.id.empImg;
      FNUserImage empImg = ViewBindings.findChildViewById(rootView, id);
      if (empImg == null) {
        break missingId;
      }

      id = R.id.empImgLayout;
      RelativeLayout empImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (empImgLayout == null) {
        break missingId;
      }

      id = R.id.explore;
      FNFontViewField explore = ViewBindings.findChildViewById(rootView, id);
      if (explore == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.innerRow;
      LinearLayout innerRow = ViewBindings.findChildViewById(rootView, id);
      if (innerRow == null) {
        break missingId;
      }

      id = R.id.minorEmpImage;
      FNImageView minorEmpImage = ViewBindings.findChildViewById(rootView, id);
      if (minorEmpImage == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.rowDivider;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.rowHeader;
      FNTextView rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }

      id = R.id.sharedEmployee;
      FNImageView sharedEmployee = ViewBindings.findChildViewById(rootView, id);
      if (sharedEmployee == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new EmployeeRowBinding((LinearLayout) rootView, column1TextView1, column1TextView2,
          column1TextView3, column2, column2TextView1, column2TextView2, empImg, empImgLayout,
          explore, headerContainer, innerRow, minorEmpImage, rowContainer, rowDivider, rowHeader,
          sharedEmployee);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // id/empImg rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
