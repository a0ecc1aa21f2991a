/*
 * Gives typed access to the 25 views of the fragment_signup layout: text fields, buttons,
 * indicator fields and nested LinearLayout sections under a LinearLayout root. Both inflate
 * overloads inflate the layout and pass its root to bind, and bind can also be used on a root
 * inflated by other means. bind looks up every child by ID in a fixed order and passes them all to
 * the private constructor. If any one is absent, no instance is created and a NullPointerException
 * names that ID, so code holding a binding can use every field without null checks.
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

import com.android.foundation.ui.component.FNAutocompleteTextView;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.component.HWCellNumberField;

public final class FragmentSignupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView cancelView;

  @NonNull
  public final FNFontViewField clear;

  @NonNull
  public final LinearLayout emailIdLayout;

  @NonNull
  public final FNEditText emailIdView;

  @NonNull
  public final FNEditText fullNameView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final FNEditText managerEmailId;

  @NonNull
  public final LinearLayout managerEmailLayout;

  @NonNull
  public final FNButton managerInviteBtn;

  @NonNull
  public final LinearLayout mgrEmailIdLayout;

  @NonNull
  public final FNTextView newEmployeeView;

  @NonNull
  public final FNTextView noResultView;

  @NonNull
  public final HWCellNumberField phoneNoView;

  @NonNull
  public final FNButton requestInviteBtn;

  @NonNull
  public final FNButton signupButton;

  @NonNull
  public final LinearLayout signupDisclaimerView;

  @NonNull
  public final FNButton signupManagerMailBtn;

  @NonNull
  public final FNAutocompleteTextView siteSearchBox;

  @NonNull
  public final LinearLayout siteSearchContainer;

  @NonNull
  public final LinearLayout siteSelectionLayout;

  @NonNull
  public final LinearLayout successMsgLayout;

  @NonNull
  public final FNButton successOkBtn;

  @NonNull
  public final FNFontViewField validEmailIndicator;

  @NonNull
  public final FNFontViewField validMgrEmailIndicator;

  /**
   * Private, so bind is the only way in; it receives all 25 children plus the root only after
   * every lookup has succeeded.
   */
  private FragmentSignupBinding(@NonNull LinearLayout rootView, @NonNull FNTextView cancelView,
      @NonNull FNFontViewField clear, @NonNull LinearLayout emailIdLayout,
      @NonNull FNEditText emailIdView, @NonNull FNEditText fullNameView,
      @NonNull LinearLayout inputLayout, @NonNull LinearLayout loginLayout,
      @NonNull FNEditText managerEmailId, @NonNull LinearLayout managerEmailLayout,
      @NonNull FNButton managerInviteBtn, @NonNull LinearLayout mgrEmailIdLayout,
      @NonNull FNTextView newEmployeeView, @NonNull FNTextView noResultView,
      @NonNull HWCellNumberField phoneNoView, @NonNull FNButton requestInviteBtn,
      @NonNull FNButton signupButton, @NonNull LinearLayout signupDisclaimerView,
      @NonNull FNButton signupManagerMailBtn, @NonNull FNAutocompleteTextView siteSearchBox,
      @NonNull LinearLayout siteSearchContainer, @NonNull LinearLayout siteSelectionLayout,
      @NonNull LinearLayout successMsgLayout, @NonNull FNButton successOkBtn,
      @NonNull FNFontViewField validEmailIndicator,
      @NonNull FNFontViewField validMgrEmailIndicator) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.clear = clear;
    this.emailIdLayout = emailIdLayout;
    this.emailIdView = emailIdView;
    this.fullNameView = fullNameView;
    this.inputLayout = inputLayout;
    this.loginLayout = loginLayout;
    this.managerEmailId = managerEmailId;
    this.managerEmailLayout = managerEmailLayout;
    this.managerInviteBtn = managerInviteBtn;
    this.mgrEmailIdLayout = mgrEmailIdLayout;
    this.newEmployeeView = newEmployeeView;
    this.noResultView = noResultView;
    this.phoneNoView = phoneNoView;
    this.requestInviteBtn = requestInviteBtn;
    this.signupButton = signupButton;
    this.signupDisclaimerView = signupDisclaimerView;
    this.signupManagerMailBtn = signupManagerMailBtn;
    this.siteSearchBox = siteSearchBox;
    this.siteSearchContainer = siteSearchContainer;
    this.siteSelectionLayout = siteSelectionLayout;
    this.successMsgLayout = successMsgLayout;
    this.successOkBtn = successOkBtn;
    this.validEmailIndicator = validEmailIndicator;
    this.validMgrEmailIndicator = validMgrEmailIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent to build the root's layout params from, and
   * the returned root is attached nowhere; the caller must add it to a container.
   */
  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, because attaching is done by the addView call
    // below; the parent here only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose descendants carry all the required IDs, and whose own
   * type is LinearLayout.
   */
  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can be
    // reported after the block.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first missing ID ends the search; if both clear
      // and phoneNoView were absent, only clear would be reported.
      id = R.id.cancelView;
      // findChildViewById is generic, so the declared type of each local sets the cast; a view
      // that has this ID but another class fails with ClassCastException on this assignment, not
      // with the missing-view exception.
      FNTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.clear;
      FNFontViewField clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.emailIdLayout;
      LinearLayout emailIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailIdLayout == null) {
        break missingId;
      }

      id = R.id.emailIdView;
      FNEditText emailIdView = ViewBindings.findChildViewById(rootView, id);
      if (emailIdView == null) {
        break missingId;
      }

      id = R.id.fullNameView;
      FNEditText fullNameView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameView == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.managerEmailId;
      FNEditText managerEmailId = ViewBindings.findChildViewById(rootView, id);
      if (managerEmailId == null) {
        break missingId;
      }

      id = R.id.managerEmailLayout;
      LinearLayout managerEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (managerEmailLayout == null) {
        break missingId;
      }

      id = R.id.managerInviteBtn;
      FNButton managerInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (managerInviteBtn == null) {
        break missingId;
      }

      id = R.id.mgrEmailIdLayout;
      LinearLayout mgrEmailIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (mgrEmailIdLayout == null) {
        break missingId;
      }

      id = R.id.newEmployeeView;
      FNTextView newEmployeeView = ViewBindings.findChildViewById(rootView, id);
      if (newEmployeeView == null) {
        break missingId;
      }

      id = R.id.noResultView;
      FNTextView noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.phoneNoView;
      // The same ID lookup serves the custom field type; only the ID and the declared class must
      // match the layout.
      HWCellNumberField phoneNoView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNoView == null) {
        break missingId;
      }

      id = R.id.requestInviteBtn;
      FNButton requestInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestInviteBtn == null) {
        break missingId;
      }

      id = R.id.signupButton;
      FNButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signupDisclaimerView;
      LinearLayout signupDisclaimerView = ViewBindings.findChildViewById(rootView, id);
      if (signupDisclaimerView == null) {
        break missingId;
      }

      id = R.id.signupManagerMailBtn;
      FNButton signupManagerMailBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupManagerMailBtn == null) {
        break missingId;
      }

      id = R.id.siteSearchBox;
      // An autocomplete field is bound like any other view here; no adapter or listener is set up
      // by the binding.
      FNAutocompleteTextView siteSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (siteSearchBox == null) {
        break missingId;
      }

      id = R.id.siteSearchContainer;
      LinearLayout siteSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (siteSearchContainer == null) {
        break missingId;
      }

      id = R.id.siteSelectionLayout;
      LinearLayout siteSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (siteSelectionLayout == null) {
        break missingId;
      }

      id = R.id.successMsgLayout;
      LinearLayout successMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (successMsgLayout == null) {
        break missingId;
      }

      id = R.id.successOkBtn;
      FNButton successOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (successOkBtn == null) {
        break missingId;
      }

      id = R.id.validEmailIndicator;
      FNFontViewField validEmailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (validEmailIndicator == null) {
        break missingId;
      }

      id = R.id.validMgrEmailIndicator;
      FNFontViewField validMgrEmailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (validMgrEmailIndicator == null) {
        break missingId;
      }

      // The cast runs only after all 25 lookups have succeeded, so a root that is not a
      // LinearLayout fails with ClassCastException here, not with the missing-view message.
      return new FragmentSignupBinding((LinearLayout) rootView, cancelView, clear, emailIdLayout,
          emailIdView, fullNameView, inputLayout, loginLayout, managerEmailId, managerEmailLayout,
          managerInviteBtn, mgrEmailIdLayout, newEmployeeView, noResultView, phoneNoView,
          requestInviteBtn, signupButton, signupDisclaimerView, signupManagerMailBtn, siteSearchBox,
          siteSearchContainer, siteSelectionLayout, successMsgLayout, successOkBtn,
          validEmailIndicator, validMgrEmailIndicator);
    }
    // getResourceName gives the full package:type/entry name, so a missing success button would be
    // reported as a message ending in id/successOkBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
