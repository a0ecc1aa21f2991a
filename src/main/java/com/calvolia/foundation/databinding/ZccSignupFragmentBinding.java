/*
 * Binds the zcc_signup_fragment layout, a LinearLayout root with a required FNButton and an inner
 * LinearLayout. inflate creates the view tree and can attach it to a parent. bind then finds both
 * views and wraps them together with the root.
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
import com.calvolia.foundation.R;

public final class ZccSignupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNButton goToHubButton;

  @NonNull
  public final LinearLayout loginLayout;

  private ZccSignupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FNButton goToHubButton, @NonNull LinearLayout loginLayout) {
    this.rootView = rootView;
    this.goToHubButton = goToHubButton;
    this.loginLayout = loginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZccSignupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZccSignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below controls attaching. Passing parent still gives
    // the root layout params that match that container.
    View root = inflater.inflate(R.layout.zcc_signup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZccSignupFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // goToHubButton is checked before loginLayout. Whichever is missing first leaves its id in id,
    // and the code after the block throws a NullPointerException that names it.
    missingId: {
      id = R.id.goToHubButton;
      FNButton goToHubButton = ViewBindings.findChildViewById(rootView, id);
      if (goToHubButton == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      return new ZccSignupFragmentBinding((LinearLayout) rootView, goToHubButton, loginLayout);
    }
    // getResourceName turns the numeric id into its full resource name so the error message can be
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
