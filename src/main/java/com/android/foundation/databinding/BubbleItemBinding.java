/*
 * Binds the bubble_item layout: its root LinearLayout plus three children found by id. bind first
 * takes the root itself as bubbleItem, then looks up positions, positionsContainer and remove. It
 * either returns the holder or throws a NullPointerException naming the first id not found.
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
import com.android.foundation.ui.component.FNTextView;

public final class BubbleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root; bind fills it by casting rather than by looking up an id.
   */
  @NonNull
  public final LinearLayout bubbleItem;

  @NonNull
  public final FNTextView positions;

  @NonNull
  public final LinearLayout positionsContainer;

  @NonNull
  public final FNFontViewField remove;

  private BubbleItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bubbleItem,
      @NonNull FNTextView positions, @NonNull LinearLayout positionsContainer,
      @NonNull FNFontViewField remove) {
    this.rootView = rootView;
    this.bubbleItem = bubbleItem;
    this.positions = positions;
    this.positionsContainer = positionsContainer;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bubble_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root because findChildViewById only searches below rootView; this cast also
      // makes a root that is not a LinearLayout fail with ClassCastException before any lookup
      // runs.
      LinearLayout bubbleItem = (LinearLayout) rootView;

      id = R.id.positions;
      FNTextView positions = ViewBindings.findChildViewById(rootView, id);
      if (positions == null) {
        break missingId;
      }

      id = R.id.positionsContainer;
      LinearLayout positionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (positionsContainer == null) {
        break missingId;
      }

      id = R.id.remove;
      FNFontViewField remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every field of the holder is
      // set.
      return new BubbleItemBinding((LinearLayout) rootView, bubbleItem, positions,
          positionsContainer, remove);
    }
    // Reached only through a break, so id names the lookup that returned null, for example
    // R.id.remove when positions and positionsContainer were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
