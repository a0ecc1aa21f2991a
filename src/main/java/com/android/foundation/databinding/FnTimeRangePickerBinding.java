/*
 * Holds typed references to the views of the fn_time_range_picker layout: two NumberPicker wheels
 * with their FNTextView labels, a header, a one-day checkbox, a footer and a total-hours text.
 * Both inflate overloads end in bind, and bind can also wrap a tree that was inflated elsewhere.
 * bind looks up each child by id and only then calls the private constructor, so every public
 * field of a built instance is non-null.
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
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNTextView;

public final class FnTimeRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout DialogLayout;

  @NonNull
  public final NumberPicker endTime;

  @NonNull
  public final FNTextView endTimeView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FNTextView headerText;

  @NonNull
  public final FNCheckBox oneDayBox;

  @NonNull
  public final LinearLayout popUpFooter;

  @NonNull
  public final NumberPicker startTime;

  @NonNull
  public final FNTextView startTimeView;

  @NonNull
  public final FNTextView totalHrs;

  /**
   * Private so that instances come only from bind, which passes in only views it has already
   * checked for null.
   */
  private FnTimeRangePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DialogLayout, @NonNull NumberPicker endTime,
      @NonNull FNTextView endTimeView, @NonNull LinearLayout headerLayout,
      @NonNull FNTextView headerText, @NonNull FNCheckBox oneDayBox,
      @NonNull LinearLayout popUpFooter, @NonNull NumberPicker startTime,
      @NonNull FNTextView startTimeView, @NonNull FNTextView totalHrs) {
    this.rootView = rootView;
    this.DialogLayout = DialogLayout;
    this.endTime = endTime;
    this.endTimeView = endTimeView;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.oneDayBox = oneDayBox;
    this.popUpFooter = popUpFooter;
    this.startTime = startTime;
    this.startTimeView = startTimeView;
    this.totalHrs = totalHrs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTimeRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTimeRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent lets the parent build LayoutParams
    // from the root's layout_ attributes, and the result stays the inflated root rather than the
    // parent. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fn_time_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTimeRangePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the first view that was not found; checks run in a fixed order and stop at the first
    // miss.
    missingId: {
      // The root is cast before any child lookup, so a root of another type fails here with
      // ClassCastException rather than the missing-view error.
      LinearLayout DialogLayout = (LinearLayout) rootView;

      id = R.id.endTime;
      NumberPicker endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.endTimeView;
      FNTextView endTimeView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerText;
      FNTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.oneDayBox;
      FNCheckBox oneDayBox = ViewBindings.findChildViewById(rootView, id);
      if (oneDayBox == null) {
        break missingId;
      }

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

      id = R.id.startTimeView;
      FNTextView startTimeView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeView == null) {
        break missingId;
      }

      id = R.id.totalHrs;
      FNTextView totalHrs = ViewBindings.findChildViewById(rootView, id);
      if (totalHrs == null) {
        break missingId;
      }

      return new FnTimeRangePickerBinding((LinearLayout) rootView, DialogLayout, endTime,
          endTimeView, headerLayout, headerText, oneDayBox, popUpFooter, startTime, startTimeView,
          totalHrs);
    }
    // getResourceName turns the id into a package:type/entry string, so a missing end wheel yields
    // "Missing required view with ID: <package>:id/endTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
