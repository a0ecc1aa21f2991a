/*
 * Wraps the recent chat header layout, whose LinearLayout root must contain one required
 * FNTextView, currencyField, which bind finds after either inflate overload builds the layout.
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

public final class LayoutRecentchatHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView currencyField;

  private LayoutRecentchatHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FNTextView currencyField) {
    this.rootView = rootView;
    this.currencyField = currencyField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecentchatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecentchatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_recentchat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecentchatHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currencyField;
      FNTextView currencyField = ViewBindings.findChildViewById(rootView, id);
      if (currencyField == null) {
        break missingId;
      }

      // There is only one lookup, so any missing-view exception from this class names
      // currencyField. A root that is not a LinearLayout fails here with ClassCastException
      // instead.
      return new LayoutRecentchatHeaderBinding((LinearLayout) rootView, currencyField);
    }
    // getResourceName turns the id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
