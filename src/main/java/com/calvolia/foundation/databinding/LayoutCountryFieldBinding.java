/*
 * Gives typed access to the views of the country field layout: a flag view, an ISD code label, a
 * phone number input, two LinearLayout containers, a bottom view and an SMS label. Both inflate
 * overloads build the layout and delegate to bind. bind looks up seven required children by id in
 * a fixed order and stops at the first one not found, throwing a NullPointerException that names
 * it. No field aliases the root, so getRoot is the only way to reach it.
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

import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class LayoutCountryFieldBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final FNFontViewField flagView;

  @NonNull
  public final FNEditText phoneNumberView;

  @NonNull
  public final LinearLayout regionDetail;

  @NonNull
  public final FNTextView regionISDCode;

  @NonNull
  public final FNTextView smsNotSupportedLbl;

  private LayoutCountryFieldBinding(@NonNull LinearLayout rootView, @NonNull View bottomView,
      @NonNull LinearLayout editLayout, @NonNull FNFontViewField flagView,
      @NonNull FNEditText phoneNumberView, @NonNull LinearLayout regionDetail,
      @NonNull FNTextView regionISDCode, @NonNull FNTextView smsNotSupportedLbl) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.editLayout = editLayout;
    this.flagView = flagView;
    this.phoneNumberView = phoneNumberView;
    this.regionDetail = regionDetail;
    this.regionISDCode = regionISDCode;
    this.smsNotSupportedLbl = smsNotSupportedLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the layout file get no parent to apply to,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done below by hand. That step needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_country_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup, so a failed lookup leaves id naming the view that was
      // missing. If several are absent, the earliest in this order is reported.
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.flagView;
      FNFontViewField flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      id = R.id.phoneNumberView;
      FNEditText phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      id = R.id.regionDetail;
      LinearLayout regionDetail = ViewBindings.findChildViewById(rootView, id);
      if (regionDetail == null) {
        break missingId;
      }

      id = R.id.regionISDCode;
      FNTextView regionISDCode = ViewBindings.findChildViewById(rootView, id);
      if (regionISDCode == null) {
        break missingId;
      }

      id = R.id.sms_not_supported_lbl;
      FNTextView smsNotSupportedLbl = ViewBindings.findChildViewById(rootView, id);
      if (smsNotSupportedLbl == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. So a layout missing a child is
      // reported by name before a wrong root type could raise ClassCastException.
      return new LayoutCountryFieldBinding((LinearLayout) rootView, bottomView, editLayout,
          flagView, phoneNumberView, regionDetail, regionISDCode, smsNotSupportedLbl);
    }
    // getResourceName gives a readable package:id/entry name. For example, a missing regionISDCode
    // yields a message ending in id/regionISDCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
