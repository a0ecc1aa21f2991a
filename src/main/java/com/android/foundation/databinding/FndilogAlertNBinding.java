/*
 * Binds the fndilog_alert_n layout: a header title and icon, a message text inside a ScrollView,
 * and a footer container, with the root LinearLayout also exposed as DialogNLayout. Instances come
 * only from bind, which is reached directly or through the inflate overloads. Once an instance is
 * built, each public field is non-null.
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
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class FndilogAlertNBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root instead of searching, because the
   * lookup helper only searches the root's descendants.
   */
  @NonNull
  public final LinearLayout DialogNLayout;

  @NonNull
  public final FNTextView headerTitle;

  @NonNull
  public final LinearLayout popUpFooter;

  /**
   * Typed as ScrollView; bind fails with ClassCastException if the view with id tableRow2 is of
   * any other type.
   */
  @NonNull
  public final ScrollView tableRow2;

  @NonNull
  public final FNImageView titleIcon;

  @NonNull
  public final FNTextView txtAlertMessage;

  private FndilogAlertNBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout DialogNLayout,
      @NonNull FNTextView headerTitle, @NonNull LinearLayout popUpFooter,
      @NonNull ScrollView tableRow2, @NonNull FNImageView titleIcon,
      @NonNull FNTextView txtAlertMessage) {
    this.rootView = rootView;
    this.DialogNLayout = DialogNLayout;
    this.headerTitle = headerTitle;
    this.popUpFooter = popUpFooter;
    this.tableRow2 = tableRow2;
    this.titleIcon = titleIcon;
    this.txtAlertMessage = txtAlertMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FndilogAlertNBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FndilogAlertNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; the separate addView keeps root as the
    // dialog layout, so bind never sees the parent.
    View root = inflater.inflate(R.layout.fndilog_alert_n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FndilogAlertNBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException, not with the missing-view exception.
      LinearLayout DialogNLayout = (LinearLayout) rootView;

      id = R.id.headerTitle;
      FNTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      ScrollView tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      FNImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The resource id is txt_alert_message while the field is txtAlertMessage; renaming the view
      // in the layout means changing this R constant, not the field name.
      id = R.id.txt_alert_message;
      FNTextView txtAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertMessage == null) {
        break missingId;
      }

      return new FndilogAlertNBinding((LinearLayout) rootView, DialogNLayout, headerTitle,
          popUpFooter, tableRow2, titleIcon, txtAlertMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
