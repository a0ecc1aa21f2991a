/*
 * Binds verify_otp_layout, whose root is a LinearLayout, to typed references for eleven child
 * views plus the root itself. inflate creates the tree and calls bind. bind searches for the
 * children one at a time and stops at the first one that is absent; otherwise it passes every view
 * to the private constructor. Because the fields are final, a binding keeps pointing at the tree
 * it was built from, and a new tree needs a new bind call.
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

public final class VerifyOtpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView changeID;

  @NonNull
  public final FNTextView changeOtpVia;

  @NonNull
  public final FNImageView image;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final FNButton loginButton;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final FNEditText otpField;

  @NonNull
  public final LinearLayout resendOtpContainer;

  @NonNull
  public final FNFontViewField resendOtpIcon;

  @NonNull
  public final FNTextView resendOtpView;

  @NonNull
  public final FNTextView timer;

  @NonNull
  public final FNTextView verificationMsg;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so no field
   * is null in a constructed instance.
   */
  private VerifyOtpLayoutBinding(@NonNull LinearLayout rootView, @NonNull FNTextView changeID,
      @NonNull FNTextView changeOtpVia, @NonNull FNImageView image,
      @NonNull LinearLayout imageContainer, @NonNull FNButton loginButton,
      @NonNull LinearLayout mainContainer, @NonNull FNEditText otpField,
      @NonNull LinearLayout resendOtpContainer, @NonNull FNFontViewField resendOtpIcon,
      @NonNull FNTextView resendOtpView, @NonNull FNTextView timer,
      @NonNull FNTextView verificationMsg) {
    this.rootView = rootView;
    this.changeID = changeID;
    this.changeOtpVia = changeOtpVia;
    this.image = image;
    this.imageContainer = imageContainer;
    this.loginButton = loginButton;
    this.mainContainer = mainContainer;
    this.otpField = otpField;
    this.resendOtpContainer = resendOtpContainer;
    this.resendOtpIcon = resendOtpIcon;
    this.resendOtpView = resendOtpView;
    this.timer = timer;
    this.verificationMsg = verificationMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyOtpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyOtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent for the root's layout
    // params without adding it; the explicit addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.verify_otp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyOtpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the block is left with id holding that lookup's id. For example, if both
    // timer and verificationMsg were missing, the search stops at timer and the exception names
    // timer only.
    missingId: {
      id = R.id.changeID;
      FNTextView changeID = ViewBindings.findChildViewById(rootView, id);
      if (changeID == null) {
        break missingId;
      }

      id = R.id.changeOtpVia;
      FNTextView changeOtpVia = ViewBindings.findChildViewById(rootView, id);
      if (changeOtpVia == null) {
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

      // Not a lookup: the root becomes mainContainer by cast. This throws ClassCastException for a
      // root that is not a LinearLayout, after the five preceding children were already found.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // The id constant is otp_field while the field is otpField, so renaming the id in the layout
      // changes the R.id constant this line must use, not the field name.
      id = R.id.otp_field;
      FNEditText otpField = ViewBindings.findChildViewById(rootView, id);
      if (otpField == null) {
        break missingId;
      }

      id = R.id.resendOtpContainer;
      LinearLayout resendOtpContainer = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpContainer == null) {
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

      id = R.id.timer;
      FNTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.verificationMsg;
      FNTextView verificationMsg = ViewBindings.findChildViewById(rootView, id);
      if (verificationMsg == null) {
        break missingId;
      }

      return new VerifyOtpLayoutBinding((LinearLayout) rootView, changeID, changeOtpVia, image,
          imageContainer, loginButton, mainContainer, otpField, resendOtpContainer, resendOtpIcon,
          resendOtpView, timer, verificationMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
