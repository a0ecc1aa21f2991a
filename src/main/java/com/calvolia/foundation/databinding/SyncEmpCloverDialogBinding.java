/*
 * Wraps the view tree of the sync_emp_clover_dialog layout in an object whose fields are its typed
 * child views. Both inflate overloads create the tree and pass it to bind, which resolves each
 * required child by id and calls the private constructor only when all are found. bind can also
 * wrap a tree inflated elsewhere. The root LinearLayout is held twice: privately as rootView for
 * getRoot, and publicly as DialogLayout.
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

import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class SyncEmpCloverDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout DialogLayout;

  @NonNull
  public final FNTextView messageView1;

  @NonNull
  public final FNTextView numberOfAddedEmp;

  @NonNull
  public final FNTextView numberOfDeletedEmp;

  @NonNull
  public final FNTextView numberOfUpdatedEmp;

  @NonNull
  public final LinearLayout popUpFooter;

  private SyncEmpCloverDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DialogLayout, @NonNull FNTextView messageView1,
      @NonNull FNTextView numberOfAddedEmp, @NonNull FNTextView numberOfDeletedEmp,
      @NonNull FNTextView numberOfUpdatedEmp, @NonNull LinearLayout popUpFooter) {
    this.rootView = rootView;
    this.DialogLayout = DialogLayout;
    this.messageView1 = messageView1;
    this.numberOfAddedEmp = numberOfAddedEmp;
    this.numberOfDeletedEmp = numberOfDeletedEmp;
    this.numberOfUpdatedEmp = numberOfUpdatedEmp;
    this.popUpFooter = popUpFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncEmpCloverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncEmpCloverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only informs the root's layout params, and
    // adding happens below, so attachToParent true requires a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.sync_emp_clover_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncEmpCloverDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the error path with id still set to the id
    // being sought, so the message names the first missing view.
    missingId: {
      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout DialogLayout = (LinearLayout) rootView;

      id = R.id.messageView1;
      FNTextView messageView1 = ViewBindings.findChildViewById(rootView, id);
      if (messageView1 == null) {
        break missingId;
      }

      id = R.id.numberOfAddedEmp;
      FNTextView numberOfAddedEmp = ViewBindings.findChildViewById(rootView, id);
      if (numberOfAddedEmp == null) {
        break missingId;
      }

      id = R.id.numberOfDeletedEmp;
      FNTextView numberOfDeletedEmp = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDeletedEmp == null) {
        break missingId;
      }

      id = R.id.numberOfUpdatedEmp;
      FNTextView numberOfUpdatedEmp = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUpdatedEmp == null) {
        break missingId;
      }

      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      return new SyncEmpCloverDialogBinding((LinearLayout) rootView, DialogLayout, messageView1,
          numberOfAddedEmp, numberOfDeletedEmp, numberOfUpdatedEmp, popUpFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
