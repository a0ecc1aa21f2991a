/*
 * Binds a selectable choice item made of a card, a checked text view, an icon field, an image and
 * a title, with the root LinearLayout also exposed as homeItemLayout. Both inflate methods end in
 * bind. bind finds five children by id in a fixed order, with the root cast placed between the
 * second and third lookups. It either returns a holder with every reference set or throws, naming
 * the first id not found.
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
import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

/**
 * A view binding class for the layout file fn_choicen.xml
 */
public final class FnChoicenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCardView cardViewLayout;

  /**
   * An FNCheckedTextView rather than a checkbox widget, so it exposes the checked-text API.
   */
  @NonNull
  public final FNCheckedTextView checkbox;

  /**
   * The root itself, taken by cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout homeItemLayout;

  @NonNull
  public final FNFontViewField icon;

  @NonNull
  public final FNImageView image;

  @NonNull
  public final FNTextView title;

  private FnChoicenBinding(@NonNull LinearLayout rootView, @NonNull FNCardView cardViewLayout,
      @NonNull FNCheckedTextView checkbox, @NonNull LinearLayout homeItemLayout,
      @NonNull FNFontViewField icon, @NonNull FNImageView image, @NonNull FNTextView title) {
    this.rootView = rootView;
    this.cardViewLayout = cardViewLayout;
    this.checkbox = checkbox;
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
  public static FnChoicenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnChoicenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root; an attach request adds it
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.fn_choicen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnChoicenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the absent view's id. If the
      // root is not a ViewGroup, every lookup returns null and cardViewLayout is reported.
      id = R.id.cardViewLayout;
      FNCardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      FNCheckedTextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // This cast comes after the card and checkbox lookups. A missing cardViewLayout is therefore
      // reported as a missing id before the root's type is checked, while a wrong root type with
      // both present throws ClassCastException here.
      LinearLayout homeItemLayout = (LinearLayout) rootView;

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

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // homeItemLayout and the cast rootView are the same object, so getRoot() and homeItemLayout
      // return one view.
      return new FnChoicenBinding((LinearLayout) rootView, cardViewLayout, checkbox, homeItemLayout,
          icon, image, title);
    }
    // Reached only by a break, and getResourceName turns the failing id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
