/*
 * Holds typed references to the views of the add_issue_layout resource, so callers reach them as
 * fields instead of looking each one up by id. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves sixteen children by id in a fixed order and builds the holder only when all
 * of them are present. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNAnimateTile;
import com.android.foundation.ui.component.FNCellNumberField;
import com.android.foundation.ui.component.FNCustomButton;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;

public final class AddIssueLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind stores the same
   * object in ticketRowContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachmentRow;

  @NonNull
  public final FNCustomButton attachmentView;

  @NonNull
  public final FNCellNumberField contactNumber;

  @NonNull
  public final FNEditText descriptionView;

  @NonNull
  public final LinearLayout fontFooterLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * The only ScrollView here; the generic lookup result is cast to ScrollView on assignment in
   * bind, so a view of another class with this id throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final ScrollView genInfoLayout;

  @NonNull
  public final FNAnimateTile highView;

  @NonNull
  public final FNAnimateTile lowView;

  @NonNull
  public final FNAnimateTile mediumView;

  @NonNull
  public final LinearLayout moduleContainer;

  @NonNull
  public final FNDropDown moduleDropdown;

  @NonNull
  public final FNTextView numberHeader;

  @NonNull
  public final LinearLayout severityContainer;

  @NonNull
  public final FNEditText siteNameView;

  @NonNull
  public final FNEditText subjectView;

  /**
   * Not found by id: bind assigns the root itself, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout ticketRowContainer;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private AddIssueLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentRow, @NonNull FNCustomButton attachmentView,
      @NonNull FNCellNumberField contactNumber, @NonNull FNEditText descriptionView,
      @NonNull LinearLayout fontFooterLayout, @NonNull LinearLayout footerLayout,
      @NonNull ScrollView genInfoLayout, @NonNull FNAnimateTile highView,
      @NonNull FNAnimateTile lowView, @NonNull FNAnimateTile mediumView,
      @NonNull LinearLayout moduleContainer, @NonNull FNDropDown moduleDropdown,
      @NonNull FNTextView numberHeader, @NonNull LinearLayout severityContainer,
      @NonNull FNEditText siteNameView, @NonNull FNEditText subjectView,
      @NonNull LinearLayout ticketRowContainer) {
    this.rootView = rootView;
    this.attachmentRow = attachmentRow;
    this.attachmentView = attachmentView;
    this.contactNumber = contactNumber;
    this.descriptionView = descriptionView;
    this.fontFooterLayout = fontFooterLayout;
    this.footerLayout = footerLayout;
    this.genInfoLayout = genInfoLayout;
    this.highView = highView;
    this.lowView = lowView;
    this.mediumView = mediumView;
    this.moduleContainer = moduleContainer;
    this.moduleDropdown = moduleDropdown;
    this.numberHeader = numberHeader;
    this.severityContainer = severityContainer;
    this.siteNameView = siteNameView;
    this.subjectView = subjectView;
    this.ticketRowContainer = ticketRowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddIssueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root in the XML get no container to apply to,
    // and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddIssueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // parent instead of the new root, and bind would search the wrong tree; parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.add_issue_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if a view is missing the exception is thrown with root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static AddIssueLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks past the return to the throw below; for example, if attachmentRow and
    // attachmentView are found but contactNumber is not, id ends as R.id.contactNumber, and later
    // views are never checked.
    missingId: {
      id = R.id.attachmentRow;
      // findChildViewById searches the descendants of rootView but never rootView itself.
      LinearLayout attachmentRow = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRow == null) {
        break missingId;
      }

      id = R.id.attachmentView;
      FNCustomButton attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.contactNumber;
      FNCellNumberField contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      FNEditText descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.fontFooterLayout;
      LinearLayout fontFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontFooterLayout == null) {
        break missingId;
      }

      // The resource ids footer_Layout, module_dropdown, siteName_view and subject_view differ
      // from their field names; callers use the field names.
      id = R.id.footer_Layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.genInfoLayout;
      ScrollView genInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (genInfoLayout == null) {
        break missingId;
      }

      id = R.id.highView;
      FNAnimateTile highView = ViewBindings.findChildViewById(rootView, id);
      if (highView == null) {
        break missingId;
      }

      id = R.id.lowView;
      FNAnimateTile lowView = ViewBindings.findChildViewById(rootView, id);
      if (lowView == null) {
        break missingId;
      }

      id = R.id.mediumView;
      FNAnimateTile mediumView = ViewBindings.findChildViewById(rootView, id);
      if (mediumView == null) {
        break missingId;
      }

      id = R.id.moduleContainer;
      LinearLayout moduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (moduleContainer == null) {
        break missingId;
      }

      id = R.id.module_dropdown;
      FNDropDown moduleDropdown = ViewBindings.findChildViewById(rootView, id);
      if (moduleDropdown == null) {
        break missingId;
      }

      id = R.id.numberHeader;
      FNTextView numberHeader = ViewBindings.findChildViewById(rootView, id);
      if (numberHeader == null) {
        break missingId;
      }

      id = R.id.severityContainer;
      LinearLayout severityContainer = ViewBindings.findChildViewById(rootView, id);
      if (severityContainer == null) {
        break missingId;
      }

      id = R.id.siteName_view;
      FNEditText siteNameView = ViewBindings.findChildViewById(rootView, id);
      if (siteNameView == null) {
        break missingId;
      }

      id = R.id.subject_view;
      FNEditText subjectView = ViewBindings.findChildViewById(rootView, id);
      if (subjectView == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById skips it; the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout ticketRowContainer = (LinearLayout) rootView;

      return new AddIssueLayoutBinding((LinearLayout) rootView, attachmentRow, attachmentView,
          contactNumber, descriptionView, fontFooterLayout, footerLayout, genInfoLayout, highView,
          lowView, mediumView, moduleContainer, moduleDropdown, numberHeader, severityContainer,
          siteNameView, subjectView, ticketRowContainer);
    }
    // getResourceName gives the id in package:type/entry form, so the message ends with something
    // like id/contactNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
