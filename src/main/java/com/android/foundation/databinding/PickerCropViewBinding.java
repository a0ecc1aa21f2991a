/*
 * Binds the picker_crop_view layout, a LinearLayout root wrapping a single crop image view.
 * inflate builds the tree and hands it to bind. bind finds the crop view by id and wraps it with
 * the cast root, or throws a NullPointerException naming the id when the view is absent.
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
import com.android.foundation.filepicker.view.FNCropImageView;

public final class PickerCropViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCropImageView cropImageView;

  private PickerCropViewBinding(@NonNull LinearLayout rootView,
      @NonNull FNCropImageView cropImageView) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerCropViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerCropViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the LinearLayout root. It is added
    // to parent by hand only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.picker_crop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerCropViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The declared type FNCropImageView is applied when the result is assigned. A view of
      // another type under this id throws ClassCastException here instead of the missing-view
      // error.
      id = R.id.cropImageView;
      FNCropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      // The root cast happens last, after the child check. A non-LinearLayout root therefore fails
      // only once the crop view has been found.
      return new PickerCropViewBinding((LinearLayout) rootView, cropImageView);
    }
    // Only a null cropImageView reaches this point, so the message always names cropImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
