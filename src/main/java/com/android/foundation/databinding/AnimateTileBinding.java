/*
 * Holds typed references to the five identified children of the animate_tile layout, whose root is
 * a FrameLayout. Both inflate methods inflate the layout and hand the root to bind. bind looks up
 * cardViewLayout, checkimage, mainContainer, tileContainer and title in that order and builds the
 * holder only when all five are found; otherwise it throws, naming the first missing id.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNTextView;

public final class AnimateTileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNCardView cardViewLayout;

  @NonNull
  public final FNFrameIcon checkimage;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout tileContainer;

  @NonNull
  public final FNTextView title;

  private AnimateTileBinding(@NonNull FrameLayout rootView, @NonNull FNCardView cardViewLayout,
      @NonNull FNFrameIcon checkimage, @NonNull LinearLayout mainContainer,
      @NonNull LinearLayout tileContainer, @NonNull FNTextView title) {
    this.rootView = rootView;
    this.cardViewLayout = cardViewLayout;
    this.checkimage = checkimage;
    this.mainContainer = mainContainer;
    this.tileContainer = tileContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind cast from its argument, the tree in which the five
    // children were found.
    return rootView;
  }

  @NonNull
  public static AnimateTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimateTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the tile root rather than parent, which bind needs;
    // any attaching happens separately below.
    View root = inflater.inflate(R.layout.animate_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimateTileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If cardViewLayout is present but checkimage is not, the block is left with id set to
    // R.id.checkimage, and that is the name reported.
    missingId: {
      id = R.id.cardViewLayout;
      FNCardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.checkimage;
      FNFrameIcon checkimage = ViewBindings.findChildViewById(rootView, id);
      if (checkimage == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.tileContainer;
      LinearLayout tileContainer = ViewBindings.findChildViewById(rootView, id);
      if (tileContainer == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      return new AnimateTileBinding((FrameLayout) rootView, cardViewLayout, checkimage,
          mainContainer, tileContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
