/*
 * Binds the views of the message_fragment layout into one object with typed, final references, so
 * callers avoid repeated id lookups and casts. Callers either inflate the layout through inflate,
 * which hands the new root to bind, or pass an already inflated root straight to bind. bind looks
 * up each required child by id in a fixed order and throws on the first one it cannot find, so a
 * returned binding always has every field set. The root LinearLayout also serves as searchParent,
 * so getRoot and that field return the same view.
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
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvolia.foundation.R;

public final class MessageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCardView actionBar;

  @NonNull
  public final FNCheckBox checkMessageBox;

  @NonNull
  public final FloatingActionButton composeMailButon;

  @NonNull
  public final FNFontViewField deleteButton;

  @NonNull
  public final FNImageView markAsReadButton;

  @NonNull
  public final FNFontViewField searchButton;

  @NonNull
  public final FNListView searchList;

  /**
   * This is not found by id; bind sets it to the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout searchParent;

  /**
   * Private, so bind is the only way to build an instance, and bind only reaches this call after
   * every lookup has returned non-null.
   */
  private MessageFragmentBinding(@NonNull LinearLayout rootView, @NonNull FNCardView actionBar,
      @NonNull FNCheckBox checkMessageBox, @NonNull FloatingActionButton composeMailButon,
      @NonNull FNFontViewField deleteButton, @NonNull FNImageView markAsReadButton,
      @NonNull FNFontViewField searchButton, @NonNull FNListView searchList,
      @NonNull LinearLayout searchParent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.checkMessageBox = checkMessageBox;
    this.composeMailButon = composeMailButon;
    this.deleteButton = deleteButton;
    this.markAsReadButton = markAsReadButton;
    this.searchButton = searchButton;
    this.searchList = searchList;
    this.searchParent = searchParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create layout params for the root, so the layout_
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, because inflating
    // with attach true would return the parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.message_fragment, parent, false);
    // If attachToParent is true while parent is null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, which skips the return and falls through to the throw below. For example, if
    // deleteButton is absent, the first three lookups succeed, id becomes R.id.deleteButton, and
    // the message names that view.
    missingId: {
      id = R.id.actionBar;
      // A null result means no view with this id was found under rootView, which happens when the
      // layout does not match these fields.
      FNCardView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.checkMessageBox;
      FNCheckBox checkMessageBox = ViewBindings.findChildViewById(rootView, id);
      if (checkMessageBox == null) {
        break missingId;
      }

      id = R.id.composeMailButon;
      FloatingActionButton composeMailButon = ViewBindings.findChildViewById(rootView, id);
      if (composeMailButon == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      FNFontViewField deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.markAsReadButton;
      FNImageView markAsReadButton = ViewBindings.findChildViewById(rootView, id);
      if (markAsReadButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      FNFontViewField searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchList;
      FNListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-view exception if the root is
      // not a LinearLayout.
      LinearLayout searchParent = (LinearLayout) rootView;

      return new MessageFragmentBinding((LinearLayout) rootView, actionBar, checkMessageBox,
          composeMailButon, deleteButton, markAsReadButton, searchButton, searchList, searchParent);
    }
    // getResourceName turns the numeric id into its full package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller that wants to handle a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
