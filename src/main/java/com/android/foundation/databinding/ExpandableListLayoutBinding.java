/*
 * Binds the expandable_list_layout layout to typed fields. Its LinearLayout root holds a
 * swipe-refresh container, an ExpandableListView, header and label text views, and extra and
 * footer containers. inflate hands the new tree to bind, which finds six children by ID in order
 * and throws naming the first one absent. The root is stored twice, as the value of getRoot and as
 * searchParent, so both refer to one view.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNSwipeRefreshLayout;
import com.android.foundation.ui.component.FNTextView;

public final class ExpandableListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNSwipeRefreshLayout activityMainSwipeRefreshLayout;

  @NonNull
  public final LinearLayout extraComp;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FNTextView lighterGrey;

  @NonNull
  public final FNTextView pageHeader;

  @NonNull
  public final ExpandableListView searchList;

  /**
   * Same object as the private root, so changing children or visibility through either reference
   * affects one view.
   */
  @NonNull
  public final LinearLayout searchParent;

  private ExpandableListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FNSwipeRefreshLayout activityMainSwipeRefreshLayout,
      @NonNull LinearLayout extraComp, @NonNull LinearLayout footerLayout,
      @NonNull FNTextView lighterGrey, @NonNull FNTextView pageHeader,
      @NonNull ExpandableListView searchList, @NonNull LinearLayout searchParent) {
    this.rootView = rootView;
    this.activityMainSwipeRefreshLayout = activityMainSwipeRefreshLayout;
    this.extraComp = extraComp;
    this.footerLayout = footerLayout;
    this.lighterGrey = lighterGrey;
    this.pageHeader = pageHeader;
    this.searchList = searchList;
    this.searchParent = searchParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a parent, if any, only supplies layout
    // params, and addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.expandable_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The swipe-refresh layout may be any descendant of rootView, not only a direct child. It
      // must be an FNSwipeRefreshLayout, or the assignment throws ClassCastException.
      id = R.id.activity_main_swipe_refresh_layout;
      FNSwipeRefreshLayout activityMainSwipeRefreshLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (activityMainSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.extraComp;
      LinearLayout extraComp = ViewBindings.findChildViewById(rootView, id);
      if (extraComp == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.lighterGrey;
      FNTextView lighterGrey = ViewBindings.findChildViewById(rootView, id);
      if (lighterGrey == null) {
        break missingId;
      }

      id = R.id.pageHeader;
      FNTextView pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }

      // The last ID lookup; if it succeeds, the only check left is the root cast below.
      id = R.id.searchList;
      ExpandableListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // searchParent is the root itself, taken without an ID lookup, so no missing-view error can
      // name it. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout searchParent = (LinearLayout) rootView;

      // Repeats the cast above on the same object, so by this point it cannot fail.
      return new ExpandableListLayoutBinding((LinearLayout) rootView,
          activityMainSwipeRefreshLayout, extraComp, footerLayout, lighterGrey, pageHeader,
          searchList, searchParent);
    }
    // id here is one of the six looked-up IDs, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
