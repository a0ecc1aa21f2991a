/*
 * Gathers the thirty-six child views of the fragment_login layout into one object with final
 * fields, and keeps the root apart for getRoot. Both inflate overloads build the view tree and
 * pass it to bind, the only caller of the private constructor. bind searches for each view by
 * resource ID in a fixed order and stops at the first one it cannot find. It then throws a
 * NullPointerException naming that ID, so a layout missing any of the thirty-six views never
 * yields a partly filled binding. The root itself must be a LinearLayout.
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
import com.google.android.gms.common.SignInButton;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.component.HWCellNumberField;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; its LinearLayout type relies on the cast
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customerEmailLayout;

  @NonNull
  public final FNEditText customerEmailView;

  @NonNull
  public final LinearLayout emailIdLayout;

  /**
   * Declared as plain View, as are emailTabView, empIdLine, empPinLine, mobileTabView,
   * passwordLine and supportEmailPhone. Any view class with the matching ID satisfies these
   * lookups, and callers get only View methods without a cast.
   */
  @NonNull
  public final View emailIdLine;

  @NonNull
  public final FNEditText emailIdView;

  @NonNull
  public final LinearLayout emailLoginLayout;

  @NonNull
  public final LinearLayout emailTab;

  @NonNull
  public final FNTextView emailTabText;

  @NonNull
  public final View emailTabView;

  @NonNull
  public final LinearLayout empIdLayout;

  @NonNull
  public final View empIdLine;

  @NonNull
  public final LinearLayout empPinLayout;

  @NonNull
  public final View empPinLine;

  @NonNull
  public final FNEditText empPinView;

  @NonNull
  public final LinearLayout employeeIdLoginLayout;

  @NonNull
  public final FNEditText employeeIdView;

  @NonNull
  public final FNTextView forgotPwdView;

  /**
   * Typed as the Google Play services SignInButton and found under R.id.google_sign_in_btn, so the
   * layout must declare that class or a subclass under this ID.
   */
  @NonNull
  public final SignInButton googleSignInBtn;

  @NonNull
  public final LinearLayout layoutSocialSignIn;

  @NonNull
  public final FNButton loginButton;

  @NonNull
  public final FNTextView loginChoiceView;

  @NonNull
  public final LinearLayout mobileTab;

  @NonNull
  public final View mobileTabView;

  @NonNull
  public final FNTextView newEmployeeView;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final View passwordLine;

  @NonNull
  public final FNEditText passwordView;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  /**
   * HWCellNumberField comes from the com.calvolia ui.component package rather than the
   * com.android.foundation one that supplies the FN types; its ID is R.id.phone_section.
   */
  @NonNull
  public final HWCellNumberField phoneSection;

  @NonNull
  public final FNTextView phoneTabText;

  @NonNull
  public final FNTextView siteNameView;

  @NonNull
  public final View supportEmailPhone;

  @NonNull
  public final LinearLayout tabContainer;

  /**
   * validCustEmailIndicator and validEmailIndicator share the FNFontViewField type, which
   * FragmentForgotPwdBinding also binds under the same validEmailIndicator ID.
   */
  @NonNull
  public final FNFontViewField validCustEmailIndicator;

  @NonNull
  public final FNFontViewField validEmailIndicator;

  /**
   * Takes the root plus thirty-six views strictly in field order. Many parameters share the
   * LinearLayout or View type, so swapping two of them at the call in bind still compiles but ties
   * each field to the other's view.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customerEmailLayout, @NonNull FNEditText customerEmailView,
      @NonNull LinearLayout emailIdLayout, @NonNull View emailIdLine,
      @NonNull FNEditText emailIdView, @NonNull LinearLayout emailLoginLayout,
      @NonNull LinearLayout emailTab, @NonNull FNTextView emailTabText,
      @NonNull View emailTabView, @NonNull LinearLayout empIdLayout, @NonNull View empIdLine,
      @NonNull LinearLayout empPinLayout, @NonNull View empPinLine, @NonNull FNEditText empPinView,
      @NonNull LinearLayout employeeIdLoginLayout, @NonNull FNEditText employeeIdView,
      @NonNull FNTextView forgotPwdView, @NonNull SignInButton googleSignInBtn,
      @NonNull LinearLayout layoutSocialSignIn, @NonNull FNButton loginButton,
      @NonNull FNTextView loginChoiceView, @NonNull LinearLayout mobileTab,
      @NonNull View mobileTabView, @NonNull FNTextView newEmployeeView,
      @NonNull LinearLayout passwordLayout, @NonNull View passwordLine,
      @NonNull FNEditText passwordView, @NonNull LinearLayout phoneLayout,
      @NonNull LinearLayout phoneNumberLayout, @NonNull HWCellNumberField phoneSection,
      @NonNull FNTextView phoneTabText, @NonNull FNTextView siteNameView,
      @NonNull View supportEmailPhone, @NonNull LinearLayout tabContainer,
      @NonNull FNFontViewField validCustEmailIndicator,
      @NonNull FNFontViewField validEmailIndicator) {
    this.rootView = rootView;
    this.customerEmailLayout = customerEmailLayout;
    this.customerEmailView = customerEmailView;
    this.emailIdLayout = emailIdLayout;
    this.emailIdLine = emailIdLine;
    this.emailIdView = emailIdView;
    this.emailLoginLayout = emailLoginLayout;
    this.emailTab = emailTab;
    this.emailTabText = emailTabText;
    this.emailTabView = emailTabView;
    this.empIdLayout = empIdLayout;
    this.empIdLine = empIdLine;
    this.empPinLayout = empPinLayout;
    this.empPinLine = empPinLine;
    this.empPinView = empPinView;
    this.employeeIdLoginLayout = employeeIdLoginLayout;
    this.employeeIdView = employeeIdView;
    this.forgotPwdView = forgotPwdView;
    this.googleSignInBtn = googleSignInBtn;
    this.layoutSocialSignIn = layoutSocialSignIn;
    this.loginButton = loginButton;
    this.loginChoiceView = loginChoiceView;
    this.mobileTab = mobileTab;
    this.mobileTabView = mobileTabView;
    this.newEmployeeView = newEmployeeView;
    this.passwordLayout = passwordLayout;
    this.passwordLine = passwordLine;
    this.passwordView = passwordView;
    this.phoneLayout = phoneLayout;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneSection = phoneSection;
    this.phoneTabText = phoneTabText;
    this.siteNameView = siteNameView;
    this.supportEmailPhone = supportEmailPhone;
    this.tabContainer = tabContainer;
    this.validCustEmailIndicator = validCustEmailIndicator;
    // Every field is final and assigned once here, so the binding never refers to views other than
    // the ones found in bind.
    this.validEmailIndicator = validEmailIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent there is nothing to attach to, and the inflater has no container from which to
   * build layout params for the root.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because true would make inflate return the
    // parent instead of the fragment_login root, and bind must receive that root to search and
    // cast it.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Attaching happens only after inflation succeeds; a null parent combined with attachToParent
    // true throws a NullPointerException here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its ID into id before searching, so a break leaves the ID of the first
    // absent view for the message below. Lookups run in the listed order: if customerEmailLayout
    // and passwordView are both absent, only customerEmailLayout is reported and nothing after it
    // is searched.
    missingId: {
      // findChildViewById searches below the root, not the root itself. Its result is cast to the
      // declared local type, so a view of another class under a matching ID fails with a
      // ClassCastException instead of the missing-view message.
      id = R.id.customerEmailLayout;
      LinearLayout customerEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerEmailLayout == null) {
        break missingId;
      }

      id = R.id.customerEmailView;
      FNEditText customerEmailView = ViewBindings.findChildViewById(rootView, id);
      if (customerEmailView == null) {
        break missingId;
      }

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

      id = R.id.emailIdView;
      FNEditText emailIdView = ViewBindings.findChildViewById(rootView, id);
      if (emailIdView == null) {
        break missingId;
      }

      id = R.id.emailLoginLayout;
      LinearLayout emailLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginLayout == null) {
        break missingId;
      }

      id = R.id.emailTab;
      LinearLayout emailTab = ViewBindings.findChildViewById(rootView, id);
      if (emailTab == null) {
        break missingId;
      }

      id = R.id.emailTabText;
      FNTextView emailTabText = ViewBindings.findChildViewById(rootView, id);
      if (emailTabText == null) {
        break missingId;
      }

      id = R.id.emailTabView;
      View emailTabView = ViewBindings.findChildViewById(rootView, id);
      if (emailTabView == null) {
        break missingId;
      }

      id = R.id.empIdLayout;
      LinearLayout empIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (empIdLayout == null) {
        break missingId;
      }

      id = R.id.empIdLine;
      View empIdLine = ViewBindings.findChildViewById(rootView, id);
      if (empIdLine == null) {
        break missingId;
      }

      id = R.id.empPinLayout;
      LinearLayout empPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (empPinLayout == null) {
        break missingId;
      }

      id = R.id.empPinLine;
      View empPinLine = ViewBindings.findChildViewById(rootView, id);
      if (empPinLine == null) {
        break missingId;
      }

      id = R.id.empPinView;
      FNEditText empPinView = ViewBindings.findChildViewById(rootView, id);
      if (empPinView == null) {
        break missingId;
      }

      id = R.id.employeeIdLoginLayout;
      LinearLayout employeeIdLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (employeeIdLoginLayout == null) {
        break missingId;
      }

      id = R.id.employeeIdView;
      FNEditText employeeIdView = ViewBindings.findChildViewById(rootView, id);
      if (employeeIdView == null) {
        break missingId;
      }

      id = R.id.forgotPwdView;
      FNTextView forgotPwdView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdView == null) {
        break missingId;
      }

      // The ID google_sign_in_btn is spelled differently from its field name, as are
      // layout_social_sign_in, phone_section and support_emailPhone below. Renaming any of these
      // IDs in the layout means changing the R.id reference here.
      id = R.id.google_sign_in_btn;
      SignInButton googleSignInBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInBtn == null) {
        break missingId;
      }

      id = R.id.layout_social_sign_in;
      LinearLayout layoutSocialSignIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSocialSignIn == null) {
        break missingId;
      }

      id = R.id.loginButton;
      FNButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginChoiceView;
      FNTextView loginChoiceView = ViewBindings.findChildViewById(rootView, id);
      if (loginChoiceView == null) {
        break missingId;
      }

      id = R.id.mobileTab;
      LinearLayout mobileTab = ViewBindings.findChildViewById(rootView, id);
      if (mobileTab == null) {
        break missingId;
      }

      id = R.id.mobileTabView;
      View mobileTabView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTabView == null) {
        break missingId;
      }

      id = R.id.newEmployeeView;
      FNTextView newEmployeeView = ViewBindings.findChildViewById(rootView, id);
      if (newEmployeeView == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordLine;
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.passwordView;
      FNEditText passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      LinearLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phone_section;
      HWCellNumberField phoneSection = ViewBindings.findChildViewById(rootView, id);
      if (phoneSection == null) {
        break missingId;
      }

      id = R.id.phoneTabText;
      FNTextView phoneTabText = ViewBindings.findChildViewById(rootView, id);
      if (phoneTabText == null) {
        break missingId;
      }

      id = R.id.siteNameView;
      FNTextView siteNameView = ViewBindings.findChildViewById(rootView, id);
      if (siteNameView == null) {
        break missingId;
      }

      id = R.id.support_emailPhone;
      View supportEmailPhone = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailPhone == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.validCustEmailIndicator;
      FNFontViewField validCustEmailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (validCustEmailIndicator == null) {
        break missingId;
      }

      id = R.id.validEmailIndicator;
      FNFontViewField validEmailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (validEmailIndicator == null) {
        break missingId;
      }

      // Reached only after all thirty-six lookups return non-null; the cast is the last check and
      // throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentLoginBinding((LinearLayout) rootView, customerEmailLayout, customerEmailView,
          emailIdLayout, emailIdLine, emailIdView, emailLoginLayout, emailTab, emailTabText,
          emailTabView, empIdLayout, empIdLine, empPinLayout, empPinLine, empPinView,
          employeeIdLoginLayout, employeeIdView, forgotPwdView, googleSignInBtn,
          layoutSocialSignIn, loginButton, loginChoiceView, mobileTab, mobileTabView,
          newEmployeeView, passwordLayout, passwordLine, passwordView, phoneLayout,
          phoneNumberLayout, phoneSection, phoneTabText, siteNameView, supportEmailPhone,
          tabContainer, validCustEmailIndicator, validEmailIndicator);
    }
    // getResourceName resolves the saved int into a package:type/entry string; for example, an
    // absent tabContainer yields a message ending in id/tabContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
