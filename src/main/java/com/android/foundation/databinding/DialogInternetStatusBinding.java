/*
 * Binds the dialog_internet_status layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by ID and either passes them all to the
 * private constructor or throws, naming the first ID it could not find. The resulting object only
 * holds these references and keeps no other state. Whether a tree is inflated fresh or bound after
 * the fact, its root must be a LinearLayout, because bind casts it.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The constructor is private, so instances come only from bind, and every public field is final
 * and non-null once construction succeeds.
 */
public final class DialogInternetStatusBinding implements ViewBinding {
  /**
   * The root as passed to bind, exposed through getRoot with the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from a generic lookup, so if the layout puts this ID on a view that is not a
   * FrameLayout, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final FNFontViewField iconConnectionWarning;

  @NonNull
  public final FNFontViewField iconInternetUnavailable;

  @NonNull
  public final FNFontViewField iconWifi;

  @NonNull
  public final LinearLayout layoutCheckInternet;

  @NonNull
  public final LinearLayout layoutConnectionDetails;

  @NonNull
  public final LinearLayout layoutInternetStatus;

  @NonNull
  public final FNTextView lblConnectionDetails;

  @NonNull
  public final FNTextView lblConnectionLinkSpeed;

  @NonNull
  public final FNTextView lblConnectionType;

  @NonNull
  public final FNTextView lblInternetStatus;

  @NonNull
  public final FNTextView lblMessage;

  @NonNull
  public final FNTextView lblTestStatus;

  @NonNull
  public final LinearLayout popUpFooter;

  @NonNull
  public final FrameLayout submitButton;

  /**
   * Only stores references; bind has already rejected a null for every argument, so no checks are
   * repeated here.
   */
  private DialogInternetStatusBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cancelButton, @NonNull CircularProgressIndicator circularProgress,
      @NonNull FNFontViewField iconConnectionWarning,
      @NonNull FNFontViewField iconInternetUnavailable, @NonNull FNFontViewField iconWifi,
      @NonNull LinearLayout layoutCheckInternet, @NonNull LinearLayout layoutConnectionDetails,
      @NonNull LinearLayout layoutInternetStatus, @NonNull FNTextView lblConnectionDetails,
      @NonNull FNTextView lblConnectionLinkSpeed, @NonNull FNTextView lblConnectionType,
      @NonNull FNTextView lblInternetStatus, @NonNull FNTextView lblMessage,
      @NonNull FNTextView lblTestStatus, @NonNull LinearLayout popUpFooter,
      @NonNull FrameLayout submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.circularProgress = circularProgress;
    this.iconConnectionWarning = iconConnectionWarning;
    this.iconInternetUnavailable = iconInternetUnavailable;
    this.iconWifi = iconWifi;
    this.layoutCheckInternet = layoutCheckInternet;
    this.layoutConnectionDetails = layoutConnectionDetails;
    this.layoutInternetStatus = layoutInternetStatus;
    this.lblConnectionDetails = lblConnectionDetails;
    this.lblConnectionLinkSpeed = lblConnectionLinkSpeed;
    this.lblConnectionType = lblConnectionType;
    this.lblInternetStatus = lblInternetStatus;
    this.lblMessage = lblMessage;
    this.lblTestStatus = lblTestStatus;
    this.popUpFooter = popUpFooter;
    this.submitButton = submitButton;
  }

  /**
   * Returns the stored field itself, so changes made through it affect the live hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into layout params, and
   * the root stays detached.
   */
  @NonNull
  public static DialogInternetStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed to false, so a parent only supplies layout params; the root is added
   * explicitly when asked. With attachToParent true, a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static DialogInternetStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_internet_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree from any source, as long as every ID below exists as a descendant of rootView
   * and rootView is a LinearLayout.
   */
  @NonNull
  public static DialogInternetStatusBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each step sets id before its lookup, so after a break, id holds exactly the ID that failed.
    // Reaching the return means all sixteen children were found.
    missingId: {
      id = R.id.cancelButton;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.icon_connection_warning;
      FNFontViewField iconConnectionWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconConnectionWarning == null) {
        break missingId;
      }

      id = R.id.icon_internet_unavailable;
      FNFontViewField iconInternetUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (iconInternetUnavailable == null) {
        break missingId;
      }

      id = R.id.icon_wifi;
      FNFontViewField iconWifi = ViewBindings.findChildViewById(rootView, id);
      if (iconWifi == null) {
        break missingId;
      }

      id = R.id.layout_check_internet;
      LinearLayout layoutCheckInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInternet == null) {
        break missingId;
      }

      id = R.id.layout_connection_details;
      LinearLayout layoutConnectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectionDetails == null) {
        break missingId;
      }

      id = R.id.layout_internet_status;
      LinearLayout layoutInternetStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutInternetStatus == null) {
        break missingId;
      }

      id = R.id.lbl_connection_details;
      FNTextView lblConnectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblConnectionDetails == null) {
        break missingId;
      }

      id = R.id.lbl_connection_link_speed;
      FNTextView lblConnectionLinkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (lblConnectionLinkSpeed == null) {
        break missingId;
      }

      id = R.id.lbl_connection_type;
      FNTextView lblConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (lblConnectionType == null) {
        break missingId;
      }

      id = R.id.lbl_internet_status;
      FNTextView lblInternetStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblInternetStatus == null) {
        break missingId;
      }

      id = R.id.lbl_message;
      FNTextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order: if both lbl_message and submitButton were absent, this break
      // fires first, so only lbl_message is reported.
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.lbl_test_status;
      FNTextView lblTestStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblTestStatus == null) {
        break missingId;
      }

      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      id = R.id.submitButton;
      FrameLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout; it runs after
      // every lookup, so a missing child is reported before a wrong root type.
      return new DialogInternetStatusBinding((LinearLayout) rootView, cancelButton,
          circularProgress, iconConnectionWarning, iconInternetUnavailable, iconWifi,
          layoutCheckInternet, layoutConnectionDetails, layoutInternetStatus, lblConnectionDetails,
          lblConnectionLinkSpeed, lblConnectionType, lblInternetStatus, lblMessage, lblTestStatus,
          popUpFooter, submitButton);
    }
    // Reached only through a break. getResourceName turns the int in id into a name of the form
    // package:id/entry, and throws Resources.NotFoundException for an ID those resources do not
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
