/*
 * Binds the fn_time_picker layout, a LinearLayout root holding a font icon field and two text
 * views. The inflate overloads build the tree and pass its root to bind, which requires all three
 * children. bind throws NullPointerException naming the first missing id, checking in the order
 * imageButton1, oneDayView, selectTimeView.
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

public final class FnTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField imageButton1;

  @NonNull
  public final FNTextView oneDayView;

  @NonNull
  public final FNTextView selectTimeView;

  private FnTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull FNFontViewField imageButton1, @NonNull FNTextView oneDayView,
      @NonNull FNTextView selectTimeView) {
    this.rootView = rootView;
    this.imageButton1 = imageButton1;
    this.oneDayView = oneDayView;
    this.selectTimeView = selectTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. If
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fn_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // If oneDayView and selectTimeView are both absent, the second lookup breaks first and the
    // message names oneDayView alone.
    missingId: {
      id = R.id.imageButton1;
      FNFontViewField imageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = R.id.oneDayView;
      FNTextView oneDayView = ViewBindings.findChildViewById(rootView, id);
      if (oneDayView == null) {
        break missingId;
      }

      id = R.id.selectTimeView;
      FNTextView selectTimeView = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the inflated root is not a LinearLayout.
      return new FnTimePickerBinding((LinearLayout) rootView, imageButton1, oneDayView,
          selectTimeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
