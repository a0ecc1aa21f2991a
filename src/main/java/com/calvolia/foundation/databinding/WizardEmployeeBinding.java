/*
 * Binds wizard_employee, a LinearLayout root, to four typed children: the addMoreBttn
 * LinearLayout, the addMoreTextView FNTextView, a ScrollView and a TableLayout. inflate builds the
 * tree and calls bind, which either fills every field or throws, naming the first child not found.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class WizardEmployeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so a different view class under addMoreBttn in the layout makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout addMoreBttn;

  @NonNull
  public final FNTextView addMoreTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TableLayout tableLayout;

  private WizardEmployeeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addMoreBttn, @NonNull FNTextView addMoreTextView,
      @NonNull ScrollView scrollView, @NonNull TableLayout tableLayout) {
    this.rootView = rootView;
    this.addMoreBttn = addMoreBttn;
    this.addMoreTextView = addMoreTextView;
    this.scrollView = scrollView;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; addView below attaches
    // the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wizard_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardEmployeeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addMoreBttn;
      LinearLayout addMoreBttn = ViewBindings.findChildViewById(rootView, id);
      if (addMoreBttn == null) {
        break missingId;
      }

      id = R.id.addMoreTextView;
      FNTextView addMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (addMoreTextView == null) {
        break missingId;
      }

      // scrollView and tableLayout are each resolved by their own id from the root, not through
      // one another, so each must carry its id in the layout.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      return new WizardEmployeeBinding((LinearLayout) rootView, addMoreBttn, addMoreTextView,
          scrollView, tableLayout);
    }
    // Reached only through a break. For example, with scrollView missing, tableLayout is never
    // searched and the message names scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
