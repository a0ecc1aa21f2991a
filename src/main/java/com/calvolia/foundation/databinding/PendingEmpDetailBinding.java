/*
 * Binds the twelve child views of the pending_emp_detail layout into typed, final fields: a list,
 * three buttons, an edit field, a card, two inner layouts and several text views. Callers either
 * inflate the layout through inflate, which passes the new root to bind, or hand an inflated root
 * to bind directly. bind looks up every child by id in a fixed order and throws at the first
 * missing one, so a returned binding always has all twelve fields set. Unlike the other bindings,
 * no field aliases the root; the root is reachable only through getRoot.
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

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class PendingEmpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNListView altaListView;

  @NonNull
  public final FNButton cancelButton;

  @NonNull
  public final FNTextView count;

  /**
   * Found by id as a child of the root, unlike the root-aliasing layouts held by the other
   * bindings.
   */
  @NonNull
  public final LinearLayout empDetailLayout;

  @NonNull
  public final FNTextView empEmailID;

  @NonNull
  public final FNTextView empName;

  @NonNull
  public final FNCardView employeeRow;

  @NonNull
  public final LinearLayout integrationIDContainer;

  @NonNull
  public final FNTextView integrationId;

  @NonNull
  public final FNButton linkButton;

  @NonNull
  public final FNEditText searchEmpView;

  @NonNull
  public final FNButton submitButton;

  /**
   * Private, so instances exist only through bind, after all twelve lookups have returned
   * non-null.
   */
  private PendingEmpDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FNListView altaListView, @NonNull FNButton cancelButton, @NonNull FNTextView count,
      @NonNull LinearLayout empDetailLayout, @NonNull FNTextView empEmailID,
      @NonNull FNTextView empName, @NonNull FNCardView employeeRow,
      @NonNull LinearLayout integrationIDContainer, @NonNull FNTextView integrationId,
      @NonNull FNButton linkButton, @NonNull FNEditText searchEmpView,
      @NonNull FNButton submitButton) {
    this.rootView = rootView;
    this.altaListView = altaListView;
    this.cancelButton = cancelButton;
    this.count = count;
    this.empDetailLayout = empDetailLayout;
    this.empEmailID = empEmailID;
    this.empName = empName;
    this.employeeRow = employeeRow;
    this.integrationIDContainer = integrationIDContainer;
    this.integrationId = integrationId;
    this.linkButton = linkButton;
    this.searchEmpView = searchEmpView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the inflated root, which is the view to place in the screen's hierarchy when the
    // binding was inflated without attaching.
    return rootView;
  }

  @NonNull
  public static PendingEmpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach. The root is not placed in any container, and its layout_
    // attributes are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingEmpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is this layout's root; passing true would
    // make the inflater return the parent, and bind would then look up ids under the wrong view.
    View root = inflater.inflate(R.layout.pending_emp_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingEmpDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id holding the failed id. Only the first missing
    // view is reported: if both linkButton and submitButton are absent, the lookup for linkButton
    // fails first, and the message names only linkButton.
    missingId: {
      id = R.id.altaListView;
      FNListView altaListView = ViewBindings.findChildViewById(rootView, id);
      if (altaListView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      FNButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.count;
      FNTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.empDetailLayout;
      // Typed as LinearLayout, so a view with this id that is not a LinearLayout fails with
      // ClassCastException inside the lookup rather than returning null.
      LinearLayout empDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (empDetailLayout == null) {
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

      id = R.id.integrationIDContainer;
      // Also typed as LinearLayout, with the same cast rule as empDetailLayout.
      LinearLayout integrationIDContainer = ViewBindings.findChildViewById(rootView, id);
      if (integrationIDContainer == null) {
        break missingId;
      }

      id = R.id.integrationId;
      FNTextView integrationId = ViewBindings.findChildViewById(rootView, id);
      if (integrationId == null) {
        break missingId;
      }

      id = R.id.linkButton;
      FNButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.searchEmpView;
      FNEditText searchEmpView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      FNButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups. A root of another type
      // passes every check above and then throws ClassCastException.
      return new PendingEmpDetailBinding((LinearLayout) rootView, altaListView, cancelButton, count,
          empDetailLayout, empEmailID, empName, employeeRow, integrationIDContainer, integrationId,
          linkButton, searchEmpView, submitButton);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
