/*
 * Binds the forward_fragment layout, a LinearLayout root holding a footer LinearLayout and a list
 * view. inflate builds the layout and passes it to bind, which looks up both children by ID and
 * throws a NullPointerException naming the first one that is absent.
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

import com.android.foundation.ui.component.FNListView;
import com.calvolia.foundation.R;

public final class ForwardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FNListView usernameList;

  private ForwardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footerLayout, @NonNull FNListView usernameList) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.usernameList = usernameList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only provides layout params; addView attaches when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.forward_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The layout ID is footer_Layout, with an underscore and a capital L, while the field is
      // footerLayout, so a missing footer is reported as footer_Layout.
      id = R.id.footer_Layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.usernameList;
      FNListView usernameList = ViewBindings.findChildViewById(rootView, id);
      if (usernameList == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ForwardFragmentBinding((LinearLayout) rootView, footerLayout, usernameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
