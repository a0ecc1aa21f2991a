/*
 * Binds the picker_item_doc layout, a FrameLayout root holding a document image, name and size
 * labels, and an overlay made of imageAlpha inside viewAlpha. inflate builds the tree and passes
 * it to bind. bind checks five ids in order and either throws a NullPointerException naming the
 * first missing one or keeps them all along with the root.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class PickerItemDocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNImageView docImage;

  @NonNull
  public final FNTextView docName;

  @NonNull
  public final FNTextView docSize;

  @NonNull
  public final FNImageView imageAlpha;

  /**
   * Typed as RelativeLayout in this layout. The lookup casts to that type, so a view of another
   * kind under view_alpha throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout viewAlpha;

  private PickerItemDocBinding(@NonNull FrameLayout rootView, @NonNull FNImageView docImage,
      @NonNull FNTextView docName, @NonNull FNTextView docSize, @NonNull FNImageView imageAlpha,
      @NonNull RelativeLayout viewAlpha) {
    this.rootView = rootView;
    this.docImage = docImage;
    this.docName = docName;
    this.docSize = docSize;
    this.imageAlpha = imageAlpha;
    this.viewAlpha = viewAlpha;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the FrameLayout root that bind
    // casts. When attachToParent is true it is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.picker_item_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemDocBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The ids use underscores, such as doc_image and view_alpha, while the fields are camel
      // case. Lookups go by the id, so a renamed id in the layout must be changed here too.
      id = R.id.doc_image;
      FNImageView docImage = ViewBindings.findChildViewById(rootView, id);
      if (docImage == null) {
        break missingId;
      }

      id = R.id.doc_name;
      FNTextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.doc_size;
      FNTextView docSize = ViewBindings.findChildViewById(rootView, id);
      if (docSize == null) {
        break missingId;
      }

      id = R.id.image_alpha;
      FNImageView imageAlpha = ViewBindings.findChildViewById(rootView, id);
      if (imageAlpha == null) {
        break missingId;
      }

      id = R.id.view_alpha;
      RelativeLayout viewAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewAlpha == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child has been found.
      return new PickerItemDocBinding((FrameLayout) rootView, docImage, docName, docSize,
          imageAlpha, viewAlpha);
    }
    // id holds the first of doc_image, doc_name, doc_size, image_alpha and view_alpha whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
