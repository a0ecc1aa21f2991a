/*
 * Binds the share_fragment layout to four required children under a LinearLayout root: an image
 * view, a nested LinearLayout, a text view and a button. Both inflate overloads funnel into bind,
 * which resolves the four IDs in order. bind builds a holder whose public final fields callers use
 * directly, and getRoot returns the top view to be shown.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class ShareFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView logo1;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final FNTextView shareAppVerbiage;

  @NonNull
  public final FNButton shareButton;

  /**
   * Only reachable from bind, so each instance holds four non-null children.
   */
  private ShareFragmentBinding(@NonNull LinearLayout rootView, @NonNull FNImageView logo1,
      @NonNull LinearLayout logoContainer, @NonNull FNTextView shareAppVerbiage,
      @NonNull FNButton shareButton) {
    this.rootView = rootView;
    this.logo1 = logo1;
    this.logoContainer = logoContainer;
    this.shareAppVerbiage = shareAppVerbiage;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachment off even when a parent is given; the parent only
    // supplies layout parameters, and addView below performs the attach.
    View root = inflater.inflate(R.layout.share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // A break from this block means one of the four lookups returned null; control never falls out
    // of it normally, since the block ends in a return.
    missingId: {
      id = R.id.logo1;
      FNImageView logo1 = ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.shareAppVerbiage;
      FNTextView shareAppVerbiage = ViewBindings.findChildViewById(rootView, id);
      if (shareAppVerbiage == null) {
        break missingId;
      }

      id = R.id.shareButton;
      FNButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws ClassCastException
      // even when all four children exist.
      return new ShareFragmentBinding((LinearLayout) rootView, logo1, logoContainer,
          shareAppVerbiage, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
