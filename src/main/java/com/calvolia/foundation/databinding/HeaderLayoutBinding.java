/*
 * Wraps the view tree inflated from R.layout.header_layout and exposes twenty-two of its
 * descendants as typed public fields, with the FrameLayout root kept private behind getRoot. Both
 * inflate overloads create the tree and hand it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks each child up by id in a fixed sequence, stops at the first one
 * it cannot find and throws. As a result an instance exists only with every field filled. All
 * fields are final and set once in the private constructor, so nothing in the binding changes
 * after creation.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNSearchBar;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

public final class HeaderLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to FrameLayout, so the layout's top
   * element must be a FrameLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public child field is assigned once from bind's lookups and is non-null, because bind
   * throws rather than construct an instance with a missing child.
   */
  @NonNull
  public final FNSearchBar altaSearchBar;

  @NonNull
  public final FNFontViewField backBtn;

  @NonNull
  public final FNTextView cancelButton;

  @NonNull
  public final FNImageView copyMsg;

  @NonNull
  public final FNImageView deleteView;

  @NonNull
  public final FNImageView editlogouticon;

  @NonNull
  public final LinearLayout extraHeaderComp;

  @NonNull
  public final FNImageView forwardMsg;

  @NonNull
  public final LinearLayout headerViewContainer;

  @NonNull
  public final LinearLayout msgacontionear;

  @NonNull
  public final FNTextView msgcount;

  @NonNull
  public final FNTextView notificationCountView;

  @NonNull
  public final FrameLayout notificationView;

  @NonNull
  public final FNImageView replayMsg;

  @NonNull
  public final FNImageView searchButton;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final FNImageView sliderBtn;

  @NonNull
  public final FNImageView spamView;

  @NonNull
  public final LinearLayout storeSelection;

  @NonNull
  public final FNTextView subTitle;

  @NonNull
  public final FNTextView title;

  @NonNull
  public final FNUserImage userProfileImage;

  /**
   * Private, so bind is the only way to build an instance. The positional arguments must line up
   * with the call at the end of bind. Several neighbours share a type (FNImageView, FNTextView,
   * LinearLayout), so a swapped pair would still compile.
   */
  private HeaderLayoutBinding(@NonNull FrameLayout rootView, @NonNull FNSearchBar altaSearchBar,
      @NonNull FNFontViewField backBtn, @NonNull FNTextView cancelButton,
      @NonNull FNImageView copyMsg, @NonNull FNImageView deleteView,
      @NonNull FNImageView editlogouticon, @NonNull LinearLayout extraHeaderComp,
      @NonNull FNImageView forwardMsg, @NonNull LinearLayout headerViewContainer,
      @NonNull LinearLayout msgacontionear, @NonNull FNTextView msgcount,
      @NonNull FNTextView notificationCountView, @NonNull FrameLayout notificationView,
      @NonNull FNImageView replayMsg, @NonNull FNImageView searchButton,
      @NonNull LinearLayout searchContainer, @NonNull FNImageView sliderBtn,
      @NonNull FNImageView spamView, @NonNull LinearLayout storeSelection,
      @NonNull FNTextView subTitle, @NonNull FNTextView title,
      @NonNull FNUserImage userProfileImage) {
    this.rootView = rootView;
    this.altaSearchBar = altaSearchBar;
    this.backBtn = backBtn;
    this.cancelButton = cancelButton;
    this.copyMsg = copyMsg;
    this.deleteView = deleteView;
    this.editlogouticon = editlogouticon;
    this.extraHeaderComp = extraHeaderComp;
    this.forwardMsg = forwardMsg;
    this.headerViewContainer = headerViewContainer;
    this.msgacontionear = msgacontionear;
    this.msgcount = msgcount;
    this.notificationCountView = notificationCountView;
    this.notificationView = notificationView;
    this.replayMsg = replayMsg;
    this.searchButton = searchButton;
    this.searchContainer = searchContainer;
    this.sliderBtn = sliderBtn;
    this.spamView = spamView;
    this.storeSelection = storeSelection;
    this.subTitle = subTitle;
    this.title = title;
    this.userProfileImage = userProfileImage;
  }

  /**
   * Returns the very view that was given to bind, narrowed to FrameLayout by the cast there.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the LayoutInflater creates no layout params for the root and the
   * returned tree is not attached anywhere.
   */
  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout_ attributes. The false flag always defers attaching, which is done below instead.
    View root = inflater.inflate(R.layout.header_layout, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws here even though the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Needs rootView to be a FrameLayout whose descendants include all twenty-two ids. Children are
   * checked in the order below, and the first absent one decides the error.
   */
  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.altaSearchBar;
      // findChildViewById searches the children of rootView and their subtrees, never rootView
      // itself. It returns null both when no view has the id and when rootView is not a ViewGroup.
      FNSearchBar altaSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (altaSearchBar == null) {
        break missingId;
      }

      // Example: with altaSearchBar found and backBtn absent, the break leaves id at R.id.backBtn,
      // and none of the twenty later lookups run.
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

      id = R.id.copyMsg;
      FNImageView copyMsg = ViewBindings.findChildViewById(rootView, id);
      if (copyMsg == null) {
        break missingId;
      }

      id = R.id.deleteView;
      FNImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.editlogouticon;
      FNImageView editlogouticon = ViewBindings.findChildViewById(rootView, id);
      if (editlogouticon == null) {
        break missingId;
      }

      id = R.id.extraHeaderComp;
      LinearLayout extraHeaderComp = ViewBindings.findChildViewById(rootView, id);
      if (extraHeaderComp == null) {
        break missingId;
      }

      id = R.id.forwardMsg;
      FNImageView forwardMsg = ViewBindings.findChildViewById(rootView, id);
      if (forwardMsg == null) {
        break missingId;
      }

      id = R.id.headerViewContainer;
      LinearLayout headerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerViewContainer == null) {
        break missingId;
      }

      id = R.id.msgacontionear;
      LinearLayout msgacontionear = ViewBindings.findChildViewById(rootView, id);
      if (msgacontionear == null) {
        break missingId;
      }

      id = R.id.msgcount;
      FNTextView msgcount = ViewBindings.findChildViewById(rootView, id);
      if (msgcount == null) {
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

      id = R.id.replayMsg;
      FNImageView replayMsg = ViewBindings.findChildViewById(rootView, id);
      if (replayMsg == null) {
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

      id = R.id.spamView;
      FNImageView spamView = ViewBindings.findChildViewById(rootView, id);
      if (spamView == null) {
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

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userProfileImage;
      FNUserImage userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast here is the single place where the
      // root's type is checked.
      return new HeaderLayoutBinding((FrameLayout) rootView, altaSearchBar, backBtn, cancelButton,
          copyMsg, deleteView, editlogouticon, extraHeaderComp, forwardMsg, headerViewContainer,
          msgacontionear, msgcount, notificationCountView, notificationView, replayMsg,
          searchButton, searchContainer, sliderBtn, spamView, storeSelection, subTitle, title,
          userProfileImage);
    }
    // getResourceName turns the saved id into the package:type/entry form, so the missing-backBtn
    // case gives a message ending in id/backBtn, thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
