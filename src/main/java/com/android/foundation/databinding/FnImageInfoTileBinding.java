/*
 * Binds the image info tile layout, whose root is an FNCardView, to its image, icon and text
 * children. The root doubles as cardViewLayout, so that field and getRoot give the same card; the
 * other nine fields are found by id under the root. bind checks them in a fixed order and throws
 * on the first one absent, so a returned binding has every field set. Both inflate methods feed
 * into bind.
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
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class FnImageInfoTileBinding implements ViewBinding {
  /**
   * The same object as cardViewLayout; because it is typed FNCardView, bind requires an FNCardView
   * root.
   */
  @NonNull
  private final FNCardView rootView;

  @NonNull
  public final FNCardView cardViewLayout;

  @NonNull
  public final FNImageView centerimage;

  @NonNull
  public final FNTextView footerSubtitle;

  @NonNull
  public final FNTextView footerTitle;

  @NonNull
  public final FNTextView headerTitle;

  @NonNull
  public final FNFrameIcon lefticon;

  @NonNull
  public final FNFrameIcon righticon;

  @NonNull
  public final FNImageView topimage;

  @NonNull
  public final FNTextView totalpage;

  @NonNull
  public final FNCardView totalpageContainer;

  /**
   * Private; bind is its only caller in this class.
   */
  private FnImageInfoTileBinding(@NonNull FNCardView rootView,
      @NonNull FNCardView cardViewLayout, @NonNull FNImageView centerimage,
      @NonNull FNTextView footerSubtitle, @NonNull FNTextView footerTitle,
      @NonNull FNTextView headerTitle, @NonNull FNFrameIcon lefticon,
      @NonNull FNFrameIcon righticon, @NonNull FNImageView topimage,
      @NonNull FNTextView totalpage, @NonNull FNCardView totalpageContainer) {
    this.rootView = rootView;
    this.cardViewLayout = cardViewLayout;
    this.centerimage = centerimage;
    this.footerSubtitle = footerSubtitle;
    this.footerTitle = footerTitle;
    this.headerTitle = headerTitle;
    this.lefticon = lefticon;
    this.righticon = righticon;
    this.topimage = topimage;
    this.totalpage = totalpage;
    this.totalpageContainer = totalpageContainer;
  }

  @Override
  @NonNull
  public FNCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FnImageInfoTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnImageInfoTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; parent only shapes its layout params here, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fn_image_info_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnImageInfoTileBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // before any child is checked.
    FNCardView cardViewLayout = (FNCardView) rootView;

    // Tracks the current lookup's id so that, after a break out of the labeled block, it names the
    // first missing view.
    int id;
    missingId: {
      id = R.id.centerimage;
      FNImageView centerimage = ViewBindings.findChildViewById(rootView, id);
      if (centerimage == null) {
        break missingId;
      }

      id = R.id.footerSubtitle;
      FNTextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtitle == null) {
        break missingId;
      }

      id = R.id.footerTitle;
      FNTextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      FNTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.lefticon;
      FNFrameIcon lefticon = ViewBindings.findChildViewById(rootView, id);
      if (lefticon == null) {
        break missingId;
      }

      id = R.id.righticon;
      FNFrameIcon righticon = ViewBindings.findChildViewById(rootView, id);
      if (righticon == null) {
        break missingId;
      }

      id = R.id.topimage;
      FNImageView topimage = ViewBindings.findChildViewById(rootView, id);
      if (topimage == null) {
        break missingId;
      }

      id = R.id.totalpage;
      FNTextView totalpage = ViewBindings.findChildViewById(rootView, id);
      if (totalpage == null) {
        break missingId;
      }

      // totalpageContainer is a card found below the root, a separate view from the root card even
      // though both are FNCardView.
      id = R.id.totalpageContainer;
      FNCardView totalpageContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalpageContainer == null) {
        break missingId;
      }

      // rootView and cardViewLayout are the same card, passed once for each field.
      return new FnImageInfoTileBinding((FNCardView) rootView, cardViewLayout, centerimage,
          footerSubtitle, footerTitle, headerTitle, lefticon, righticon, topimage, totalpage,
          totalpageContainer);
    }
    // Example: if only totalpage is missing, seven lookups succeed, the eighth breaks,
    // totalpageContainer is never looked up, and the message ends with totalpage's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
