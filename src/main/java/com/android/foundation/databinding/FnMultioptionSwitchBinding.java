/*
 * Gives typed access to the fn_multioption_switch layout: a LinearLayout root with two
 * FNFontViewField children, complte and notcomplte, and an FNFrameIcon named noaction. bind checks
 * all three IDs and builds the holder, and both inflate overloads delegate to it.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNFrameIcon;

public final class FnMultioptionSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField complte;

  /**
   * Unlike the other two fields this is an FNFrameIcon, so it is looked up and stored with that
   * type.
   */
  @NonNull
  public final FNFrameIcon noaction;

  @NonNull
  public final FNFontViewField notcomplte;

  private FnMultioptionSwitchBinding(@NonNull LinearLayout rootView, @NonNull FNFontViewField complte,
      @NonNull FNFrameIcon noaction, @NonNull FNFontViewField notcomplte) {
    this.rootView = rootView;
    this.complte = complte;
    this.noaction = noaction;
    this.notcomplte = notcomplte;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnMultioptionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnMultioptionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so this method rather than the inflater decides whether
    // parent.addView runs. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fn_multioption_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnMultioptionSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order complte, noaction, notcomplte. The first null result leaves its
    // ID in id and skips the constructor.
    missingId: {
      id = R.id.complte;
      FNFontViewField complte = ViewBindings.findChildViewById(rootView, id);
      if (complte == null) {
        break missingId;
      }

      id = R.id.noaction;
      FNFrameIcon noaction = ViewBindings.findChildViewById(rootView, id);
      if (noaction == null) {
        break missingId;
      }

      id = R.id.notcomplte;
      FNFontViewField notcomplte = ViewBindings.findChildViewById(rootView, id);
      if (notcomplte == null) {
        break missingId;
      }

      return new FnMultioptionSwitchBinding((LinearLayout) rootView, complte, noaction, notcomplte);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in the missing entry's name, for example id/noaction when that view is
    // absent and complte was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
