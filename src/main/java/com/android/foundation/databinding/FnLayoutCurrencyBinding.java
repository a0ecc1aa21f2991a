/*
 * Gives typed access to the fn_layout_currency layout: a LinearLayout root with an FNEditText
 * named currency, an FNTextView named symbol and an FNCardView named symbolContainer. inflate
 * creates the views and delegates to bind, which checks the three IDs in order and builds the
 * holder from them.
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

public final class FnLayoutCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNEditText currency;

  @NonNull
  public final FNTextView symbol;

  @NonNull
  public final FNCardView symbolContainer;

  private FnLayoutCurrencyBinding(@NonNull LinearLayout rootView, @NonNull FNEditText currency,
      @NonNull FNTextView symbol, @NonNull FNCardView symbolContainer) {
    this.rootView = rootView;
    this.currency = currency;
    this.symbol = symbol;
    this.symbolContainer = symbolContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnLayoutCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnLayoutCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fn_layout_currency, parent, false);
    // Attaching is separate from inflating, so the returned root is always the new view. parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnLayoutCurrencyBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order currency, symbol, symbolContainer. The first that returns
    // null ends the block with id set to that view's ID.
    missingId: {
      id = R.id.currency;
      FNEditText currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.symbol;
      FNTextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.symbolContainer;
      FNCardView symbolContainer = ViewBindings.findChildViewById(rootView, id);
      if (symbolContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new FnLayoutCurrencyBinding((LinearLayout) rootView, currency, symbol,
          symbolContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name. For example, the
    // message ends in id/symbol when currency is found but symbol is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
