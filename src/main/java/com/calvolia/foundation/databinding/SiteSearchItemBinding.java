/*
 * Binds the site_search_item layout, a LinearLayout root with a divider and two text views, to
 * typed final fields. inflate inflates the layout and passes the root to bind. bind looks up the
 * three children by id, in order, and throws naming the first missing one; the constructor only
 * stores the results.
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

import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class SiteSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view type under this id satisfies the lookup. The two
   * FNTextView fields must match their type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View rowDivider;

  @NonNull
  public final FNTextView storeAddress;

  @NonNull
  public final FNTextView storeName;

  private SiteSearchItemBinding( @NonNull LinearLayout rootView,  @NonNull View rowDivider,
       @NonNull FNTextView storeAddress,  @NonNull FNTextView storeName) {
    this.rootView = rootView;
    this.rowDivider = rowDivider;
    this.storeAddress = storeAddress;
    this.storeName = storeName;
  }

  @Override
   @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiteSearchItemBinding inflate( @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteSearchItemBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards, so that bind always receives the
    // item root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.site_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteSearchItemBinding bind( @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rowDivider;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.storeAddress;
      FNTextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.storeName;
      FNTextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new SiteSearchItemBinding((LinearLayout) rootView, rowDivider, storeAddress,
          storeName);
    }
    // Names the first id that failed, e.g. storeAddress when rowDivider was found but storeAddress
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
