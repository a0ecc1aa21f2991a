/*
 * Binds the create_group_row layout. inflate builds the tree and passes its root to bind. bind
 * finds six children by id, takes the root itself as rowContainer, and builds a holder of seven
 * final view references. A missing child makes bind throw with the resource name of the first id
 * it could not find.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

public final class CreateGroupRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNCheckBox checkbox;

  @NonNull
  public final FNTextView column1TextView2;

  @NonNull
  public final FNUserImage empImg;

  @NonNull
  public final RelativeLayout empImgLayout;

  @NonNull
  public final LinearLayout innerRow;

  /**
   * Refers to the same LinearLayout that getRoot returns, because bind fills it from the root
   * rather than from a lookup.
   */
  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final FNTextView usernameTextView1;

  private CreateGroupRowBinding(@NonNull LinearLayout rootView, @NonNull FNCheckBox checkbox,
      @NonNull FNTextView column1TextView2, @NonNull FNUserImage empImg,
      @NonNull RelativeLayout empImgLayout, @NonNull LinearLayout innerRow,
      @NonNull LinearLayout rowContainer, @NonNull FNTextView usernameTextView1) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.column1TextView2 = column1TextView2;
    this.empImg = empImg;
    this.empImgLayout = empImgLayout;
    this.innerRow = innerRow;
    this.rowContainer = rowContainer;
    this.usernameTextView1 = usernameTextView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so bind receives the row's own root rather than the
    // parent. Attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.create_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.checkbox;
      FNCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.column1_textView2;
      FNTextView column1TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (column1TextView2 == null) {
        break missingId;
      }

      id = R.id.empImg;
      FNUserImage empImg = ViewBindings.findChildViewById(rootView, id);
      if (empImg == null) {
        break missingId;
      }

      id = R.id.empImgLayout;
      RelativeLayout empImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (empImgLayout == null) {
        break missingId;
      }

      id = R.id.innerRow;
      LinearLayout innerRow = ViewBindings.findChildViewById(rootView, id);
      if (innerRow == null) {
        break missingId;
      }

      // This field has no lookup, because the root is not among the views findChildViewById
      // searches, so the row container is taken from rootView directly. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rowContainer = (LinearLayout) rootView;

      id = R.id.username_textView1;
      FNTextView usernameTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView1 == null) {
        break missingId;
      }

      return new CreateGroupRowBinding((LinearLayout) rootView, checkbox, column1TextView2, empImg,
          empImgLayout, innerRow, rowContainer, usernameTextView1);
    }
    // Reached only through a break, right after a lookup returned null. id still holds that step's
    // id, for example username_textView1 when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
