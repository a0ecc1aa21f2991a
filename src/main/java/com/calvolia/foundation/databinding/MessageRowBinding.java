/*
 * Binds the views of the message_row layout into one object with typed, final references. A caller
 * inflates the layout through inflate, or supplies an inflated root to bind, and then reads the
 * row's text, image and checkbox views from the public fields. bind checks each child id in turn
 * and throws as soon as one is missing, so every field of a returned binding is non-null.
 * messageRowLayout is the root view itself, not a looked-up child.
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

import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class MessageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField explore;

  @NonNull
  public final FNCircularImageLayout imgViewFace;

  @NonNull
  public final FNTextView messageBrief;

  @NonNull
  public final FNTextView messageFrom;

  /**
   * Same view as the root returned by getRoot, exposed under the layout's own name for it.
   */
  @NonNull
  public final LinearLayout messageRowLayout;

  @NonNull
  public final FNTextView messageSubject;

  @NonNull
  public final FNTextView messageTime;

  @NonNull
  public final FNCheckBox rowCheckBox;

  /**
   * Only bind calls this, after all seven child lookups have succeeded.
   */
  private MessageRowBinding(@NonNull LinearLayout rootView, @NonNull FNFontViewField explore,
      @NonNull FNCircularImageLayout imgViewFace, @NonNull FNTextView messageBrief,
      @NonNull FNTextView messageFrom, @NonNull LinearLayout messageRowLayout,
      @NonNull FNTextView messageSubject, @NonNull FNTextView messageTime,
      @NonNull FNCheckBox rowCheckBox) {
    this.rootView = rootView;
    this.explore = explore;
    this.imgViewFace = imgViewFace;
    this.messageBrief = messageBrief;
    this.messageFrom = messageFrom;
    this.messageRowLayout = messageRowLayout;
    this.messageSubject = messageSubject;
    this.messageTime = messageTime;
    this.rowCheckBox = rowCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row unattached, with no parent to supply layout params for the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the row root, which bind needs; any
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id set to the failed id, so the error message
    // names the first missing view in this order.
    missingId: {
      id = R.id.explore;
      FNFontViewField explore = ViewBindings.findChildViewById(rootView, id);
      if (explore == null) {
        break missingId;
      }

      id = R.id.imgViewFace;
      FNCircularImageLayout imgViewFace = ViewBindings.findChildViewById(rootView, id);
      if (imgViewFace == null) {
        break missingId;
      }

      id = R.id.messageBrief;
      FNTextView messageBrief = ViewBindings.findChildViewById(rootView, id);
      if (messageBrief == null) {
        break missingId;
      }

      id = R.id.messageFrom;
      FNTextView messageFrom = ViewBindings.findChildViewById(rootView, id);
      if (messageFrom == null) {
        break missingId;
      }

      // This cast sits between lookups and sets no id. If the root is not a LinearLayout, bind
      // throws ClassCastException here, even when later views such as messageSubject would also be
      // missing.
      LinearLayout messageRowLayout = (LinearLayout) rootView;

      id = R.id.messageSubject;
      FNTextView messageSubject = ViewBindings.findChildViewById(rootView, id);
      if (messageSubject == null) {
        break missingId;
      }

      id = R.id.messageTime;
      FNTextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.rowCheckBox;
      // rowCheckBox is checked last, so the error names it only when every other child is present.
      FNCheckBox rowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rowCheckBox == null) {
        break missingId;
      }

      return new MessageRowBinding((LinearLayout) rootView, explore, imgViewFace, messageBrief,
          messageFrom, messageRowLayout, messageSubject, messageTime, rowCheckBox);
    }
    // id is assigned before every break, so at this point it always holds the id of the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
