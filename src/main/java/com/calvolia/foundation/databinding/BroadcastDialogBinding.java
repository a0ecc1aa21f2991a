/*
 * Binds the broadcast_dialog layout to typed references: a LinearLayout root holding a message
 * FNEditText, a footer, and a checkbox row for each of crew, manager and supervisor, where each
 * row has an FNCheckBox, a container and a label. Both inflate overloads inflate the layout and
 * hand the root to bind. bind looks up every child by ID and builds the instance through the
 * private constructor, so each public field is set once. A layout lacking any listed ID makes bind
 * throw a NullPointerException that names the first ID it could not find.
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

import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNEditText;
import com.calvolia.foundation.R;

public final class BroadcastDialogBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; mainContainer refers to this same view object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCheckBox crewCheckBox;

  @NonNull
  public final LinearLayout crewLayout;

  @NonNull
  public final LinearLayout crewLbl;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final FNCheckBox managerCheckBox;

  @NonNull
  public final LinearLayout managerLayout;

  @NonNull
  public final LinearLayout managerLbl;

  @NonNull
  public final FNEditText messageView;

  @NonNull
  public final LinearLayout popUpFooter;

  @NonNull
  public final FNCheckBox supervisorCheckBox;

  @NonNull
  public final LinearLayout supervisorLayout;

  @NonNull
  public final LinearLayout supervisorLbl;

  private BroadcastDialogBinding(@NonNull LinearLayout rootView, @NonNull FNCheckBox crewCheckBox,
      @NonNull LinearLayout crewLayout, @NonNull LinearLayout crewLbl,
      @NonNull LinearLayout mainContainer, @NonNull FNCheckBox managerCheckBox,
      @NonNull LinearLayout managerLayout, @NonNull LinearLayout managerLbl,
      @NonNull FNEditText messageView, @NonNull LinearLayout popUpFooter,
      @NonNull FNCheckBox supervisorCheckBox, @NonNull LinearLayout supervisorLayout,
      @NonNull LinearLayout supervisorLbl) {
    this.rootView = rootView;
    this.crewCheckBox = crewCheckBox;
    this.crewLayout = crewLayout;
    this.crewLbl = crewLbl;
    this.mainContainer = mainContainer;
    this.managerCheckBox = managerCheckBox;
    this.managerLayout = managerLayout;
    this.managerLbl = managerLbl;
    this.messageView = messageView;
    this.popUpFooter = popUpFooter;
    this.supervisorCheckBox = supervisorCheckBox;
    this.supervisorLayout = supervisorLayout;
    this.supervisorLbl = supervisorLbl;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers can use layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static BroadcastDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static BroadcastDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false stops
    // the inflater from attaching; the explicit addView below does the attaching instead.
    View root = inflater.inflate(R.layout.broadcast_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and reassigned before every lookup, so after a break it
    // still holds the ID that was missing.
    int id;
    missingId: {
      id = R.id.crewCheckBox;
      FNCheckBox crewCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (crewCheckBox == null) {
        break missingId;
      }

      id = R.id.crewLayout;
      LinearLayout crewLayout = ViewBindings.findChildViewById(rootView, id);
      if (crewLayout == null) {
        break missingId;
      }

      id = R.id.crewLbl;
      LinearLayout crewLbl = ViewBindings.findChildViewById(rootView, id);
      if (crewLbl == null) {
        break missingId;
      }

      // The root becomes mainContainer without a lookup or null check; a root that is not a
      // LinearLayout throws ClassCastException here, after the three crew lookups have passed.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.managerCheckBox;
      FNCheckBox managerCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (managerCheckBox == null) {
        break missingId;
      }

      id = R.id.managerLayout;
      LinearLayout managerLayout = ViewBindings.findChildViewById(rootView, id);
      if (managerLayout == null) {
        break missingId;
      }

      id = R.id.managerLbl;
      LinearLayout managerLbl = ViewBindings.findChildViewById(rootView, id);
      if (managerLbl == null) {
        break missingId;
      }

      id = R.id.messageView;
      FNEditText messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      id = R.id.supervisorCheckBox;
      FNCheckBox supervisorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (supervisorCheckBox == null) {
        break missingId;
      }

      id = R.id.supervisorLayout;
      LinearLayout supervisorLayout = ViewBindings.findChildViewById(rootView, id);
      if (supervisorLayout == null) {
        break missingId;
      }

      id = R.id.supervisorLbl;
      LinearLayout supervisorLbl = ViewBindings.findChildViewById(rootView, id);
      if (supervisorLbl == null) {
        break missingId;
      }

      return new BroadcastDialogBinding((LinearLayout) rootView, crewCheckBox, crewLayout, crewLbl,
          mainContainer, managerCheckBox, managerLayout, managerLbl, messageView, popUpFooter,
          supervisorCheckBox, supervisorLayout, supervisorLbl);
    }
    // Example: if all crew views are found but managerCheckBox is absent, the break leaves id as
    // R.id.managerCheckBox and the message ends with id/managerCheckBox; later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
