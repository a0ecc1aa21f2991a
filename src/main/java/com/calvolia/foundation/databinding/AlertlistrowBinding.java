/*
 * Binds the alertlistrow layout, whose root is a LinearLayout, to nine typed descendant views: a
 * user image, a checked selection view, header and row containers, a divider and three text views.
 * The two inflate methods inflate the layout and hand its root to bind. bind checks each id in
 * turn and throws a NullPointerException naming the first one it cannot find, so a returned
 * binding has all nine fields non-null.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

public final class AlertlistrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNUserImage empImg;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final LinearLayout rowContainer;

  /**
   * This field is declared as a plain View, so a view of any class under this id binds without a
   * cast failure.
   */
  @NonNull
  public final View rowDivider;

  @NonNull
  public final FNTextView rowHeader;

  @NonNull
  public final FNCheckedTextView selectionView;

  /**
   * The field name is the camel-case form of the id textView_titleEmail; code that refers to R.id
   * must use the underscored name.
   */
  @NonNull
  public final FNTextView textViewTitleEmail;

  /**
   * This field likewise maps to the id textView_titllename, with the spelling kept as it is in the
   * id.
   */
  @NonNull
  public final FNTextView textViewTitllename;

  private AlertlistrowBinding(@NonNull LinearLayout rootView, @NonNull FNUserImage empImg,
      @NonNull LinearLayout headerContainer, @NonNull LinearLayout listHeader,
      @NonNull LinearLayout rowContainer, @NonNull View rowDivider, @NonNull FNTextView rowHeader,
      @NonNull FNCheckedTextView selectionView, @NonNull FNTextView textViewTitleEmail,
      @NonNull FNTextView textViewTitllename) {
    this.rootView = rootView;
    this.empImg = empImg;
    this.headerContainer = headerContainer;
    this.listHeader = listHeader;
    this.rowContainer = rowContainer;
    this.rowDivider = rowDivider;
    this.rowHeader = rowHeader;
    this.selectionView = selectionView;
    this.textViewTitleEmail = textViewTitleEmail;
    this.textViewTitllename = textViewTitllename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertlistrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertlistrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is set to false so the inflater returns the layout root; when a parent is given,
    // the inflater can still apply layout params that fit that parent.
    View root = inflater.inflate(R.layout.alertlistrow, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, a NullPointerException is thrown here before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertlistrowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order. For example, if rowContainer is missing, the break
      // happens with id equal to R.id.rowContainer, and rowDivider and the later views are never
      // checked.
      id = R.id.empImg;
      FNUserImage empImg = ViewBindings.findChildViewById(rootView, id);
      if (empImg == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.listHeader;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.rowDivider;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.rowHeader;
      FNTextView rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }

      id = R.id.selectionView;
      FNCheckedTextView selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = R.id.textView_titleEmail;
      FNTextView textViewTitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleEmail == null) {
        break missingId;
      }

      id = R.id.textView_titllename;
      FNTextView textViewTitllename = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitllename == null) {
        break missingId;
      }

      // This cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException even after all nine lookups pass.
      return new AlertlistrowBinding((LinearLayout) rootView, empImg, headerContainer, listHeader,
          rowContainer, rowDivider, rowHeader, selectionView, textViewTitleEmail, textViewTitllename);
    }
    // getResourceName gives the full resource name of the failing id, so the message shows which
    // view was absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
