/*
 * Binds the hours-minutes picker layout: a LinearLayout root with two NumberPickers, a header, a
 * footer, a row and a title text. dialogLayout is not looked up; it is the root itself, so
 * dialogLayout and getRoot return the same object. bind finds the other six views by id and throws
 * on the first one that is absent. Both inflate methods end in bind.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNTextView;

public final class FnHrsminPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final NumberPicker endTime;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout popUpFooter;

  @NonNull
  public final NumberPicker startTime;

  @NonNull
  public final LinearLayout tableRow2;

  @NonNull
  public final FNTextView titleText;

  private FnHrsminPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLayout, @NonNull NumberPicker endTime,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout popUpFooter,
      @NonNull NumberPicker startTime, @NonNull LinearLayout tableRow2,
      @NonNull FNTextView titleText) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.endTime = endTime;
    this.headerLayout = headerLayout;
    this.popUpFooter = popUpFooter;
    this.startTime = startTime;
    this.tableRow2 = tableRow2;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnHrsminPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnHrsminPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fn_hrsmin_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnHrsminPickerBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any child is checked.
    LinearLayout dialogLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.endTime;
      NumberPicker endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The id is pop_up_footer while the field is popUpFooter, so an error for a missing footer
      // shows the id's resource name, not the field name.
      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      id = R.id.startTime;
      NumberPicker startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      LinearLayout tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.titleText;
      FNTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as dialogLayout; both refer to the same view.
      return new FnHrsminPickerBinding((LinearLayout) rootView, dialogLayout, endTime, headerLayout,
          popUpFooter, startTime, tableRow2, titleText);
    }
    // id holds the first id whose lookup returned null. For example, if headerLayout and titleText
    // are both absent, it is headerLayout, since that is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
