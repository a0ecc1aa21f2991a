/*
 * Binds the fragment loader layout, a LinearLayout root holding a view pager and its tab strip.
 * Both inflate methods end in bind, which checks the two children in order and throws if either is
 * absent.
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
import com.android.foundation.ui.component.FNViewPager;
import com.android.foundation.ui.component.PagerSlidingTabStrip;

public final class FnFragLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNViewPager fragmentLoader;

  @NonNull
  public final PagerSlidingTabStrip pagerSlidingTab;

  private FnFragLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull FNViewPager fragmentLoader, @NonNull PagerSlidingTabStrip pagerSlidingTab) {
    this.rootView = rootView;
    this.fragmentLoader = fragmentLoader;
    this.pagerSlidingTab = pagerSlidingTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnFragLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnFragLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fn_frag_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnFragLoaderBinding bind(@NonNull View rootView) {
    int id;
    // fragmentLoader is looked up first, so if both children are missing the error names
    // fragmentLoader.
    missingId: {
      id = R.id.fragmentLoader;
      FNViewPager fragmentLoader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoader == null) {
        break missingId;
      }

      id = R.id.pagerSlidingTab;
      PagerSlidingTabStrip pagerSlidingTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerSlidingTab == null) {
        break missingId;
      }

      return new FnFragLoaderBinding((LinearLayout) rootView, fragmentLoader, pagerSlidingTab);
    }
    // Reached only through a break. id holds the missing view's id, which becomes its resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
