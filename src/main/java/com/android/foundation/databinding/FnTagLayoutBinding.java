/*
 * Gives typed access to the fn_tag_layout views: an action icon, an info box, left and right arrow
 * icons and a task message text, all under a RelativeLayout root. The inflate overloads build the
 * tree and defer to bind, which checks the five children in declaration order. bind throws
 * NullPointerException for the first child it cannot find. All fields are final and set once in
 * the private constructor, so a binding never holds a partial set of views.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;

public final class FnTagLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNFontViewField actionIcon;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final FNFontViewField leftArrowIcon;

  @NonNull
  public final FNFontViewField rightArrowIcon;

  @NonNull
  public final FNTextView taskMsg;

  private FnTagLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FNFontViewField actionIcon, @NonNull LinearLayout infoBox,
      @NonNull FNFontViewField leftArrowIcon, @NonNull FNFontViewField rightArrowIcon,
      @NonNull FNTextView taskMsg) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.infoBox = infoBox;
    this.leftArrowIcon = leftArrowIcon;
    this.rightArrowIcon = rightArrowIcon;
    this.taskMsg = taskMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, which is the view bind must search. Attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.fn_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTagLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the error names. If actionIcon is found but both infoBox and
      // task_msg are missing, the break happens with id set to R.id.infoBox, and only that name is
      // reported.
      id = R.id.actionIcon;
      FNFontViewField actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.infoBox;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.leftArrowIcon;
      FNFontViewField leftArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowIcon == null) {
        break missingId;
      }

      id = R.id.rightArrowIcon;
      FNFontViewField rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      id = R.id.task_msg;
      FNTextView taskMsg = ViewBindings.findChildViewById(rootView, id);
      if (taskMsg == null) {
        break missingId;
      }

      return new FnTagLayoutBinding((RelativeLayout) rootView, actionIcon, infoBox, leftArrowIcon,
          rightArrowIcon, taskMsg);
    }
    // Reached only through a break. The name is resolved from the view's resources, so the message
    // shows the package-qualified resource name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
