/*
 * Binds the filter_page_fragment layout, a LinearLayout holding two FNListView lists and an
 * FNCardView, to typed fields. inflate builds the tree and hands it to bind. bind resolves the
 * three children by ID in a fixed order and either builds the holder or throws naming the first ID
 * that was absent.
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
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNListView;

public final class FilterPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNListView altaListView;

  @NonNull
  public final FNListView categoryList;

  @NonNull
  public final FNCardView filter;

  private FilterPageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FNListView altaListView, @NonNull FNListView categoryList,
      @NonNull FNCardView filter) {
    this.rootView = rootView;
    this.altaListView = altaListView;
    this.categoryList = categoryList;
    this.filter = filter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means a parent only supplies layout params; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.filter_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPageFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.altaListView;
      FNListView altaListView = ViewBindings.findChildViewById(rootView, id);
      if (altaListView == null) {
        break missingId;
      }

      id = R.id.categoryList;
      FNListView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // Here filter must resolve to an FNCardView, while filter_header binds the same ID name to
      // an FNImageView, so each binding works only on its own layout's tree.
      id = R.id.filter;
      FNCardView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, so a wrong root type surfaces only when all three
      // children exist.
      return new FilterPageFragmentBinding((LinearLayout) rootView, altaListView, categoryList,
          filter);
    }
    // With altaListView and filter both absent, id still holds altaListView's ID when the first
    // break fires, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
