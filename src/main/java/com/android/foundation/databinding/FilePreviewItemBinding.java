/*
 * Binds the file_preview_item layout, a RelativeLayout with a delete icon and an image, to two
 * typed fields. inflate creates the tree and passes its root to bind, which finds both children by
 * ID or throws naming the first ID missing.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;

public final class FilePreviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNFontViewField deleteBttn;

  @NonNull
  public final FNImageView image;

  private FilePreviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FNFontViewField deleteBttn, @NonNull FNImageView image) {
    this.rootView = rootView;
    this.deleteBttn = deleteBttn;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout rather than View, so callers can use RelativeLayout methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static FilePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes are not applied and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePreviewItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // deleteBttn is checked before image, so with both absent, the error names deleteBttn.
      id = R.id.deleteBttn;
      FNFontViewField deleteBttn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBttn == null) {
        break missingId;
      }

      id = R.id.image;
      FNImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings in this package, this one needs a RelativeLayout root, or
      // the cast throws ClassCastException.
      return new FilePreviewItemBinding((RelativeLayout) rootView, deleteBttn, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
