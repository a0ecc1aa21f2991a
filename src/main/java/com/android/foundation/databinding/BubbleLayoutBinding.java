/*
 * Provides typed fields for the nine identified children of the bubble_layout resource, including
 * two FlexboxLayout containers from the flexbox library. inflate creates the view tree, optionally
 * attaches it, and passes it to bind. bind resolves each child in field order and throws a
 * NullPointerException naming the first id that is absent.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNAutocompleteTextView;
import com.android.foundation.ui.component.FNTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class BubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  @NonNull
  public final FNAutocompleteTextView addItemEditText;

  @NonNull
  public final LinearLayout addMoreBttn;

  @NonNull
  public final FNTextView addMoreTextView;

  @NonNull
  public final FNTextView heading;

  /**
   * The only FrameLayout here; a view of another class under this id fails the cast on assignment
   * in bind.
   */
  @NonNull
  public final FrameLayout newContainer;

  /**
   * Found by id, so it is never the private rootView: findChildViewById does not match the root
   * itself, and the layout needs a descendant with this id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FlexboxLayout selectedBubble;

  @NonNull
  public final FlexboxLayout sourceBubbleContainer;

  private BubbleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addContainer, @NonNull FNAutocompleteTextView addItemEditText,
      @NonNull LinearLayout addMoreBttn, @NonNull FNTextView addMoreTextView,
      @NonNull FNTextView heading, @NonNull FrameLayout newContainer,
      @NonNull LinearLayout rootLayout, @NonNull FlexboxLayout selectedBubble,
      @NonNull FlexboxLayout sourceBubbleContainer) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.addItemEditText = addItemEditText;
    this.addMoreBttn = addMoreBttn;
    this.addMoreTextView = addMoreTextView;
    this.heading = heading;
    this.newContainer = newContainer;
    this.rootLayout = rootLayout;
    this.selectedBubble = selectedBubble;
    this.sourceBubbleContainer = sourceBubbleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached, and its layout_* attributes get no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the bubble_layout root, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.bubble_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A null at any step exits the block with id set to that step's id; for example, a layout
    // without heading stops after addMoreTextView is found, reports heading, and leaves the later
    // ids unchecked.
    missingId: {
      id = R.id.addContainer;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.addItemEditText;
      // The generic result is cast to FNAutocompleteTextView on assignment, so a different class
      // under this id throws ClassCastException rather than the missing-view error.
      FNAutocompleteTextView addItemEditText = ViewBindings.findChildViewById(rootView, id);
      if (addItemEditText == null) {
        break missingId;
      }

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

      id = R.id.heading;
      FNTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.newContainer;
      FrameLayout newContainer = ViewBindings.findChildViewById(rootView, id);
      if (newContainer == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.selectedBubble;
      FlexboxLayout selectedBubble = ViewBindings.findChildViewById(rootView, id);
      if (selectedBubble == null) {
        break missingId;
      }

      id = R.id.sourceBubbleContainer;
      FlexboxLayout sourceBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceBubbleContainer == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new BubbleLayoutBinding((LinearLayout) rootView, addContainer, addItemEditText,
          addMoreBttn, addMoreTextView, heading, newContainer, rootLayout, selectedBubble,
          sourceBubbleContainer);
    }
    // id still holds the id of the failed lookup, turned here into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
