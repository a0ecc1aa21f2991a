/*
 * Gives typed access to the eight required child views of the fn_tile layout under a FrameLayout
 * root: a card, a container, title, count and explanation texts, an image, a font icon and a
 * framed icon. Callers inflate through either overload or wrap an existing root with bind. bind
 * searches each id in a fixed order and stops at the first one that is absent. A missing child
 * makes bind throw NullPointerException with that id's resource name, so every public field of a
 * returned binding is non-null.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class FnTileBinding implements ViewBinding {
  /**
   * Same instance as the view passed to bind, narrowed to FrameLayout by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNCardView cardViewLayout;

  @NonNull
  public final FNTextView count;

  @NonNull
  public final FNTextView explanation;

  @NonNull
  public final FNFrameIcon framedIcons;

  @NonNull
  public final FNFontViewField icon;

  @NonNull
  public final FNImageView image;

  @NonNull
  public final LinearLayout tileContainer;

  @NonNull
  public final FNTextView title;

  private FnTileBinding(@NonNull FrameLayout rootView, @NonNull FNCardView cardViewLayout,
      @NonNull FNTextView count, @NonNull FNTextView explanation,
      @NonNull FNFrameIcon framedIcons, @NonNull FNFontViewField icon,
      @NonNull FNImageView image, @NonNull LinearLayout tileContainer,
      @NonNull FNTextView title) {
    this.rootView = rootView;
    this.cardViewLayout = cardViewLayout;
    this.count = count;
    this.explanation = explanation;
    this.framedIcons = framedIcons;
    this.icon = icon;
    this.image = image;
    this.tileContainer = tileContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is wanted here, so attachToRoot stays false even when attaching. With
    // true the inflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fn_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTileBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that after a break it names exactly the child that
    // was not found. With eight lookups, a tree lacking only image passes the first five and
    // reports R.id.image.
    missingId: {
      id = R.id.cardViewLayout;
      FNCardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.count;
      FNTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.explanation;
      FNTextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.framedIcons;
      FNFrameIcon framedIcons = ViewBindings.findChildViewById(rootView, id);
      if (framedIcons == null) {
        break missingId;
      }

      id = R.id.icon;
      FNFontViewField icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      FNImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tileContainer;
      LinearLayout tileContainer = ViewBindings.findChildViewById(rootView, id);
      if (tileContainer == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new FnTileBinding((FrameLayout) rootView, cardViewLayout, count, explanation,
          framedIcons, icon, image, tileContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
