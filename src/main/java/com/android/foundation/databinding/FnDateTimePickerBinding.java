/*
 * Holds typed references to the thirteen child views of the date-time picker layout and to the
 * LinearLayout at its root, so callers can reach each child without their own lookups. A caller
 * either inflates the layout through one of the two inflate methods or passes an already inflated
 * view to bind. Both routes end in bind, which finds every child by id and builds the object only
 * after all of them are found. Once built, the fields never change, and each holds a view that was
 * present when bind ran.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNTextView;

public final class FnDateTimePickerBinding implements ViewBinding {
  /**
   * The view returned by getRoot; bind fills it with the very view it was given, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout endDateContainer;

  @NonNull
  public final FNTextView endDateView;

  @NonNull
  public final ImageButton imageButton1;

  @NonNull
  public final FNTextView onedayView;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final FNTextView startDateView;

  @NonNull
  public final FNTextView timeInterval;

  @NonNull
  public final LinearLayout timePickerLayout;

  @NonNull
  public final LinearLayout timeRangeContainer;

  @NonNull
  public final FNTextView timeRangeLbl;

  @NonNull
  public final FNTextView totalHoursView;

  @NonNull
  public final FNTextView txtEndDate;

  @NonNull
  public final FNTextView txtStartDate;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private FnDateTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout endDateContainer, @NonNull FNTextView endDateView,
      @NonNull ImageButton imageButton1, @NonNull FNTextView onedayView,
      @NonNull LinearLayout startDateContainer, @NonNull FNTextView startDateView,
      @NonNull FNTextView timeInterval, @NonNull LinearLayout timePickerLayout,
      @NonNull LinearLayout timeRangeContainer, @NonNull FNTextView timeRangeLbl,
      @NonNull FNTextView totalHoursView, @NonNull FNTextView txtEndDate,
      @NonNull FNTextView txtStartDate) {
    this.rootView = rootView;
    this.endDateContainer = endDateContainer;
    this.endDateView = endDateView;
    this.imageButton1 = imageButton1;
    this.onedayView = onedayView;
    this.startDateContainer = startDateContainer;
    this.startDateView = startDateView;
    this.timeInterval = timeInterval;
    this.timePickerLayout = timePickerLayout;
    this.timeRangeContainer = timeRangeContainer;
    this.timeRangeLbl = timeRangeLbl;
    this.totalHoursView = totalHoursView;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FnDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches by hand afterwards, so the view handed to bind
   * is always the inflated layout itself rather than parent. parent is still passed so the
   * inflater can build layout params for the root. When attachToParent is true, parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FnDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fn_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnDateTimePickerBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when a lookup fails and control breaks out of the
    // labeled block, id still names the view that was missing.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if endDateView and
    // txtStartDate are both absent, the error names only endDateView, because it is checked first.
    missingId: {
      id = R.id.endDateContainer;
      LinearLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.endDateView;
      FNTextView endDateView = ViewBindings.findChildViewById(rootView, id);
      if (endDateView == null) {
        break missingId;
      }

      id = R.id.imageButton1;
      ImageButton imageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = R.id.onedayView;
      FNTextView onedayView = ViewBindings.findChildViewById(rootView, id);
      if (onedayView == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateView;
      FNTextView startDateView = ViewBindings.findChildViewById(rootView, id);
      if (startDateView == null) {
        break missingId;
      }

      id = R.id.timeInterval;
      FNTextView timeInterval = ViewBindings.findChildViewById(rootView, id);
      if (timeInterval == null) {
        break missingId;
      }

      id = R.id.timePickerLayout;
      LinearLayout timePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timePickerLayout == null) {
        break missingId;
      }

      id = R.id.timeRangeContainer;
      LinearLayout timeRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeContainer == null) {
        break missingId;
      }

      id = R.id.timeRangeLbl;
      FNTextView timeRangeLbl = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeLbl == null) {
        break missingId;
      }

      id = R.id.totalHoursView;
      FNTextView totalHoursView = ViewBindings.findChildViewById(rootView, id);
      if (totalHoursView == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      FNTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      FNTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout fails here with a
      // ClassCastException even when every child was found.
      return new FnDateTimePickerBinding((LinearLayout) rootView, endDateContainer, endDateView,
          imageButton1, onedayView, startDateContainer, startDateView, timeInterval,
          timePickerLayout, timeRangeContainer, timeRangeLbl, totalHoursView, txtEndDate,
          txtStartDate);
    }
    // Reached only through a break. The failing id is turned into its full resource name, so the
    // message says which view the layout lacks, and the failure is raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
