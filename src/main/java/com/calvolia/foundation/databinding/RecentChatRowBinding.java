/*
 * Gives typed access to the eleven child views of the recent_chat_row layout. The inflate
 * overloads build the layout and pass its root to bind. bind looks up each child id in a fixed
 * order and either builds the binding or throws an exception naming the first missing id. The
 * fields are final, so each binding stays tied to the views present when bind ran, and a new
 * layout needs a new binding.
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
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

/**
 * Instances come only from bind because the constructor is private; getRoot exposes the root
 * LinearLayout, and the public fields point to views inside it.
 */
public final class RecentChatRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout column2;

  @NonNull
  public final FNTextView countTextView2;

  @NonNull
  public final FNUserImage empImg;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout innerRow;

  @NonNull
  public final FNTextView lastMsg;

  @NonNull
  public final FNTextView msgtimeTextView1;

  @NonNull
  public final LinearLayout rowContainer;

  /**
   * Typed as plain View, so any view class under id rowDivider satisfies bind. It is the only
   * field not narrowed to a widget type.
   */
  @NonNull
  public final View rowDivider;

  @NonNull
  public final FNTextView rowHeader;

  @NonNull
  public final FNTextView userName;

  /**
   * Stores views that bind already checked. Several parameters are FNTextView or LinearLayout, so
   * arguments in the wrong order would compile and silently swap fields.
   */
  private RecentChatRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout column2,
      @NonNull FNTextView countTextView2, @NonNull FNUserImage empImg,
      @NonNull LinearLayout headerContainer, @NonNull LinearLayout innerRow,
      @NonNull FNTextView lastMsg, @NonNull FNTextView msgtimeTextView1,
      @NonNull LinearLayout rowContainer, @NonNull View rowDivider, @NonNull FNTextView rowHeader,
      @NonNull FNTextView userName) {
    this.rootView = rootView;
    this.column2 = column2;
    this.countTextView2 = countTextView2;
    this.empImg = empImg;
    this.headerContainer = headerContainer;
    this.innerRow = innerRow;
    this.lastMsg = lastMsg;
    this.msgtimeTextView1 = msgtimeTextView1;
    this.rowContainer = rowContainer;
    this.rowDivider = rowDivider;
    this.rowHeader = rowHeader;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentChatRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentChatRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params and the call returns the
    // row's own root for bind.
    View root = inflater.inflate(R.layout.recent_chat_row, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentChatRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before its lookup and breaks on null, so the code after this block
    // knows which id was missing and skips the remaining lookups.
    missingId: {
      id = R.id.column2;
      LinearLayout column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      // Several resource ids differ from their field names: count_textView2 becomes
      // countTextView2, last_msg becomes lastMsg, msgtime_textView1 becomes msgtimeTextView1, and
      // user_Name becomes userName. Search the layout by id, not by field.
      id = R.id.count_textView2;
      FNTextView countTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (countTextView2 == null) {
        break missingId;
      }

      id = R.id.empImg;
      FNUserImage empImg = ViewBindings.findChildViewById(rootView, id);
      if (empImg == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.innerRow;
      LinearLayout innerRow = ViewBindings.findChildViewById(rootView, id);
      if (innerRow == null) {
        break missingId;
      }

      id = R.id.last_msg;
      FNTextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.msgtime_textView1;
      FNTextView msgtimeTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (msgtimeTextView1 == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.rowDivider;
      // The result goes into a plain View, so no cast can fail at this step; only a missing id
      // breaks out.
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.rowHeader;
      FNTextView rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }

      id = R.id.user_Name;
      FNTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // All eleven children were found. The cast throws ClassCastException if the root given to
      // bind is not a LinearLayout.
      return new RecentChatRowBinding((LinearLayout) rootView, column2, countTextView2, empImg,
          headerContainer, innerRow, lastMsg, msgtimeTextView1, rowContainer, rowDivider, rowHeader,
          userName);
    }
    // Reached only after a break; the message names the first missing id. For example, with empImg
    // absent, column2 and count_textView2 are found, and the message names empImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
