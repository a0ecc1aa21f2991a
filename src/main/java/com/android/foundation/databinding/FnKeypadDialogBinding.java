/*
 * Gives typed access to the fn_keypad_dialog layout. Its LinearLayout root contains buttons
 * button0 to button9, buttonClear and buttonDecimalPoint, an FNImageView backFromSearch, a
 * footerLayout and an FNTextView quantityValue. inflate builds the hierarchy and passes it to
 * bind, which resolves fifteen children by ID in a fixed order and then constructs the holder. The
 * root is stored twice: as the private rootView behind getRoot and as the public functionPad
 * field.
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
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public final class FnKeypadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView backFromSearch;

  /**
   * button0 to button9 are separate fields, one per ID, and bind resolves each with its own
   * lookup.
   */
  @NonNull
  public final FNButton button0;

  @NonNull
  public final FNButton button1;

  @NonNull
  public final FNButton button2;

  @NonNull
  public final FNButton button3;

  @NonNull
  public final FNButton button4;

  @NonNull
  public final FNButton button5;

  @NonNull
  public final FNButton button6;

  @NonNull
  public final FNButton button7;

  @NonNull
  public final FNButton button8;

  @NonNull
  public final FNButton button9;

  @NonNull
  public final FNButton buttonClear;

  @NonNull
  public final FNButton buttonDecimalPoint;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Not a looked-up child. bind assigns the root itself here, so functionPad and getRoot() return
   * the same object on every instance.
   */
  @NonNull
  public final LinearLayout functionPad;

  @NonNull
  public final FNTextView quantityValue;

  /**
   * Private. bind is the only caller and reaches it only after all fifteen lookups have returned
   * non-null views.
   */
  private FnKeypadDialogBinding(@NonNull LinearLayout rootView, @NonNull FNImageView backFromSearch,
      @NonNull FNButton button0, @NonNull FNButton button1, @NonNull FNButton button2,
      @NonNull FNButton button3, @NonNull FNButton button4, @NonNull FNButton button5,
      @NonNull FNButton button6, @NonNull FNButton button7, @NonNull FNButton button8,
      @NonNull FNButton button9, @NonNull FNButton buttonClear, @NonNull FNButton buttonDecimalPoint,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout functionPad,
      @NonNull FNTextView quantityValue) {
    this.rootView = rootView;
    this.backFromSearch = backFromSearch;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonClear = buttonClear;
    this.buttonDecimalPoint = buttonDecimalPoint;
    this.footerLayout = footerLayout;
    this.functionPad = functionPad;
    this.quantityValue = quantityValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnKeypadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root carries no LayoutParams from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnKeypadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The optional addView below does the attaching and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fn_keypad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnKeypadDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a null result breaks out with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.backFromSearch;
      FNImageView backFromSearch = ViewBindings.findChildViewById(rootView, id);
      if (backFromSearch == null) {
        break missingId;
      }

      id = R.id.button0;
      FNButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      FNButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      FNButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      FNButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      FNButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      FNButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      FNButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      FNButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      FNButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      FNButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.buttonClear;
      FNButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonDecimalPoint;
      FNButton buttonDecimalPoint = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecimalPoint == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, so this step has no ID and cannot
      // trigger the missing-view error.
      LinearLayout functionPad = (LinearLayout) rootView;

      id = R.id.quantityValue;
      FNTextView quantityValue = ViewBindings.findChildViewById(rootView, id);
      if (quantityValue == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FnKeypadDialogBinding((LinearLayout) rootView, backFromSearch, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonClear,
          buttonDecimalPoint, footerLayout, functionPad, quantityValue);
    }
    // Only the first missing ID is reported. If button3 and button7 were both absent, the lookups
    // stop at button3 and the message names only it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
