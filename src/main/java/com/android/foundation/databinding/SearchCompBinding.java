/*
 * Gives typed access to the search_comp layout: an edit field, several FNFontViewField children,
 * an image view and nested linear layouts. The two inflate overloads build the tree and pass its
 * root to bind, which resolves eight children one after another by id. The children and the root
 * are then wrapped in a holder with final fields. The first lookup that returns null stops the
 * chain, and the id reached so far becomes its resource name in the NullPointerException message.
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
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;

public final class SearchCompBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField backFromSearch;

  @NonNull
  public final FNImageView cammera;

  @NonNull
  public final FNFontViewField clearSearchBox;

  @NonNull
  public final LinearLayout extraSearchLayout;

  @NonNull
  public final FNFontViewField microPhone;

  @NonNull
  public final FNFontViewField searchAwesom;

  @NonNull
  public final FNEditText searchEditText;

  @NonNull
  public final LinearLayout searchEditTextLayout;

  /**
   * Holds the same object as rootView, exposed under the layout's own field name.
   */
  @NonNull
  public final LinearLayout searchLayout;

  private SearchCompBinding(@NonNull LinearLayout rootView,
      @NonNull FNFontViewField backFromSearch, @NonNull FNImageView cammera,
      @NonNull FNFontViewField clearSearchBox, @NonNull LinearLayout extraSearchLayout,
      @NonNull FNFontViewField microPhone, @NonNull FNFontViewField searchAwesom,
      @NonNull FNEditText searchEditText, @NonNull LinearLayout searchEditTextLayout,
      @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.backFromSearch = backFromSearch;
    this.cammera = cammera;
    this.clearSearchBox = clearSearchBox;
    this.extraSearchLayout = extraSearchLayout;
    this.microPhone = microPhone;
    this.searchAwesom = searchAwesom;
    this.searchEditText = searchEditText;
    this.searchEditTextLayout = searchEditTextLayout;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCompBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCompBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_comp, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, since the inflate
    // call above only uses parent for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCompBinding bind(@NonNull View rootView) {
    // id holds the child view id being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the declared order, so when several children are absent only the first in
    // this sequence is reported.
    missingId: {
      id = R.id.backFromSearch;
      FNFontViewField backFromSearch = ViewBindings.findChildViewById(rootView, id);
      if (backFromSearch == null) {
        break missingId;
      }

      id = R.id.cammera;
      // The result is checked as FNImageView on assignment; a child with this id of another view
      // type fails with ClassCastException rather than taking the missing-id path.
      FNImageView cammera = ViewBindings.findChildViewById(rootView, id);
      if (cammera == null) {
        break missingId;
      }

      id = R.id.clearSearchBox;
      FNFontViewField clearSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchBox == null) {
        break missingId;
      }

      id = R.id.extraSearchLayout;
      LinearLayout extraSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraSearchLayout == null) {
        break missingId;
      }

      id = R.id.microPhone;
      FNFontViewField microPhone = ViewBindings.findChildViewById(rootView, id);
      if (microPhone == null) {
        break missingId;
      }

      id = R.id.search_awesom;
      FNFontViewField searchAwesom = ViewBindings.findChildViewById(rootView, id);
      if (searchAwesom == null) {
        break missingId;
      }

      id = R.id.search_editText;
      FNEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchEditTextLayout;
      LinearLayout searchEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEditTextLayout == null) {
        break missingId;
      }

      // searchLayout is the root view itself rather than a descendant, so it needs no lookup and
      // cannot be missing; findChildViewById searches only below the root.
      LinearLayout searchLayout = (LinearLayout) rootView;

      return new SearchCompBinding((LinearLayout) rootView, backFromSearch, cammera, clearSearchBox,
          extraSearchLayout, microPhone, searchAwesom, searchEditText, searchEditTextLayout,
          searchLayout);
    }
    // getResourceName yields a "package:type/entry" string, so a missing R.id.search_editText is
    // reported by its full resource name rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
