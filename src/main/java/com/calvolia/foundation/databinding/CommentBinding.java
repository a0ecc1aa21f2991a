/*
 * Binds the comment layout: a LinearLayout root holding an FNUserImage plus user-name, timing and
 * dayNotes FNTextViews. inflate hands the new root to bind. bind resolves the four children in the
 * order dayNotes, timing, userImage, userName, and returns a binding only when all of them are
 * present; otherwise it reports the first absent one in a NullPointerException.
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

public final class CommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView dayNotes;

  @NonNull
  public final FNTextView timing;

  @NonNull
  public final FNUserImage userImage;

  @NonNull
  public final FNTextView userName;

  private CommentBinding(@NonNull LinearLayout rootView, @NonNull FNTextView dayNotes,
      @NonNull FNTextView timing, @NonNull FNUserImage userImage, @NonNull FNTextView userName) {
    this.rootView = rootView;
    this.dayNotes = dayNotes;
    this.timing = timing;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the view is attached by parent.addView
   * after inflation; the inflater only uses parent for layout params.
   */
  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dayNotes;
      FNTextView dayNotes = ViewBindings.findChildViewById(rootView, id);
      if (dayNotes == null) {
        break missingId;
      }

      id = R.id.timing;
      FNTextView timing = ViewBindings.findChildViewById(rootView, id);
      if (timing == null) {
        break missingId;
      }

      id = R.id.userImage;
      FNUserImage userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userName;
      FNTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root has no field besides rootView. It is cast only after all four lookups succeed, so
      // a root that is not a LinearLayout throws ClassCastException at this point.
      return new CommentBinding((LinearLayout) rootView, dayNotes, timing, userImage, userName);
    }
    // Example: with dayNotes present and timing missing, id is R.id.timing, and the message ends
    // with id/timing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
