/*
 * Binds the error_indicator layout, a LinearLayout holding a close icon and an error message
 * label, to two typed fields. inflate always delegates to bind, which finds both children by ID or
 * throws naming the first one missing.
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

public final class ErrorIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField closeErrorIndicator;

  @NonNull
  public final FNTextView errorMsg;

  private ErrorIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull FNFontViewField closeErrorIndicator, @NonNull FNTextView errorMsg) {
    this.rootView = rootView;
    this.closeErrorIndicator = closeErrorIndicator;
    this.errorMsg = errorMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; it receives the root only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.error_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorIndicatorBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is assigned before any break can run, which lets it be declared without a value and still
    // be read after the block.
    missingId: {
      // closeErrorIndicator is checked first, so if both children are absent, the error names it
      // rather than error_msg.
      id = R.id.closeErrorIndicator;
      FNFontViewField closeErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (closeErrorIndicator == null) {
        break missingId;
      }

      id = R.id.error_msg;
      FNTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException even when both
      // children were found.
      return new ErrorIndicatorBinding((LinearLayout) rootView, closeErrorIndicator, errorMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
