/*
 * Binds the fn_tile_view layout: a FrameLayout root holding a card, nested container, tile and
 * image-container layouts, an image, and title, horizontal title, count and explanation texts.
 * bind finds these nine children by id, one after another, and constructs the binding only when
 * every one is present. When any is missing, it stops at the first and throws NullPointerException
 * naming that id, so no partly filled binding is returned. getRoot hands back the FrameLayout for
 * the caller to place.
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
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class FnTileViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FNCardView cardViewLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FNTextView count;

  @NonNull
  public final FNTextView explanation;

  @NonNull
  public final FNImageView image;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final LinearLayout tileContainer;

  @NonNull
  public final FNTextView title;

  @NonNull
  public final FNTextView titleHorizontral;

  private FnTileViewBinding(@NonNull FrameLayout rootView, @NonNull FNCardView cardViewLayout,
      @NonNull LinearLayout container, @NonNull FNTextView count,
      @NonNull FNTextView explanation, @NonNull FNImageView image,
      @NonNull LinearLayout imageContainer, @NonNull LinearLayout tileContainer,
      @NonNull FNTextView title, @NonNull FNTextView titleHorizontral) {
    this.rootView = rootView;
    this.cardViewLayout = cardViewLayout;
    this.container = container;
    this.count = count;
    this.explanation = explanation;
    this.image = image;
    this.imageContainer = imageContainer;
    this.tileContainer = tileContainer;
    this.title = title;
    this.titleHorizontral = titleHorizontral;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind searches, not the
    // parent. If attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fn_tile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTileViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so the fallback below reports the child whose
    // search just failed. The exception path after the block runs only after a break, because the
    // success path returns inside the block.
    missingId: {
      id = R.id.cardViewLayout;
      FNCardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.image;
      FNImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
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

      id = R.id.titleHorizontral;
      // Last of the nine checks; its id is reported only when all eight earlier children were
      // found.
      FNTextView titleHorizontral = ViewBindings.findChildViewById(rootView, id);
      if (titleHorizontral == null) {
        break missingId;
      }

      return new FnTileViewBinding((FrameLayout) rootView, cardViewLayout, container, count,
          explanation, image, imageContainer, tileContainer, title, titleHorizontral);
    }
    // getResourceName turns the integer id into its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
