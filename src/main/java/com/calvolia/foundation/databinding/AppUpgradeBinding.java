/*
 * Binds the app_upgrade layout: its root LinearLayout, a logo container with an icon, a footer
 * container, skip and upgrade buttons, and three text views. The inflate overloads build the tree
 * and pass its root to bind. bind finds each child by id and constructs the binding only if every
 * one exists. dialogLayout is the root itself, so it and getRoot refer to one object. Lookups run
 * in declaration order, and the first missing id is reported in a NullPointerException.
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

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class AppUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView appIcon;

  @NonNull
  public final LinearLayout appLogoContainer;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FNButton skip;

  @NonNull
  public final FNTextView textView1;

  @NonNull
  public final FNTextView textView2;

  @NonNull
  public final FNTextView updateAvailable;

  @NonNull
  public final FNButton upgrade;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private AppUpgradeBinding(@NonNull LinearLayout rootView, @NonNull FNImageView appIcon,
      @NonNull LinearLayout appLogoContainer, @NonNull LinearLayout dialogLayout,
      @NonNull LinearLayout footerLayout, @NonNull FNButton skip, @NonNull FNTextView textView1,
      @NonNull FNTextView textView2, @NonNull FNTextView updateAvailable,
      @NonNull FNButton upgrade) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appLogoContainer = appLogoContainer;
    this.dialogLayout = dialogLayout;
    this.footerLayout = footerLayout;
    this.skip = skip;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.updateAvailable = updateAvailable;
    this.upgrade = upgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the result is the layout's own root and bind can treat it as
    // dialogLayout.
    View root = inflater.inflate(R.layout.app_upgrade, parent, false);
    // Manual attachment needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpgradeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so an early exit can report which view was absent.
    int id;
    missingId: {
      id = R.id.appIcon;
      // Searches below the root only. A null here sends control to the error path with id still
      // naming appIcon.
      FNImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appLogoContainer;
      LinearLayout appLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (appLogoContainer == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById never returns the root. The cast runs after the
      // first two lookups, so a missing appIcon or appLogoContainer is reported before a wrong
      // root type would throw ClassCastException.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      // The field footerLayout is filled from the id footer_Layout, and the lookup depends on that
      // exact spelling.
      id = R.id.footer_Layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.skip;
      FNButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.textView1;
      FNTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      FNTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The field updateAvailable comes from the id update_available.
      id = R.id.update_available;
      FNTextView updateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailable == null) {
        break missingId;
      }

      id = R.id.upgrade;
      FNButton upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      // dialogLayout and the cast root are the same object, so the constructor receives the root
      // twice.
      return new AppUpgradeBinding((LinearLayout) rootView, appIcon, appLogoContainer, dialogLayout,
          footerLayout, skip, textView1, textView2, updateAvailable, upgrade);
    }
    // Turns the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
