/*
 * Gives typed access to the checkbox, checked text view, header text and two containers of one
 * filter-page row. Both inflate methods end in bind, and callers holding an already inflated row
 * can call bind directly. bind looks up each child by id and builds an immutable holder, or throws
 * if any required child is absent, so a caller never gets a partly filled binding.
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
import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNTextView;

/**
 * A view binding class for the layout file filter_page_row.xml
 */
public final class FilterPageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCheckBox checkboxHeader;

  @NonNull
  public final FNCheckedTextView checkedTxtView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final FNTextView headerTextView;

  @NonNull
  public final LinearLayout rowContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * present.
   */
  private FilterPageRowBinding(
      @NonNull LinearLayout rootView, @NonNull FNCheckBox checkboxHeader,
      @NonNull FNCheckedTextView checkedTxtView, @NonNull LinearLayout headerContainer,
      @NonNull FNTextView headerTextView, @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.checkboxHeader = checkboxHeader;
    this.checkedTxtView = checkedTxtView;
    this.headerContainer = headerContainer;
    this.headerTextView = headerTextView;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the row gets no layout params from a container, so use the
    // three-argument form when the row will sit in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // instead of the row. The parent only supplies layout params here, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.filter_page_row, parent, false);
    // When attachToParent is true, the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPageRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first absent view
    // in this order. If the root is not a ViewGroup, every lookup returns null and checkboxHeader
    // is the view reported.
    missingId: {
      id = R.id.checkboxHeader;
      FNCheckBox checkboxHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkboxHeader == null) {
        break missingId;
      }

      id = R.id.checkedTxtView;
      FNCheckedTextView checkedTxtView = ViewBindings.findChildViewById(rootView, id);
      if (checkedTxtView == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      FNTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root of another type throws
      // ClassCastException here.
      return new FilterPageRowBinding((LinearLayout) rootView, checkboxHeader, checkedTxtView,
          headerContainer, headerTextView, rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
