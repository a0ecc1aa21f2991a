/*
 * Binds the emp_invitation_dialog layout. inflate builds the tree, and bind takes the root as
 * DialogLayout, then looks up five children in order, from copyToClipboard through pop_up_footer,
 * before building the holder. The first missing child stops the lookups and raises
 * NullPointerException naming that id.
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

public final class EmpInvitationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout that getRoot returns, because bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout DialogLayout;

  @NonNull
  public final FNFontViewField copyToClipboard;

  @NonNull
  public final FNTextView invitationLinkView;

  @NonNull
  public final FNTextView messageView1;

  @NonNull
  public final FNTextView messageView2;

  @NonNull
  public final LinearLayout popUpFooter;

  private EmpInvitationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DialogLayout, @NonNull FNFontViewField copyToClipboard,
      @NonNull FNTextView invitationLinkView, @NonNull FNTextView messageView1,
      @NonNull FNTextView messageView2, @NonNull LinearLayout popUpFooter) {
    this.rootView = rootView;
    this.DialogLayout = DialogLayout;
    this.copyToClipboard = copyToClipboard;
    this.invitationLinkView = invitationLinkView;
    this.messageView1 = messageView1;
    this.messageView2 = messageView2;
    this.popUpFooter = popUpFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmpInvitationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmpInvitationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emp_invitation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmpInvitationDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child exists. No break can occur before the first
      // assignment to id, so id is always set when the error path reads it.
      LinearLayout DialogLayout = (LinearLayout) rootView;

      id = R.id.copyToClipboard;
      FNFontViewField copyToClipboard = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboard == null) {
        break missingId;
      }

      id = R.id.invitationLinkView;
      FNTextView invitationLinkView = ViewBindings.findChildViewById(rootView, id);
      if (invitationLinkView == null) {
        break missingId;
      }

      id = R.id.messageView1;
      FNTextView messageView1 = ViewBindings.findChildViewById(rootView, id);
      if (messageView1 == null) {
        break missingId;
      }

      id = R.id.messageView2;
      FNTextView messageView2 = ViewBindings.findChildViewById(rootView, id);
      if (messageView2 == null) {
        break missingId;
      }

      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      return new EmpInvitationDialogBinding((LinearLayout) rootView, DialogLayout, copyToClipboard,
          invitationLinkView, messageView1, messageView2, popUpFooter);
    }
    // For example, if only pop_up_footer is absent, the other four lookups succeed, id is set to
    // pop_up_footer, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
