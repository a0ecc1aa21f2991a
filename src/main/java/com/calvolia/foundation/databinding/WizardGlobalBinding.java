/*
 * Holds typed references to the views of the wizard_global layout, whose LinearLayout root must
 * contain nine views, such as the store selection field, the start-of-week drop-down and the info
 * texts. Callers get an instance from inflate, which inflates the layout and can attach it, or
 * from bind on a view inflated elsewhere. Both paths end in bind, which stops with an error as
 * soon as any view is absent.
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

import com.android.foundation.ui.component.FNAutocompleteTextView;
import com.android.foundation.ui.component.FNDropDownG;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class WizardGlobalBinding implements ViewBinding {
  /**
   * The layout's root view, which callers reach only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField clear;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FNTextView infoTextView1;

  @NonNull
  public final FNTextView infoTextView2;

  @NonNull
  public final FNTextView selectWeekHelpTextView;

  @NonNull
  public final FNDropDownG startOfWeekDropDown;

  @NonNull
  public final LinearLayout storeSelectionContainer;

  @NonNull
  public final FNAutocompleteTextView storeSelectionView;

  @NonNull
  public final FNTextView userName;

  /**
   * Only bind calls this constructor, after it has found each view, so every field of an instance
   * is non-null.
   */
  private WizardGlobalBinding(@NonNull LinearLayout rootView, @NonNull FNFontViewField clear,
      @NonNull LinearLayout infoLayout, @NonNull FNTextView infoTextView1,
      @NonNull FNTextView infoTextView2, @NonNull FNTextView selectWeekHelpTextView,
      @NonNull FNDropDownG startOfWeekDropDown, @NonNull LinearLayout storeSelectionContainer,
      @NonNull FNAutocompleteTextView storeSelectionView, @NonNull FNTextView userName) {
    this.rootView = rootView;
    this.clear = clear;
    this.infoLayout = infoLayout;
    this.infoTextView1 = infoTextView1;
    this.infoTextView2 = infoTextView2;
    this.selectWeekHelpTextView = selectWeekHelpTextView;
    this.startOfWeekDropDown = startOfWeekDropDown;
    this.storeSelectionContainer = storeSelectionContainer;
    this.storeSelectionView = storeSelectionView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent without attaching. The view returned is the layout's own root, not parent.
    View root = inflater.inflate(R.layout.wizard_global, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardGlobalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup. When a lookup returns null and control breaks out of
    // the block, id still holds that first missing view's id. For example, if clear and infoLayout
    // are found but infoTextView1 is not, the error names infoTextView1 and the later views are
    // never looked up.
    missingId: {
      id = R.id.clear;
      FNFontViewField clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.infoTextView1;
      FNTextView infoTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView1 == null) {
        break missingId;
      }

      id = R.id.infoTextView2;
      FNTextView infoTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView2 == null) {
        break missingId;
      }

      id = R.id.selectWeekHelpTextView;
      FNTextView selectWeekHelpTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekHelpTextView == null) {
        break missingId;
      }

      id = R.id.startOfWeekDropDown;
      FNDropDownG startOfWeekDropDown = ViewBindings.findChildViewById(rootView, id);
      if (startOfWeekDropDown == null) {
        break missingId;
      }

      id = R.id.storeSelectionContainer;
      LinearLayout storeSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeSelectionContainer == null) {
        break missingId;
      }

      id = R.id.storeSelectionView;
      FNAutocompleteTextView storeSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (storeSelectionView == null) {
        break missingId;
      }

      id = R.id.userName;
      FNTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type raises
      // ClassCastException.
      return new WizardGlobalBinding((LinearLayout) rootView, clear, infoLayout, infoTextView1,
          infoTextView2, selectWeekHelpTextView, startOfWeekDropDown, storeSelectionContainer,
          storeSelectionView, userName);
    }
    // Reached only when a lookup failed; it turns the numeric id into its full resource name for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
