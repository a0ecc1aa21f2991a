/*
 * Gives typed access to the views of the picker_activity layout, whose root is a RelativeLayout.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. Otherwise it builds an instance through the private
 * constructor, so every instance holds a full set of non-null views that are set once and never
 * change.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;

public final class PickerActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNFontViewField closeErrorIndicator;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final LinearLayout errorIndicatorView;

  @NonNull
  public final FNTextView errorMsg;

  @NonNull
  public final LinearLayout headerFragment;

  @NonNull
  public final RelativeLayout main;

  private PickerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FNFontViewField closeErrorIndicator, @NonNull LinearLayout dataContainer,
      @NonNull LinearLayout errorIndicatorView, @NonNull FNTextView errorMsg,
      @NonNull LinearLayout headerFragment, @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.closeErrorIndicator = closeErrorIndicator;
    this.dataContainer = dataContainer;
    this.errorIndicatorView = errorIndicatorView;
    this.errorMsg = errorMsg;
    this.headerFragment = headerFragment;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root. A non-null parent still supplies layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeErrorIndicator;
      FNFontViewField closeErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (closeErrorIndicator == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.errorIndicatorView;
      LinearLayout errorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (errorIndicatorView == null) {
        break missingId;
      }

      // The lookup uses the layout's id, error_msg, while the field is named errorMsg. Renaming
      // the id in the layout means changing this line too.
      id = R.id.error_msg;
      FNTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.headerFragment;
      LinearLayout headerFragment = ViewBindings.findChildViewById(rootView, id);
      if (headerFragment == null) {
        break missingId;
      }

      // No lookup happens here. A root of any type other than RelativeLayout throws
      // ClassCastException at this cast, after all five children have been found.
      RelativeLayout main = (RelativeLayout) rootView;

      return new PickerActivityBinding((RelativeLayout) rootView, closeErrorIndicator, dataContainer,
          errorIndicatorView, errorMsg, headerFragment, main);
    }
    // Only a break reaches this point, so id holds the first missing view. getResourceName turns
    // it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
