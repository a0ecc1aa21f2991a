/*
 * Gives typed access to the fifteen identified children of the attachment_row layout, rooted in a
 * LinearLayout. Callers get a holder either from inflate, which inflates the layout, optionally
 * adds it to a parent and then calls bind, or by calling bind on a row they have already inflated.
 * bind resolves each child in the same order as the fields. It either returns a holder with every
 * field set or throws a NullPointerException naming the first child it could not find.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class AttachmentRowBinding implements ViewBinding {
  /**
   * The row root; no public field refers to it, so it is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachmentHdrLayout;

  @NonNull
  public final FNCardView attachmentRowLayout;

  /**
   * deleteBttn and explore share the FNFontViewField type, while downloadBttn is an FNImageView,
   * so code that handles the three buttons works with two different view classes.
   */
  @NonNull
  public final FNFontViewField deleteBttn;

  @NonNull
  public final LinearLayout deleteBttnLayout;

  @NonNull
  public final FNTextView displayString1;

  @NonNull
  public final FNTextView displayString2;

  @NonNull
  public final FNImageView downloadBttn;

  @NonNull
  public final LinearLayout downloadBttnLayout;

  @NonNull
  public final FNFontViewField explore;

  @NonNull
  public final LinearLayout exploreLayout;

  @NonNull
  public final FNTextView fileNameView;

  @NonNull
  public final FNFrameIcon fileTypeIcon;

  @NonNull
  public final FNImageView fileTypeImage;

  @NonNull
  public final FNTextView headerTitle;

  /**
   * Typed only as View, so any view class under this id satisfies bind; only its absence can make
   * the lookup fail.
   */
  @NonNull
  public final View rowColor;

  /**
   * Private; the only caller is bind, after every lookup has returned non-null.
   */
  private AttachmentRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentHdrLayout, @NonNull FNCardView attachmentRowLayout,
      @NonNull FNFontViewField deleteBttn, @NonNull LinearLayout deleteBttnLayout,
      @NonNull FNTextView displayString1, @NonNull FNTextView displayString2,
      @NonNull FNImageView downloadBttn, @NonNull LinearLayout downloadBttnLayout,
      @NonNull FNFontViewField explore, @NonNull LinearLayout exploreLayout,
      @NonNull FNTextView fileNameView, @NonNull FNFrameIcon fileTypeIcon,
      @NonNull FNImageView fileTypeImage, @NonNull FNTextView headerTitle,
      @NonNull View rowColor) {
    this.rootView = rootView;
    this.attachmentHdrLayout = attachmentHdrLayout;
    this.attachmentRowLayout = attachmentRowLayout;
    this.deleteBttn = deleteBttn;
    this.deleteBttnLayout = deleteBttnLayout;
    this.displayString1 = displayString1;
    this.displayString2 = displayString2;
    this.downloadBttn = downloadBttn;
    this.downloadBttnLayout = downloadBttnLayout;
    this.explore = explore;
    this.exploreLayout = exploreLayout;
    this.fileNameView = fileNameView;
    this.fileTypeIcon = fileTypeIcon;
    this.fileTypeImage = fileTypeImage;
    this.headerTitle = headerTitle;
    this.rowColor = rowColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so layout parameters on the row root in the
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToRoot true it would return parent, and bind
    // would then look for the row's children under the wrong root.
    View root = inflater.inflate(R.layout.attachment_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // On the first null result the block is exited with id naming that view; for example, if
    // everything up to displayString1 is found and displayString2 is missing, id ends as
    // R.id.displayString2 and the later lookups are never tried.
    missingId: {
      id = R.id.attachmentHdrLayout;
      // The search covers only the descendants of rootView, and the generic result is cast to
      // LinearLayout on assignment, so a view of another type with this id throws
      // ClassCastException.
      LinearLayout attachmentHdrLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentHdrLayout == null) {
        break missingId;
      }

      id = R.id.attachmentRowLayout;
      FNCardView attachmentRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRowLayout == null) {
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

      id = R.id.displayString1;
      FNTextView displayString1 = ViewBindings.findChildViewById(rootView, id);
      if (displayString1 == null) {
        break missingId;
      }

      id = R.id.displayString2;
      FNTextView displayString2 = ViewBindings.findChildViewById(rootView, id);
      if (displayString2 == null) {
        break missingId;
      }

      id = R.id.downloadBttn;
      FNImageView downloadBttn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBttn == null) {
        break missingId;
      }

      id = R.id.downloadBttnLayout;
      LinearLayout downloadBttnLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadBttnLayout == null) {
        break missingId;
      }

      id = R.id.explore;
      FNFontViewField explore = ViewBindings.findChildViewById(rootView, id);
      if (explore == null) {
        break missingId;
      }

      id = R.id.exploreLayout;
      LinearLayout exploreLayout = ViewBindings.findChildViewById(rootView, id);
      if (exploreLayout == null) {
        break missingId;
      }

      id = R.id.fileNameView;
      FNTextView fileNameView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameView == null) {
        break missingId;
      }

      id = R.id.fileTypeIcon;
      FNFrameIcon fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIcon == null) {
        break missingId;
      }

      id = R.id.fileTypeImage;
      FNImageView fileTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeImage == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      FNTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.rowColor;
      View rowColor = ViewBindings.findChildViewById(rootView, id);
      if (rowColor == null) {
        break missingId;
      }

      // Casting the argument requires the row root to be a LinearLayout; getRoot returns this same
      // object.
      return new AttachmentRowBinding((LinearLayout) rootView, attachmentHdrLayout,
          attachmentRowLayout, deleteBttn, deleteBttnLayout, displayString1, displayString2,
          downloadBttn, downloadBttnLayout, explore, exploreLayout, fileNameView, fileTypeIcon,
          fileTypeImage, headerTitle, rowColor);
    }
    // Turns the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
