/*
 * Binds the fnlistview_layout tree: a header with a page title, an FNListView, date and extra
 * component containers, and a footer, all under a LinearLayout root that also serves as
 * searchParent. Both inflate overloads route through bind. bind checks six children by id in a
 * fixed order and builds the instance only once every one of them has been found.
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
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;

public final class FnlistviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNListView altaListView;

  @NonNull
  public final LinearLayout dateCompContainer;

  @NonNull
  public final LinearLayout extraComp;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FNTextView pageHeader;

  /**
   * This is the root itself; bind assigns the cast root here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout searchParent;

  private FnlistviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FNListView altaListView, @NonNull LinearLayout dateCompContainer,
      @NonNull LinearLayout extraComp, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout headerLayout, @NonNull FNTextView pageHeader,
      @NonNull LinearLayout searchParent) {
    this.rootView = rootView;
    this.altaListView = altaListView;
    this.dateCompContainer = dateCompContainer;
    this.extraComp = extraComp;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.pageHeader = pageHeader;
    this.searchParent = searchParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnlistviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnlistviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the list layout while still letting a given parent
    // build its LayoutParams; attachToParent true needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fnlistview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnlistviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in this order: altaListView, dateCompContainer, extraComp, footerLayout,
    // headerLayout, pageHeader. The first that returns null ends the block with id still set to
    // its own id.
    missingId: {
      id = R.id.altaListView;
      FNListView altaListView = ViewBindings.findChildViewById(rootView, id);
      if (altaListView == null) {
        break missingId;
      }

      id = R.id.dateCompContainer;
      LinearLayout dateCompContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateCompContainer == null) {
        break missingId;
      }

      id = R.id.extraComp;
      LinearLayout extraComp = ViewBindings.findChildViewById(rootView, id);
      if (extraComp == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.pageHeader;
      FNTextView pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would show up as ClassCastException here.
      LinearLayout searchParent = (LinearLayout) rootView;

      return new FnlistviewLayoutBinding((LinearLayout) rootView, altaListView, dateCompContainer,
          extraComp, footerLayout, headerLayout, pageHeader, searchParent);
    }
    // If only pageHeader is absent, id holds R.id.pageHeader and the message ends with
    // <package>:id/pageHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
