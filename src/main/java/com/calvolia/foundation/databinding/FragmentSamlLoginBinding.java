/*
 * Holds typed references to the views of the fragment_saml_login layout: a LinearLayout root with
 * a login button and an autocomplete input field. Either inflate overload inflates the layout and
 * hands its root to bind, and bind can also be called on a root inflated elsewhere. An instance
 * exists only after bind has found both children, so every field is non-null.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNButton;
import com.calvolia.foundation.R;

public final class FragmentSamlLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNButton loginButton;

  @NonNull
  public final AutoCompleteTextView samlLoginInputView;

  private FragmentSamlLoginBinding(@NonNull LinearLayout rootView,
      @NonNull FNButton loginButton, @NonNull AutoCompleteTextView samlLoginInputView) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.samlLoginInputView = samlLoginInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSamlLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSamlLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it;
    // attaching happens through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_saml_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSamlLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID that failed.
    missingId: {
      id = R.id.loginButton;
      FNButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.samlLoginInputView;
      AutoCompleteTextView samlLoginInputView = ViewBindings.findChildViewById(rootView, id);
      if (samlLoginInputView == null) {
        break missingId;
      }

      return new FragmentSamlLoginBinding((LinearLayout) rootView, loginButton, samlLoginInputView);
    }
    // Reached only through a break, so the exception names the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
