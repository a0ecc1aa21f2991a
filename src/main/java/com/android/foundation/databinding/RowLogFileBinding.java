/*
 * Binds the row_log_file layout, a LinearLayout row with a type icon, file name and size labels,
 * and export and share buttons. inflate builds the row and passes its root to bind. bind looks up
 * five children in a fixed order and either throws a NullPointerException naming the first missing
 * one or stores them. The root is stored twice, once as the private rootView and once as
 * swipeLayout.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;

public final class RowLogFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField exportBtn;

  @NonNull
  public final FNTextView fileNameLbl;

  @NonNull
  public final FNTextView fileSizeLbl;

  @NonNull
  public final FNFontViewField fileTypeIcon;

  @NonNull
  public final FNFontViewField shareBtn;

  /**
   * Holds the same LinearLayout as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout swipeLayout;

  private RowLogFileBinding(@NonNull LinearLayout rootView, @NonNull FNFontViewField exportBtn,
      @NonNull FNTextView fileNameLbl, @NonNull FNTextView fileSizeLbl,
      @NonNull FNFontViewField fileTypeIcon, @NonNull FNFontViewField shareBtn,
      @NonNull LinearLayout swipeLayout) {
    this.rootView = rootView;
    this.exportBtn = exportBtn;
    this.fileNameLbl = fileNameLbl;
    this.fileSizeLbl = fileSizeLbl;
    this.fileTypeIcon = fileTypeIcon;
    this.shareBtn = shareBtn;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLogFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that inflate returns the row's root, which bind casts.
    // When attachToParent is true the row is added to parent, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_log_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLogFileBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checks run exportBtn, file_name_lbl, file_size_lbl, file_type_icon, shareBtn. For
      // example, if file_size_lbl and shareBtn are both missing, the message names file_size_lbl.
      id = R.id.exportBtn;
      FNFontViewField exportBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportBtn == null) {
        break missingId;
      }

      id = R.id.file_name_lbl;
      FNTextView fileNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (fileNameLbl == null) {
        break missingId;
      }

      id = R.id.file_size_lbl;
      FNTextView fileSizeLbl = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeLbl == null) {
        break missingId;
      }

      // fileTypeIcon, exportBtn and shareBtn are typed FNFontViewField, while both labels are
      // FNTextView. A view of the wrong type under one of these ids throws ClassCastException on
      // assignment.
      id = R.id.file_type_icon;
      FNFontViewField fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIcon == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      FNFontViewField shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // No lookup happens here. If the root is not a LinearLayout, this cast throws
      // ClassCastException after all five children have been found.
      LinearLayout swipeLayout = (LinearLayout) rootView;

      return new RowLogFileBinding((LinearLayout) rootView, exportBtn, fileNameLbl, fileSizeLbl,
          fileTypeIcon, shareBtn, swipeLayout);
    }
    // id holds the id of the first lookup that returned null, and getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
