/*
 * Binds the views of the chat box layout to typed fields, so callers do not need repeated id
 * lookups. A caller either inflates the layout through one of the two inflate overloads, which
 * both end in bind, or passes an already inflated root straight to bind. bind resolves each
 * required child by id, casts the root to FNCardView and hands everything to the private
 * constructor. The first id that is not found stops the chain and is reported by name in a
 * NullPointerException. The resulting object holds only final references and keeps no other state.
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
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class LayoutChatBoxBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object here and to commentCardView, so the two
   * always refer to one view.
   */
  @NonNull
  private final FNCardView rootView;

  @NonNull
  public final FNImageView addComment;

  @NonNull
  public final FNFontViewField closeReplyBtn;

  /**
   * This view is not looked up by id. It is the root itself, cast to FNCardView.
   */
  @NonNull
  public final FNCardView commentCardView;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final FNEditText etComment;

  @NonNull
  public final FNFontViewField iconMoreInfo;

  @NonNull
  public final View replyColorIndicator;

  @NonNull
  public final FNCardView replyContainer;

  @NonNull
  public final FNTextView replyMessageLbl;

  private LayoutChatBoxBinding(@NonNull FNCardView rootView,
      @NonNull FNImageView addComment, @NonNull FNFontViewField closeReplyBtn,
      @NonNull FNCardView commentCardView, @NonNull LinearLayout commentView,
      @NonNull FNEditText etComment, @NonNull FNFontViewField iconMoreInfo,
      @NonNull View replyColorIndicator, @NonNull FNCardView replyContainer,
      @NonNull FNTextView replyMessageLbl) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.closeReplyBtn = closeReplyBtn;
    this.commentCardView = commentCardView;
    this.commentView = commentView;
    this.etComment = etComment;
    this.iconMoreInfo = iconMoreInfo;
    this.replyColorIndicator = replyColorIndicator;
    this.replyContainer = replyContainer;
    this.replyMessageLbl = replyMessageLbl;
  }

  @Override
  @NonNull
  public FNCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater gives the root no layout params from a parent, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that attaching happens separately below. A non-null parent
    // still lets the inflater build layout params for the root. When attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_chat_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break id names exactly the view that
      // was missing. Lookups run in this order, so only the first absent view is reported. For
      // example, if closeReplyBtn and et_comment are both absent, closeReplyBtn is named.
      id = R.id.add_comment;
      FNImageView addComment = ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.closeReplyBtn;
      FNFontViewField closeReplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeReplyBtn == null) {
        break missingId;
      }

      // A root that is not an FNCardView fails here with ClassCastException. A missing add_comment
      // or closeReplyBtn is reported before this cast runs.
      FNCardView commentCardView = (FNCardView) rootView;

      id = R.id.commentView;
      LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.et_comment;
      FNEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.icon_more_info;
      FNFontViewField iconMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconMoreInfo == null) {
        break missingId;
      }

      id = R.id.replyColorIndicator;
      View replyColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (replyColorIndicator == null) {
        break missingId;
      }

      id = R.id.replyContainer;
      FNCardView replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.replyMessageLbl;
      FNTextView replyMessageLbl = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageLbl == null) {
        break missingId;
      }

      return new LayoutChatBoxBinding((FNCardView) rootView, addComment, closeReplyBtn,
          commentCardView, commentView, etComment, iconMoreInfo, replyColorIndicator,
          replyContainer, replyMessageLbl);
    }
    // Only a break reaches this point. getResourceName turns the int id into a name of the form
    // package:id/entry, so a layout lacking et_comment gives a message ending in id/et_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
