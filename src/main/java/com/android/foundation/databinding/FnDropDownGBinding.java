/*
 * Binds the drop-down layout, which has a LinearLayout root, to its Spinner and its title text
 * view, checking that both exist before returning the binding; both inflate methods end in bind.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNTextView;

public final class FnDropDownGBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final FNTextView title;

  private FnDropDownGBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner1,
      @NonNull FNTextView title) {
    this.rootView = rootView;
    this.spinner1 = spinner1;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnDropDownGBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnDropDownGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; attachToParent decides whether it is added to
    // parent afterwards, and true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fn_drop_down_g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnDropDownGBinding bind(@NonNull View rootView) {
    int id;
    // spinner1 is checked before title, so if both are missing only the spinner's resource name
    // appears in the error.
    missingId: {
      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FnDropDownGBinding((LinearLayout) rootView, spinner1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
