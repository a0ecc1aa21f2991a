/*
 * Wraps the row_log_line layout so callers reach its single text child through a typed field
 * instead of repeated lookups. Both inflate overloads end in bind, which checks that the child
 * exists and casts the root to LinearLayout. A missing child raises NullPointerException naming
 * its resource, while a root of another type raises ClassCastException.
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

public final class RowLogLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the root by R.id.log_line_lbl, and never null once construction succeeds.
   */
  @NonNull
  public final FNTextView logLineLbl;

  private RowLogLineBinding(@NonNull LinearLayout rootView, @NonNull FNTextView logLineLbl) {
    this.rootView = rootView;
    this.logLineLbl = logLineLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLogLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLogLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params; attachment, if
    // asked for, happens next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_log_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLogLineBinding bind(@NonNull View rootView) {
    // id holds the child view id being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.log_line_lbl;
      FNTextView logLineLbl = ViewBindings.findChildViewById(rootView, id);
      if (logLineLbl == null) {
        break missingId;
      }

      return new RowLogLineBinding((LinearLayout) rootView, logLineLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
