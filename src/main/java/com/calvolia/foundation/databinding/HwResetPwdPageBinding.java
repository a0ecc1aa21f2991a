/*
 * Binds R.layout.hw_reset_pwd_page, a tree with a LinearLayout root, and exposes five descendants:
 * two LinearLayouts, two FNTextViews and one FNEditText. Callers get an instance from either
 * inflate overload, both of which end in bind, or by calling bind on an existing tree. bind checks
 * the ids in field order and throws a NullPointerException naming the first absent one, so no
 * field is ever null on a built binding.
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

import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class HwResetPwdPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottonSaveLayout;

  @NonNull
  public final FNTextView empEmailID;

  @NonNull
  public final FNTextView empName;

  @NonNull
  public final FNEditText passwordView;

  @NonNull
  public final LinearLayout restrictLayout;

  /**
   * Reachable only through bind. The five children follow the root in the same order as the fields
   * and the lookups.
   */
  private HwResetPwdPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottonSaveLayout, @NonNull FNTextView empEmailID,
      @NonNull FNTextView empName, @NonNull FNEditText passwordView,
      @NonNull LinearLayout restrictLayout) {
    this.rootView = rootView;
    this.bottonSaveLayout = bottonSaveLayout;
    this.empEmailID = empEmailID;
    this.empName = empName;
    this.passwordView = passwordView;
    this.restrictLayout = restrictLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static HwResetPwdPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwResetPwdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hw_reset_pwd_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwResetPwdPageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottonSaveLayout;
      LinearLayout bottonSaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottonSaveLayout == null) {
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

      // passwordView is bound with the FNEditText type. If the layout declares this id on a
      // different view class, the assignment from the generic lookup fails with a
      // ClassCastException rather than the missing-view error.
      id = R.id.passwordView;
      FNEditText passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.restrictLayout;
      LinearLayout restrictLayout = ViewBindings.findChildViewById(rootView, id);
      if (restrictLayout == null) {
        break missingId;
      }

      return new HwResetPwdPageBinding((LinearLayout) rootView, bottonSaveLayout, empEmailID,
          empName, passwordView, restrictLayout);
    }
    // Reached only through a break, when id holds the last id assigned. For example, if empName is
    // absent the message names id/empName, and passwordView and restrictLayout are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
