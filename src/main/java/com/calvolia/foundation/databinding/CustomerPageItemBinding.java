/*
 * Binds the customer_page_item layout, whose RelativeLayout root holds one required tile view.
 * inflate builds the tree, and bind checks for the tile before wrapping it and the root in a
 * holder.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNTileView;
import com.calvolia.foundation.R;

public final class CustomerPageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNTileView customerTile;

  @NonNull
  public final RelativeLayout parentView;

  private CustomerPageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FNTileView customerTile, @NonNull RelativeLayout parentView) {
    this.rootView = rootView;
    this.customerTile = customerTile;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerPageItemBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block. The id appears both in the search and in the error
    // message, so changing it means changing both places.
    FNTileView customerTile = ViewBindings.findChildViewById(rootView, R.id.customerTile);
    if (customerTile == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.customerTile);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // parentView is the root itself, so getRoot and parentView return the same RelativeLayout. A
    // root of any other class fails this cast.
    RelativeLayout parentView = (RelativeLayout) rootView;

    return new CustomerPageItemBinding((RelativeLayout) rootView, customerTile, parentView);
  }
}
