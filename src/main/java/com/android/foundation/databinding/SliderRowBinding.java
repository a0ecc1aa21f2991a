/*
 * Binds the slider_row layout, exposing seven children of the root: two text views, an image view,
 * two FNFontViewField children, a linear layout and a plain view. inflate builds and optionally
 * attaches the tree before bind resolves each child by id in declared order. A null lookup ends
 * the chain and turns the current id into a NullPointerException naming its resource.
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
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class SliderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView headerContainer;

  @NonNull
  public final LinearLayout rowContainer;

  /**
   * Declared as View, so whatever view class the layout uses for this id is accepted.
   */
  @NonNull
  public final View selectionIndication;

  @NonNull
  public final FNImageView sliderChildIcon;

  @NonNull
  public final FNTextView sliderChildTextView;

  @NonNull
  public final FNFontViewField sliderFwIcon;

  @NonNull
  public final FNFontViewField statusIndicator;

  /**
   * Called only from bind after every lookup has succeeded, so no field is null.
   */
  private SliderRowBinding(@NonNull LinearLayout rootView, @NonNull FNTextView headerContainer,
      @NonNull LinearLayout rowContainer, @NonNull View selectionIndication,
      @NonNull FNImageView sliderChildIcon, @NonNull FNTextView sliderChildTextView,
      @NonNull FNFontViewField sliderFwIcon, @NonNull FNFontViewField statusIndicator) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.rowContainer = rowContainer;
    this.selectionIndication = selectionIndication;
    this.sliderChildIcon = sliderChildIcon;
    this.sliderChildTextView = sliderChildTextView;
    this.sliderFwIcon = sliderFwIcon;
    this.statusIndicator = statusIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_row, parent, false);
    // A caller passing true must also pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderRowBinding bind(@NonNull View rootView) {
    // id holds the child view id being looked up, so a missing one can be reported by name.
    int id;
    // Returning from inside the block is the only success exit; every break lands on the throw
    // below.
    missingId: {
      id = R.id.headerContainer;
      // The found view must be an FNTextView; a different class with this id throws
      // ClassCastException at this assignment.
      FNTextView headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.selectionIndication;
      View selectionIndication = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndication == null) {
        break missingId;
      }

      id = R.id.sliderChildIcon;
      FNImageView sliderChildIcon = ViewBindings.findChildViewById(rootView, id);
      if (sliderChildIcon == null) {
        break missingId;
      }

      id = R.id.sliderChildTextView;
      FNTextView sliderChildTextView = ViewBindings.findChildViewById(rootView, id);
      if (sliderChildTextView == null) {
        break missingId;
      }

      id = R.id.sliderFwIcon;
      FNFontViewField sliderFwIcon = ViewBindings.findChildViewById(rootView, id);
      if (sliderFwIcon == null) {
        break missingId;
      }

      id = R.id.statusIndicator;
      // Last of seven lookups; if only statusIndicator is missing, the six earlier views are found
      // and then discarded before the throw.
      FNFontViewField statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      return new SliderRowBinding((LinearLayout) rootView, headerContainer, rowContainer,
          selectionIndication, sliderChildIcon, sliderChildTextView, sliderFwIcon, statusIndicator);
    }
    // The id left by the failed step is turned into its resource name through the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
