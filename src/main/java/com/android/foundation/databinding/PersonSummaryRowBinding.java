/*
 * Binds the person_summary_row layout: a LinearLayout root with nine required children, among them
 * an FNUserImage, an FNCheckBox, an FNImageView, three FNTextViews, two LinearLayout containers
 * and a plain View. Each inflate path builds the tree from R.layout.person_summary_row, optionally
 * attaches it to a parent, and passes it to bind, which looks the children up by id in a fixed
 * order. bind either returns a binding whose public fields are all non-null or throws a
 * NullPointerException naming the first id not found, so no partial binding is ever returned.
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
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;

public final class PersonSummaryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView callIcon;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final FNTextView personDetail;

  @NonNull
  public final FNUserImage personImage;

  @NonNull
  public final FNTextView personName;

  @NonNull
  public final FNCheckBox personSelect;

  @NonNull
  public final LinearLayout rowContainer;

  /**
   * Typed as plain View, so any widget with the rowDivider id satisfies the lookup.
   */
  @NonNull
  public final View rowDivider;

  @NonNull
  public final FNTextView rowHeader;

  private PersonSummaryRowBinding(@NonNull LinearLayout rootView, @NonNull FNImageView callIcon,
      @NonNull LinearLayout headerContainer, @NonNull FNTextView personDetail,
      @NonNull FNUserImage personImage, @NonNull FNTextView personName,
      @NonNull FNCheckBox personSelect, @NonNull LinearLayout rowContainer,
      @NonNull View rowDivider, @NonNull FNTextView rowHeader) {
    this.rootView = rootView;
    this.callIcon = callIcon;
    this.headerContainer = headerContainer;
    this.personDetail = personDetail;
    this.personImage = personImage;
    this.personName = personName;
    this.personSelect = personSelect;
    this.rowContainer = rowContainer;
    this.rowDivider = rowDivider;
    this.rowHeader = rowHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonSummaryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonSummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.person_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonSummaryRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // The field names are camel case, but several ids are underscored; for example, personDetail
    // is found by R.id.person_detail. If rowContainer is the first absent view, six lookups
    // succeed before the block exits and the error names rowContainer.
    missingId: {
      id = R.id.callIcon;
      FNImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.person_detail;
      FNTextView personDetail = ViewBindings.findChildViewById(rootView, id);
      if (personDetail == null) {
        break missingId;
      }

      id = R.id.person_image;
      FNUserImage personImage = ViewBindings.findChildViewById(rootView, id);
      if (personImage == null) {
        break missingId;
      }

      id = R.id.person_name;
      FNTextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_select;
      FNCheckBox personSelect = ViewBindings.findChildViewById(rootView, id);
      if (personSelect == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.rowDivider;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.rowHeader;
      FNTextView rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all nine lookups, so a wrong root type with every
      // child present throws ClassCastException here.
      return new PersonSummaryRowBinding((LinearLayout) rootView, callIcon, headerContainer,
          personDetail, personImage, personName, personSelect, rowContainer, rowDivider, rowHeader);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
