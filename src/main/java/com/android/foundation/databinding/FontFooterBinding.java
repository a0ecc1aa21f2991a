/*
 * Binds the font_footer layout: a LinearLayout root with a left and a right LinearLayout button,
 * each paired with an FNFontViewField icon and an FNTextView label. Callers reach an instance
 * through inflate or bind. bind resolves the six children and passes them to the private
 * constructor, after which all fields are non-null and final.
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
import com.android.foundation.ui.component.FNTextView;

public final class FontFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView leftBtnTxt;

  @NonNull
  public final LinearLayout leftButton;

  @NonNull
  public final FNFontViewField leftFontIcon;

  @NonNull
  public final FNTextView rightBtnTxt;

  @NonNull
  public final LinearLayout rightButton;

  @NonNull
  public final FNFontViewField rightFontIcon;

  private FontFooterBinding(@NonNull LinearLayout rootView, @NonNull FNTextView leftBtnTxt,
      @NonNull LinearLayout leftButton, @NonNull FNFontViewField leftFontIcon,
      @NonNull FNTextView rightBtnTxt, @NonNull LinearLayout rightButton,
      @NonNull FNFontViewField rightFontIcon) {
    this.rootView = rootView;
    this.leftBtnTxt = leftBtnTxt;
    this.leftButton = leftButton;
    this.leftFontIcon = leftFontIcon;
    this.rightBtnTxt = rightBtnTxt;
    this.rightButton = rightButton;
    this.rightFontIcon = rightFontIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build LayoutParams for the root; the manual addView keeps
    // the returned view as the footer root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.font_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontFooterBinding bind(@NonNull View rootView) {
    int id;
    // Left-side views are checked before right-side ones, label before container before icon, and
    // id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.leftBtnTxt;
      FNTextView leftBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (leftBtnTxt == null) {
        break missingId;
      }

      id = R.id.leftButton;
      LinearLayout leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      // The icon ids use underscores (left_font_icon, right_font_icon) while the fields are camel
      // case; it is the R constant, not the field name, that must match the layout.
      id = R.id.left_font_icon;
      FNFontViewField leftFontIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftFontIcon == null) {
        break missingId;
      }

      id = R.id.rightBtnTxt;
      FNTextView rightBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnTxt == null) {
        break missingId;
      }

      id = R.id.rightButton;
      LinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.right_font_icon;
      FNFontViewField rightFontIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightFontIcon == null) {
        break missingId;
      }

      return new FontFooterBinding((LinearLayout) rootView, leftBtnTxt, leftButton, leftFontIcon,
          rightBtnTxt, rightButton, rightFontIcon);
    }
    // getResourceName maps the stored id back to text, so a missing right icon gives a message
    // ending in <package>:id/right_font_icon; NullPointerException is unchecked, so callers need
    // no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
