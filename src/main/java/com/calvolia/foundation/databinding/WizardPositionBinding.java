/*
 * Binds the wizard_position layout, whose LinearLayout root must contain one FNBubbleLayout.
 * inflate inflates the layout, attaches it to parent only when asked, and passes the root to bind.
 * bind can also be called on a view inflated elsewhere.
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

import com.android.foundation.ui.component.FNBubbleLayout;
import com.calvolia.foundation.R;

public final class WizardPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNBubbleLayout bubbleLayout;

  private WizardPositionBinding(@NonNull LinearLayout rootView,
      @NonNull FNBubbleLayout bubbleLayout) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent supplies layout params but the view is not attached.
    // Attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.wizard_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardPositionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If bubbleLayout is not found, control leaves the block with id still set to its id. The code
    // below then names that view in a NullPointerException.
    missingId: {
      id = R.id.bubbleLayout;
      FNBubbleLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      return new WizardPositionBinding((LinearLayout) rootView, bubbleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
