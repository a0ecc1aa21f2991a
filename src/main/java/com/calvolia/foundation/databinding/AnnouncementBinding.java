/*
 * Inflates or wraps the announcement layout and exposes its root LinearLayout plus ten named child
 * views as final fields, so callers reach them without repeated findViewById calls. Either inflate
 * overload produces a root view and hands it to bind. bind looks up each child by id in a fixed
 * order and calls the private constructor only after all of them are found. Once built, every
 * field is set once and is non-null. A missing child or a root of another type makes bind throw
 * instead of returning a partial object.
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

import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextSwitch;
import com.calvolia.foundation.R;

public final class AnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAnnouncementLayout;

  @NonNull
  public final FNFontViewField addBroadCastIcon;

  @NonNull
  public final LinearLayout addBroadcastBttn;

  @NonNull
  public final LinearLayout addMgrNoteButton;

  @NonNull
  public final FNImageView addMgrNoteIcon;

  @NonNull
  public final FNEditText commentInputView;

  @NonNull
  public final LinearLayout dateCompContainer;

  @NonNull
  public final FNTextSwitch disallowTImeoffSwitch;

  @NonNull
  public final LinearLayout disallowTimeOffLayout;

  @NonNull
  public final FNListView notesList;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private AnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAnnouncementLayout, @NonNull FNFontViewField addBroadCastIcon,
      @NonNull LinearLayout addBroadcastBttn, @NonNull LinearLayout addMgrNoteButton,
      @NonNull FNImageView addMgrNoteIcon, @NonNull FNEditText commentInputView,
      @NonNull LinearLayout dateCompContainer, @NonNull FNTextSwitch disallowTImeoffSwitch,
      @NonNull LinearLayout disallowTimeOffLayout, @NonNull FNListView notesList) {
    this.rootView = rootView;
    this.addAnnouncementLayout = addAnnouncementLayout;
    this.addBroadCastIcon = addBroadCastIcon;
    this.addBroadcastBttn = addBroadcastBttn;
    this.addMgrNoteButton = addMgrNoteButton;
    this.addMgrNoteIcon = addMgrNoteIcon;
    this.commentInputView = commentInputView;
    this.dateCompContainer = dateCompContainer;
    this.disallowTImeoffSwitch = disallowTImeoffSwitch;
    this.disallowTimeOffLayout = disallowTimeOffLayout;
    this.notesList = notesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return the parent rather
    // than the layout's own root, and bind would then search and cast the wrong view. A non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.announcement, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root as the layout's own root. Passing attachToParent
      // as true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early, id holds the resource id of
    // the first view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. Reaching the
    // return means all ten children were found, and if several are missing only the first in this
    // order is reported.
    missingId: {
      id = R.id.addAnnouncementLayout;
      // findChildViewById searches the root's children and their descendants but never the root
      // itself. Its generic result takes the variable's type, so a view of another class with this
      // id fails with ClassCastException.
      LinearLayout addAnnouncementLayout = ViewBindings.findChildViewById(rootView, id);
      if (addAnnouncementLayout == null) {
        break missingId;
      }

      id = R.id.addBroadCastIcon;
      FNFontViewField addBroadCastIcon = ViewBindings.findChildViewById(rootView, id);
      if (addBroadCastIcon == null) {
        break missingId;
      }

      id = R.id.addBroadcastBttn;
      LinearLayout addBroadcastBttn = ViewBindings.findChildViewById(rootView, id);
      if (addBroadcastBttn == null) {
        break missingId;
      }

      id = R.id.addMgrNoteButton;
      LinearLayout addMgrNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (addMgrNoteButton == null) {
        break missingId;
      }

      id = R.id.addMgrNoteIcon;
      FNImageView addMgrNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (addMgrNoteIcon == null) {
        break missingId;
      }

      id = R.id.commentInputView;
      FNEditText commentInputView = ViewBindings.findChildViewById(rootView, id);
      if (commentInputView == null) {
        break missingId;
      }

      id = R.id.dateCompContainer;
      LinearLayout dateCompContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateCompContainer == null) {
        break missingId;
      }

      id = R.id.disallowTImeoffSwitch;
      FNTextSwitch disallowTImeoffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disallowTImeoffSwitch == null) {
        break missingId;
      }

      id = R.id.disallowTimeOffLayout;
      LinearLayout disallowTimeOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (disallowTimeOffLayout == null) {
        break missingId;
      }

      id = R.id.notesList;
      FNListView notesList = ViewBindings.findChildViewById(rootView, id);
      if (notesList == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here, after all children were found.
      return new AnnouncementBinding((LinearLayout) rootView, addAnnouncementLayout,
          addBroadCastIcon, addBroadcastBttn, addMgrNoteButton, addMgrNoteIcon, commentInputView,
          dateCompContainer, disallowTImeoffSwitch, disallowTimeOffLayout, notesList);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
