/*
 * Binds the success_msg_layout layout, whose root is a RelativeLayout, to typed final fields for
 * four child views. inflate inflates the layout and passes the root to bind. bind looks up each
 * child by id in a fixed order and throws naming the first missing one; the constructor only
 * stores the results.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class SuccessMsgLayoutBinding implements ViewBinding {
  /**
   * Typed RelativeLayout here, not LinearLayout as in the other bindings in this package, and
   * getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNFontViewField downArrowIcon;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final FNTextView successMsgView;

  @NonNull
  public final FNFrameIcon tickMarkIcon;

  private SuccessMsgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FNFontViewField downArrowIcon, @NonNull LinearLayout infoBox,
      @NonNull FNTextView successMsgView, @NonNull FNFrameIcon tickMarkIcon) {
    this.rootView = rootView;
    this.downArrowIcon = downArrowIcon;
    this.infoBox = infoBox;
    this.successMsgView = successMsgView;
    this.tickMarkIcon = tickMarkIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessMsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessMsgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind gets the layout root, then attaches it by
    // hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.success_msg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessMsgLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.downArrowIcon;
      FNFontViewField downArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (downArrowIcon == null) {
        break missingId;
      }

      id = R.id.infoBox;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.successMsgView;
      FNTextView successMsgView = ViewBindings.findChildViewById(rootView, id);
      if (successMsgView == null) {
        break missingId;
      }

      id = R.id.tickMarkIcon;
      FNFrameIcon tickMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (tickMarkIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new SuccessMsgLayoutBinding((RelativeLayout) rootView, downArrowIcon, infoBox,
          successMsgView, tickMarkIcon);
    }
    // With downArrowIcon and infoBox found but successMsgView absent, id holds
    // R.id.successMsgView, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
