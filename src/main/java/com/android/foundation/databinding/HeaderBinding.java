/*
 * Binds the header layout to typed fields. The layout is a FrameLayout root with search, back,
 * cancel, notification, slider, store-selection and title views. inflate creates the tree and
 * hands its root to bind. bind checks thirteen required children by id in the order the fields are
 * declared, then either throws naming the first missing one or builds the binding. No field
 * aliases the root, so it is reached only through getRoot.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNSearchBar;
import com.android.foundation.ui.component.FNTextView;

public final class HeaderBinding implements ViewBinding {
  /**
   * A FrameLayout, because bind casts the bound root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNSearchBar altaSearchBar;

  @NonNull
  public final FNFontViewField backBtn;

  @NonNull
  public final FNTextView cancelButton;

  @NonNull
  public final LinearLayout extraHeaderComp;

  @NonNull
  public final LinearLayout headerViewContainer;

  @NonNull
  public final FNTextView notificationCountView;

  @NonNull
  public final FrameLayout notificationView;

  @NonNull
  public final FNImageView searchButton;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final FNImageView sliderBtn;

  @NonNull
  public final LinearLayout storeSelection;

  @NonNull
  public final FNTextView subTitle;

  @NonNull
  public final FNTextView title;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private HeaderBinding(@NonNull FrameLayout rootView, @NonNull FNSearchBar altaSearchBar,
      @NonNull FNFontViewField backBtn, @NonNull FNTextView cancelButton,
      @NonNull LinearLayout extraHeaderComp, @NonNull LinearLayout headerViewContainer,
      @NonNull FNTextView notificationCountView, @NonNull FrameLayout notificationView,
      @NonNull FNImageView searchButton, @NonNull LinearLayout searchContainer,
      @NonNull FNImageView sliderBtn, @NonNull LinearLayout storeSelection,
      @NonNull FNTextView subTitle, @NonNull FNTextView title) {
    this.rootView = rootView;
    this.altaSearchBar = altaSearchBar;
    this.backBtn = backBtn;
    this.cancelButton = cancelButton;
    this.extraHeaderComp = extraHeaderComp;
    this.headerViewContainer = headerViewContainer;
    this.notificationCountView = notificationCountView;
    this.notificationView = notificationView;
    this.searchButton = searchButton;
    this.searchContainer = searchContainer;
    this.sliderBtn = sliderBtn;
    this.storeSelection = storeSelection;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false so the parent only contributes layout params, and bind receives
    // the header root rather than the parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step records id before looking it up, so a break leaves id naming the view that was not
    // found. With several missing, the earliest in this list wins, for example altaSearchBar over
    // title.
    missingId: {
      id = R.id.altaSearchBar;
      FNSearchBar altaSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (altaSearchBar == null) {
        break missingId;
      }

      id = R.id.backBtn;
      FNFontViewField backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      FNTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.extraHeaderComp;
      LinearLayout extraHeaderComp = ViewBindings.findChildViewById(rootView, id);
      if (extraHeaderComp == null) {
        break missingId;
      }

      id = R.id.headerViewContainer;
      LinearLayout headerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerViewContainer == null) {
        break missingId;
      }

      id = R.id.notificationCountView;
      FNTextView notificationCountView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCountView == null) {
        break missingId;
      }

      id = R.id.notificationView;
      FrameLayout notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      FNImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.sliderBtn;
      FNImageView sliderBtn = ViewBindings.findChildViewById(rootView, id);
      if (sliderBtn == null) {
        break missingId;
      }

      id = R.id.storeSelection;
      LinearLayout storeSelection = ViewBindings.findChildViewById(rootView, id);
      if (storeSelection == null) {
        break missingId;
      }

      id = R.id.subTitle;
      FNTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // If the tree held more than one view with this id, findChildViewById would return the first
      // one it meets.
      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the header's root to be a FrameLayout; otherwise ClassCastException is
      // thrown after all thirteen children have already been found.
      return new HeaderBinding((FrameLayout) rootView, altaSearchBar, backBtn, cancelButton,
          extraHeaderComp, headerViewContainer, notificationCountView, notificationView, searchButton,
          searchContainer, sliderBtn, storeSelection, subTitle, title);
    }
    // getResourceName yields the package:id/entry form of the missing id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
