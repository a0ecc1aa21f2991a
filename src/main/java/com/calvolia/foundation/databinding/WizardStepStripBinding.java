/*
 * Binds the wizard_step_strip layout, a LinearLayout root holding two FNFrameIcon views, an
 * FNFontViewField arrow and an FNTextView title, all required. Both inflate overloads lead into
 * bind. bind looks the four views up in a fixed order and builds the binding only when every one
 * is present.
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
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class WizardStepStripBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFrameIcon mainImageView;

  @NonNull
  public final FNFontViewField nextArrowView;

  @NonNull
  public final FNFrameIcon stepNumberView;

  @NonNull
  public final FNTextView title;

  /**
   * This constructor is private, so an instance can only come from bind, which has already checked
   * every argument for null.
   */
  private WizardStepStripBinding(@NonNull LinearLayout rootView,
      @NonNull FNFrameIcon mainImageView, @NonNull FNFontViewField nextArrowView,
      @NonNull FNFrameIcon stepNumberView, @NonNull FNTextView title) {
    this.rootView = rootView;
    this.mainImageView = mainImageView;
    this.nextArrowView = nextArrowView;
    this.stepNumberView = stepNumberView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardStepStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardStepStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching, when requested, is done separately
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.wizard_step_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardStepStripBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order mainImageView, nextArrowView, stepNumberView, title, and the
    // first missing view stops the search. id keeps that view's value, so the error names it. For
    // example, a layout lacking both stepNumberView and title reports stepNumberView.
    missingId: {
      id = R.id.mainImageView;
      FNFrameIcon mainImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      id = R.id.nextArrowView;
      FNFontViewField nextArrowView = ViewBindings.findChildViewById(rootView, id);
      if (nextArrowView == null) {
        break missingId;
      }

      id = R.id.stepNumberView;
      FNFrameIcon stepNumberView = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberView == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a root of another type fails with
      // ClassCastException.
      return new WizardStepStripBinding((LinearLayout) rootView, mainImageView, nextArrowView,
          stepNumberView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
