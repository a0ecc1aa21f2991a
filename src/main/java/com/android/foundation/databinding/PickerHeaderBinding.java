/*
 * Binds the picker_header layout, a LinearLayout bar of buttons and a title. inflate builds it and
 * calls bind. bind looks up seven children in a fixed order and either throws a
 * NullPointerException naming the first one missing or stores all seven with the cast root.
 * Callers read the public fields directly and must attach their own listeners and text.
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

public final class PickerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField backBtn;

  @NonNull
  public final FNFontViewField btnRotateLeft;

  @NonNull
  public final FNFontViewField btnRotateRight;

  @NonNull
  public final FNFontViewField cameraButton;

  @NonNull
  public final FNFontViewField cropButton;

  @NonNull
  public final FNTextView doneButton;

  @NonNull
  public final FNTextView title;

  private PickerHeaderBinding(@NonNull LinearLayout rootView, @NonNull FNFontViewField backBtn,
      @NonNull FNFontViewField btnRotateLeft, @NonNull FNFontViewField btnRotateRight,
      @NonNull FNFontViewField cameraButton, @NonNull FNFontViewField cropButton,
      @NonNull FNTextView doneButton, @NonNull FNTextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnRotateLeft = btnRotateLeft;
    this.btnRotateRight = btnRotateRight;
    this.cameraButton = cameraButton;
    this.cropButton = cropButton;
    this.doneButton = doneButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that inflate returns the header's root. If
    // attachToParent is true, the header is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerHeaderBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run from backBtn through title, and the error names the earliest failure. For
      // example, if both cameraButton and title are missing, the message names cameraButton and
      // title is never checked.
      id = R.id.backBtn;
      FNFontViewField backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnRotateLeft;
      FNFontViewField btnRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLeft == null) {
        break missingId;
      }

      id = R.id.btnRotateRight;
      FNFontViewField btnRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateRight == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      FNFontViewField cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.cropButton;
      FNFontViewField cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      // doneButton and title are typed as FNTextView, while the five before them are
      // FNFontViewField. The generic result is cast on assignment, so a view of the wrong type
      // under one of these ids throws ClassCastException rather than the missing-view error.
      id = R.id.doneButton;
      FNTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children are found.
      return new PickerHeaderBinding((LinearLayout) rootView, backBtn, btnRotateLeft,
          btnRotateRight, cameraButton, cropButton, doneButton, title);
    }
    // id holds whichever of the seven ids failed, and getResourceName gives its readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
