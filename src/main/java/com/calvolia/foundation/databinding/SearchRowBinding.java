/*
 * Binds the search_row layout to its two required children, a text view and a checked text view,
 * under a LinearLayout root. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks up the two children by ID and either builds the holder or throws an exception
 * naming the absent ID.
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

import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class SearchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView column1TextView1;

  @NonNull
  public final FNCheckedTextView selectionView;

  private SearchRowBinding(@NonNull LinearLayout rootView, @NonNull FNTextView column1TextView1,
      @NonNull FNCheckedTextView selectionView) {
    this.rootView = rootView;
    this.column1TextView1 = column1TextView1;
    this.selectionView = selectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachment false lets the inflater build layout parameters
    // for that parent; addView then attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The resource ID is column1_textView1, while the field and local carry the camel-cased name
      // column1TextView1.
      id = R.id.column1_textView1;
      FNTextView column1TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (column1TextView1 == null) {
        break missingId;
      }

      id = R.id.selectionView;
      FNCheckedTextView selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after both children have been found.
      return new SearchRowBinding((LinearLayout) rootView, column1TextView1, selectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
