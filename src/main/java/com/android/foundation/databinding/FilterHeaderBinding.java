/*
 * Binds the filter_header layout, a RelativeLayout with an action header container and a filter
 * image, to two typed fields. inflate produces the tree and passes it to bind, which finds each
 * child by ID in order or throws naming the first missing ID.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNImageView;

public final class FilterHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionHdrLayout;

  @NonNull
  public final FNImageView filter;

  private FilterHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionHdrLayout, @NonNull FNImageView filter) {
    this.rootView = rootView;
    this.actionHdrLayout = actionHdrLayout;
    this.filter = filter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, provides layout params only; attachment happens through addView below.
    View root = inflater.inflate(R.layout.filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.actionHdrLayout;
      LinearLayout actionHdrLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionHdrLayout == null) {
        break missingId;
      }

      // Here the filter ID must resolve to an FNImageView. filter_page_fragment binds the same ID
      // name to an FNCardView, and each lookup searches only below its own rootView.
      id = R.id.filter;
      FNImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after both children are found.
      return new FilterHeaderBinding((RelativeLayout) rootView, actionHdrLayout, filter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
