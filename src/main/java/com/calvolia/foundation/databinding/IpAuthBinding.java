/*
 * Binds R.layout.ip_auth to a holder for its LinearLayout root and eleven public views. bind looks
 * up ten of them by id among the root's descendants, in field order, and throws on the first id it
 * cannot find. The eleventh, main, is not looked up at all: it is the root itself cast to
 * LinearLayout, so main and getRoot() return the same object. inflate creates the tree from the
 * layout and always ends by calling bind.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class IpAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNButton authenticateBttn;

  @NonNull
  public final ScrollView genInfoLayout;

  @NonNull
  public final FNTextView ipAuthContent1;

  @NonNull
  public final FNTextView ipAuthContent2;

  @NonNull
  public final FNTextView ipAuthFooter1;

  @NonNull
  public final FNTextView ipAuthFooter2;

  @NonNull
  public final FNTextView ipAuthHeader;

  @NonNull
  public final FNImageView ipAuthImage;

  /**
   * Refers to the root view, not a child; it is the same instance as rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FNEditText passCode;

  @NonNull
  public final FNTextView resendPassCodeView;

  /**
   * Takes rootView and main as separate parameters even though bind passes the same view for both.
   */
  private IpAuthBinding(@NonNull LinearLayout rootView, @NonNull FNButton authenticateBttn,
      @NonNull ScrollView genInfoLayout, @NonNull FNTextView ipAuthContent1,
      @NonNull FNTextView ipAuthContent2, @NonNull FNTextView ipAuthFooter1,
      @NonNull FNTextView ipAuthFooter2, @NonNull FNTextView ipAuthHeader,
      @NonNull FNImageView ipAuthImage, @NonNull LinearLayout main, @NonNull FNEditText passCode,
      @NonNull FNTextView resendPassCodeView) {
    this.rootView = rootView;
    this.authenticateBttn = authenticateBttn;
    this.genInfoLayout = genInfoLayout;
    this.ipAuthContent1 = ipAuthContent1;
    this.ipAuthContent2 = ipAuthContent2;
    this.ipAuthFooter1 = ipAuthFooter1;
    this.ipAuthFooter2 = ipAuthFooter2;
    this.ipAuthHeader = ipAuthHeader;
    this.ipAuthImage = ipAuthImage;
    this.main = main;
    this.passCode = passCode;
    this.resendPassCodeView = resendPassCodeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IpAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a parent, the inflater reads the root's layout_ attributes into params for that parent
    // but does not attach. Attachment, if requested, is the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ip_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IpAuthBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // authenticateBttn is checked first among the ten lookups, so when several ids are absent
      // only this earliest one is named.
      id = R.id.authenticateBttn;
      FNButton authenticateBttn = ViewBindings.findChildViewById(rootView, id);
      if (authenticateBttn == null) {
        break missingId;
      }

      id = R.id.genInfoLayout;
      // genInfoLayout is requested as a ScrollView. The generic lookup casts on assignment, so a
      // view of another class under this id throws a ClassCastException instead of breaking out.
      ScrollView genInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (genInfoLayout == null) {
        break missingId;
      }

      id = R.id.ipAuthContent1;
      FNTextView ipAuthContent1 = ViewBindings.findChildViewById(rootView, id);
      if (ipAuthContent1 == null) {
        break missingId;
      }

      id = R.id.ipAuthContent2;
      FNTextView ipAuthContent2 = ViewBindings.findChildViewById(rootView, id);
      if (ipAuthContent2 == null) {
        break missingId;
      }

      id = R.id.ipAuthFooter1;
      FNTextView ipAuthFooter1 = ViewBindings.findChildViewById(rootView, id);
      if (ipAuthFooter1 == null) {
        break missingId;
      }

      id = R.id.ipAuthFooter2;
      FNTextView ipAuthFooter2 = ViewBindings.findChildViewById(rootView, id);
      if (ipAuthFooter2 == null) {
        break missingId;
      }

      id = R.id.ipAuthHeader;
      FNTextView ipAuthHeader = ViewBindings.findChildViewById(rootView, id);
      if (ipAuthHeader == null) {
        break missingId;
      }

      id = R.id.ipAuthImage;
      FNImageView ipAuthImage = ViewBindings.findChildViewById(rootView, id);
      if (ipAuthImage == null) {
        break missingId;
      }

      // main is the root itself, cast here rather than looked up, because findChildViewById
      // searches only below the root and so could not return it. A root that is not a LinearLayout
      // throws a ClassCastException at this line, before passCode is looked up.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.passCode;
      FNEditText passCode = ViewBindings.findChildViewById(rootView, id);
      if (passCode == null) {
        break missingId;
      }

      id = R.id.resendPassCodeView;
      FNTextView resendPassCodeView = ViewBindings.findChildViewById(rootView, id);
      if (resendPassCodeView == null) {
        break missingId;
      }

      return new IpAuthBinding((LinearLayout) rootView, authenticateBttn, genInfoLayout,
          ipAuthContent1, ipAuthContent2, ipAuthFooter1, ipAuthFooter2, ipAuthHeader, ipAuthImage,
          main, passCode, resendPassCodeView);
    }
    // For example, with every view up to ipAuthImage present and passCode absent, id was last set
    // to R.id.passCode, and the message ends in id/passCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
