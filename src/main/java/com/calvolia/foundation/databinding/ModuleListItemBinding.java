/*
 * Binds the views of the module_list_item layout: a GridView and an image view found by id, plus
 * the root LinearLayout exposed as customerLayout. inflate creates the layout and passes its root
 * to bind. bind checks the two children in turn and throws, naming the id, on the first one
 * missing.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNImageView;
import com.calvolia.foundation.R;

public final class ModuleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind sets this to the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout customerLayout;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final FNImageView logout;

  private ModuleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customerLayout, @NonNull GridView gridview,
      @NonNull FNImageView logout) {
    this.rootView = rootView;
    this.customerLayout = customerLayout;
    this.gridview = gridview;
    this.logout = logout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout_ attributes are not applied until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root rather than the parent; the caller's
    // attach request is honoured by the explicit addView below.
    View root = inflater.inflate(R.layout.module_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any id is recorded. A root that is not a LinearLayout fails here
      // with ClassCastException, not with the missing-view exception.
      LinearLayout customerLayout = (LinearLayout) rootView;

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.logout;
      FNImageView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // The root is cast a second time here. Both customerLayout and the private rootView field
      // end up referring to the same view.
      return new ModuleListItemBinding((LinearLayout) rootView, customerLayout, gridview, logout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
