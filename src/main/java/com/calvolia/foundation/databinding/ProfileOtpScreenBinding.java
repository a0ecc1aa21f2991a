/*
 * Gives typed access to the views of the profile_otp_screen layout. The inflate overloads build
 * the layout and pass its root to bind. bind looks up eight child ids in order, uses the root
 * itself as main, and either builds the binding or throws an exception naming the first missing
 * id.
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
import com.calvolia.foundation.R;

/**
 * Instances come only from bind because the constructor is private. Nine public fields point into
 * the layout, one of which is the root itself.
 */
public final class ProfileOtpScreenBinding implements ViewBinding {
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

  /**
   * Refers to the same LinearLayout as rootView, so callers can reach the root either as a field
   * or through getRoot.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FNTextView pageBottomTextView;

  @NonNull
  public final LinearLayout signUpBottom;

  /**
   * Stores already-checked views without further checks; passing the LinearLayout or FNImageView
   * arguments in another order would swap fields silently.
   */
  private ProfileOtpScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appLogoLayout, @NonNull FNTextView appVerTextView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout headerFragment,
      @NonNull FNImageView logo1, @NonNull FNImageView logoheaderIcon, @NonNull LinearLayout main,
      @NonNull FNTextView pageBottomTextView, @NonNull LinearLayout signUpBottom) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileOtpScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileOtpScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the inflater returns the
    // layout's own root.
    View root = inflater.inflate(R.layout.profile_otp_screen, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileOtpScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that came back null;
    // lookups after the first missing one never run.
    missingId: {
      id = R.id.appLogoLayout;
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

      // main is not looked up, because the root itself is assigned, so this step has no null
      // check. id still holds R.id.logoheaderIcon here, but the next lookup overwrites it before
      // any break, so the error message never names main.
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

      // Every child lookup has succeeded here. The cast throws ClassCastException if the given
      // root is not a LinearLayout.
      return new ProfileOtpScreenBinding((LinearLayout) rootView, appLogoLayout, appVerTextView,
          bottomLayout, headerFragment, logo1, logoheaderIcon, main, pageBottomTextView,
          signUpBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this line, so id is one of the eight looked-up ids and the message
    // names the first one missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
