/*
 * Binds the select_recipient layout to a check box, a text view and a RelativeLayout found under a
 * LinearLayout root. An instance comes either from inflate, which inflates the layout and
 * optionally adds it to a parent, or from bind on an existing view. Both paths fail with an
 * exception naming the first of the three IDs that is not found.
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

import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class SelectRecipientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCheckBox checkbox;

  @NonNull
  public final FNTextView employeNmaeView;

  /**
   * Distinct from rootView: this is a RelativeLayout child found under the ID rowContainer, while
   * the root itself is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout rowContainer;

  private SelectRecipientBinding(@NonNull LinearLayout rootView, @NonNull FNCheckBox checkbox,
      @NonNull FNTextView employeNmaeView, @NonNull RelativeLayout rowContainer) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.employeNmaeView = employeNmaeView;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRecipientBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order checkbox, employeNmaeView, rowContainer; when several are absent,
    // only the earliest in this order appears in the message.
    missingId: {
      id = R.id.checkbox;
      FNCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.employeNmaeView;
      FNTextView employeNmaeView = ViewBindings.findChildViewById(rootView, id);
      if (employeNmaeView == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      RelativeLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      return new SelectRecipientBinding((LinearLayout) rootView, checkbox, employeNmaeView,
          rowContainer);
    }
    // id still holds the ID of the failed lookup here, because each break leaves the block right
    // after that ID was assigned and tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
