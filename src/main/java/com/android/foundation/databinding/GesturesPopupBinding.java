/*
 * Binds the gestures_popup layout to typed fields. The layout is a LinearLayout holding edit
 * texts, check boxes, buttons, a ListView, text views and an included footer. inflate builds the
 * tree and passes its root to bind, which looks up each required child in a fixed order. bind
 * throws on the first absent id and otherwise constructs the binding. The footer is not stored as
 * a view: its subtree is handed to FooterBinding.bind, so this binding holds a nested binding.
 * parentLayout and getRoot give the same root object.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;

public final class GesturesPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNEditText appUrlView;

  @NonNull
  public final FNButton btnViewLogs;

  @NonNull
  public final FNCheckBox enableHttpLogging;

  @NonNull
  public final FNCheckBox enableLogging;

  @NonNull
  public final FNCheckBox enableSupportLogin;

  @NonNull
  public final FNButton enableSupportLoginBttn;

  @NonNull
  public final FNCheckBox enableTesting;

  @NonNull
  public final FNCheckBox isSSOUrlView;

  /**
   * Nested binding built by FooterBinding.bind from the view found under layout_footer, rather
   * than the bare footer view.
   */
  @NonNull
  public final FooterBinding layoutFooter;

  @NonNull
  public final LinearLayout newConfigLayout;

  /**
   * Same object as rootView, because the root carries this id itself.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final FNTextView releaseDate;

  @NonNull
  public final ListView ssoList;

  @NonNull
  public final FNEditText ssoPin;

  @NonNull
  public final FNButton tempServerBttn;

  @NonNull
  public final FNTextView title;

  @NonNull
  public final LinearLayout updateServerContainer;

  /**
   * Private, so instances come only from bind, after every view and the footer binding have been
   * obtained.
   */
  private GesturesPopupBinding(@NonNull LinearLayout rootView, @NonNull FNEditText appUrlView,
      @NonNull FNButton btnViewLogs, @NonNull FNCheckBox enableHttpLogging,
      @NonNull FNCheckBox enableLogging, @NonNull FNCheckBox enableSupportLogin,
      @NonNull FNButton enableSupportLoginBttn, @NonNull FNCheckBox enableTesting,
      @NonNull FNCheckBox isSSOUrlView, @NonNull FooterBinding layoutFooter,
      @NonNull LinearLayout newConfigLayout, @NonNull LinearLayout parentLayout,
      @NonNull FNTextView releaseDate, @NonNull ListView ssoList, @NonNull FNEditText ssoPin,
      @NonNull FNButton tempServerBttn, @NonNull FNTextView title,
      @NonNull LinearLayout updateServerContainer) {
    this.rootView = rootView;
    this.appUrlView = appUrlView;
    this.btnViewLogs = btnViewLogs;
    this.enableHttpLogging = enableHttpLogging;
    this.enableLogging = enableLogging;
    this.enableSupportLogin = enableSupportLogin;
    this.enableSupportLoginBttn = enableSupportLoginBttn;
    this.enableTesting = enableTesting;
    this.isSSOUrlView = isSSOUrlView;
    this.layoutFooter = layoutFooter;
    this.newConfigLayout = newConfigLayout;
    this.parentLayout = parentLayout;
    this.releaseDate = releaseDate;
    this.ssoList = ssoList;
    this.ssoPin = ssoPin;
    this.tempServerBttn = tempServerBttn;
    this.title = title;
    this.updateServerContainer = updateServerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GesturesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GesturesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout params and bind receives the
    // popup's own root.
    View root = inflater.inflate(R.layout.gestures_popup, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GesturesPopupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is assigned before each lookup, and a null result breaks to the throw below. The reported
    // id is therefore the first missing one in this order: appUrlView, btn_view_logs, the check
    // boxes, and so on to updateServerContainer.
    missingId: {
      id = R.id.appUrlView;
      FNEditText appUrlView = ViewBindings.findChildViewById(rootView, id);
      if (appUrlView == null) {
        break missingId;
      }

      id = R.id.btn_view_logs;
      FNButton btnViewLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLogs == null) {
        break missingId;
      }

      id = R.id.enableHttpLogging;
      FNCheckBox enableHttpLogging = ViewBindings.findChildViewById(rootView, id);
      if (enableHttpLogging == null) {
        break missingId;
      }

      id = R.id.enableLogging;
      FNCheckBox enableLogging = ViewBindings.findChildViewById(rootView, id);
      if (enableLogging == null) {
        break missingId;
      }

      id = R.id.enableSupportLogin;
      FNCheckBox enableSupportLogin = ViewBindings.findChildViewById(rootView, id);
      if (enableSupportLogin == null) {
        break missingId;
      }

      id = R.id.enableSupportLoginBttn;
      FNButton enableSupportLoginBttn = ViewBindings.findChildViewById(rootView, id);
      if (enableSupportLoginBttn == null) {
        break missingId;
      }

      id = R.id.enableTesting;
      FNCheckBox enableTesting = ViewBindings.findChildViewById(rootView, id);
      if (enableTesting == null) {
        break missingId;
      }

      id = R.id.isSSOUrlView;
      FNCheckBox isSSOUrlView = ViewBindings.findChildViewById(rootView, id);
      if (isSSOUrlView == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      // Fetched as a plain View because this method needs only the footer's root; its children are
      // bound by FooterBinding.bind next.
      View layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }
      // Runs only after the null check above, so FooterBinding.bind always gets the footer view.
      // Anything it throws propagates out of this bind instead of reaching the throw below.
      FooterBinding binding_layoutFooter = FooterBinding.bind(layoutFooter);

      id = R.id.newConfigLayout;
      LinearLayout newConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (newConfigLayout == null) {
        break missingId;
      }

      // The root holds this id and findChildViewById searches only its descendants, so the root is
      // cast here. A non-LinearLayout root throws ClassCastException before the remaining views
      // are checked.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.releaseDate;
      FNTextView releaseDate = ViewBindings.findChildViewById(rootView, id);
      if (releaseDate == null) {
        break missingId;
      }

      id = R.id.ssoList;
      ListView ssoList = ViewBindings.findChildViewById(rootView, id);
      if (ssoList == null) {
        break missingId;
      }

      id = R.id.ssoPin;
      FNEditText ssoPin = ViewBindings.findChildViewById(rootView, id);
      if (ssoPin == null) {
        break missingId;
      }

      id = R.id.tempServerBttn;
      FNButton tempServerBttn = ViewBindings.findChildViewById(rootView, id);
      if (tempServerBttn == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateServerContainer;
      LinearLayout updateServerContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateServerContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all constructor arguments are non-null.
      return new GesturesPopupBinding((LinearLayout) rootView, appUrlView, btnViewLogs,
          enableHttpLogging, enableLogging, enableSupportLogin, enableSupportLoginBttn,
          enableTesting, isSSOUrlView, binding_layoutFooter, newConfigLayout, parentLayout,
          releaseDate, ssoList, ssoPin, tempServerBttn, title, updateServerContainer);
    }
    // Converts the numeric id of the first missing view into its package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
