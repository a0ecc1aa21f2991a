/*
 * Binds the image choice layout, whose root is a FrameLayout, to a background image, a card, a
 * check icon and a title. cardViewLayout is a child found by id, so it is a different view from
 * the one getRoot returns. bind checks the four children in a fixed order and throws on the first
 * one missing; both inflate methods end in bind.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class FnImgChoiceViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNImageView bgimage;

  @NonNull
  public final FNCardView cardViewLayout;

  @NonNull
  public final FNFrameIcon checkimage;

  @NonNull
  public final FNTextView title;

  private FnImgChoiceViewBinding(@NonNull FrameLayout rootView, @NonNull FNImageView bgimage,
      @NonNull FNCardView cardViewLayout, @NonNull FNFrameIcon checkimage,
      @NonNull FNTextView title) {
    this.rootView = rootView;
    this.bgimage = bgimage;
    this.cardViewLayout = cardViewLayout;
    this.checkimage = checkimage;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnImgChoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnImgChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true; that
    // case requires a non-null parent.
    View root = inflater.inflate(R.layout.fn_img_choice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnImgChoiceViewBinding bind(@NonNull View rootView) {
    // After a break, id is the first id in the order bgimage, cardViewLayout, checkimage, title
    // whose lookup returned null.
    int id;
    missingId: {
      id = R.id.bgimage;
      FNImageView bgimage = ViewBindings.findChildViewById(rootView, id);
      if (bgimage == null) {
        break missingId;
      }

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

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout comes after all four children were found; a root of another type
      // throws ClassCastException here.
      return new FnImgChoiceViewBinding((FrameLayout) rootView, bgimage, cardViewLayout, checkimage,
          title);
    }
    // The id becomes a resource name so the message states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
