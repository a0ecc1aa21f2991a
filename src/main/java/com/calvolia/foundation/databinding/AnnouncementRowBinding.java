/*
 * Binds one row of the announcement list: the announcement_row layout's root LinearLayout and six
 * child views, held as final fields. inflate builds the view tree and passes its root to bind.
 * bind finds each child by id in declaration order and builds the object only when all are
 * present. A missing child ends bind with a NullPointerException naming its id.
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

import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class AnnouncementRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView announcementIcon;

  @NonNull
  public final FNFontViewField deleteBttn;

  @NonNull
  public final LinearLayout deleteBttnLayout;

  @NonNull
  public final FNTextView noteAddedByView;

  @NonNull
  public final FNTextView noteView;

  @NonNull
  public final View rowColor;

  /**
   * Private so that the only way in is bind, which guarantees every argument was found.
   */
  private AnnouncementRowBinding(@NonNull LinearLayout rootView,
      @NonNull FNImageView announcementIcon, @NonNull FNFontViewField deleteBttn,
      @NonNull LinearLayout deleteBttnLayout, @NonNull FNTextView noteAddedByView,
      @NonNull FNTextView noteView, @NonNull View rowColor) {
    this.rootView = rootView;
    this.announcementIcon = announcementIcon;
    this.deleteBttn = deleteBttn;
    this.deleteBttnLayout = deleteBttnLayout;
    this.noteAddedByView = noteAddedByView;
    this.noteView = noteView;
    this.rowColor = rowColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the row's own LinearLayout. A given parent
    // then only shapes the root's layout params, and adding the row to the parent happens below
    // only on request.
    View root = inflater.inflate(R.layout.announcement_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementRowBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on an early exit, it identifies the first absent view.
    int id;
    missingId: {
      id = R.id.announcementIcon;
      // Only views below the root are searched. A null result, whether from an absent id or a root
      // that is not a ViewGroup, jumps to the error path.
      FNImageView announcementIcon = ViewBindings.findChildViewById(rootView, id);
      if (announcementIcon == null) {
        break missingId;
      }

      id = R.id.deleteBttn;
      FNFontViewField deleteBttn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBttn == null) {
        break missingId;
      }

      id = R.id.deleteBttnLayout;
      LinearLayout deleteBttnLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteBttnLayout == null) {
        break missingId;
      }

      id = R.id.noteAddedByView;
      FNTextView noteAddedByView = ViewBindings.findChildViewById(rootView, id);
      if (noteAddedByView == null) {
        break missingId;
      }

      id = R.id.noteView;
      FNTextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.rowColor;
      // Declared as a plain View, so any view class carrying this id is accepted without a cast
      // failure.
      View rowColor = ViewBindings.findChildViewById(rootView, id);
      if (rowColor == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new AnnouncementRowBinding((LinearLayout) rootView, announcementIcon, deleteBttn,
          deleteBttnLayout, noteAddedByView, noteView, rowColor);
    }
    // Converts the id recorded before the failing lookup into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
