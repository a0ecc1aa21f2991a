/*
 * Holds typed references to every key, display and row of a basic calculator layout whose root
 * LinearLayout also serves as the function pad. inflate creates the view tree, then bind walks the
 * ids in a fixed order and stops at the first one not found. The root is taken by cast rather than
 * by lookup, so the same object is exposed both through getRoot and through functionPad. Most keys
 * are FNButton; the backspace and copy controls are FNFontViewField, so code that handles all keys
 * alike must allow for that type. The binding holds no other state; every field is final and set
 * once in the constructor.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;

/**
 * A view binding class for the layout file fn_basic_calc.xml
 */
public final class FnBasicCalcBinding implements ViewBinding {
  /**
   * The same object as functionPad; both are filled from the one cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten digit keys, button0 to button9, are each bound to the id of the same name.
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
  public final FNButton buttonAdd;

  /**
   * An FNFontViewField, not an FNButton, so button-specific calls on the other keys do not apply
   * to it without a check.
   */
  @NonNull
  public final FNFontViewField buttonBackSpace;

  @NonNull
  public final FNButton buttonClear;

  @NonNull
  public final FNButton buttonDecimalPoint;

  @NonNull
  public final FNButton buttonDivide;

  @NonNull
  public final FNButton buttonEquals;

  @NonNull
  public final FNButton buttonMultiply;

  @NonNull
  public final FNButton buttonPercent;

  @NonNull
  public final FNButton buttonSubtract;

  @NonNull
  public final FNButton closeDialog;

  /**
   * Also an FNFontViewField, like buttonBackSpace, rather than an FNButton.
   */
  @NonNull
  public final FNFontViewField copyToClipboard;

  /**
   * Both display fields are FNTextView.
   */
  @NonNull
  public final FNTextView editTextExpression;

  @NonNull
  public final FNTextView editTextResult;

  /**
   * This is the root view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout functionPad;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Each row container is found by its own id; a row missing from the layout makes bind throw and
   * name that row.
   */
  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  /**
   * Receives the root twice, once as rootView and once as functionPad, and stores both references.
   */
  private FnBasicCalcBinding(@NonNull LinearLayout rootView, @NonNull FNButton button0,
      @NonNull FNButton button1, @NonNull FNButton button2, @NonNull FNButton button3,
      @NonNull FNButton button4, @NonNull FNButton button5, @NonNull FNButton button6,
      @NonNull FNButton button7, @NonNull FNButton button8, @NonNull FNButton button9,
      @NonNull FNButton buttonAdd, @NonNull FNFontViewField buttonBackSpace,
      @NonNull FNButton buttonClear, @NonNull FNButton buttonDecimalPoint,
      @NonNull FNButton buttonDivide, @NonNull FNButton buttonEquals,
      @NonNull FNButton buttonMultiply, @NonNull FNButton buttonPercent,
      @NonNull FNButton buttonSubtract, @NonNull FNButton closeDialog,
      @NonNull FNFontViewField copyToClipboard, @NonNull FNTextView editTextExpression,
      @NonNull FNTextView editTextResult, @NonNull LinearLayout functionPad,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout row1, @NonNull LinearLayout row3, @NonNull LinearLayout row4,
      @NonNull LinearLayout row5, @NonNull LinearLayout row6) {
    this.rootView = rootView;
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
    this.buttonAdd = buttonAdd;
    this.buttonBackSpace = buttonBackSpace;
    this.buttonClear = buttonClear;
    this.buttonDecimalPoint = buttonDecimalPoint;
    this.buttonDivide = buttonDivide;
    this.buttonEquals = buttonEquals;
    this.buttonMultiply = buttonMultiply;
    this.buttonPercent = buttonPercent;
    this.buttonSubtract = buttonSubtract;
    this.closeDialog = closeDialog;
    this.copyToClipboard = copyToClipboard;
    this.editTextExpression = editTextExpression;
    this.editTextResult = editTextResult;
    this.functionPad = functionPad;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.row1 = row1;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnBasicCalcBinding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument form with a null parent and no attach; the root's layout params are
    // therefore not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnBasicCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the calculator root. Attaching is done
    // separately below, and the parent is used only for layout params.
    View root = inflater.inflate(R.layout.fn_basic_calc, parent, false);
    // attachToParent set to true needs a non-null parent, because of this dereference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnBasicCalcBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in this exact order, and the first absent one ends the block. For example,
    // if every view exists except row3, the lookups from button0 through row1 pass, id is set to
    // R.id.row3, the lookup returns null, and the exception names row3.
    missingId: {
      id = R.id.button0;
      // findChildViewById searches only the root's children and their descendants. It returns null
      // when the root is not a ViewGroup, and in that case button0 is the first id reported.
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

      id = R.id.buttonAdd;
      FNButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonBackSpace;
      // The result is cast to FNFontViewField at this assignment, so if the view with this id has
      // another class, bind fails with ClassCastException instead of reporting a missing id.
      FNFontViewField buttonBackSpace = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackSpace == null) {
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

      id = R.id.buttonDivide;
      FNButton buttonDivide = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivide == null) {
        break missingId;
      }

      id = R.id.buttonEquals;
      FNButton buttonEquals = ViewBindings.findChildViewById(rootView, id);
      if (buttonEquals == null) {
        break missingId;
      }

      id = R.id.buttonMultiply;
      FNButton buttonMultiply = ViewBindings.findChildViewById(rootView, id);
      if (buttonMultiply == null) {
        break missingId;
      }

      id = R.id.buttonPercent;
      FNButton buttonPercent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPercent == null) {
        break missingId;
      }

      id = R.id.buttonSubtract;
      FNButton buttonSubtract = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtract == null) {
        break missingId;
      }

      id = R.id.closeDialog;
      FNButton closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.copyToClipboard;
      FNFontViewField copyToClipboard = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboard == null) {
        break missingId;
      }

      id = R.id.editTextExpression;
      FNTextView editTextExpression = ViewBindings.findChildViewById(rootView, id);
      if (editTextExpression == null) {
        break missingId;
      }

      id = R.id.editTextResult;
      FNTextView editTextResult = ViewBindings.findChildViewById(rootView, id);
      if (editTextResult == null) {
        break missingId;
      }

      // The root is cast here, without a lookup, because the child search never matches the root's
      // own id. This cast runs before the remaining lookups, so a root that is not a LinearLayout
      // throws ClassCastException at this point even if linearLayout1 and later ids would have
      // been missing.
      LinearLayout functionPad = (LinearLayout) rootView;

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row5;
      LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      // functionPad fills both the root argument and the functionPad argument, so getRoot() and
      // the functionPad field return the same object.
      return new FnBasicCalcBinding(functionPad, button0, button1, button2, button3, button4,
          button5, button6, button7, button8, button9, buttonAdd, buttonBackSpace, buttonClear,
          buttonDecimalPoint, buttonDivide, buttonEquals, buttonMultiply, buttonPercent,
          buttonSubtract, closeDialog, copyToClipboard, editTextExpression, editTextResult,
          functionPad, linearLayout1, linearLayout2, row1, row3, row4, row5, row6);
    }
    // Reached only through a break, and id then holds the first failing id. getResourceName turns
    // it into a name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
