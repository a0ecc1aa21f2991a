/*
 * Binds R.layout.import_contact_confirm, whose root is a RelativeLayout, to two FNButton fields
 * and one FNTextView. inflate builds the tree and passes it to bind, which finds each id among the
 * root's descendants and throws on the first missing one. Otherwise the private constructor stores
 * the root and the three children.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class ImportContactConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNButton cancel;

  @NonNull
  public final FNButton importAndInvite;

  @NonNull
  public final FNTextView invMsgLbl;

  /**
   * The two FNButton parameters share a type, so their order here and in bind's final call must
   * match the fields they are meant for.
   */
  private ImportContactConfirmBinding(@NonNull RelativeLayout rootView, @NonNull FNButton cancel,
      @NonNull FNButton importAndInvite, @NonNull FNTextView invMsgLbl) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.importAndInvite = importAndInvite;
    this.invMsgLbl = invMsgLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportContactConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportContactConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given. The parent only shapes the
    // root's layout params, and attaching happens in the next step when asked for.
    View root = inflater.inflate(R.layout.import_contact_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportContactConfirmBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cancel;
      FNButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.importAndInvite;
      FNButton importAndInvite = ViewBindings.findChildViewById(rootView, id);
      if (importAndInvite == null) {
        break missingId;
      }

      id = R.id.invMsgLbl;
      FNTextView invMsgLbl = ViewBindings.findChildViewById(rootView, id);
      if (invMsgLbl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with a ClassCastException.
      return new ImportContactConfirmBinding((RelativeLayout) rootView, cancel, importAndInvite,
          invMsgLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
