/*
 * Wraps an inflated faq_layout: its LinearLayout root and a single FNListView with id
 * altaListView, reached through the public field. Both inflate methods end in bind(), which throws
 * rather than returning an instance without that list view.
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

import com.android.foundation.ui.component.FNListView;
import com.calvolia.foundation.R;

public final class FaqLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNListView altaListView;

  private FaqLayoutBinding(@NonNull LinearLayout rootView, @NonNull FNListView altaListView) {
    this.rootView = rootView;
    this.altaListView = altaListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. With attachToParent true the root is added below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.faq_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.altaListView;
      FNListView altaListView = ViewBindings.findChildViewById(rootView, id);
      if (altaListView == null) {
        break missingId;
      }

      return new FaqLayoutBinding((LinearLayout) rootView, altaListView);
    }
    // Only reached when altaListView was not found, so the message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
