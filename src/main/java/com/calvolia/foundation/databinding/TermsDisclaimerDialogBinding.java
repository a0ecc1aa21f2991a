/*
 * Binds the terms_disclaimer_dialog layout, rooted at a RelativeLayout, to its contentDiscription
 * and headerText views and its footer LinearLayout. inflate builds the tree and delegates to bind,
 * which looks up the three children in order and constructs the object only when every one is
 * found.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class TermsDisclaimerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNTextView contentDiscription;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FNTextView headerText;

  private TermsDisclaimerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FNTextView contentDiscription, @NonNull LinearLayout footerLayout,
      @NonNull FNTextView headerText) {
    this.rootView = rootView;
    this.contentDiscription = contentDiscription;
    this.footerLayout = footerLayout;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsDisclaimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsDisclaimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added to the
    // parent here, and the parent must then not be null.
    View root = inflater.inflate(R.layout.terms_disclaimer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsDisclaimerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id pointing
    // at the view that was not found.
    missingId: {
      id = R.id.contentDiscription;
      FNTextView contentDiscription = ViewBindings.findChildViewById(rootView, id);
      if (contentDiscription == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.headerText;
      FNTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a root that is not a RelativeLayout would raise ClassCastException.
      return new TermsDisclaimerDialogBinding((RelativeLayout) rootView, contentDiscription,
          footerLayout, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
