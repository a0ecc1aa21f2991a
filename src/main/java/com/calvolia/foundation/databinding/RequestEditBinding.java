/*
 * Gives typed access to the request_edit layout: two child containers, footerLayout and the view
 * with id info_detail_container, plus the root LinearLayout. inflate builds the layout and hands
 * it to bind, which checks both ids in that order and throws an exception naming the first one it
 * cannot find.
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

import com.calvolia.foundation.R;

public final class RequestEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout infoDetailContainer;

  private RequestEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout infoDetailContainer) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.infoDetailContainer = infoDetailContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params and the inflated root goes
    // to bind.
    View root = inflater.inflate(R.layout.request_edit, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The resource id is info_detail_container while the field is infoDetailContainer.
      id = R.id.info_detail_container;
      LinearLayout infoDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailContainer == null) {
        break missingId;
      }

      // Both containers were found. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new RequestEditBinding((LinearLayout) rootView, footerLayout, infoDetailContainer);
    }
    // Reached only after a break, so the id named is whichever of the two lookups first returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
