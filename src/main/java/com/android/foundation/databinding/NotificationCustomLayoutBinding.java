/*
 * Binds the notification_custom_layout view tree: a LinearLayout root with one required
 * FNTextView, notificationMsg. Both inflate overloads build the tree and hand it to bind, which
 * finds that single child by id and throws if it is absent.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNTextView;

public final class NotificationCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView notificationMsg;

  private NotificationCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FNTextView notificationMsg) {
    this.rootView = rootView;
    this.notificationMsg = notificationMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only and must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.notification_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCustomLayoutBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block; on failure the message is built directly from the
    // id's full resource name.
    int id = R.id.notificationMsg;
    FNTextView notificationMsg = ViewBindings.findChildViewById(rootView, id);
    if (notificationMsg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new NotificationCustomLayoutBinding((LinearLayout) rootView, notificationMsg);
  }
}
