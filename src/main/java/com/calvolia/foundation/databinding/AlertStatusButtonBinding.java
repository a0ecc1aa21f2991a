/*
 * Binds the alert_status_button layout, whose root is a FrameLayout, to three typed views: the
 * root itself as counterLayout, plus two descendants found by id. Both inflate methods inflate the
 * layout and pass its root to bind, which throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class AlertStatusButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNTextView alertStatus;

  @NonNull
  public final FNFontViewField alertStatusFrame;

  /**
   * This field holds the same object as rootView, because bind fills it from the root rather than
   * by a lookup.
   */
  @NonNull
  public final FrameLayout counterLayout;

  private AlertStatusButtonBinding(@NonNull FrameLayout rootView, @NonNull FNTextView alertStatus,
      @NonNull FNFontViewField alertStatusFrame, @NonNull FrameLayout counterLayout) {
    this.rootView = rootView;
    this.alertStatus = alertStatus;
    this.alertStatusFrame = alertStatusFrame;
    this.counterLayout = counterLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertStatusButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertStatusButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here and the view is attached by hand afterwards, so the returned binding
    // always wraps the inflated FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.alert_status_button, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, a NullPointerException is thrown here before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertStatusButtonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alertStatus;
      FNTextView alertStatus = ViewBindings.findChildViewById(rootView, id);
      if (alertStatus == null) {
        break missingId;
      }

      id = R.id.alertStatusFrame;
      FNFontViewField alertStatusFrame = ViewBindings.findChildViewById(rootView, id);
      if (alertStatusFrame == null) {
        break missingId;
      }

      // counterLayout is not looked up, because findChildViewById searches only below the root; it
      // is taken from the root itself, so a root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout counterLayout = (FrameLayout) rootView;

      return new AlertStatusButtonBinding((FrameLayout) rootView, alertStatus, alertStatusFrame,
          counterLayout);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
