/*
 * Binds the network_error_dialog layout: a LinearLayout root, also exposed as DialogLayout,
 * holding an FNImageView, two FNTextViews and a LinearLayout footer, each required by id. inflate
 * creates the tree from R.layout.network_error_dialog and optionally adds it to a parent. bind
 * then looks up the four children in turn and either builds the binding or throws a
 * NullPointerException naming the first id not found.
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
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class NetworkErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, set by casting the argument of bind.
   */
  @NonNull
  public final LinearLayout DialogLayout;

  @NonNull
  public final FNImageView imageView1;

  @NonNull
  public final FNTextView messageView1;

  @NonNull
  public final FNTextView messageView2;

  @NonNull
  public final LinearLayout popUpFooter;

  private NetworkErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DialogLayout, @NonNull FNImageView imageView1,
      @NonNull FNTextView messageView1, @NonNull FNTextView messageView2,
      @NonNull LinearLayout popUpFooter) {
    this.rootView = rootView;
    this.DialogLayout = DialogLayout;
    this.imageView1 = imageView1;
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
  public static NetworkErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attaching happens below, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.network_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorDialogBinding bind(@NonNull View rootView) {
    // Taken from the root without a lookup, so it cannot be missing; a root that is not a
    // LinearLayout throws ClassCastException here before any child is checked.
    LinearLayout DialogLayout = (LinearLayout) rootView;

    // id holds the last looked-up view so a failure can name it
    int id;
    // Four lookups run in the order imageView1, messageView1, messageView2, pop_up_footer. For
    // example, if only pop_up_footer is absent, the three earlier views are found and discarded
    // and the message names pop_up_footer.
    missingId: {
      id = R.id.imageView1;
      FNImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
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

      return new NetworkErrorDialogBinding((LinearLayout) rootView, DialogLayout, imageView1,
          messageView1, messageView2, popUpFooter);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
