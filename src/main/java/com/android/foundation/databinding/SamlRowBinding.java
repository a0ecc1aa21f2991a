/*
 * Builds a typed holder over the saml_row layout, exposing its two text children. inflate creates
 * the view tree, optionally adds it to a parent, then hands it to bind. bind looks the children up
 * in a fixed order and fails on the first one that is absent.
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
import com.android.foundation.ui.component.FNTextView;

public final class SamlRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView customerIdView;

  @NonNull
  public final FNTextView friendlyTextView;

  private SamlRowBinding(@NonNull LinearLayout rootView, @NonNull FNTextView customerIdView,
      @NonNull FNTextView friendlyTextView) {
    this.rootView = rootView;
    this.customerIdView = customerIdView;
    this.friendlyTextView = friendlyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SamlRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated free-standing and no container receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SamlRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saml_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SamlRowBinding bind(@NonNull View rootView) {
    // id holds the child view id being looked up, so a missing one can be reported by name.
    int id;
    // Reaching the return at the end of this block means every child was found; a break skips it
    // and falls to the throw with id still naming the lookup that failed.
    missingId: {
      id = R.id.customerIdView;
      FNTextView customerIdView = ViewBindings.findChildViewById(rootView, id);
      if (customerIdView == null) {
        break missingId;
      }

      id = R.id.friendlyTextView;
      // If customerIdView is present but this one is absent, id is R.id.friendlyTextView at the
      // break, so the message names friendlyTextView.
      FNTextView friendlyTextView = ViewBindings.findChildViewById(rootView, id);
      if (friendlyTextView == null) {
        break missingId;
      }

      return new SamlRowBinding((LinearLayout) rootView, customerIdView, friendlyTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
