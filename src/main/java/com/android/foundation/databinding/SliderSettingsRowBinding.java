/*
 * Binds the slider_settings_row layout, exposing five children: a card view, an image view, two
 * text views and an FNFontViewField. inflate builds and optionally attaches the tree, then bind
 * resolves each child by id and wraps them with the LinearLayout root in a holder whose fields are
 * final. A missing child produces a NullPointerException naming the first absent id.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class SliderSettingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * In this layout the view with R.id.rowContainer must be an FNCardView; another class fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final FNCardView rowContainer;

  @NonNull
  public final FNImageView sliderChildIcon;

  @NonNull
  public final FNTextView sliderChildTextView;

  @NonNull
  public final FNFontViewField sliderFwIcon;

  @NonNull
  public final FNTextView subTextView;

  private SliderSettingsRowBinding(@NonNull LinearLayout rootView,
      @NonNull FNCardView rowContainer, @NonNull FNImageView sliderChildIcon,
      @NonNull FNTextView sliderChildTextView, @NonNull FNFontViewField sliderFwIcon,
      @NonNull FNTextView subTextView) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
    this.sliderChildIcon = sliderChildIcon;
    this.sliderChildTextView = sliderChildTextView;
    this.sliderFwIcon = sliderFwIcon;
    this.subTextView = subTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this step; attachment follows and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.slider_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderSettingsRowBinding bind(@NonNull View rootView) {
    // id holds the child view id being looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null, so with rowContainer and sliderChildIcon present and
    // sliderChildTextView absent, id is R.id.sliderChildTextView when the throw runs.
    missingId: {
      id = R.id.rowContainer;
      FNCardView rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.sliderChildIcon;
      FNImageView sliderChildIcon = ViewBindings.findChildViewById(rootView, id);
      if (sliderChildIcon == null) {
        break missingId;
      }

      id = R.id.sliderChildTextView;
      FNTextView sliderChildTextView = ViewBindings.findChildViewById(rootView, id);
      if (sliderChildTextView == null) {
        break missingId;
      }

      id = R.id.sliderFwIcon;
      FNFontViewField sliderFwIcon = ViewBindings.findChildViewById(rootView, id);
      if (sliderFwIcon == null) {
        break missingId;
      }

      id = R.id.subTextView;
      FNTextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another class passes every lookup and then
      // throws ClassCastException here.
      return new SliderSettingsRowBinding((LinearLayout) rootView, rowContainer, sliderChildIcon,
          sliderChildTextView, sliderFwIcon, subTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
