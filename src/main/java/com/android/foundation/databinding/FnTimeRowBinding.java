/*
 * Holds typed references to the fn_time_row layout: an action FNFontViewField and two FNTimePicker
 * views for start and end. Both inflate overloads funnel into bind, which resolves the three
 * children by id and builds the instance only when all of them are present.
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
import com.android.foundation.ui.component.FNTimePicker;

public final class FnTimeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField actionBttn1;

  @NonNull
  public final FNTimePicker endTimePicker;

  @NonNull
  public final FNTimePicker startTimePicker;

  private FnTimeRowBinding(@NonNull LinearLayout rootView, @NonNull FNFontViewField actionBttn1,
      @NonNull FNTimePicker endTimePicker, @NonNull FNTimePicker startTimePicker) {
    this.rootView = rootView;
    this.actionBttn1 = actionBttn1;
    this.endTimePicker = endTimePicker;
    this.startTimePicker = startTimePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTimeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTimeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately so
    // that bind receives the row root, not the parent.
    View root = inflater.inflate(R.layout.fn_time_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTimeRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so after a break it identifies the missing
    // view; actionBttn1 is checked first, then endTimePicker, then startTimePicker.
    missingId: {
      id = R.id.actionBttn1;
      FNFontViewField actionBttn1 = ViewBindings.findChildViewById(rootView, id);
      if (actionBttn1 == null) {
        break missingId;
      }

      id = R.id.endTimePicker;
      FNTimePicker endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.startTimePicker;
      FNTimePicker startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }

      // The root is not cast until this point, so a root that is not a LinearLayout but has all
      // three children fails with ClassCastException rather than the missing-view error.
      return new FnTimeRowBinding((LinearLayout) rootView, actionBttn1, endTimePicker,
          startTimePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
