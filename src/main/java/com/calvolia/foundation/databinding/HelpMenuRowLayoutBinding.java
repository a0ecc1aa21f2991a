/*
 * Binds R.layout.help_menu_row_layout to a holder with a private LinearLayout root and three
 * public children: an FNImageView, a FrameLayout and an FNTextView. inflate creates the tree and
 * passes it to bind, which resolves the three ids in turn and throws on the first absent one. A
 * returned instance therefore always has all three fields set.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class HelpMenuRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView iconName;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final FNTextView label;

  private HelpMenuRowLayoutBinding(@NonNull LinearLayout rootView, @NonNull FNImageView iconName,
      @NonNull FrameLayout imgContainer, @NonNull FNTextView label) {
    this.rootView = rootView;
    this.iconName = iconName;
    this.imgContainer = imgContainer;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpMenuRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpMenuRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the row's root without attaching it. If attachToParent
    // is true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.help_menu_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpMenuRowLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups use the layout's snake_case ids, such as R.id.icon_name, while the fields take
      // camelCase names. The id, not the field name, is what must match the layout.
      id = R.id.icon_name;
      FNImageView iconName = ViewBindings.findChildViewById(rootView, id);
      if (iconName == null) {
        break missingId;
      }

      id = R.id.img_container;
      FrameLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.label;
      FNTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException instead of the
      // missing-view error.
      return new HelpMenuRowLayoutBinding((LinearLayout) rootView, iconName, imgContainer, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
