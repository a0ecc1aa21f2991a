/*
 * Binds the signup_otp_layout resource to typed fields, so callers reach its views without
 * repeated lookups. A caller gets an instance through inflate, which inflates the layout and
 * passes the root to bind, or by calling bind on an already inflated view. bind resolves every
 * child by id once, in a fixed order, and the private constructor only stores the results. Every
 * instance field is final and set once, so the references stay those found when bind ran. bind
 * needs the root to be a LinearLayout and every listed id to exist beneath it; otherwise it
 * throws.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class SignupOtpLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind stores the same object in mainContainer,
   * so the two always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeID;

  @NonNull
  public final FNTextView changeIDText;

  @NonNull
  public final FNTextView changeOtpVia;

  @NonNull
  public final FNButton emailOtpBtn;

  /**
   * Filled from R.id.email_otp_field. Several snake_case ids in the layout map to camelCase field
   * names here, so search the layout for the id rather than for the field name.
   */
  @NonNull
  public final FNEditText emailOtpField;

  @NonNull
  public final LinearLayout emailOtpTimerLayout;

  @NonNull
  public final LinearLayout emailOtpVarifyLayout;

  @NonNull
  public final FNFontViewField emailResendOtpIcon;

  @NonNull
  public final FNTextView emailResendOtpView;

  @NonNull
  public final FNTextView emailTimer;

  @NonNull
  public final FNTextView emailVerificationMsg;

  @NonNull
  public final FNImageView image;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final FNButton loginButton;

  /**
   * Not looked up by id: bind casts the root view itself, so this is the same object as rootView
   * and getRoot().
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final FNButton mobileOtpBtn;

  @NonNull
  public final FNEditText mobileOtpField;

  @NonNull
  public final LinearLayout mobileOtpTimerLayout;

  @NonNull
  public final LinearLayout mobileOtpVarifyLayout;

  @NonNull
  public final FNTextView mobileTimer;

  @NonNull
  public final FNTextView mobileVerificationMsg;

  @NonNull
  public final FNTextView otpVerifyMsgHeader;

  @NonNull
  public final LinearLayout resendOtpContainerEmail;

  @NonNull
  public final LinearLayout resendOtpContainerPhone;

  @NonNull
  public final FNFontViewField resendOtpIcon;

  @NonNull
  public final FNTextView resendOtpView;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null; it
   * stores each reference as given, with no checks.
   */
  private SignupOtpLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout changeID,
      @NonNull FNTextView changeIDText, @NonNull FNTextView changeOtpVia,
      @NonNull FNButton emailOtpBtn, @NonNull FNEditText emailOtpField,
      @NonNull LinearLayout emailOtpTimerLayout, @NonNull LinearLayout emailOtpVarifyLayout,
      @NonNull FNFontViewField emailResendOtpIcon, @NonNull FNTextView emailResendOtpView,
      @NonNull FNTextView emailTimer, @NonNull FNTextView emailVerificationMsg,
      @NonNull FNImageView image, @NonNull LinearLayout imageContainer,
      @NonNull FNButton loginButton, @NonNull LinearLayout mainContainer,
      @NonNull FNButton mobileOtpBtn, @NonNull FNEditText mobileOtpField,
      @NonNull LinearLayout mobileOtpTimerLayout, @NonNull LinearLayout mobileOtpVarifyLayout,
      @NonNull FNTextView mobileTimer, @NonNull FNTextView mobileVerificationMsg,
      @NonNull FNTextView otpVerifyMsgHeader, @NonNull LinearLayout resendOtpContainerEmail,
      @NonNull LinearLayout resendOtpContainerPhone, @NonNull FNFontViewField resendOtpIcon,
      @NonNull FNTextView resendOtpView) {
    this.rootView = rootView;
    this.changeID = changeID;
    this.changeIDText = changeIDText;
    this.changeOtpVia = changeOtpVia;
    this.emailOtpBtn = emailOtpBtn;
    this.emailOtpField = emailOtpField;
    this.emailOtpTimerLayout = emailOtpTimerLayout;
    this.emailOtpVarifyLayout = emailOtpVarifyLayout;
    this.emailResendOtpIcon = emailResendOtpIcon;
    this.emailResendOtpView = emailResendOtpView;
    this.emailTimer = emailTimer;
    this.emailVerificationMsg = emailVerificationMsg;
    this.image = image;
    this.imageContainer = imageContainer;
    this.loginButton = loginButton;
    this.mainContainer = mainContainer;
    this.mobileOtpBtn = mobileOtpBtn;
    this.mobileOtpField = mobileOtpField;
    this.mobileOtpTimerLayout = mobileOtpTimerLayout;
    this.mobileOtpVarifyLayout = mobileOtpVarifyLayout;
    this.mobileTimer = mobileTimer;
    this.mobileVerificationMsg = mobileVerificationMsg;
    this.otpVerifyMsgHeader = otpVerifyMsgHeader;
    this.resendOtpContainerEmail = resendOtpContainerEmail;
    this.resendOtpContainerPhone = resendOtpContainerPhone;
    this.resendOtpIcon = resendOtpIcon;
    this.resendOtpView = resendOtpView;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayout, so callers can use
   * the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree: with a null parent, the layout_ attributes on the layout's root
   * element get no parent to build layout params from, and nothing is attached.
   */
  @NonNull
  public static SignupOtpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupOtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, passing parent only so the root gets layout params
    // from it. Attaching, if asked for, happens separately below so that bind receives the layout
    // root; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.signup_otp_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, the exception from bind propagates after the root has
    // already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order and builds the binding only if all
   * are found. The first missing id ends the search and is reported by resource name in a
   * NullPointerException. rootView must be a LinearLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static SignupOtpLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Because the checks run in this order, the reported id is the earliest missing one. If both
      // email_otp_field and mobile_otp_field were absent, the message would name email_otp_field.
      id = R.id.changeID;
      LinearLayout changeID = ViewBindings.findChildViewById(rootView, id);
      if (changeID == null) {
        break missingId;
      }

      id = R.id.changeIDText;
      FNTextView changeIDText = ViewBindings.findChildViewById(rootView, id);
      if (changeIDText == null) {
        break missingId;
      }

      id = R.id.changeOtpVia;
      FNTextView changeOtpVia = ViewBindings.findChildViewById(rootView, id);
      if (changeOtpVia == null) {
        break missingId;
      }

      id = R.id.emailOtpBtn;
      FNButton emailOtpBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailOtpBtn == null) {
        break missingId;
      }

      id = R.id.email_otp_field;
      FNEditText emailOtpField = ViewBindings.findChildViewById(rootView, id);
      if (emailOtpField == null) {
        break missingId;
      }

      id = R.id.email_otp_timer_layout;
      LinearLayout emailOtpTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailOtpTimerLayout == null) {
        break missingId;
      }

      id = R.id.email_otp_varify_layout;
      LinearLayout emailOtpVarifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailOtpVarifyLayout == null) {
        break missingId;
      }

      id = R.id.emailResendOtpIcon;
      FNFontViewField emailResendOtpIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailResendOtpIcon == null) {
        break missingId;
      }

      id = R.id.emailResendOtpView;
      FNTextView emailResendOtpView = ViewBindings.findChildViewById(rootView, id);
      if (emailResendOtpView == null) {
        break missingId;
      }

      id = R.id.email_timer;
      FNTextView emailTimer = ViewBindings.findChildViewById(rootView, id);
      if (emailTimer == null) {
        break missingId;
      }

      id = R.id.emailVerificationMsg;
      FNTextView emailVerificationMsg = ViewBindings.findChildViewById(rootView, id);
      if (emailVerificationMsg == null) {
        break missingId;
      }

      id = R.id.image;
      FNImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.loginButton;
      FNButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The root is cast here, between lookups, with no null check. id still holds
      // R.id.loginButton, but nothing can leave the block before the next assignment to id, so a
      // wrong id is never reported.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.mobileOtpBtn;
      FNButton mobileOtpBtn = ViewBindings.findChildViewById(rootView, id);
      if (mobileOtpBtn == null) {
        break missingId;
      }

      id = R.id.mobile_otp_field;
      FNEditText mobileOtpField = ViewBindings.findChildViewById(rootView, id);
      if (mobileOtpField == null) {
        break missingId;
      }

      id = R.id.mobile_otp_timer_layout;
      LinearLayout mobileOtpTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileOtpTimerLayout == null) {
        break missingId;
      }

      id = R.id.mobile_otp_varify_layout;
      LinearLayout mobileOtpVarifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileOtpVarifyLayout == null) {
        break missingId;
      }

      id = R.id.mobile_timer;
      FNTextView mobileTimer = ViewBindings.findChildViewById(rootView, id);
      if (mobileTimer == null) {
        break missingId;
      }

      id = R.id.mobileVerificationMsg;
      FNTextView mobileVerificationMsg = ViewBindings.findChildViewById(rootView, id);
      if (mobileVerificationMsg == null) {
        break missingId;
      }

      id = R.id.otp_verify_msg_header;
      FNTextView otpVerifyMsgHeader = ViewBindings.findChildViewById(rootView, id);
      if (otpVerifyMsgHeader == null) {
        break missingId;
      }

      id = R.id.resendOtpContainerEmail;
      LinearLayout resendOtpContainerEmail = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpContainerEmail == null) {
        break missingId;
      }

      id = R.id.resendOtpContainerPhone;
      LinearLayout resendOtpContainerPhone = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpContainerPhone == null) {
        break missingId;
      }

      id = R.id.resendOtpIcon;
      FNFontViewField resendOtpIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpIcon == null) {
        break missingId;
      }

      id = R.id.resendOtpView;
      FNTextView resendOtpView = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The arguments must follow the
      // constructor's parameter order, which matches the field order.
      return new SignupOtpLayoutBinding((LinearLayout) rootView, changeID, changeIDText,
          changeOtpVia, emailOtpBtn, emailOtpField, emailOtpTimerLayout, emailOtpVarifyLayout,
          emailResendOtpIcon, emailResendOtpView, emailTimer, emailVerificationMsg, image,
          imageContainer, loginButton, mainContainer, mobileOtpBtn, mobileOtpField,
          mobileOtpTimerLayout, mobileOtpVarifyLayout, mobileTimer, mobileVerificationMsg,
          otpVerifyMsgHeader, resendOtpContainerEmail, resendOtpContainerPhone, resendOtpIcon,
          resendOtpView);
    }
    // id holds the first id that failed. getResourceName turns it into a package:type/entry name,
    // e.g. one ending in id/email_timer if that lookup failed, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
