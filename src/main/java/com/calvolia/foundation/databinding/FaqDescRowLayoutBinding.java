/*
 * Holds the LinearLayout root of an inflated faq_desc_row_layout together with its two text views,
 * step_count and step_name. inflate() creates the row and hands it to bind(), which builds an
 * instance only if both views are found.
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
import com.calvolia.foundation.R;

public final class FaqDescRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView stepCount;

  @NonNull
  public final FNTextView stepName;

  private FaqDescRowLayoutBinding(@NonNull LinearLayout rootView, @NonNull FNTextView stepCount,
      @NonNull FNTextView stepName) {
    this.rootView = rootView;
    this.stepCount = stepCount;
    this.stepName = stepName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqDescRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqDescRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only shapes its layout params. addView
    // below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.faq_desc_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqDescRowLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id set to that lookup's id: if step_count is found
    // but step_name is not, the message names step_name.
    missingId: {
      id = R.id.step_count;
      FNTextView stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.step_name;
      FNTextView stepName = ViewBindings.findChildViewById(rootView, id);
      if (stepName == null) {
        break missingId;
      }

      return new FaqDescRowLayoutBinding((LinearLayout) rootView, stepCount, stepName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
