/*
 * Binds the drop-down layout whose root is a LinearLayout to its six children: a card body, two
 * font icons, an image and two text views. bind looks each one up by id in a fixed order, stops at
 * the first one absent and throws. A returned binding therefore always has all six references set.
 * Both inflate methods inflate the layout and then call bind.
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
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class FnDropDownNBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCardView bodyContainer;

  @NonNull
  public final FNFontViewField caretIcon;

  @NonNull
  public final FNTextView mainTextView;

  @NonNull
  public final FNFontViewField rowIcon;

  @NonNull
  public final FNImageView rowImage;

  @NonNull
  public final FNTextView titleView;

  /**
   * Private; only bind calls it, with values it has already checked.
   */
  private FnDropDownNBinding(@NonNull LinearLayout rootView, @NonNull FNCardView bodyContainer,
      @NonNull FNFontViewField caretIcon, @NonNull FNTextView mainTextView,
      @NonNull FNFontViewField rowIcon, @NonNull FNImageView rowImage,
      @NonNull FNTextView titleView) {
    this.rootView = rootView;
    this.bodyContainer = bodyContainer;
    this.caretIcon = caretIcon;
    this.mainTextView = mainTextView;
    this.rowIcon = rowIcon;
    this.rowImage = rowImage;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnDropDownNBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnDropDownNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed but attachToRoot is false, which gives the root layout params from parent
    // without adding it. The add, if asked for, happens on the next line, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.fn_drop_down_n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnDropDownNBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it is the first id whose view was
    // not found.
    int id;
    missingId: {
      id = R.id.bodyContainer;
      FNCardView bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.caretIcon;
      FNFontViewField caretIcon = ViewBindings.findChildViewById(rootView, id);
      if (caretIcon == null) {
        break missingId;
      }

      id = R.id.mainTextView;
      FNTextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.rowIcon;
      FNFontViewField rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.rowImage;
      FNImageView rowImage = ViewBindings.findChildViewById(rootView, id);
      if (rowImage == null) {
        break missingId;
      }

      id = R.id.titleView;
      FNTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView is cast rather than looked up; a root of another type throws ClassCastException
      // here.
      return new FnDropDownNBinding((LinearLayout) rootView, bodyContainer, caretIcon, mainTextView,
          rowIcon, rowImage, titleView);
    }
    // Example: a layout lacking rowIcon yields a message ending in that id's resource name, and
    // rowImage and titleView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
