/*
 * Binds the employee_picker_row layout to typed fields: a LinearLayout row with a radio button, a
 * circular image and two text labels. inflate creates the tree and always goes through bind. bind
 * finds the five children by ID in a fixed order and builds the holder, or throws naming the first
 * ID it could not find.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNRadioButton;
import com.android.foundation.ui.component.FNTextView;

public final class EmployeePickerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empTitleEmailContainer;

  @NonNull
  public final FNRadioButton employeeRadioBttn;

  @NonNull
  public final FNCircularImageLayout imageView;

  @NonNull
  public final FNTextView titleEmail;

  @NonNull
  public final FNTextView titlename;

  private EmployeePickerRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout empTitleEmailContainer, @NonNull FNRadioButton employeeRadioBttn,
      @NonNull FNCircularImageLayout imageView, @NonNull FNTextView titleEmail,
      @NonNull FNTextView titlename) {
    this.rootView = rootView;
    this.empTitleEmailContainer = empTitleEmailContainer;
    this.employeeRadioBttn = employeeRadioBttn;
    this.imageView = imageView;
    this.titleEmail = titleEmail;
    this.titlename = titlename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static EmployeePickerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmployeePickerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so a parent only supplies layout params; with attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.employee_picker_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmployeePickerRowBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Checks run in field order: if both imageView and titlename were missing, the error names
    // imageView, since id still holds its value when the break fires.
    missingId: {
      id = R.id.empTitleEmailContainer;
      LinearLayout empTitleEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (empTitleEmailContainer == null) {
        break missingId;
      }

      id = R.id.employeeRadioBttn;
      FNRadioButton employeeRadioBttn = ViewBindings.findChildViewById(rootView, id);
      if (employeeRadioBttn == null) {
        break missingId;
      }

      id = R.id.imageView;
      FNCircularImageLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleEmail;
      FNTextView titleEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleEmail == null) {
        break missingId;
      }

      id = R.id.titlename;
      FNTextView titlename = ViewBindings.findChildViewById(rootView, id);
      if (titlename == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type; it comes after
      // the lookups, so missing children are reported first.
      return new EmployeePickerRowBinding((LinearLayout) rootView, empTitleEmailContainer,
          employeeRadioBttn, imageView, titleEmail, titlename);
    }
    // Yields a name such as package:id/titlename for the ID left in id by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
