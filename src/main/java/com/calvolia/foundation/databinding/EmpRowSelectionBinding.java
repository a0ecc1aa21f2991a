/*
 * Binds the emp_row_selection layout. inflate builds the tree, and bind looks up six children by
 * id, in the order the fields are declared, before creating the holder with the LinearLayout root.
 * No field refers to the root itself; employeeRow is a card view found below it.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class EmpRowSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField checkIcon;

  @NonNull
  public final FNTextView empEmailID;

  @NonNull
  public final FNTextView empName;

  @NonNull
  public final FNCardView employeeRow;

  @NonNull
  public final FNTextView title;

  @NonNull
  public final FNTextView value;

  private EmpRowSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FNFontViewField checkIcon, @NonNull FNTextView empEmailID,
      @NonNull FNTextView empName, @NonNull FNCardView employeeRow, @NonNull FNTextView title,
      @NonNull FNTextView value) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.empEmailID = empEmailID;
    this.empName = empName;
    this.employeeRow = employeeRow;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmpRowSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmpRowSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emp_row_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmpRowSelectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookup order decides which id is reported when several are absent. With both title and
    // value missing, only title is named, because the break at title skips the value lookup.
    missingId: {
      id = R.id.checkIcon;
      FNFontViewField checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.empEmailID;
      FNTextView empEmailID = ViewBindings.findChildViewById(rootView, id);
      if (empEmailID == null) {
        break missingId;
      }

      id = R.id.empName;
      FNTextView empName = ViewBindings.findChildViewById(rootView, id);
      if (empName == null) {
        break missingId;
      }

      id = R.id.employeeRow;
      FNCardView employeeRow = ViewBindings.findChildViewById(rootView, id);
      if (employeeRow == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      FNTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups pass, so a missing child is
      // reported before a wrong root type.
      return new EmpRowSelectionBinding((LinearLayout) rootView, checkIcon, empEmailID, empName,
          employeeRow, title, value);
    }
    // The resource name comes from the Resources of the same tree that was searched, so the
    // message names the id as that tree's resources define it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
