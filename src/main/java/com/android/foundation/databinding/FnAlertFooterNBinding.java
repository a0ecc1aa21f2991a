/*
 * Binds the footer of an alert: submit, cancel and disapprove buttons, their wrapping layouts, a
 * divider and a table row. Inflation and binding follow one path, in which inflate creates the
 * view tree and bind resolves the eight children in a fixed order. bind either returns a holder
 * whose references are all non-null or throws, naming the first id it could not find.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNButton;

/**
 * A view binding class for the layout file fn_alert_footer_n.xml
 */
public final class FnAlertFooterNBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCancelLayout;

  @NonNull
  public final LinearLayout btnOkLayout;

  @NonNull
  public final FNButton cancelButton;

  @NonNull
  public final FNButton disapprove;

  /**
   * Typed as plain View, so a view of any class with this id is accepted here, while the other
   * fields require their exact classes.
   */
  @NonNull
  public final View footerDivider;

  @NonNull
  public final LinearLayout optionalBtnLayout;

  @NonNull
  public final FNButton submitButton;

  @NonNull
  public final TableRow tableRow3;

  /**
   * Only bind calls this constructor, after each argument has passed its null check.
   */
  private FnAlertFooterNBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCancelLayout, @NonNull LinearLayout btnOkLayout,
      @NonNull FNButton cancelButton, @NonNull FNButton disapprove,
      @NonNull View footerDivider, @NonNull LinearLayout optionalBtnLayout,
      @NonNull FNButton submitButton, @NonNull TableRow tableRow3) {
    this.rootView = rootView;
    this.btnCancelLayout = btnCancelLayout;
    this.btnOkLayout = btnOkLayout;
    this.cancelButton = cancelButton;
    this.disapprove = disapprove;
    this.footerDivider = footerDivider;
    this.optionalBtnLayout = optionalBtnLayout;
    this.submitButton = submitButton;
    this.tableRow3 = tableRow3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnAlertFooterNBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the footer's root layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnAlertFooterNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded: inflating detached keeps the returned view as
    // the footer root rather than the parent.
    View root = inflater.inflate(R.layout.fn_alert_footer_n, parent, false);
    // A true flag with a null parent fails on this dereference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnAlertFooterNBinding bind(@NonNull View rootView) {
    int id;
    // id is always set just before its lookup, so after a break it holds the failing id. For
    // example, if only disapprove is absent, the lookups for btn_cancel_layout, btn_ok_layout and
    // cancelButton succeed, id becomes R.id.disapprove, and the message names that id.
    missingId: {
      id = R.id.btn_cancel_layout;
      LinearLayout btnCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLayout == null) {
        break missingId;
      }

      id = R.id.btn_ok_layout;
      LinearLayout btnOkLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnOkLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      FNButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.disapprove;
      FNButton disapprove = ViewBindings.findChildViewById(rootView, id);
      if (disapprove == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      // findChildViewById casts to the declared type at this assignment, so a view with this id
      // but the wrong class throws ClassCastException here; this cannot happen for the plain View.
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.optionalBtn_layout;
      LinearLayout optionalBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalBtnLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      FNButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is reached only when all eight lookups
      // succeeded.
      return new FnAlertFooterNBinding((LinearLayout) rootView, btnCancelLayout, btnOkLayout,
          cancelButton, disapprove, footerDivider, optionalBtnLayout, submitButton, tableRow3);
    }
    // Converting the numeric id to its resource name, in the form package:type/entry, makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
