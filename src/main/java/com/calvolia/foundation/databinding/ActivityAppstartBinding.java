/*
 * View binding for the app-start layout: inflate loads R.layout.activity_appstart and passes the
 * root to bind. bind looks up each required child by id and stores typed references in final
 * fields. The root must be a LinearLayout; it is exposed both through getRoot and as the main
 * field. bind either returns a complete binding or throws, so callers never receive a partly
 * filled one.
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

import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNViewPager;
import com.calvolia.foundation.R;

public final class ActivityAppstartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appLogoLayout;

  @NonNull
  public final FNTextView appVerTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout headerFragment;

  @NonNull
  public final FNImageView logo1;

  @NonNull
  public final FNImageView logoheaderIcon;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FNTextView pageBottomTextView;

  @NonNull
  public final LinearLayout signUpBottom;

  @NonNull
  public final FNImageView sliderBtn;

  @NonNull
  public final FNViewPager viewPager;

  private ActivityAppstartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appLogoLayout, @NonNull FNTextView appVerTextView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout headerFragment,
      @NonNull FNImageView logo1, @NonNull FNImageView logoheaderIcon, @NonNull LinearLayout main,
      @NonNull FNTextView pageBottomTextView, @NonNull LinearLayout signUpBottom,
      @NonNull FNImageView sliderBtn, @NonNull FNViewPager viewPager) {
    this.rootView = rootView;
    this.appLogoLayout = appLogoLayout;
    this.appVerTextView = appVerTextView;
    this.bottomLayout = bottomLayout;
    this.headerFragment = headerFragment;
    this.logo1 = logo1;
    this.logoheaderIcon = logoheaderIcon;
    this.main = main;
    this.pageBottomTextView = pageBottomTextView;
    this.signUpBottom = signUpBottom;
    this.sliderBtn = sliderBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppstartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppstartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand afterwards; the
    // parent still supplies layout params. A true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_appstart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppstartBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this labelled block therefore
    // leaves id naming the first missing view, which the code after the block reports.
    missingId: {
      id = R.id.appLogoLayout;
      // Lookups run in a fixed order and stop at the first one that returns null.
      LinearLayout appLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLogoLayout == null) {
        break missingId;
      }

      id = R.id.appVerTextView;
      FNTextView appVerTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVerTextView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.headerFragment;
      LinearLayout headerFragment = ViewBindings.findChildViewById(rootView, id);
      if (headerFragment == null) {
        break missingId;
      }

      id = R.id.logo1;
      FNImageView logo1 = ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }

      id = R.id.logoheaderIcon;
      FNImageView logoheaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoheaderIcon == null) {
        break missingId;
      }

      // main is the root view itself, taken by cast rather than searched. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.pageBottomTextView;
      FNTextView pageBottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageBottomTextView == null) {
        break missingId;
      }

      id = R.id.signUpBottom;
      LinearLayout signUpBottom = ViewBindings.findChildViewById(rootView, id);
      if (signUpBottom == null) {
        break missingId;
      }

      // The layout id slider_btn is exposed as the field sliderBtn.
      id = R.id.slider_btn;
      FNImageView sliderBtn = ViewBindings.findChildViewById(rootView, id);
      if (sliderBtn == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FNViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAppstartBinding((LinearLayout) rootView, appLogoLayout, appVerTextView,
          bottomLayout, headerFragment, logo1, logoheaderIcon, main, pageBottomTextView,
          signUpBottom, sliderBtn, viewPager);
    }
    // getResourceName expands the numeric id into its full package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
