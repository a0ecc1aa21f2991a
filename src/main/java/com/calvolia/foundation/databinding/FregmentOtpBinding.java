/*
 * Binds the fregment_otp layout, a LinearLayout root holding an OTP entry field, a login button
 * and text views for change_num, number_verify_msg, resend and timer, to typed final fields. The
 * inflate overloads inflate the layout and forward its root to bind. bind checks the six children
 * in turn and throws on the first one that is absent, so a constructed instance never holds a null
 * view.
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

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class FregmentOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView changeNum;

  @NonNull
  public final FNButton loginButton;

  @NonNull
  public final FNTextView numberVerifyMsg;

  @NonNull
  public final FNEditText otpField;

  @NonNull
  public final FNTextView resend;

  @NonNull
  public final FNTextView timer;

  private FregmentOtpBinding(@NonNull LinearLayout rootView, @NonNull FNTextView changeNum,
      @NonNull FNButton loginButton, @NonNull FNTextView numberVerifyMsg,
      @NonNull FNEditText otpField, @NonNull FNTextView resend, @NonNull FNTextView timer) {
    this.rootView = rootView;
    this.changeNum = changeNum;
    this.loginButton = loginButton;
    this.numberVerifyMsg = numberVerifyMsg;
    this.otpField = otpField;
    this.resend = resend;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FregmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FregmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fregment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FregmentOtpBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the missing ID; a successful run returns
    // from inside the block.
    missingId: {
      // Snake-case layout IDs map to camel-case fields, so change_num becomes changeNum; renaming
      // an ID in the layout requires changing the lookup here.
      id = R.id.change_num;
      FNTextView changeNum = ViewBindings.findChildViewById(rootView, id);
      if (changeNum == null) {
        break missingId;
      }

      id = R.id.loginButton;
      FNButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.number_verify_msg;
      FNTextView numberVerifyMsg = ViewBindings.findChildViewById(rootView, id);
      if (numberVerifyMsg == null) {
        break missingId;
      }

      id = R.id.otp_field;
      FNEditText otpField = ViewBindings.findChildViewById(rootView, id);
      if (otpField == null) {
        break missingId;
      }

      id = R.id.resend;
      FNTextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.timer;
      FNTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root type throws ClassCastException after
      // all six views were found.
      return new FregmentOtpBinding((LinearLayout) rootView, changeNum, loginButton, numberVerifyMsg,
          otpField, resend, timer);
    }
    // The message carries the full resource name, for example one ending in id/otp_field when that
    // field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
