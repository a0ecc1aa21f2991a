/*
 * Gives typed access to the recentcht_fragment layout: a text view, a list view and the root
 * itself. bind looks up the two child ids in order, uses the root as searchParent, and either
 * builds the binding or throws an exception naming the missing id.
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

import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class RecentchtFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView currencyField;

  @NonNull
  public final LinearLayout searchParent;

  @NonNull
  public final FNListView usernameList;

  /**
   * Stores views that bind has already checked, and does no checks of its own.
   */
  private RecentchtFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FNTextView currencyField, @NonNull LinearLayout searchParent,
      @NonNull FNListView usernameList) {
    this.rootView = rootView;
    this.currencyField = currencyField;
    this.searchParent = searchParent;
    this.usernameList = usernameList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentchtFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentchtFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params and the inflated root is
    // what bind receives.
    View root = inflater.inflate(R.layout.recentcht_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentchtFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currencyField;
      FNTextView currencyField = ViewBindings.findChildViewById(rootView, id);
      if (currencyField == null) {
        break missingId;
      }

      // searchParent is the root itself, the same object as rootView, so it needs no lookup or
      // null check. A missing usernameList is still reported by its own id, because id is set just
      // before that lookup.
      LinearLayout searchParent = (LinearLayout) rootView;

      id = R.id.usernameList;
      FNListView usernameList = ViewBindings.findChildViewById(rootView, id);
      if (usernameList == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new RecentchtFragmentBinding((LinearLayout) rootView, currencyField, searchParent,
          usernameList);
    }
    // Only a break reaches this line, so the message names either currencyField or usernameList,
    // whichever was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
