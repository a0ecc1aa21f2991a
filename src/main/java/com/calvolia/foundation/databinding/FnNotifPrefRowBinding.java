/*
 * Binds the fn_notif_pref_row layout, which holds two check boxes, each inside its own
 * LinearLayout, and a description text view. inflate builds the layout and passes the root to
 * bind. bind finds the five child views by ID and throws on the first one that is missing;
 * otherwise it wraps them in an instance whose public fields are all non-null.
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

import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class FnNotifPrefRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCheckBox emailCheckBox;

  @NonNull
  public final LinearLayout emailCheckBoxLayout;

  @NonNull
  public final FNCheckBox notifCheckBox;

  @NonNull
  public final LinearLayout notifCheckBoxLayout;

  @NonNull
  public final FNTextView notifDescriptionView;

  /**
   * Only bind calls this, after every reference has been checked for null.
   */
  private FnNotifPrefRowBinding(@NonNull LinearLayout rootView,
      @NonNull FNCheckBox emailCheckBox, @NonNull LinearLayout emailCheckBoxLayout,
      @NonNull FNCheckBox notifCheckBox, @NonNull LinearLayout notifCheckBoxLayout,
      @NonNull FNTextView notifDescriptionView) {
    this.rootView = rootView;
    this.emailCheckBox = emailCheckBox;
    this.emailCheckBoxLayout = emailCheckBoxLayout;
    this.notifCheckBox = notifCheckBox;
    this.notifCheckBoxLayout = notifCheckBoxLayout;
    this.notifDescriptionView = notifDescriptionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnNotifPrefRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnNotifPrefRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to create layout params; attaching happens through
    // addView, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fn_notif_pref_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnNotifPrefRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first null, so if both notifCheckBox and notifDescriptionView are
    // missing, only notifCheckBox is named, because its ID is set and checked first.
    missingId: {
      id = R.id.emailCheckBox;
      FNCheckBox emailCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckBox == null) {
        break missingId;
      }

      id = R.id.emailCheckBoxLayout;
      LinearLayout emailCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.notifCheckBox;
      FNCheckBox notifCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notifCheckBox == null) {
        break missingId;
      }

      id = R.id.notifCheckBoxLayout;
      LinearLayout notifCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.notifDescriptionView;
      FNTextView notifDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (notifDescriptionView == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout.
      return new FnNotifPrefRowBinding((LinearLayout) rootView, emailCheckBox,
          emailCheckBoxLayout, notifCheckBox, notifCheckBoxLayout, notifDescriptionView);
    }
    // getResourceName turns the int ID back into its package:id/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
