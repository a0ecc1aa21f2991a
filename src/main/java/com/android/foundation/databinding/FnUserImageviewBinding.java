/*
 * Binds the fn_user_imageview layout, which holds an FNFrameIcon and an FNImageView under a
 * LinearLayout root. inflate creates the tree and hands it to bind, and bind can also wrap a tree
 * that was inflated elsewhere.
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
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNImageView;

public final class FnUserImageviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFrameIcon userAlphaImg;

  @NonNull
  public final FNImageView userImg;

  private FnUserImageviewBinding(@NonNull LinearLayout rootView,
      @NonNull FNFrameIcon userAlphaImg, @NonNull FNImageView userImg) {
    this.rootView = rootView;
    this.userAlphaImg = userAlphaImg;
    this.userImg = userImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnUserImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnUserImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fn_user_imageview, parent, false);
    // The view is added by hand after inflating with attachToRoot false, so root keeps pointing at
    // the inflated layout; a true flag therefore needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnUserImageviewBinding bind(@NonNull View rootView) {
    int id;
    // userAlphaImg is looked up before userImg, so if both are absent the exception names
    // userAlphaImg, because id is left at the first failed lookup.
    missingId: {
      id = R.id.userAlphaImg;
      FNFrameIcon userAlphaImg = ViewBindings.findChildViewById(rootView, id);
      if (userAlphaImg == null) {
        break missingId;
      }

      id = R.id.userImg;
      FNImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      return new FnUserImageviewBinding((LinearLayout) rootView, userAlphaImg, userImg);
    }
    // Resolving the id to its resource name makes the message readable, for example ending in
    // <package>:id/userImg when only the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
