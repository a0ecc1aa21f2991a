/*
 * Exposes the views of the reset password layout as typed fields. These include new and confirm
 * password inputs, done and cancle buttons, an old-password area and a forgot-password label.
 * Callers reach it through inflate or bind. bind finds nine children by id in a fixed order, then
 * assigns the root itself to rowContainer. When any id is absent, bind stops at that id and throws
 * a NullPointerException naming it, so a partly built binding is never returned.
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
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class LayoutResetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root to rowContainer, so the two fields always hold
   * one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNButton cancle;

  @NonNull
  public final FNEditText confirmPassword;

  @NonNull
  public final FNButton done;

  @NonNull
  public final FNTextView forgotPwdView;

  @NonNull
  public final FNEditText newPassword;

  @NonNull
  public final LinearLayout oldEditTextLayout;

  @NonNull
  public final FNFontViewField oldPasswordIndicator;

  @NonNull
  public final View oldPwdView;

  @NonNull
  public final LinearLayout restrictLayout;

  /**
   * Not found by id. This is the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rowContainer;

  private LayoutResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull FNButton cancle,
      @NonNull FNEditText confirmPassword, @NonNull FNButton done,
      @NonNull FNTextView forgotPwdView, @NonNull FNEditText newPassword,
      @NonNull LinearLayout oldEditTextLayout, @NonNull FNFontViewField oldPasswordIndicator,
      @NonNull View oldPwdView, @NonNull LinearLayout restrictLayout,
      @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.cancle = cancle;
    this.confirmPassword = confirmPassword;
    this.done = done;
    this.forgotPwdView = forgotPwdView;
    this.newPassword = newPassword;
    this.oldEditTextLayout = oldEditTextLayout;
    this.oldPasswordIndicator = oldPasswordIndicator;
    this.oldPwdView = oldPwdView;
    this.restrictLayout = restrictLayout;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the layout file have nothing to apply to,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching is done below. That step requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it naming the missing view. Only the
      // first absent view in this order is reported; for example, if both done and restrictLayout
      // are missing, done is named.
      id = R.id.cancle;
      FNButton cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      FNEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.done;
      FNButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.forgotPwdView;
      FNTextView forgotPwdView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdView == null) {
        break missingId;
      }

      id = R.id.newPassword;
      FNEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.oldEditTextLayout;
      LinearLayout oldEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldEditTextLayout == null) {
        break missingId;
      }

      id = R.id.oldPasswordIndicator;
      FNFontViewField oldPasswordIndicator = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordIndicator == null) {
        break missingId;
      }

      id = R.id.oldPwdView;
      View oldPwdView = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdView == null) {
        break missingId;
      }

      id = R.id.restrictLayout;
      LinearLayout restrictLayout = ViewBindings.findChildViewById(rootView, id);
      if (restrictLayout == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups. So if a root that is not a LinearLayout also
      // lacks a child, the missing-view NullPointerException is thrown rather than
      // ClassCastException.
      LinearLayout rowContainer = (LinearLayout) rootView;

      return new LayoutResetPasswordBinding((LinearLayout) rootView, cancle, confirmPassword, done,
          forgotPwdView, newPassword, oldEditTextLayout, oldPasswordIndicator, oldPwdView,
          restrictLayout, rowContainer);
    }
    // Reached only through a break. getResourceName converts the int id into a package:id/entry
    // name, so a missing oldPwdView gives a message ending in id/oldPwdView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
