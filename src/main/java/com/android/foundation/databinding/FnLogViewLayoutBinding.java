/*
 * Gives typed access to the fn_log_view_layout. Its LinearLayout root holds an FNTextView
 * dialogTitleView, an FNListView named logsListview, FNFontViewField views refreshBtn and
 * shareBtn, a buttonBarLayout, and FNButton views backBtn and cancelButton. bind looks up seven
 * children by ID and uses the root itself as fnLogView, so fnLogView and getRoot() are one object.
 * The finished holder keeps only final references, fixed for the life of the binding.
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
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;

public final class FnLogViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNButton backBtn;

  @NonNull
  public final LinearLayout buttonBarLayout;

  @NonNull
  public final FNButton cancelButton;

  @NonNull
  public final FNTextView dialogTitleView;

  /**
   * Always the root: bind assigns the view passed to it rather than finding a child.
   */
  @NonNull
  public final LinearLayout fnLogView;

  @NonNull
  public final FNListView logsListview;

  @NonNull
  public final FNFontViewField refreshBtn;

  @NonNull
  public final FNFontViewField shareBtn;

  /**
   * Private, so callers must go through bind, which checks every looked-up argument for null
   * first.
   */
  private FnLogViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull FNButton backBtn,
      @NonNull LinearLayout buttonBarLayout, @NonNull FNButton cancelButton,
      @NonNull FNTextView dialogTitleView, @NonNull LinearLayout fnLogView,
      @NonNull FNListView logsListview, @NonNull FNFontViewField refreshBtn,
      @NonNull FNFontViewField shareBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.buttonBarLayout = buttonBarLayout;
    this.cancelButton = cancelButton;
    this.dialogTitleView = dialogTitleView;
    this.fnLogView = fnLogView;
    this.logsListview = logsListview;
    this.refreshBtn = refreshBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnLogViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller adds getRoot() to a container if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnLogViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for LayoutParams, so a null parent is fine unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fn_log_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnLogViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id first and then breaks on a null lookup, so the failure message names the
    // first absent view in this order.
    missingId: {
      id = R.id.backBtn;
      FNButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.buttonBarLayout;
      LinearLayout buttonBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      FNButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialogTitleView;
      FNTextView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleView == null) {
        break missingId;
      }

      // No ID is checked here, so the root never counts as missing. id keeps the dialogTitleView
      // ID until logsListview reassigns it.
      LinearLayout fnLogView = (LinearLayout) rootView;

      id = R.id.logsListview;
      FNListView logsListview = ViewBindings.findChildViewById(rootView, id);
      if (logsListview == null) {
        break missingId;
      }

      id = R.id.refreshBtn;
      FNFontViewField refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      FNFontViewField shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      return new FnLogViewLayoutBinding((LinearLayout) rootView, backBtn, buttonBarLayout,
          cancelButton, dialogTitleView, fnLogView, logsListview, refreshBtn, shareBtn);
    }
    // For example, a layout that lacks shareBtn but has every other view fails on the last check
    // and reports the shareBtn resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
