/*
 * Binds the bottom_sheet_dialog layout: the root LinearLayout, a close card and its container,
 * delete and update containers, and the sdbootomlayout container. bottomContainer is the root
 * itself, and the remaining five views are found by id below the root in order. Construction
 * happens only after every lookup succeeds. Otherwise a NullPointerException names the first
 * missing id.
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

import com.android.foundation.ui.component.FNCardView;
import com.calvolia.foundation.R;

public final class BottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FNCardView closeCardView;

  @NonNull
  public final LinearLayout closeContainer;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout sdbootomlayout;

  @NonNull
  public final LinearLayout update;

  /**
   * Private so that bind is the only way to create a binding with all six views present.
   */
  private BottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull FNCardView closeCardView,
      @NonNull LinearLayout closeContainer, @NonNull LinearLayout delete,
      @NonNull LinearLayout sdbootomlayout, @NonNull LinearLayout update) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.closeCardView = closeCardView;
    this.closeContainer = closeContainer;
    this.delete = delete;
    this.sdbootomlayout = sdbootomlayout;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, which bind casts
    // to bottomContainer.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // No value yet. Java accepts reading it on the error path only because every break below
    // follows an assignment to it.
    int id;
    missingId: {
      // The root itself serves as bottomContainer, since findChildViewById never returns the root.
      // A root that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout bottomContainer = (LinearLayout) rootView;

      id = R.id.closeCardView;
      // Only the root's descendants are searched. A null result breaks to the error path with id
      // naming closeCardView.
      FNCardView closeCardView = ViewBindings.findChildViewById(rootView, id);
      if (closeCardView == null) {
        break missingId;
      }

      id = R.id.closeContainer;
      LinearLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The field sdbootomlayout keeps the id's own name, so the lookup depends on that exact
      // spelling.
      id = R.id.sdbootomlayout;
      LinearLayout sdbootomlayout = ViewBindings.findChildViewById(rootView, id);
      if (sdbootomlayout == null) {
        break missingId;
      }

      id = R.id.update;
      LinearLayout update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // bottomContainer and the cast root are the same object, so the constructor receives it
      // twice.
      return new BottomSheetDialogBinding((LinearLayout) rootView, bottomContainer, closeCardView,
          closeContainer, delete, sdbootomlayout, update);
    }
    // Resolves the id of the failed lookup to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
