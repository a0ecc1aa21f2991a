/*
 * Holds the views of the fn_tempraturefield layout: a card, an editable value field and a unit
 * text, inside a LinearLayout root. The inflate overloads create the tree and pass its root to
 * bind, which checks the three children in order. bind builds the binding only when all three
 * exist, and otherwise throws NullPointerException with the missing id's name. tempViewContainer
 * is the root itself, taken by cast, so it needs no presence check.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;

public final class FnTempraturefieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCardView cardViewLayout;

  @NonNull
  public final FNTextView fntempUnit;

  @NonNull
  public final FNEditText fntempValue;

  @NonNull
  public final LinearLayout tempViewContainer;

  private FnTempraturefieldBinding(@NonNull LinearLayout rootView,
      @NonNull FNCardView cardViewLayout, @NonNull FNTextView fntempUnit,
      @NonNull FNEditText fntempValue, @NonNull LinearLayout tempViewContainer) {
    this.rootView = rootView;
    this.cardViewLayout = cardViewLayout;
    this.fntempUnit = fntempUnit;
    this.fntempValue = fntempValue;
    this.tempViewContainer = tempViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTempraturefieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Without a parent the inflater has nothing to
    // build the root's layout params from, so they stay unset until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTempraturefieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fn_tempraturefield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTempraturefieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardViewLayout;
      FNCardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.fntempUnit;
      FNTextView fntempUnit = ViewBindings.findChildViewById(rootView, id);
      if (fntempUnit == null) {
        break missingId;
      }

      id = R.id.fntempValue;
      FNEditText fntempValue = ViewBindings.findChildViewById(rootView, id);
      if (fntempValue == null) {
        break missingId;
      }

      // No null check is needed because the root was passed in non-null; a root that is not a
      // LinearLayout fails with ClassCastException.
      LinearLayout tempViewContainer = (LinearLayout) rootView;

      return new FnTempraturefieldBinding((LinearLayout) rootView, cardViewLayout, fntempUnit,
          fntempValue, tempViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
