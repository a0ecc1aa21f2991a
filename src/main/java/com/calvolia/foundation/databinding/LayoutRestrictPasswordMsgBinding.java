/*
 * Binds the views of layout_restrict_password_msg to typed final fields: five FNFontViewField
 * dots, five FNTextView rules and passwordLbl. Either inflate overload builds the tree and passes
 * its root to bind, and bind may also be given a tree built elsewhere. bind looks up each child by
 * id in a fixed order and either hands them all to the private constructor or throws, naming the
 * first one it could not find. Because the fields are final, each keeps the view found at bind
 * time even if the tree changes later.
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

import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class LayoutRestrictPasswordMsgBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the one accessor the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField dotFifth;

  @NonNull
  public final FNFontViewField dotFour;

  @NonNull
  public final FNFontViewField dotOne;

  @NonNull
  public final FNFontViewField dotThree;

  @NonNull
  public final FNFontViewField dotTwo;

  @NonNull
  public final FNTextView passwordLbl;

  @NonNull
  public final FNTextView ruleFifth;

  @NonNull
  public final FNTextView ruleFour;

  @NonNull
  public final FNTextView ruleOne;

  @NonNull
  public final FNTextView ruleThree;

  @NonNull
  public final FNTextView ruleTwo;

  private LayoutRestrictPasswordMsgBinding(@NonNull LinearLayout rootView,
      @NonNull FNFontViewField dotFifth, @NonNull FNFontViewField dotFour,
      @NonNull FNFontViewField dotOne, @NonNull FNFontViewField dotThree,
      @NonNull FNFontViewField dotTwo, @NonNull FNTextView passwordLbl,
      @NonNull FNTextView ruleFifth, @NonNull FNTextView ruleFour, @NonNull FNTextView ruleOne,
      @NonNull FNTextView ruleThree, @NonNull FNTextView ruleTwo) {
    this.rootView = rootView;
    this.dotFifth = dotFifth;
    this.dotFour = dotFour;
    this.dotOne = dotOne;
    this.dotThree = dotThree;
    this.dotTwo = dotTwo;
    this.passwordLbl = passwordLbl;
    this.ruleFifth = ruleFifth;
    this.ruleFour = ruleFour;
    this.ruleOne = ruleOne;
    this.ruleThree = ruleThree;
    this.ruleTwo = ruleTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestrictPasswordMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRestrictPasswordMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent, and the addView below attaches the root by hand. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_restrict_password_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRestrictPasswordMsgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Each step stores the id before its lookup, so after a break id names the view that failed.
    // Only the first gap is reported. If dotFour and ruleTwo were both absent, dotFifth succeeds,
    // dotFour breaks out with id = R.id.dotFour, and ruleTwo is never checked.
    missingId: {
      id = R.id.dotFifth;
      FNFontViewField dotFifth = ViewBindings.findChildViewById(rootView, id);
      if (dotFifth == null) {
        break missingId;
      }

      id = R.id.dotFour;
      FNFontViewField dotFour = ViewBindings.findChildViewById(rootView, id);
      if (dotFour == null) {
        break missingId;
      }

      id = R.id.dotOne;
      FNFontViewField dotOne = ViewBindings.findChildViewById(rootView, id);
      if (dotOne == null) {
        break missingId;
      }

      id = R.id.dotThree;
      FNFontViewField dotThree = ViewBindings.findChildViewById(rootView, id);
      if (dotThree == null) {
        break missingId;
      }

      id = R.id.dotTwo;
      FNFontViewField dotTwo = ViewBindings.findChildViewById(rootView, id);
      if (dotTwo == null) {
        break missingId;
      }

      id = R.id.passwordLbl;
      FNTextView passwordLbl = ViewBindings.findChildViewById(rootView, id);
      if (passwordLbl == null) {
        break missingId;
      }

      id = R.id.ruleFifth;
      FNTextView ruleFifth = ViewBindings.findChildViewById(rootView, id);
      if (ruleFifth == null) {
        break missingId;
      }

      id = R.id.ruleFour;
      FNTextView ruleFour = ViewBindings.findChildViewById(rootView, id);
      if (ruleFour == null) {
        break missingId;
      }

      id = R.id.ruleOne;
      FNTextView ruleOne = ViewBindings.findChildViewById(rootView, id);
      if (ruleOne == null) {
        break missingId;
      }

      id = R.id.ruleThree;
      FNTextView ruleThree = ViewBindings.findChildViewById(rootView, id);
      if (ruleThree == null) {
        break missingId;
      }

      id = R.id.ruleTwo;
      FNTextView ruleTwo = ViewBindings.findChildViewById(rootView, id);
      if (ruleTwo == null) {
        break missingId;
      }

      // The cast requires the root of the given tree to be a LinearLayout; any other root type
      // throws ClassCastException here, after all lookups passed.
      return new LayoutRestrictPasswordMsgBinding((LinearLayout) rootView, dotFifth, dotFour,
          dotOne, dotThree, dotTwo, passwordLbl, ruleFifth, ruleFour, ruleOne, ruleThree, ruleTwo);
    }
    // getResourceName returns the full name in package:type/entry form, so the message for the
    // example above ends in id/dotFour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
