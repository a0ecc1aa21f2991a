/*
 * Binds the change_password layout: a LinearLayout root, exposed both by getRoot and as
 * DialogNLayout, holding an info FNTextView, an alert-message FNTextView, a footer and an inner
 * LinearLayout. inflate hands the newly inflated root to bind. bind fills every field, or throws a
 * NullPointerException naming the first ID it cannot find.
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

import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout DialogNLayout;

  @NonNull
  public final FNTextView infoMsg;

  /**
   * Bound to R.id.layout; the field name differs from the ID.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout popUpFooter;

  @NonNull
  public final FNTextView txtAlertMessage;

  private ChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DialogNLayout, @NonNull FNTextView infoMsg,
      @NonNull LinearLayout layout_2, @NonNull LinearLayout popUpFooter,
      @NonNull FNTextView txtAlertMessage) {
    this.rootView = rootView;
    this.DialogNLayout = DialogNLayout;
    this.infoMsg = infoMsg;
    this.layout_2 = layout_2;
    this.popUpFooter = popUpFooter;
    this.txtAlertMessage = txtAlertMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView after inflation rather than by the inflater.
   */
  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is aliased before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any ID is checked. id is still unassigned at this point, but
      // every break comes after a lookup has set it.
      LinearLayout DialogNLayout = (LinearLayout) rootView;

      id = R.id.infoMsg;
      FNTextView infoMsg = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      id = R.id.txt_alert_message;
      FNTextView txtAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertMessage == null) {
        break missingId;
      }

      return new ChangePasswordBinding((LinearLayout) rootView, DialogNLayout, infoMsg, layout_2,
          popUpFooter, txtAlertMessage);
    }
    // Example: with infoMsg and the layout view present but pop_up_footer absent, id still holds
    // R.id.pop_up_footer, and the message ends with id/pop_up_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
