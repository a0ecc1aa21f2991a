/*
 * Wraps an inflated fn_notif_perf layout, exposing its header text view and the LinearLayout
 * notifPrefContainer along with the LinearLayout root. Inflating goes through bind(), which yields
 * an instance only when both views are found.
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

import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class FnNotifPerfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView headerTextrow;

  @NonNull
  public final LinearLayout notifPrefContainer;

  private FnNotifPerfBinding(@NonNull LinearLayout rootView, @NonNull FNTextView headerTextrow,
      @NonNull LinearLayout notifPrefContainer) {
    this.rootView = rootView;
    this.headerTextrow = headerTextrow;
    this.notifPrefContainer = notifPrefContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnNotifPerfBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnNotifPerfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only informs its layout params. A true
    // attachToParent adds the root below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fn_notif_perf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnNotifPerfBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the failure: a missing
    // headerTextrow is reported as headerTextrow, and notifPrefContainer is then not searched.
    missingId: {
      id = R.id.headerTextrow;
      FNTextView headerTextrow = ViewBindings.findChildViewById(rootView, id);
      if (headerTextrow == null) {
        break missingId;
      }

      id = R.id.notifPrefContainer;
      LinearLayout notifPrefContainer = ViewBindings.findChildViewById(rootView, id);
      if (notifPrefContainer == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FnNotifPerfBinding((LinearLayout) rootView, headerTextrow, notifPrefContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
