/*
 * Binds the progress_dialog layout, a LinearLayout root with a ProgressBar and a text label.
 * inflate builds the views and passes them to bind. bind finds both children by id and wraps them
 * with the cast root, or throws a NullPointerException naming the first missing id.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNTextView;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A standard platform ProgressBar, cast on assignment in bind. A view of another type under
   * progressBar1 throws ClassCastException there.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final FNTextView progressLabel;

  private ProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar1, @NonNull FNTextView progressLabel) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.progressLabel = progressLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the LinearLayout root. It is
    // attached to parent only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // progressBar1 is looked up before progressLabel. If both are missing, the message names
      // progressBar1.
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressLabel;
      FNTextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new ProgressDialogBinding((LinearLayout) rootView, progressBar1, progressLabel);
    }
    // Only a failed lookup reaches this point. id still holds the last value assigned, which is
    // the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
