/*
 * Gives typed access to the views of the fn_img_viewer layout: a RelativeLayout root holding a
 * ViewFlipper, a RelativeLayout named gallaryContainer, and four FNFontViewField children named
 * close, next, pausePlay and pre. Both inflate overloads build the hierarchy and pass it to bind.
 * bind finds each child by ID and is the only caller of the private constructor.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNFontViewField;

public final class FnImgViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNFontViewField close;

  @NonNull
  public final RelativeLayout gallaryContainer;

  @NonNull
  public final FNFontViewField next;

  @NonNull
  public final FNFontViewField pausePlay;

  @NonNull
  public final FNFontViewField pre;

  @NonNull
  public final ViewFlipper viewFlipper;

  private FnImgViewerBinding(@NonNull RelativeLayout rootView, @NonNull FNFontViewField close,
      @NonNull RelativeLayout gallaryContainer, @NonNull FNFontViewField next,
      @NonNull FNFontViewField pausePlay, @NonNull FNFontViewField pre,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.close = close;
    this.gallaryContainer = gallaryContainer;
    this.next = next;
    this.pausePlay = pausePlay;
    this.pre = pre;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnImgViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and stays unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnImgViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive LayoutParams from parent
    // while still returning the new root. Adding it is a separate step, and that step needs a
    // non-null parent when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fn_img_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnImgViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out at the first null result leaves that view's ID
    // for the error below.
    missingId: {
      id = R.id.close;
      FNFontViewField close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gallaryContainer;
      RelativeLayout gallaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (gallaryContainer == null) {
        break missingId;
      }

      id = R.id.next;
      FNFontViewField next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pausePlay;
      FNFontViewField pausePlay = ViewBindings.findChildViewById(rootView, id);
      if (pausePlay == null) {
        break missingId;
      }

      id = R.id.pre;
      FNFontViewField pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new FnImgViewerBinding((RelativeLayout) rootView, close, gallaryContainer, next,
          pausePlay, pre, viewFlipper);
    }
    // Resolves the numeric ID to its full package:type/entry resource name, so a missing close
    // view gives a message ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
