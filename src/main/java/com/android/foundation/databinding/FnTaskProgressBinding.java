/*
 * Binds the fn_task_progress layout: a card container, a title, a percentage text, a horizontal
 * progress line, a row-detail text and a bottom info bar, all inside a LinearLayout root. bind
 * resolves six children by id in a fixed order and fails with NullPointerException naming the
 * first missing id. The root is not searched for. It is cast and stored twice, as the private
 * rootView returned by getRoot and as the public zcProgressView.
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
import com.android.foundation.ui.component.FNProgressHLine;
import com.android.foundation.ui.component.FNTextView;

public final class FnTaskProgressBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which fulfils the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBarInfo;

  @NonNull
  public final FNCardView container;

  @NonNull
  public final FNTextView percentageText;

  @NonNull
  public final FNTextView rowClickDetail;

  @NonNull
  public final FNProgressHLine taskProgressBar;

  @NonNull
  public final FNTextView titleText;

  /**
   * Refers to the root LinearLayout itself, so changes made through it apply to the same view
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout zcProgressView;

  private FnTaskProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBarInfo, @NonNull FNCardView container,
      @NonNull FNTextView percentageText, @NonNull FNTextView rowClickDetail,
      @NonNull FNProgressHLine taskProgressBar, @NonNull FNTextView titleText,
      @NonNull LinearLayout zcProgressView) {
    this.rootView = rootView;
    this.bottomBarInfo = bottomBarInfo;
    this.container = container;
    this.percentageText = percentageText;
    this.rowClickDetail = rowClickDetail;
    this.taskProgressBar = taskProgressBar;
    this.titleText = titleText;
    this.zcProgressView = zcProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. The parent still supplies layout params, and attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.fn_task_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTaskProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBarInfo;
      LinearLayout bottomBarInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarInfo == null) {
        break missingId;
      }

      id = R.id.container;
      FNCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.percentageText;
      FNTextView percentageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.rowClickDetail;
      FNTextView rowClickDetail = ViewBindings.findChildViewById(rootView, id);
      if (rowClickDetail == null) {
        break missingId;
      }

      id = R.id.task_progress_bar;
      // The generic lookup casts to whatever type the variable declares. A view with this id that
      // is not an FNProgressHLine therefore fails with ClassCastException at this assignment,
      // rather than being treated as missing.
      FNProgressHLine taskProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      FNTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      LinearLayout zcProgressView = (LinearLayout) rootView;

      return new FnTaskProgressBinding((LinearLayout) rootView, bottomBarInfo, container,
          percentageText, rowClickDetail, taskProgressBar, titleText, zcProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
