/*
 * Binds the clear_conversation_dialog layout: an FNCardView, its FNTextView label and a footer,
 * all inside a LinearLayout root that also serves as dialogContainer. inflate passes the new root
 * to bind. bind looks up the three children by ID and either returns a complete binding or throws
 * a NullPointerException naming the first ID that is absent.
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

import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class ClearConversationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCardView clearConversation;

  @NonNull
  public final FNTextView clearConversationLbl;

  /**
   * Same object as the root returned by getRoot; bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final LinearLayout popUpFooter;

  private ClearConversationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FNCardView clearConversation, @NonNull FNTextView clearConversationLbl,
      @NonNull LinearLayout dialogContainer, @NonNull LinearLayout popUpFooter) {
    this.rootView = rootView;
    this.clearConversation = clearConversation;
    this.clearConversationLbl = clearConversationLbl;
    this.dialogContainer = dialogContainer;
    this.popUpFooter = popUpFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearConversationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ClearConversationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clear_conversation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearConversationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clearConversation;
      FNCardView clearConversation = ViewBindings.findChildViewById(rootView, id);
      if (clearConversation == null) {
        break missingId;
      }

      id = R.id.clearConversationLbl;
      FNTextView clearConversationLbl = ViewBindings.findChildViewById(rootView, id);
      if (clearConversationLbl == null) {
        break missingId;
      }

      // The cast sits between the label and footer lookups, so a root that is not a LinearLayout
      // throws ClassCastException only after clearConversation and its label were found.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      return new ClearConversationDialogBinding((LinearLayout) rootView, clearConversation,
          clearConversationLbl, dialogContainer, popUpFooter);
    }
    // Example: if clearConversation is missing, the first break leaves id as
    // R.id.clearConversation, and the message ends with id/clearConversation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
