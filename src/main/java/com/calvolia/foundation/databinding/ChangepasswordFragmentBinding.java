/*
 * Binds the changepassword_fragment layout. Its LinearLayout root, also exposed as rowContainer,
 * holds old, new and confirm password FNEditText fields, FNTextView labels for the new and confirm
 * entries, and header, old-password and restrict containers. inflate creates the root and passes
 * it to bind. bind resolves eight children by ID, aliases the root last, and builds the binding
 * through the private constructor. Any absent ID ends bind with a NullPointerException naming it,
 * so a returned instance has every field set.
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

public final class ChangepasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNEditText confirmPassword;

  @NonNull
  public final FNTextView confirmPasswordLbl;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final FNEditText newPassword;

  @NonNull
  public final FNTextView newPasswordLbl;

  @NonNull
  public final FNEditText oldPassword;

  @NonNull
  public final LinearLayout oldPasswordContainer;

  @NonNull
  public final LinearLayout restrictLayout;

  @NonNull
  public final LinearLayout rowContainer;

  private ChangepasswordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FNEditText confirmPassword, @NonNull FNTextView confirmPasswordLbl,
      @NonNull LinearLayout headerContainer, @NonNull FNEditText newPassword,
      @NonNull FNTextView newPasswordLbl, @NonNull FNEditText oldPassword,
      @NonNull LinearLayout oldPasswordContainer, @NonNull LinearLayout restrictLayout,
      @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLbl = confirmPasswordLbl;
    this.headerContainer = headerContainer;
    this.newPassword = newPassword;
    this.newPasswordLbl = newPasswordLbl;
    this.oldPassword = oldPassword;
    this.oldPasswordContainer = oldPasswordContainer;
    this.restrictLayout = restrictLayout;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root stays detached and has no parent-derived
   * layout params.
   */
  @NonNull
  public static ChangepasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangepasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params; attaching is left to the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.changepassword_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangepasswordFragmentBinding bind(@NonNull View rootView) {
    // Lookups run in alphabetical order of ID name, from confirmPassword to restrictLayout. id is
    // reassigned before each one, so it always names the lookup in progress.
    int id;
    missingId: {
      id = R.id.confirmPassword;
      FNEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLbl;
      FNTextView confirmPasswordLbl = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLbl == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.newPassword;
      FNEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.newPasswordLbl;
      FNTextView newPasswordLbl = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLbl == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      FNEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.oldPasswordContainer;
      LinearLayout oldPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordContainer == null) {
        break missingId;
      }

      id = R.id.restrictLayout;
      LinearLayout restrictLayout = ViewBindings.findChildViewById(rootView, id);
      if (restrictLayout == null) {
        break missingId;
      }

      // The root becomes rowContainer without a lookup or null check. Because this cast comes
      // after every child check, a missing child is reported before a non-LinearLayout root would
      // throw ClassCastException.
      LinearLayout rowContainer = (LinearLayout) rootView;

      return new ChangepasswordFragmentBinding((LinearLayout) rootView, confirmPassword,
          confirmPasswordLbl, headerContainer, newPassword, newPasswordLbl, oldPassword,
          oldPasswordContainer, restrictLayout, rowContainer);
    }
    // Example: if confirmPassword is found but confirmPasswordLbl is not, bind breaks with id
    // equal to R.id.confirmPasswordLbl, and the message ends with id/confirmPasswordLbl; the
    // remaining views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
