/*
 * Binds one choice item: an icon field, an image and a title, inside a root LinearLayout that is
 * also exposed as homeItemLayout. inflate creates the item, and bind casts the root and then finds
 * the three children by id. If a child is absent, bind throws and names it, so a returned binding
 * always has all four references set.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

/**
 * A view binding class for the layout file fn_choice.xml
 */
public final class FnChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root; no lookup by id is involved.
   */
  @NonNull
  public final LinearLayout homeItemLayout;

  @NonNull
  public final FNFontViewField icon;

  @NonNull
  public final FNImageView image;

  @NonNull
  public final FNTextView title;

  private FnChoiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeItemLayout,
      @NonNull FNFontViewField icon, @NonNull FNImageView image, @NonNull FNTextView title) {
    this.rootView = rootView;
    this.homeItemLayout = homeItemLayout;
    this.icon = icon;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the item's root layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the item root; attaching follows only when
    // requested, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fn_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      LinearLayout homeItemLayout = (LinearLayout) rootView;

      id = R.id.icon;
      // Lookups go icon, image, title, and id is updated before each one, so the exception names
      // the first of these that is absent.
      FNFontViewField icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      FNImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as homeItemLayout.
      return new FnChoiceBinding((LinearLayout) rootView, homeItemLayout, icon, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
