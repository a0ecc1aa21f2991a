/*
 * Binds the list_pop_up layout: a LinearLayout root that doubles as DialogLayout, plus a header, a
 * title text, a list, an empty-state text and a footer found by id. inflate creates the tree and
 * optionally adds it to a parent, then hands it to bind. bind resolves each child in a fixed order
 * and either returns a binding with every field set or throws, naming the first id it could not
 * find.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNTextView;

public final class ListPopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases the root view; bind makes no separate lookup for it.
   */
  @NonNull
  public final LinearLayout DialogLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FNTextView noRecord;

  @NonNull
  public final LinearLayout popUpFooter;

  @NonNull
  public final ListView popupList;

  @NonNull
  public final FNTextView titleText;

  private ListPopUpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout DialogLayout,
      @NonNull LinearLayout headerLayout, @NonNull FNTextView noRecord,
      @NonNull LinearLayout popUpFooter, @NonNull ListView popupList,
      @NonNull FNTextView titleText) {
    this.rootView = rootView;
    this.DialogLayout = DialogLayout;
    this.headerLayout = headerLayout;
    this.noRecord = noRecord;
    this.popUpFooter = popUpFooter;
    this.popupList = popupList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only and the view is added below, so it is attached
    // once; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPopUpBinding bind(@NonNull View rootView) {
    LinearLayout DialogLayout = (LinearLayout) rootView;

    // id holds the last looked-up view so a failure can name it
    int id;
    // Each failed lookup breaks out of this block to the throw below, and reaching the return
    // means all five children were found. Example: if headerLayout exists but noRecord does not,
    // id is R.id.noRecord when the block exits, so the message names that id.
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.noRecord;
      FNTextView noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.pop_up_footer;
      LinearLayout popUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (popUpFooter == null) {
        break missingId;
      }

      id = R.id.popupList;
      ListView popupList = ViewBindings.findChildViewById(rootView, id);
      if (popupList == null) {
        break missingId;
      }

      id = R.id.titleText;
      FNTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ListPopUpBinding((LinearLayout) rootView, DialogLayout, headerLayout, noRecord,
          popUpFooter, popupList, titleText);
    }
    // getResourceName gives the full package:type/entry name of the missing id rather than its
    // bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
