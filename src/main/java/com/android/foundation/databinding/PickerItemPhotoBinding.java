/*
 * Binds the picker_item_photo layout, whose root is a SquareFrameLayout holding an image and a
 * view_alpha overlay. inflate builds the tree and passes its root to bind. bind finds both
 * children by id, throwing a NullPointerException for the first one missing, and then casts the
 * root and keeps all three views.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.filepicker.view.SquareFrameLayout;
import com.android.foundation.ui.component.FNImageView;

public final class PickerItemPhotoBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final FNImageView imageView;

  /**
   * Declared as plain View, so any view type under view_alpha is accepted without a cast failure.
   */
  @NonNull
  public final View viewAlpha;

  private PickerItemPhotoBinding(@NonNull SquareFrameLayout rootView,
      @NonNull FNImageView imageView, @NonNull View viewAlpha) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.viewAlpha = viewAlpha;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so inflate returns the SquareFrameLayout root. It is added
    // to parent by hand when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.picker_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemPhotoBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // image_view is checked before view_alpha. If both are missing, the message names
      // image_view.
      id = R.id.image_view;
      FNImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.view_alpha;
      View viewAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewAlpha == null) {
        break missingId;
      }

      // A root that is not a SquareFrameLayout throws ClassCastException here, but only after both
      // children are found.
      return new PickerItemPhotoBinding((SquareFrameLayout) rootView, imageView, viewAlpha);
    }
    // id holds either image_view or view_alpha, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
