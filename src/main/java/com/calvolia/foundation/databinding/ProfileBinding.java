/*
 * Gives typed access to the views of the profile layout so callers reach each one through a field
 * instead of repeated id lookups. Both inflate overloads build the layout from R.layout.profile
 * and hand its root to bind. bind looks up each required child id in a fixed order, then either
 * builds the binding through the private constructor or throws an exception naming the first id it
 * could not find. Every field is final and set once, so a binding stays tied to the views that
 * existed when bind ran.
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
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextSwitch;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.component.HWCellNumberField;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Each one pairs a root LinearLayout with the twenty-three child views that bind looks up
 * below it.
 */
public final class ProfileBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, typed as a LinearLayout; it is private, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextSwitch allowToViewContactInfo;

  @NonNull
  public final FNTextSwitch allowToViewSch;

  @NonNull
  public final LinearLayout allowToViewSchLayout;

  @NonNull
  public final LinearLayout changePasswordLayout;

  /**
   * findChildViewById returns whatever type the receiving variable asks for, so bind throws
   * ClassCastException if the view with id contactNo is not an HWCellNumberField; the same rule
   * holds for every typed field here.
   */
  @NonNull
  public final HWCellNumberField contactNo;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final FNImageView emailVerificationStatus;

  @NonNull
  public final FNButton emailVerifyButton;

  @NonNull
  public final FNTextView emailview;

  @NonNull
  public final FNCardView emailviewLayout;

  @NonNull
  public final FNFontViewField explore;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FNCardView imageContainer;

  @NonNull
  public final FNTextView loginUserName;

  @NonNull
  public final FNTextView myprivace;

  @NonNull
  public final FNButton phoneVerifyButton;

  @NonNull
  public final LinearLayout privecyContainer;

  @NonNull
  public final FNCardView privecyContainerview;

  @NonNull
  public final FNUserImage profileImg;

  @NonNull
  public final LinearLayout userDetails;

  @NonNull
  public final FNTextView userMailAdd;

  @NonNull
  public final FNTextView userprofile;

  @NonNull
  public final FNTextView warningNote;

  /**
   * Only stores views that bind has already checked for null and does no lookups of its own.
   * Several parameters share a type, such as the FNTextView ones, so arguments passed in the wrong
   * order would compile and still land in the wrong fields.
   */
  private ProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FNTextSwitch allowToViewContactInfo, @NonNull FNTextSwitch allowToViewSch,
      @NonNull LinearLayout allowToViewSchLayout, @NonNull LinearLayout changePasswordLayout,
      @NonNull HWCellNumberField contactNo, @NonNull LinearLayout emailContainer,
      @NonNull FNImageView emailVerificationStatus, @NonNull FNButton emailVerifyButton,
      @NonNull FNTextView emailview, @NonNull FNCardView emailviewLayout,
      @NonNull FNFontViewField explore, @NonNull LinearLayout footerLayout,
      @NonNull FNCardView imageContainer, @NonNull FNTextView loginUserName,
      @NonNull FNTextView myprivace, @NonNull FNButton phoneVerifyButton,
      @NonNull LinearLayout privecyContainer, @NonNull FNCardView privecyContainerview,
      @NonNull FNUserImage profileImg, @NonNull LinearLayout userDetails,
      @NonNull FNTextView userMailAdd, @NonNull FNTextView userprofile,
      @NonNull FNTextView warningNote) {
    this.rootView = rootView;
    this.allowToViewContactInfo = allowToViewContactInfo;
    this.allowToViewSch = allowToViewSch;
    this.allowToViewSchLayout = allowToViewSchLayout;
    this.changePasswordLayout = changePasswordLayout;
    this.contactNo = contactNo;
    this.emailContainer = emailContainer;
    this.emailVerificationStatus = emailVerificationStatus;
    this.emailVerifyButton = emailVerifyButton;
    this.emailview = emailview;
    this.emailviewLayout = emailviewLayout;
    this.explore = explore;
    this.footerLayout = footerLayout;
    this.imageContainer = imageContainer;
    this.loginUserName = loginUserName;
    this.myprivace = myprivace;
    this.phoneVerifyButton = phoneVerifyButton;
    this.privecyContainer = privecyContainer;
    this.privecyContainerview = privecyContainerview;
    this.profileImg = profileImg;
    this.userDetails = userDetails;
    this.userMailAdd = userMailAdd;
    this.userprofile = userprofile;
    this.warningNote = warningNote;
  }

  /**
   * Returns the same LinearLayout on every call: the root that inflate created, or the view given
   * to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller adds it to a hierarchy later.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater still builds layout params from parent
    // but returns the inflated root rather than parent. That root is what bind needs, and the view
    // is added by hand below when asked.
    View root = inflater.inflate(R.layout.profile, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the id
    // whose lookup returned null.
    int id;
    // Each step sets id before its lookup and leaves this block on null. Only the first missing
    // view is reported, and later ids are not looked up. For example, if contactNo is absent, the
    // four lookups before it succeed, id equals R.id.contactNo when the break runs, and the code
    // after the block throws for that id.
    missingId: {
      id = R.id.allowToViewContactInfo;
      FNTextSwitch allowToViewContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (allowToViewContactInfo == null) {
        break missingId;
      }

      id = R.id.allowToViewSch;
      FNTextSwitch allowToViewSch = ViewBindings.findChildViewById(rootView, id);
      if (allowToViewSch == null) {
        break missingId;
      }

      id = R.id.allowToViewSchLayout;
      LinearLayout allowToViewSchLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowToViewSchLayout == null) {
        break missingId;
      }

      id = R.id.changePasswordLayout;
      LinearLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.contactNo;
      HWCellNumberField contactNo = ViewBindings.findChildViewById(rootView, id);
      if (contactNo == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailVerificationStatus;
      FNImageView emailVerificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (emailVerificationStatus == null) {
        break missingId;
      }

      id = R.id.emailVerifyButton;
      FNButton emailVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifyButton == null) {
        break missingId;
      }

      id = R.id.emailview;
      FNTextView emailview = ViewBindings.findChildViewById(rootView, id);
      if (emailview == null) {
        break missingId;
      }

      id = R.id.emailviewLayout;
      FNCardView emailviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailviewLayout == null) {
        break missingId;
      }

      id = R.id.explore;
      FNFontViewField explore = ViewBindings.findChildViewById(rootView, id);
      if (explore == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FNCardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.loginUserName;
      FNTextView loginUserName = ViewBindings.findChildViewById(rootView, id);
      if (loginUserName == null) {
        break missingId;
      }

      id = R.id.myprivace;
      FNTextView myprivace = ViewBindings.findChildViewById(rootView, id);
      if (myprivace == null) {
        break missingId;
      }

      id = R.id.phoneVerifyButton;
      FNButton phoneVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneVerifyButton == null) {
        break missingId;
      }

      id = R.id.privecyContainer;
      LinearLayout privecyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privecyContainer == null) {
        break missingId;
      }

      id = R.id.privecyContainerview;
      FNCardView privecyContainerview = ViewBindings.findChildViewById(rootView, id);
      if (privecyContainerview == null) {
        break missingId;
      }

      id = R.id.profileImg;
      FNUserImage profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.userDetails;
      LinearLayout userDetails = ViewBindings.findChildViewById(rootView, id);
      if (userDetails == null) {
        break missingId;
      }

      id = R.id.userMailAdd;
      FNTextView userMailAdd = ViewBindings.findChildViewById(rootView, id);
      if (userMailAdd == null) {
        break missingId;
      }

      id = R.id.userprofile;
      FNTextView userprofile = ViewBindings.findChildViewById(rootView, id);
      if (userprofile == null) {
        break missingId;
      }

      // The resource id is warning_note while the field is warningNote, so a search of the layout
      // for the field name will not find this view.
      id = R.id.warning_note;
      FNTextView warningNote = ViewBindings.findChildViewById(rootView, id);
      if (warningNote == null) {
        break missingId;
      }

      // All twenty-three lookups have succeeded by this point. The cast still throws
      // ClassCastException if the root passed to bind is not a LinearLayout.
      return new ProfileBinding((LinearLayout) rootView, allowToViewContactInfo, allowToViewSch,
          allowToViewSchLayout, changePasswordLayout, contactNo, emailContainer,
          emailVerificationStatus, emailVerifyButton, emailview, emailviewLayout, explore,
          footerLayout, imageContainer, loginUserName, myprivace, phoneVerifyButton,
          privecyContainer, privecyContainerview, profileImg, userDetails, userMailAdd, userprofile,
          warningNote);
    }
    // getResourceName gives the package:type/name form, e.g.
    // "com.calvolia.foundation:id/contactNo". It throws Resources.NotFoundException if the id is
    // not in this view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so the message names the first required id the layout lacks.
    // Callers of bind, and so of both inflate overloads, get this NullPointerException for such a
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
