/*
 * Binds an inflated faq_detail_row_layout, keeping its LinearLayout root and five descendants: an
 * expand icon, two LinearLayout containers and two text views. Both inflate methods inflate the
 * layout and pass its root to bind(). bind() looks the five ids up in order and either builds an
 * immutable instance or throws with the first id it could not find.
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
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class FaqDetailRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNFontViewField expandIcon;

  @NonNull
  public final LinearLayout faqDescContainer;

  @NonNull
  public final LinearLayout faqdetailsContainer;

  @NonNull
  public final FNTextView title;

  @NonNull
  public final FNTextView titleDesc;

  /**
   * Private, so only bind() builds instances, and every field is therefore non-null once
   * constructed.
   */
  private FaqDetailRowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FNFontViewField expandIcon, @NonNull LinearLayout faqDescContainer,
      @NonNull LinearLayout faqdetailsContainer, @NonNull FNTextView title,
      @NonNull FNTextView titleDesc) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.faqDescContainer = faqDescContainer;
    this.faqdetailsContainer = faqdetailsContainer;
    this.title = title;
    this.titleDesc = titleDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqDetailRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqDetailRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_detail_row_layout, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null here. The inflater was told not to attach, so this is the
      // only place the row joins parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqDetailRowLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break leaves id holding the failing lookup's id. For example, with expand_icon and
    // faq_desc_container found but faqdetails_container missing, the thrown message names
    // faqdetails_container and title is never searched.
    missingId: {
      id = R.id.expand_icon;
      FNFontViewField expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.faq_desc_container;
      LinearLayout faqDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqDescContainer == null) {
        break missingId;
      }

      id = R.id.faqdetails_container;
      LinearLayout faqdetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqdetailsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      FNTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_desc;
      FNTextView titleDesc = ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException after all five lookups succeed.
      return new FaqDetailRowLayoutBinding((LinearLayout) rootView, expandIcon, faqDescContainer,
          faqdetailsContainer, title, titleDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
