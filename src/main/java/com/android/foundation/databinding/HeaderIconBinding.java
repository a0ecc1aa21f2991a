/*
 * Binds the header_icon layout to typed fields. The layout is a LinearLayout root holding a badge
 * count, a font icon, an image icon and a title. inflate builds the tree and passes its root to
 * bind, which checks the four required children and throws naming the first missing one. Otherwise
 * bind constructs the binding, with headerIconContainer set to the root itself.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class HeaderIconBinding implements ViewBinding {
  /**
   * Same object as headerIconContainer; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView badgeCount;

  @NonNull
  public final FNFontViewField headerFWIcon;

  @NonNull
  public final FNImageView headerIcon;

  @NonNull
  public final LinearLayout headerIconContainer;

  @NonNull
  public final FNTextView title;

  /**
   * Private, so instances come only from bind, after each child has been found.
   */
  private HeaderIconBinding(@NonNull LinearLayout rootView, @NonNull FNTextView badgeCount,
      @NonNull FNFontViewField headerFWIcon, @NonNull FNImageView headerIcon,
      @NonNull LinearLayout headerIconContainer, @NonNull FNTextView title) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.headerFWIcon = headerFWIcon;
    this.headerIcon = headerIcon;
    this.headerIconContainer = headerIconContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout params, and the icon's own root
    // goes to bind.
    View root = inflater.inflate(R.layout.header_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderIconBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookup order is badgeCount, headerFWIcon, headerIcon, then title, so the first of these
    // absent is the one reported.
    missingId: {
      id = R.id.badgeCount;
      FNTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.headerFWIcon;
      FNFontViewField headerFWIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerFWIcon == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      FNImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      // The root carries this id and findChildViewById looks only below it, so the root is cast. A
      // non-LinearLayout root throws ClassCastException before title is checked.
      LinearLayout headerIconContainer = (LinearLayout) rootView;

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HeaderIconBinding((LinearLayout) rootView, badgeCount, headerFWIcon, headerIcon,
          headerIconContainer, title);
    }
    // Turns the int id of the missing view into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
