/*
 * Holds typed references to the views of the fn_switch_n layout so callers can reach them without
 * repeated lookups. Either inflate overload creates the view tree and hands its root to bind. bind
 * finds each required child by id in a fixed order and builds the binding only if all of them are
 * present; otherwise it throws NullPointerException naming the first missing id. The root
 * FrameLayout is exposed through getRoot and, under a second name, through layout_2.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNTextView;

public final class FnSwitchNBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNTextView backgroundOvalOff;

  @NonNull
  public final FNTextView backgroundOvalOn;

  /**
   * Same object as the root view: bind assigns it by casting the root, not by searching for an id,
   * so no missing-view check applies to it.
   */
  @NonNull
  public final FrameLayout layout_2;

  @NonNull
  public final View toggleCircle;

  private FnSwitchNBinding(@NonNull FrameLayout rootView, @NonNull FNTextView backgroundOvalOff,
      @NonNull FNTextView backgroundOvalOn, @NonNull FrameLayout layout_2,
      @NonNull View toggleCircle) {
    this.rootView = rootView;
    this.backgroundOvalOff = backgroundOvalOff;
    this.backgroundOvalOn = backgroundOvalOn;
    this.layout_2 = layout_2;
    this.toggleCircle = toggleCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnSwitchNBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnSwitchNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view. The addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fn_switch_n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnSwitchNBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_oval_off;
      FNTextView backgroundOvalOff = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOvalOff == null) {
        break missingId;
      }

      id = R.id.background_oval_on;
      FNTextView backgroundOvalOn = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOvalOn == null) {
        break missingId;
      }

      FrameLayout layout_2 = (FrameLayout) rootView;

      id = R.id.toggleCircle;
      View toggleCircle = ViewBindings.findChildViewById(rootView, id);
      if (toggleCircle == null) {
        break missingId;
      }

      return new FnSwitchNBinding((FrameLayout) rootView, backgroundOvalOff, backgroundOvalOn,
          layout_2, toggleCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
