/*
 * Binds the row_comment layout to typed references of its 23 required child views. Callers get an
 * instance in one of two ways: through either inflate overload, both of which end in bind, or by
 * passing an already inflated view straight to bind. bind resolves every child by resource ID in a
 * fixed order. It builds the holder only when all of them are found, and otherwise throws an
 * exception naming the first absent ID. getRoot returns the top LinearLayout, which bind requires
 * the root view to be.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

public final class RowCommentBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind fills it by casting the view it
   * receives, so every instance's root is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is a final reference to one child of the root, set once by the
   * constructor; bind only builds an instance after checking that none of them is null.
   */
  @NonNull
  public final LinearLayout attachmentHdrLayout;

  @NonNull
  public final FNCardView cardViewCommnet;

  @NonNull
  public final FNCardView cardViewLayout;

  /**
   * Typed as plain View, so the lookup in bind accepts a child of any view class under this ID.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final FNTextView commentDescription;

  @NonNull
  public final LinearLayout commentDetail;

  @NonNull
  public final FNTextView headerTitle;

  @NonNull
  public final FNFontViewField iconRetry;

  @NonNull
  public final FNImageView leftArrowIcon;

  @NonNull
  public final FNUserImage leftSendByImg;

  @NonNull
  public final RelativeLayout leftTrangle;

  @NonNull
  public final FNImageView myImage;

  @NonNull
  public final FNTextView replayMsgText;

  @NonNull
  public final LinearLayout replaytextViewLayout;

  @NonNull
  public final ProgressBar retryProgressBar;

  @NonNull
  public final FNImageView rightArrowIcon;

  @NonNull
  public final FNUserImage rightSendByImg;

  @NonNull
  public final LinearLayout rightTrangle;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final FNTextView systemMsg;

  @NonNull
  public final FNTextView timing;

  @NonNull
  public final FNTextView userName;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without checks
   * and relies on bind having already rejected any missing child.
   */
  private RowCommentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout attachmentHdrLayout,
      @NonNull FNCardView cardViewCommnet, @NonNull FNCardView cardViewLayout,
      @NonNull View colorIndicator, @NonNull LinearLayout commentContainer,
      @NonNull FNTextView commentDescription, @NonNull LinearLayout commentDetail,
      @NonNull FNTextView headerTitle, @NonNull FNFontViewField iconRetry,
      @NonNull FNImageView leftArrowIcon, @NonNull FNUserImage leftSendByImg,
      @NonNull RelativeLayout leftTrangle, @NonNull FNImageView myImage,
      @NonNull FNTextView replayMsgText, @NonNull LinearLayout replaytextViewLayout,
      @NonNull ProgressBar retryProgressBar, @NonNull FNImageView rightArrowIcon,
      @NonNull FNUserImage rightSendByImg, @NonNull LinearLayout rightTrangle,
      @NonNull LinearLayout rowContainer, @NonNull FNTextView systemMsg, @NonNull FNTextView timing,
      @NonNull FNTextView userName) {
    this.rootView = rootView;
    this.attachmentHdrLayout = attachmentHdrLayout;
    this.cardViewCommnet = cardViewCommnet;
    this.cardViewLayout = cardViewLayout;
    this.colorIndicator = colorIndicator;
    this.commentContainer = commentContainer;
    this.commentDescription = commentDescription;
    this.commentDetail = commentDetail;
    this.headerTitle = headerTitle;
    this.iconRetry = iconRetry;
    this.leftArrowIcon = leftArrowIcon;
    this.leftSendByImg = leftSendByImg;
    this.leftTrangle = leftTrangle;
    this.myImage = myImage;
    this.replayMsgText = replayMsgText;
    this.replaytextViewLayout = replaytextViewLayout;
    this.retryProgressBar = retryProgressBar;
    this.rightArrowIcon = rightArrowIcon;
    this.rightSendByImg = rightSendByImg;
    this.rightTrangle = rightTrangle;
    this.rowContainer = rowContainer;
    this.systemMsg = systemMsg;
    this.timing = timing;
    this.userName = userName;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, narrowing the return type of the
   * ViewBinding method.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout parameters suited to
    // it; attachment stays false here and is done by addView below.
    View root = inflater.inflate(R.layout.row_comment, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs; the root itself must be a
   * LinearLayout, because the final step casts it.
   */
  @NonNull
  public static RowCommentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the ID that was not
    // found; the return at the end is reached only when all 23 lookups succeed.
    missingId: {
      id = R.id.attachmentHdrLayout;
      // findChildViewById infers its return type from the variable, so a child found under this ID
      // but of another class fails with ClassCastException rather than returning null.
      LinearLayout attachmentHdrLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentHdrLayout == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported: if cardViewCommnet and timing were both
      // absent, this check breaks first and only cardViewCommnet is named.
      id = R.id.cardViewCommnet;
      FNCardView cardViewCommnet = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCommnet == null) {
        break missingId;
      }

      id = R.id.cardViewLayout;
      FNCardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.commentDescription;
      FNTextView commentDescription = ViewBindings.findChildViewById(rootView, id);
      if (commentDescription == null) {
        break missingId;
      }

      id = R.id.commentDetail;
      LinearLayout commentDetail = ViewBindings.findChildViewById(rootView, id);
      if (commentDetail == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      FNTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.iconRetry;
      FNFontViewField iconRetry = ViewBindings.findChildViewById(rootView, id);
      if (iconRetry == null) {
        break missingId;
      }

      id = R.id.leftArrowIcon;
      FNImageView leftArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowIcon == null) {
        break missingId;
      }

      id = R.id.leftSendByImg;
      FNUserImage leftSendByImg = ViewBindings.findChildViewById(rootView, id);
      if (leftSendByImg == null) {
        break missingId;
      }

      id = R.id.leftTrangle;
      RelativeLayout leftTrangle = ViewBindings.findChildViewById(rootView, id);
      if (leftTrangle == null) {
        break missingId;
      }

      id = R.id.myImage;
      FNImageView myImage = ViewBindings.findChildViewById(rootView, id);
      if (myImage == null) {
        break missingId;
      }

      id = R.id.replayMsgText;
      FNTextView replayMsgText = ViewBindings.findChildViewById(rootView, id);
      if (replayMsgText == null) {
        break missingId;
      }

      id = R.id.replaytextViewLayout;
      LinearLayout replaytextViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (replaytextViewLayout == null) {
        break missingId;
      }

      id = R.id.retryProgressBar;
      ProgressBar retryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (retryProgressBar == null) {
        break missingId;
      }

      id = R.id.rightArrowIcon;
      FNImageView rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      id = R.id.rightSendByImg;
      FNUserImage rightSendByImg = ViewBindings.findChildViewById(rootView, id);
      if (rightSendByImg == null) {
        break missingId;
      }

      id = R.id.rightTrangle;
      LinearLayout rightTrangle = ViewBindings.findChildViewById(rootView, id);
      if (rightTrangle == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.systemMsg;
      FNTextView systemMsg = ViewBindings.findChildViewById(rootView, id);
      if (systemMsg == null) {
        break missingId;
      }

      id = R.id.timing;
      FNTextView timing = ViewBindings.findChildViewById(rootView, id);
      if (timing == null) {
        break missingId;
      }

      id = R.id.userName;
      FNTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // rootView is cast only now, after every child has been found, so a missing child is
      // reported before a wrong root type would be.
      return new RowCommentBinding((LinearLayout) rootView, attachmentHdrLayout, cardViewCommnet,
          cardViewLayout, colorIndicator, commentContainer, commentDescription, commentDetail,
          headerTitle, iconRetry, leftArrowIcon, leftSendByImg, leftTrangle, myImage,
          replayMsgText, replaytextViewLayout, retryProgressBar, rightArrowIcon, rightSendByImg,
          rightTrangle, rowContainer, systemMsg, timing, userName);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is created on this path, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
