/*
 * Binds the fragment_forgot_pwd layout by collecting its LinearLayout root, eight child views and
 * one nested binding for the view under R.id.successMsgLayout. inflate creates the view tree and
 * hands it to bind. bind looks each ID up in order, builds the nested binding on the way, and
 * throws a NullPointerException naming the first ID it cannot find.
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
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class FragmentForgotPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emailIdLayout;

  /**
   * A plain View, so whatever class the layout uses under this ID is accepted.
   */
  @NonNull
  public final View emailIdLine;

  @NonNull
  public final FNButton forgotPwdBttn;

  @NonNull
  public final FNTextView forgotPwdText;

  @NonNull
  public final FNTextView forgotPwdView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final FNEditText resetpass;

  /**
   * Holds the SuccessMsgLayoutBinding built from the matched child view rather than the view
   * itself; this class keeps no separate reference to that raw view.
   */
  @NonNull
  public final SuccessMsgLayoutBinding successMsgLayout;

  @NonNull
  public final FNFontViewField validEmailIndicator;

  private FragmentForgotPwdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emailIdLayout, @NonNull View emailIdLine,
      @NonNull FNButton forgotPwdBttn, @NonNull FNTextView forgotPwdText,
      @NonNull FNTextView forgotPwdView, @NonNull LinearLayout inputLayout,
      @NonNull FNEditText resetpass, @NonNull SuccessMsgLayoutBinding successMsgLayout,
      @NonNull FNFontViewField validEmailIndicator) {
    this.rootView = rootView;
    this.emailIdLayout = emailIdLayout;
    this.emailIdLine = emailIdLine;
    this.forgotPwdBttn = forgotPwdBttn;
    this.forgotPwdText = forgotPwdText;
    this.forgotPwdView = forgotPwdView;
    this.inputLayout = inputLayout;
    this.resetpass = resetpass;
    this.successMsgLayout = successMsgLayout;
    this.validEmailIndicator = validEmailIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects; the parent
    // only supplies layout params. Attaching, when requested, is done by addView next, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forgot_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id set to the ID being searched. For example,
    // a layout lacking resetpass leaves id as R.id.resetpass, and the successMsgLayout and
    // validEmailIndicator steps are skipped.
    missingId: {
      id = R.id.emailIdLayout;
      LinearLayout emailIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailIdLayout == null) {
        break missingId;
      }

      id = R.id.emailIdLine;
      View emailIdLine = ViewBindings.findChildViewById(rootView, id);
      if (emailIdLine == null) {
        break missingId;
      }

      id = R.id.forgotPwdBttn;
      FNButton forgotPwdBttn = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdBttn == null) {
        break missingId;
      }

      id = R.id.forgotPwdText;
      FNTextView forgotPwdText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdText == null) {
        break missingId;
      }

      id = R.id.forgotPwdView;
      FNTextView forgotPwdView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdView == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.resetpass;
      FNEditText resetpass = ViewBindings.findChildViewById(rootView, id);
      if (resetpass == null) {
        break missingId;
      }

      id = R.id.successMsgLayout;
      View successMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (successMsgLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before validEmailIndicator is
      // searched, so it is built even when that later lookup fails. Anything this call throws is
      // not caught here and bypasses the missing-view message.
      SuccessMsgLayoutBinding binding_successMsgLayout = SuccessMsgLayoutBinding.bind(successMsgLayout);

      id = R.id.validEmailIndicator;
      FNFontViewField validEmailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (validEmailIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of fragment_forgot_pwd is not a
      // LinearLayout.
      return new FragmentForgotPwdBinding((LinearLayout) rootView, emailIdLayout, emailIdLine,
          forgotPwdBttn, forgotPwdText, forgotPwdView, inputLayout, resetpass,
          binding_successMsgLayout, validEmailIndicator);
    }
    // Resolves the saved id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
