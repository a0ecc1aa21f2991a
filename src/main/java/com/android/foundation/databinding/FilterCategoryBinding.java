/*
 * Binds the filter_category layout, a LinearLayout holding a category name label and a next icon,
 * to two typed fields. inflate builds the tree and always finishes in bind, which finds both
 * children by ID in order or throws naming the first one missing.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;

public final class FilterCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView categoryName;

  @NonNull
  public final FNFontViewField iconNext;

  private FilterCategoryBinding(@NonNull LinearLayout rootView, @NonNull FNTextView categoryName,
      @NonNull FNFontViewField iconNext) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.iconNext = iconNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a given parent only shapes the layout params until addView below attaches
    // the root.
    View root = inflater.inflate(R.layout.filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The lookup succeeds for any descendant of rootView with this ID, not only a direct child.
      id = R.id.categoryName;
      FNTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.icon_next;
      FNFontViewField iconNext = ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, and only after both lookups
      // have passed.
      return new FilterCategoryBinding((LinearLayout) rootView, categoryName, iconNext);
    }
    // Resolves the int left in id by the failing step to a name like package:id/icon_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
