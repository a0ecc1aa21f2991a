/*
 * Binds the forward_list_row layout: a row container with an inner row, a user image in its own
 * RelativeLayout, a user name, a last message line, a select icon and a divider. inflate builds
 * the layout and passes its root to bind. bind looks up all eight child views by ID and throws on
 * the first one that is absent; otherwise it returns an instance whose public fields are all
 * non-null.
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

import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

public final class ForwardListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNUserImage empImg;

  @NonNull
  public final RelativeLayout empImgLayout;

  @NonNull
  public final LinearLayout innerRow;

  @NonNull
  public final FNTextView lastMsg;

  @NonNull
  public final LinearLayout rowContainer;

  /**
   * Bound as a plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View rowDivider;

  @NonNull
  public final FNImageView selectIcon;

  @NonNull
  public final FNTextView userName;

  /**
   * Private; only bind creates instances, after all eight lookups succeed.
   */
  private ForwardListRowBinding(@NonNull LinearLayout rootView, @NonNull FNUserImage empImg,
      @NonNull RelativeLayout empImgLayout, @NonNull LinearLayout innerRow,
      @NonNull FNTextView lastMsg, @NonNull LinearLayout rowContainer, @NonNull View rowDivider,
      @NonNull FNImageView selectIcon, @NonNull FNTextView userName) {
    this.rootView = rootView;
    this.empImg = empImg;
    this.empImgLayout = empImgLayout;
    this.innerRow = innerRow;
    this.lastMsg = lastMsg;
    this.rowContainer = rowContainer;
    this.rowDivider = rowDivider;
    this.selectIcon = selectIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, addView attaches only on request, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.forward_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardListRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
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

      // last_msg and user_Name are the layout IDs behind the lastMsg and userName fields, and the
      // error text uses these layout names.
      id = R.id.last_msg;
      FNTextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      // A View variable accepts whatever view carries this ID, while the typed lookups around it
      // throw ClassCastException if the view found is not of the declared class.
      id = R.id.rowDivider;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.selectIcon;
      FNImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.user_Name;
      FNTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ForwardListRowBinding((LinearLayout) rootView, empImg, empImgLayout, innerRow,
          lastMsg, rowContainer, rowDivider, selectIcon, userName);
    }
    // If only user_Name is missing, all seven earlier lookups passed and the message ends with
    // id/user_Name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
