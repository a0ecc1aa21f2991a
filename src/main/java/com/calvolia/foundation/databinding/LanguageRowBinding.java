/*
 * Binds R.layout.language_row to a holder with a LinearLayout root and four public descendants,
 * one of them typed only as View. inflate produces the tree and passes it to bind, which resolves
 * the four ids in a fixed order and throws on the first missing one. The private constructor then
 * stores the root and the views unchanged.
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
import com.android.foundation.ui.component.FNImageView;
import com.calvolia.foundation.R;

public final class LanguageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView ImageView0;

  /**
   * Declared as plain View, so any view class under R.id.rowColor binds without a type check.
   * Callers get only View methods unless they cast.
   */
  @NonNull
  public final View rowColor;

  @NonNull
  public final LinearLayout rowSelectionLayout;

  @NonNull
  public final FNCheckedTextView selectionView;

  private LanguageRowBinding(@NonNull LinearLayout rootView, @NonNull FNImageView ImageView0,
      @NonNull View rowColor, @NonNull LinearLayout rowSelectionLayout,
      @NonNull FNCheckedTextView selectionView) {
    this.rootView = rootView;
    this.ImageView0 = ImageView0;
    this.rowColor = rowColor;
    this.rowSelectionLayout = rowSelectionLayout;
    this.selectionView = selectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. The row is attached by addView below,
    // and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.language_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ImageView0;
      FNImageView ImageView0 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView0 == null) {
        break missingId;
      }

      id = R.id.rowColor;
      // Unlike the other three lookups, this one cannot fail on type, since every view class
      // satisfies View; it breaks out only when the id is absent.
      View rowColor = ViewBindings.findChildViewById(rootView, id);
      if (rowColor == null) {
        break missingId;
      }

      id = R.id.rowSelectionLayout;
      LinearLayout rowSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectionLayout == null) {
        break missingId;
      }

      id = R.id.selectionView;
      FNCheckedTextView selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      return new LanguageRowBinding((LinearLayout) rootView, ImageView0, rowColor,
          rowSelectionLayout, selectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
