/*
 * Gives typed access to the views of the fn_notif_pref layout: a card header, two header rows that
 * each pair a text view with an icon, a preference list and a footer. Callers get an instance
 * through inflate, which builds the layout and hands its root to bind, or call bind directly on a
 * view tree already built from that layout. bind looks up all ten child views by ID and fails on
 * the first one it cannot find. Every public field of a returned instance is therefore non-null
 * and refers to a view inside the tree that getRoot returns.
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
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class FnNotifPrefBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to LinearLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emailHeaderLayout;

  @NonNull
  public final FNTextView emailHeaderText;

  @NonNull
  public final FNImageView emailIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FNCardView headerLayout;

  @NonNull
  public final FNTextView headerText;

  @NonNull
  public final LinearLayout notifHeaderLayout;

  @NonNull
  public final FNTextView notifHeaderText;

  @NonNull
  public final FNListView notifPrefList;

  @NonNull
  public final FNImageView notificationIcon;

  /**
   * Private, so bind is the only way an instance is made, and only after every lookup has
   * succeeded; the constructor itself stores the references without checking them.
   */
  private FnNotifPrefBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emailHeaderLayout, @NonNull FNTextView emailHeaderText,
      @NonNull FNImageView emailIcon, @NonNull LinearLayout footerLayout,
      @NonNull FNCardView headerLayout, @NonNull FNTextView headerText,
      @NonNull LinearLayout notifHeaderLayout, @NonNull FNTextView notifHeaderText,
      @NonNull FNListView notifPrefList, @NonNull FNImageView notificationIcon) {
    this.rootView = rootView;
    this.emailHeaderLayout = emailHeaderLayout;
    this.emailHeaderText = emailHeaderText;
    this.emailIcon = emailIcon;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.notifHeaderLayout = notifHeaderLayout;
    this.notifHeaderText = notifHeaderText;
    this.notifPrefList = notifPrefList;
    this.notificationIcon = notificationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnNotifPrefBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnNotifPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it can supply layout params for the
    // root's layout attributes, and the root is then added by hand; a true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fn_notif_pref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs. rootView itself must be a LinearLayout or the
   * cast at the end throws ClassCastException, and each typed lookup throws the same exception if
   * the view found under an ID is not of the declared class.
   */
  @NonNull
  public static FnNotifPrefBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this block, skipping
    // the constructor; lookups run in a fixed order, so only the first missing view is reported
    // even when several are absent.
    missingId: {
      id = R.id.emailHeaderLayout;
      LinearLayout emailHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailHeaderLayout == null) {
        break missingId;
      }

      id = R.id.emailHeaderText;
      FNTextView emailHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (emailHeaderText == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      FNImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FNCardView headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerText;
      FNTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.notifHeaderLayout;
      LinearLayout notifHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifHeaderLayout == null) {
        break missingId;
      }

      id = R.id.notifHeaderText;
      FNTextView notifHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (notifHeaderText == null) {
        break missingId;
      }

      id = R.id.notifPrefList;
      FNListView notifPrefList = ViewBindings.findChildViewById(rootView, id);
      if (notifPrefList == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      FNImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new FnNotifPrefBinding((LinearLayout) rootView, emailHeaderLayout, emailHeaderText,
          emailIcon, footerLayout, headerLayout, headerText, notifHeaderLayout, notifHeaderText,
          notifPrefList, notificationIcon);
    }
    // For example, if only emailIcon is missing, id still holds R.id.emailIcon here and the
    // message ends with the full resource name in package:id/emailIcon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
