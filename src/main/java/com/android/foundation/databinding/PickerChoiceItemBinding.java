/*
 * Wraps the picker_choice_item layout, a LinearLayout root holding an icon and a name label.
 * inflate builds the views and passes them to bind. bind finds both children by id, throwing a
 * NullPointerException that names the first missing one, and then stores them together with the
 * cast root.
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
import com.android.foundation.ui.component.FNTextView;

public final class PickerChoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFrameIcon frameIcon;

  @NonNull
  public final FNTextView itemName;

  private PickerChoiceItemBinding(@NonNull LinearLayout rootView, @NonNull FNFrameIcon frameIcon,
      @NonNull FNTextView itemName) {
    this.rootView = rootView;
    this.frameIcon = frameIcon;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that inflate returns the row's own root. If
    // attachToParent is true, the row is added to parent by hand, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.picker_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerChoiceItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // frameIcon is checked first. If both children are missing, the message names frameIcon.
      id = R.id.frameIcon;
      FNFrameIcon frameIcon = ViewBindings.findChildViewById(rootView, id);
      if (frameIcon == null) {
        break missingId;
      }

      id = R.id.itemName;
      FNTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A missing child is therefore reported
      // before a root that is not a LinearLayout.
      return new PickerChoiceItemBinding((LinearLayout) rootView, frameIcon, itemName);
    }
    // id still holds the value set just before the failed lookup, which is either frameIcon or
    // itemName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
