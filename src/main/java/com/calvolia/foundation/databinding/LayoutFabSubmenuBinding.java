/*
 * Holds typed references to the views of the floating action button submenu layout. These are five
 * FloatingActionButtons, several FNTextView labels, LinearLayout containers and an arrow icon.
 * Both inflate overloads build the layout and finish in bind, and bind may also be called on a
 * root inflated elsewhere. bind checks seventeen children by id in a fixed order and assigns the
 * root itself to fabFrame. It calls the private constructor only when every lookup succeeds. A
 * missing id ends the chain at once and is reported by resource name in a NullPointerException.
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

import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvolia.foundation.R;

public final class LayoutFabSubmenuBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as fabFrame, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView broadcast;

  @NonNull
  public final FNTextView createGroupText;

  @NonNull
  public final FloatingActionButton fabBroadcast;

  /**
   * Not found by id. bind stores the root view here, so fabFrame and getRoot() return one
   * instance, and changes made through either affect the whole submenu root.
   */
  @NonNull
  public final LinearLayout fabFrame;

  @NonNull
  public final FloatingActionButton fabMute;

  @NonNull
  public final FloatingActionButton fabNotification;

  @NonNull
  public final FloatingActionButton fabPhoto;

  @NonNull
  public final FloatingActionButton fabSetting;

  @NonNull
  public final LinearLayout layoutBroadcast;

  @NonNull
  public final LinearLayout layoutCreateGroup;

  @NonNull
  public final LinearLayout layoutFabBroadcast;

  @NonNull
  public final LinearLayout layoutFabMute;

  @NonNull
  public final LinearLayout layoutFabSettings;

  @NonNull
  public final LinearLayout layoutFabgroup;

  @NonNull
  public final LinearLayout layoutFabnoti;

  @NonNull
  public final FNTextView muteText;

  @NonNull
  public final FNTextView noitiFication;

  @NonNull
  public final FNFontViewField rightArrowIcon;

  private LayoutFabSubmenuBinding(@NonNull LinearLayout rootView, @NonNull FNTextView broadcast,
      @NonNull FNTextView createGroupText, @NonNull FloatingActionButton fabBroadcast,
      @NonNull LinearLayout fabFrame, @NonNull FloatingActionButton fabMute,
      @NonNull FloatingActionButton fabNotification, @NonNull FloatingActionButton fabPhoto,
      @NonNull FloatingActionButton fabSetting, @NonNull LinearLayout layoutBroadcast,
      @NonNull LinearLayout layoutCreateGroup, @NonNull LinearLayout layoutFabBroadcast,
      @NonNull LinearLayout layoutFabMute, @NonNull LinearLayout layoutFabSettings,
      @NonNull LinearLayout layoutFabgroup, @NonNull LinearLayout layoutFabnoti,
      @NonNull FNTextView muteText, @NonNull FNTextView noitiFication,
      @NonNull FNFontViewField rightArrowIcon) {
    this.rootView = rootView;
    this.broadcast = broadcast;
    this.createGroupText = createGroupText;
    this.fabBroadcast = fabBroadcast;
    this.fabFrame = fabFrame;
    this.fabMute = fabMute;
    this.fabNotification = fabNotification;
    this.fabPhoto = fabPhoto;
    this.fabSetting = fabSetting;
    this.layoutBroadcast = layoutBroadcast;
    this.layoutCreateGroup = layoutCreateGroup;
    this.layoutFabBroadcast = layoutFabBroadcast;
    this.layoutFabMute = layoutFabMute;
    this.layoutFabSettings = layoutFabSettings;
    this.layoutFabgroup = layoutFabgroup;
    this.layoutFabnoti = layoutFabnoti;
    this.muteText = muteText;
    this.noitiFication = noitiFication;
    this.rightArrowIcon = rightArrowIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFabSubmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached, and the root's own layout params from
    // the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFabSubmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attachment is a separate step below. When attachToParent is
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_fab_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFabSubmenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records the id before looking it up. After a break, id holds the first absent
      // view in this order; for example, if both fabMute and muteText are absent, fabMute is
      // reported.
      id = R.id.broadcast;
      FNTextView broadcast = ViewBindings.findChildViewById(rootView, id);
      if (broadcast == null) {
        break missingId;
      }

      id = R.id.createGroupText;
      FNTextView createGroupText = ViewBindings.findChildViewById(rootView, id);
      if (createGroupText == null) {
        break missingId;
      }

      id = R.id.fabBroadcast;
      FloatingActionButton fabBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (fabBroadcast == null) {
        break missingId;
      }

      // This cast runs between the third and fourth lookups. A missing broadcast, createGroupText
      // or fabBroadcast is reported first. With those present, a root that is not a LinearLayout
      // throws ClassCastException here, even if later children are missing.
      LinearLayout fabFrame = (LinearLayout) rootView;

      id = R.id.fabMute;
      FloatingActionButton fabMute = ViewBindings.findChildViewById(rootView, id);
      if (fabMute == null) {
        break missingId;
      }

      id = R.id.fabNotification;
      FloatingActionButton fabNotification = ViewBindings.findChildViewById(rootView, id);
      if (fabNotification == null) {
        break missingId;
      }

      id = R.id.fabPhoto;
      FloatingActionButton fabPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fabPhoto == null) {
        break missingId;
      }

      id = R.id.fabSetting;
      FloatingActionButton fabSetting = ViewBindings.findChildViewById(rootView, id);
      if (fabSetting == null) {
        break missingId;
      }

      id = R.id.layoutBroadcast;
      LinearLayout layoutBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (layoutBroadcast == null) {
        break missingId;
      }

      id = R.id.layoutCreateGroup;
      LinearLayout layoutCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateGroup == null) {
        break missingId;
      }

      id = R.id.layoutFabBroadcast;
      LinearLayout layoutFabBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabBroadcast == null) {
        break missingId;
      }

      id = R.id.layoutFabMute;
      LinearLayout layoutFabMute = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabMute == null) {
        break missingId;
      }

      id = R.id.layoutFabSettings;
      LinearLayout layoutFabSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabSettings == null) {
        break missingId;
      }

      id = R.id.layoutFabgroup;
      LinearLayout layoutFabgroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabgroup == null) {
        break missingId;
      }

      id = R.id.layoutFabnoti;
      LinearLayout layoutFabnoti = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabnoti == null) {
        break missingId;
      }

      id = R.id.muteText;
      FNTextView muteText = ViewBindings.findChildViewById(rootView, id);
      if (muteText == null) {
        break missingId;
      }

      id = R.id.noitiFication;
      FNTextView noitiFication = ViewBindings.findChildViewById(rootView, id);
      if (noitiFication == null) {
        break missingId;
      }

      id = R.id.rightArrowIcon;
      FNFontViewField rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      // The root is cast again for rootView. It is the object already held in fabFrame, so both
      // fields end up equal.
      return new LayoutFabSubmenuBinding((LinearLayout) rootView, broadcast, createGroupText,
          fabBroadcast, fabFrame, fabMute, fabNotification, fabPhoto, fabSetting, layoutBroadcast,
          layoutCreateGroup, layoutFabBroadcast, layoutFabMute, layoutFabSettings, layoutFabgroup,
          layoutFabnoti, muteText, noitiFication, rightArrowIcon);
    }
    // Only a break reaches this point. getResourceName turns the stored id into a package:id/entry
    // name, so a missing layoutFabnoti gives a message ending in id/layoutFabnoti.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
