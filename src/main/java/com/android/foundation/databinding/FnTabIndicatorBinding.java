/*
 * Binds the fn_tab_indicator layout, whose LinearLayout root holds a tab icon image and a title
 * text view. Inflating goes through bind, which looks up the icon and then the title by id. If
 * either is absent it throws NullPointerException carrying that id's resource name, so a returned
 * binding always has both fields set.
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
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class FnTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView imageViewTabIcon;

  @NonNull
  public final FNTextView textViewTabTitle;

  private FnTabIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull FNImageView imageViewTabIcon, @NonNull FNTextView textViewTabTitle) {
    this.rootView = rootView;
    this.imageViewTabIcon = imageViewTabIcon;
    this.textViewTabTitle = textViewTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fn_tab_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTabIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for lookup failures. Each null result breaks out with id
    // still holding the id just searched, and only a complete set of views reaches the return.
    missingId: {
      id = R.id.image_view_tab_icon;
      FNImageView imageViewTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTabIcon == null) {
        break missingId;
      }

      id = R.id.text_view_tab_title;
      FNTextView textViewTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FnTabIndicatorBinding((LinearLayout) rootView, imageViewTabIcon,
          textViewTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
