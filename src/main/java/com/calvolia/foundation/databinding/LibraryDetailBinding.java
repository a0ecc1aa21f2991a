/*
 * Holds typed references to the views of library_detail so callers use fields instead of repeated
 * id lookups. The two inflate overloads build the tree and pass its root to bind, and bind can
 * also take a tree built elsewhere. bind looks up twenty-one child views in a fixed order. It
 * either hands them all to the private constructor or throws, naming the first one it could not
 * find, so an instance never exists with a missing view. The fields are final, so each keeps the
 * view found at bind time even if the tree is changed later.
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

import com.android.foundation.ui.component.FNChoiceN;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNTileView;
import com.calvolia.foundation.R;

public final class LibraryDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root is reached through the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, unlike the other fields, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View buttonSubmit;

  @NonNull
  public final LinearLayout categoryChoiceLayout;

  @NonNull
  public final FNTextView categoryLbl;

  @NonNull
  public final FNTextView categoryLbldetail;

  @NonNull
  public final FNTextView categoryView;

  @NonNull
  public final LinearLayout categoryViewLayout;

  @NonNull
  public final FNChoiceN corpChoice;

  @NonNull
  public final LinearLayout corpChoiceLayout;

  @NonNull
  public final FNEditText descriptionView;

  @NonNull
  public final FNTileView downloadFile;

  @NonNull
  public final LinearLayout downloadFileLayout;

  @NonNull
  public final LinearLayout fileNameLayout;

  @NonNull
  public final FNTextView fileNameLbl;

  @NonNull
  public final FNTextView fileNameView;

  @NonNull
  public final FNChoiceN siteChoice;

  @NonNull
  public final FNTextView subCategoryLbl;

  @NonNull
  public final FNDropDown subCategoryView;

  @NonNull
  public final FNTileView updateFile;

  @NonNull
  public final LinearLayout updateFileLayout;

  @NonNull
  public final LinearLayout uploadFileDetail;

  @NonNull
  public final FNTextView uploadFileName;

  /**
   * Only bind calls this, and only after all twenty-one lookups returned non-null views, so no
   * argument here is null.
   */
  private LibraryDetailBinding(@NonNull LinearLayout rootView, @NonNull View buttonSubmit,
      @NonNull LinearLayout categoryChoiceLayout, @NonNull FNTextView categoryLbl,
      @NonNull FNTextView categoryLbldetail, @NonNull FNTextView categoryView,
      @NonNull LinearLayout categoryViewLayout, @NonNull FNChoiceN corpChoice,
      @NonNull LinearLayout corpChoiceLayout, @NonNull FNEditText descriptionView,
      @NonNull FNTileView downloadFile, @NonNull LinearLayout downloadFileLayout,
      @NonNull LinearLayout fileNameLayout, @NonNull FNTextView fileNameLbl,
      @NonNull FNTextView fileNameView, @NonNull FNChoiceN siteChoice,
      @NonNull FNTextView subCategoryLbl, @NonNull FNDropDown subCategoryView,
      @NonNull FNTileView updateFile, @NonNull LinearLayout updateFileLayout,
      @NonNull LinearLayout uploadFileDetail, @NonNull FNTextView uploadFileName) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.categoryChoiceLayout = categoryChoiceLayout;
    this.categoryLbl = categoryLbl;
    this.categoryLbldetail = categoryLbldetail;
    this.categoryView = categoryView;
    this.categoryViewLayout = categoryViewLayout;
    this.corpChoice = corpChoice;
    this.corpChoiceLayout = corpChoiceLayout;
    this.descriptionView = descriptionView;
    this.downloadFile = downloadFile;
    this.downloadFileLayout = downloadFileLayout;
    this.fileNameLayout = fileNameLayout;
    this.fileNameLbl = fileNameLbl;
    this.fileNameView = fileNameView;
    this.siteChoice = siteChoice;
    this.subCategoryLbl = subCategoryLbl;
    this.subCategoryView = subCategoryView;
    this.updateFile = updateFile;
    this.updateFileLayout = updateFileLayout;
    this.uploadFileDetail = uploadFileDetail;
    this.uploadFileName = uploadFileName;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers need no cast; it is the
   * same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no layout params from a container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself rather than parent,
    // while parent still supplies layout params. Attaching is done by hand below and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.library_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id on that view
    // for the message built after the block. Lookups search the whole subtree below rootView, and
    // when an id occurs more than once the first match in child order is bound. Example: in a tree
    // lacking only fileNameLbl, the first twelve lookups succeed, the thirteenth breaks with id =
    // R.id.fileNameLbl, and the remaining eight are skipped.
    missingId: {
      id = R.id.buttonSubmit;
      View buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.categoryChoiceLayout;
      // Each result is cast to the declared local type on assignment. A view with the right id but
      // a different class therefore throws ClassCastException instead of being reported as
      // missing.
      LinearLayout categoryChoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryChoiceLayout == null) {
        break missingId;
      }

      id = R.id.categoryLbl;
      FNTextView categoryLbl = ViewBindings.findChildViewById(rootView, id);
      if (categoryLbl == null) {
        break missingId;
      }

      id = R.id.categoryLbldetail;
      FNTextView categoryLbldetail = ViewBindings.findChildViewById(rootView, id);
      if (categoryLbldetail == null) {
        break missingId;
      }

      id = R.id.categoryView;
      FNTextView categoryView = ViewBindings.findChildViewById(rootView, id);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.categoryViewLayout;
      LinearLayout categoryViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryViewLayout == null) {
        break missingId;
      }

      id = R.id.corpChoice;
      FNChoiceN corpChoice = ViewBindings.findChildViewById(rootView, id);
      if (corpChoice == null) {
        break missingId;
      }

      id = R.id.corpChoiceLayout;
      LinearLayout corpChoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (corpChoiceLayout == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      FNEditText descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.downloadFile;
      FNTileView downloadFile = ViewBindings.findChildViewById(rootView, id);
      if (downloadFile == null) {
        break missingId;
      }

      id = R.id.downloadFileLayout;
      LinearLayout downloadFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileLayout == null) {
        break missingId;
      }

      id = R.id.fileNameLayout;
      LinearLayout fileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNameLayout == null) {
        break missingId;
      }

      id = R.id.fileNameLbl;
      FNTextView fileNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (fileNameLbl == null) {
        break missingId;
      }

      id = R.id.fileNameView;
      FNTextView fileNameView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameView == null) {
        break missingId;
      }

      id = R.id.siteChoice;
      FNChoiceN siteChoice = ViewBindings.findChildViewById(rootView, id);
      if (siteChoice == null) {
        break missingId;
      }

      id = R.id.subCategoryLbl;
      FNTextView subCategoryLbl = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryLbl == null) {
        break missingId;
      }

      id = R.id.subCategoryView;
      FNDropDown subCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryView == null) {
        break missingId;
      }

      id = R.id.updateFile;
      FNTileView updateFile = ViewBindings.findChildViewById(rootView, id);
      if (updateFile == null) {
        break missingId;
      }

      id = R.id.updateFileLayout;
      LinearLayout updateFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateFileLayout == null) {
        break missingId;
      }

      id = R.id.uploadFileDetail;
      LinearLayout uploadFileDetail = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileDetail == null) {
        break missingId;
      }

      id = R.id.uploadFileName;
      FNTextView uploadFileName = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast then requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new LibraryDetailBinding((LinearLayout) rootView, buttonSubmit, categoryChoiceLayout,
          categoryLbl, categoryLbldetail, categoryView, categoryViewLayout, corpChoice,
          corpChoiceLayout, descriptionView, downloadFile, downloadFileLayout, fileNameLayout,
          fileNameLbl, fileNameView, siteChoice, subCategoryLbl, subCategoryView, updateFile,
          updateFileLayout, uploadFileDetail, uploadFileName);
    }
    // The name comes back in package:type/entry form, ending in id/fileNameLbl for the example
    // above, and is appended to the fixed prefix of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
