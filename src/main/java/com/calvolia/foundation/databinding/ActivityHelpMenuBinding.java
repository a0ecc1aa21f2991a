/*
 * View binding for the help-menu layout with an error indicator: inflate loads
 * R.layout.activity_help_menu, and bind resolves five children by id into final fields, plus the
 * root as mainLayout. A missing child stops binding with an exception that names it, so a returned
 * binding always holds every view.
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

import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class ActivityHelpMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField closeErrorIndicator;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final LinearLayout errorIndicatorView;

  @NonNull
  public final FNTextView errorMsg;

  @NonNull
  public final LinearLayout headerFragment;

  @NonNull
  public final LinearLayout mainLayout;

  private ActivityHelpMenuBinding(@NonNull LinearLayout rootView,
      @NonNull FNFontViewField closeErrorIndicator, @NonNull LinearLayout dataContainer,
      @NonNull LinearLayout errorIndicatorView, @NonNull FNTextView errorMsg,
      @NonNull LinearLayout headerFragment, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.closeErrorIndicator = closeErrorIndicator;
    this.dataContainer = dataContainer;
    this.errorIndicatorView = errorIndicatorView;
    this.errorMsg = errorMsg;
    this.headerFragment = headerFragment;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the view stays detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps inflation and attachment separate. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_help_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a lookup returns null. id still holds that
    // lookup's id for the error below.
    missingId: {
      id = R.id.closeErrorIndicator;
      FNFontViewField closeErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (closeErrorIndicator == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.errorIndicatorView;
      LinearLayout errorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (errorIndicatorView == null) {
        break missingId;
      }

      // The layout id error_msg is exposed as the field errorMsg.
      id = R.id.error_msg;
      FNTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.headerFragment;
      LinearLayout headerFragment = ViewBindings.findChildViewById(rootView, id);
      if (headerFragment == null) {
        break missingId;
      }

      // mainLayout is the root view itself, so no lookup can fail for it. The same object is
      // passed twice, as rootView and as mainLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new ActivityHelpMenuBinding((LinearLayout) rootView, closeErrorIndicator,
          dataContainer, errorIndicatorView, errorMsg, headerFragment, mainLayout);
    }
    // Reached only through a break; the NullPointerException message carries the missing view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
