/*
 * Inflates or wraps the img_transition_activity_layout view tree and exposes its RelativeLayout
 * root and the FNImageView with id user_image as typed fields. Both inflate overloads lead into
 * bind, which looks the image up among the root's children and throws if it is absent, so a
 * returned binding never holds a null view.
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
import com.android.foundation.ui.component.FNImageView;

public final class ImgTransitionActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout imgMainLayout;

  @NonNull
  public final FNImageView userImage;

  private ImgTransitionActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imgMainLayout, @NonNull FNImageView userImage) {
    this.rootView = rootView;
    this.imgMainLayout = imgMainLayout;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgTransitionActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgTransitionActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done by the
    // addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.img_transition_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgTransitionActivityLayoutBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout; any other root type fails here with a ClassCastException
    // before the image lookup runs.
    RelativeLayout imgMainLayout = (RelativeLayout) rootView;

    int id = R.id.user_image;
    FNImageView userImage = ViewBindings.findChildViewById(rootView, id);
    if (userImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ImgTransitionActivityLayoutBinding((RelativeLayout) rootView, imgMainLayout,
        userImage);
  }
}
