/*
 * Binds an inflated fn_device_row, holding its LinearLayout root and ten descendant views: five
 * text views, three LinearLayouts, an FNImageView and an FNFontViewField. The inflate methods
 * create the row and hand its root to bind(). bind() resolves each id in a fixed order and builds
 * an instance only when all ten views are present. The first absent id ends the search and is
 * reported in a NullPointerException.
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
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class FnDeviceRowBinding implements ViewBinding {
  /**
   * Private and returned by getRoot(); it is the very view passed to bind(), after the cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView currentSessionView;

  @NonNull
  public final FNFontViewField deleteDeivce;

  @NonNull
  public final FNImageView deviceImage;

  @NonNull
  public final LinearLayout deviceTypeLayout;

  @NonNull
  public final FNTextView deviceTypeView;

  @NonNull
  public final FNTextView lastAccessedAt;

  @NonNull
  public final LinearLayout lastAccessedLayout;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final FNTextView locationView;

  @NonNull
  public final FNTextView verifiedView;

  /**
   * Private, so the only caller is bind(), which passes only non-null views; no checking happens
   * here.
   */
  private FnDeviceRowBinding(@NonNull LinearLayout rootView,
      @NonNull FNTextView currentSessionView, @NonNull FNFontViewField deleteDeivce,
      @NonNull FNImageView deviceImage, @NonNull LinearLayout deviceTypeLayout,
      @NonNull FNTextView deviceTypeView, @NonNull FNTextView lastAccessedAt,
      @NonNull LinearLayout lastAccessedLayout, @NonNull LinearLayout locationLayout,
      @NonNull FNTextView locationView, @NonNull FNTextView verifiedView) {
    this.rootView = rootView;
    this.currentSessionView = currentSessionView;
    this.deleteDeivce = deleteDeivce;
    this.deviceImage = deviceImage;
    this.deviceTypeLayout = deviceTypeLayout;
    this.deviceTypeView = deviceTypeView;
    this.lastAccessedAt = lastAccessedAt;
    this.lastAccessedLayout = lastAccessedLayout;
    this.locationLayout = locationLayout;
    this.locationView = locationView;
    this.verifiedView = verifiedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnDeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but never lets the inflater attach; attaching, if requested,
    // is done by addView below.
    View root = inflater.inflate(R.layout.fn_device_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind() runs.
      parent.addView(root);
    }
    // Runs after any attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FnDeviceRowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Failed lookups break out with id naming the failure. If currentSessionView through
    // lastAccessedAt are found but lastAccessedLayout is not, id is R.id.lastAccessedLayout and
    // the three later ids are not searched.
    missingId: {
      id = R.id.currentSessionView;
      FNTextView currentSessionView = ViewBindings.findChildViewById(rootView, id);
      if (currentSessionView == null) {
        break missingId;
      }

      id = R.id.deleteDeivce;
      FNFontViewField deleteDeivce = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeivce == null) {
        break missingId;
      }

      id = R.id.deviceImage;
      FNImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.deviceTypeLayout;
      LinearLayout deviceTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeLayout == null) {
        break missingId;
      }

      id = R.id.deviceTypeView;
      FNTextView deviceTypeView = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeView == null) {
        break missingId;
      }

      id = R.id.lastAccessedAt;
      FNTextView lastAccessedAt = ViewBindings.findChildViewById(rootView, id);
      if (lastAccessedAt == null) {
        break missingId;
      }

      id = R.id.lastAccessedLayout;
      LinearLayout lastAccessedLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastAccessedLayout == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationView;
      FNTextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.verifiedView;
      FNTextView verifiedView = ViewBindings.findChildViewById(rootView, id);
      if (verifiedView == null) {
        break missingId;
      }

      return new FnDeviceRowBinding((LinearLayout) rootView, currentSessionView, deleteDeivce,
          deviceImage, deviceTypeLayout, deviceTypeView, lastAccessedAt, lastAccessedLayout,
          locationLayout, locationView, verifiedView);
    }
    // Turns the integer id into its package:type/entry name, so the message shows, for example,
    // id/lastAccessedLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
