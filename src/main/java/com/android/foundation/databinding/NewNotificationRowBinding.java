/*
 * Binds the new_notification_row layout, whose root is a FrameLayout, and exposes six required
 * children: a circular image layout, two FNCardViews, two FNTextViews and a plain View. Callers
 * either inflate a fresh tree, optionally attaching it to a parent, or pass an existing root to
 * bind. Both paths end in bind, which resolves the children by id in a fixed order and throws on
 * the first one it cannot find.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNTextView;

public final class NewNotificationRowBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot hands callers a FrameLayout without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNCircularImageLayout appLogo;

  @NonNull
  public final FNCardView deleteBttn;

  @NonNull
  public final FNTextView notificationMsg;

  @NonNull
  public final FNTextView notificationTime;

  @NonNull
  public final FNCardView rowContainer;

  /**
   * Plain View type: the lookup accepts whatever widget carries the rowContainerView id.
   */
  @NonNull
  public final View rowContainerView;

  private NewNotificationRowBinding(@NonNull FrameLayout rootView,
      @NonNull FNCircularImageLayout appLogo, @NonNull FNCardView deleteBttn,
      @NonNull FNTextView notificationMsg, @NonNull FNTextView notificationTime,
      @NonNull FNCardView rowContainer, @NonNull View rowContainerView) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.deleteBttn = deleteBttn;
    this.notificationMsg = notificationMsg;
    this.notificationTime = notificationTime;
    this.rowContainer = rowContainer;
    this.rowContainerView = rowContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewNotificationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewNotificationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it must be non-null when attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.new_notification_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewNotificationRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // The lookups run appLogo, deleteBttn, notificationMsg, notificationTime, rowContainer,
    // rowContainerView. With a layout lacking only deleteBttn, appLogo is found, then the block
    // exits with id equal to R.id.deleteBttn and the throw reports that name.
    missingId: {
      id = R.id.appLogo;
      FNCircularImageLayout appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.deleteBttn;
      FNCardView deleteBttn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBttn == null) {
        break missingId;
      }

      id = R.id.notificationMsg;
      FNTextView notificationMsg = ViewBindings.findChildViewById(rootView, id);
      if (notificationMsg == null) {
        break missingId;
      }

      id = R.id.notificationTime;
      FNTextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      FNCardView rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.rowContainerView;
      View rowContainerView = ViewBindings.findChildViewById(rootView, id);
      if (rowContainerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six lookups pass, so a wrong root type with
      // every child present throws ClassCastException here rather than the missing-view error.
      return new NewNotificationRowBinding((FrameLayout) rootView, appLogo, deleteBttn,
          notificationMsg, notificationTime, rowContainer, rowContainerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
