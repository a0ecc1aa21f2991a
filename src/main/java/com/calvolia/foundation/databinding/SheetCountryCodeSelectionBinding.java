/*
 * Binds the sheet_country_code_selection layout to a list view and a search bar found by ID. It
 * also exposes the root LinearLayout a second time as dialogContainer. Inflating goes through bind
 * like the other path, and bind throws an exception naming whichever of the two looked-up IDs is
 * absent first.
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

import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNSearchBar;
import com.calvolia.foundation.R;

public final class SheetCountryCodeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNListView altaListView;

  /**
   * Always the same object as rootView, so this field and getRoot are interchangeable.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final FNSearchBar fnSearchBar;

  private SheetCountryCodeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FNListView altaListView, @NonNull LinearLayout dialogContainer,
      @NonNull FNSearchBar fnSearchBar) {
    this.rootView = rootView;
    this.altaListView = altaListView;
    this.dialogContainer = dialogContainer;
    this.fnSearchBar = fnSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetCountryCodeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetCountryCodeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_country_code_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetCountryCodeSelectionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // findChildViewById searches only the descendants of the root, never the root itself, so the
      // container step below takes rootView directly instead of looking it up. Only altaListView
      // and fnSearchBar can cause the missing-ID exception.
      id = R.id.altaListView;
      FNListView altaListView = ViewBindings.findChildViewById(rootView, id);
      if (altaListView == null) {
        break missingId;
      }

      // The root layout itself serves as the dialog container.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      id = R.id.fnSearchBar;
      FNSearchBar fnSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (fnSearchBar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as dialogContainer, and the same
      // unchecked LinearLayout cast applies to both.
      return new SheetCountryCodeSelectionBinding((LinearLayout) rootView, altaListView,
          dialogContainer, fnSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
