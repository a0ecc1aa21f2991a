/*
 * Gives typed access to the fn_listview layout. Its LinearLayout root holds a ListView named
 * listView1, an FNSwipeRefreshLayout named pullToRefresh, the views noRecord, noRecordimage and
 * norecordinfoLayout, and two LinearLayout containers named extraCompLayout and
 * fastSearchContainer. Both inflate overloads end in bind, which resolves seven children by ID and
 * takes fnlistviewParentContainer from the root itself. Callers use the public final fields, and
 * the root is reachable both as getRoot() and as fnlistviewParentContainer.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNSwipeRefreshLayout;
import com.android.foundation.ui.component.FNTextView;

public final class FnListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extraCompLayout;

  @NonNull
  public final LinearLayout fastSearchContainer;

  /**
   * Set to the same object as rootView; bind never searches for it.
   */
  @NonNull
  public final LinearLayout fnlistviewParentContainer;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final FNTextView noRecord;

  @NonNull
  public final FNImageView noRecordimage;

  @NonNull
  public final LinearLayout norecordinfoLayout;

  @NonNull
  public final FNSwipeRefreshLayout pullToRefresh;

  /**
   * Receives the root twice, as rootView and as fnlistviewParentContainer, alongside the seven
   * looked-up children.
   */
  private FnListviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extraCompLayout, @NonNull LinearLayout fastSearchContainer,
      @NonNull LinearLayout fnlistviewParentContainer, @NonNull ListView listView1,
      @NonNull FNTextView noRecord, @NonNull FNImageView noRecordimage,
      @NonNull LinearLayout norecordinfoLayout, @NonNull FNSwipeRefreshLayout pullToRefresh) {
    this.rootView = rootView;
    this.extraCompLayout = extraCompLayout;
    this.fastSearchContainer = fastSearchContainer;
    this.fnlistviewParentContainer = fnlistviewParentContainer;
    this.listView1 = listView1;
    this.noRecord = noRecord;
    this.noRecordimage = noRecordimage;
    this.norecordinfoLayout = norecordinfoLayout;
    this.pullToRefresh = pullToRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fn_listview, parent, false);
    // When attachToParent is true the caller must supply parent, and the root is added as its last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnListviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id is reassigned before each one, so a null result breaks out
    // naming exactly the view that failed.
    missingId: {
      id = R.id.extraCompLayout;
      LinearLayout extraCompLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraCompLayout == null) {
        break missingId;
      }

      id = R.id.fastSearchContainer;
      LinearLayout fastSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (fastSearchContainer == null) {
        break missingId;
      }

      // The root is reused here with no lookup, so this step cannot fail, and id is not changed.
      LinearLayout fnlistviewParentContainer = (LinearLayout) rootView;

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.noRecord;
      FNTextView noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.noRecordimage;
      FNImageView noRecordimage = ViewBindings.findChildViewById(rootView, id);
      if (noRecordimage == null) {
        break missingId;
      }

      id = R.id.norecordinfoLayout;
      LinearLayout norecordinfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (norecordinfoLayout == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      FNSwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      // All seven lookups returned views. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FnListviewBinding((LinearLayout) rootView, extraCompLayout, fastSearchContainer,
          fnlistviewParentContainer, listView1, noRecord, noRecordimage, norecordinfoLayout,
          pullToRefresh);
    }
    // If listView1 and pullToRefresh are both missing, the block exits at listView1 and only that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
