/*
 * Binds the list_section layout, a LinearLayout root holding nine required children: three
 * FNTextViews, two LinearLayouts, an FNImageView, an FNFontViewField and two plain Views. Both
 * inflate overloads build the tree from R.layout.list_section and route it through bind. bind
 * checks the children one by one in the order of the constructor's parameters and throws on the
 * first one absent, so a returned binding has no null fields. No public field aliases the root; it
 * is reachable only through getRoot.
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

public final class ListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView headerInfoIcon;

  @NonNull
  public final FNFontViewField imgback;

  @NonNull
  public final FNTextView listSectionHeader;

  @NonNull
  public final LinearLayout listSectionHeaderLayout;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries this id.
   */
  @NonNull
  public final View lowerDevider;

  @NonNull
  public final FNTextView optListSectionHeader;

  @NonNull
  public final FNTextView optListSectionSubHeader;

  @NonNull
  public final LinearLayout optListSelHdrLayout;

  @NonNull
  public final View uperDevider;

  private ListSectionBinding(@NonNull LinearLayout rootView, @NonNull FNImageView headerInfoIcon,
      @NonNull FNFontViewField imgback, @NonNull FNTextView listSectionHeader,
      @NonNull LinearLayout listSectionHeaderLayout, @NonNull View lowerDevider,
      @NonNull FNTextView optListSectionHeader, @NonNull FNTextView optListSectionSubHeader,
      @NonNull LinearLayout optListSelHdrLayout, @NonNull View uperDevider) {
    this.rootView = rootView;
    this.headerInfoIcon = headerInfoIcon;
    this.imgback = imgback;
    this.listSectionHeader = listSectionHeader;
    this.listSectionHeaderLayout = listSectionHeaderLayout;
    this.lowerDevider = lowerDevider;
    this.optListSectionHeader = optListSectionHeader;
    this.optListSectionSubHeader = optListSectionSubHeader;
    this.optListSelHdrLayout = optListSelHdrLayout;
    this.uperDevider = uperDevider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; it must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // Lookups run from headerInfoIcon through uperDevider. A missing view anywhere breaks to the
    // throw with id still set to that view's id; for example, with imgback absent, headerInfoIcon
    // has already been found and the error names R.id.imgback. Views found before the failure are
    // discarded.
    missingId: {
      id = R.id.headerInfoIcon;
      FNImageView headerInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoIcon == null) {
        break missingId;
      }

      id = R.id.imgback;
      FNFontViewField imgback = ViewBindings.findChildViewById(rootView, id);
      if (imgback == null) {
        break missingId;
      }

      id = R.id.listSectionHeader;
      FNTextView listSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (listSectionHeader == null) {
        break missingId;
      }

      id = R.id.listSectionHeaderLayout;
      LinearLayout listSectionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (listSectionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.lowerDevider;
      View lowerDevider = ViewBindings.findChildViewById(rootView, id);
      if (lowerDevider == null) {
        break missingId;
      }

      id = R.id.optListSectionHeader;
      FNTextView optListSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (optListSectionHeader == null) {
        break missingId;
      }

      id = R.id.optListSectionSubHeader;
      FNTextView optListSectionSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (optListSectionSubHeader == null) {
        break missingId;
      }

      id = R.id.optListSelHdrLayout;
      LinearLayout optListSelHdrLayout = ViewBindings.findChildViewById(rootView, id);
      if (optListSelHdrLayout == null) {
        break missingId;
      }

      id = R.id.uperDevider;
      View uperDevider = ViewBindings.findChildViewById(rootView, id);
      if (uperDevider == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; another root type throws ClassCastException
      // here, but only after all nine lookups have passed.
      return new ListSectionBinding((LinearLayout) rootView, headerInfoIcon, imgback,
          listSectionHeader, listSectionHeaderLayout, lowerDevider, optListSectionHeader,
          optListSectionSubHeader, optListSelHdrLayout, uperDevider);
    }
    // Reached only through a break, so id always names the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
