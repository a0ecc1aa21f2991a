/*
 * Gives typed access to the nine child views of the contact_detail layout, which sit under a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind finds each child
 * by id in a fixed order and throws a NullPointerException naming the first missing id; otherwise
 * it builds the binding through the private constructor. Fields are final and set once for each
 * bound hierarchy.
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

import com.android.foundation.ui.component.FNCellNumberField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

/**
 * The constructor is private, so instances come only from the inflate overloads or from bind.
 */
public final class ContactDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView callField;

  @NonNull
  public final FNUserImage contactImg;

  @NonNull
  public final FNTextView contactName;

  @NonNull
  public final FNCellNumberField contactNo;

  @NonNull
  public final FNTextView emailview;

  /**
   * Typed as plain View, so a widget of any class with this id satisfies bind, while the other
   * children must match their declared component types.
   */
  @NonNull
  public final View lowDivider1;

  @NonNull
  public final FNImageView mailField;

  @NonNull
  public final FNTextView phoneview;

  @NonNull
  public final FNTextView userMailAdd;

  /**
   * Stores the references without any checks; bind guarantees that none of them is null before
   * calling it.
   */
  private ContactDetailBinding(@NonNull LinearLayout rootView, @NonNull FNImageView callField,
      @NonNull FNUserImage contactImg, @NonNull FNTextView contactName,
      @NonNull FNCellNumberField contactNo, @NonNull FNTextView emailview,
      @NonNull View lowDivider1, @NonNull FNImageView mailField, @NonNull FNTextView phoneview,
      @NonNull FNTextView userMailAdd) {
    this.rootView = rootView;
    this.callField = callField;
    this.contactImg = contactImg;
    this.contactName = contactName;
    this.contactNo = contactNo;
    this.emailview = emailview;
    this.lowDivider1 = lowDivider1;
    this.mailField = mailField;
    this.phoneview = phoneview;
    this.userMailAdd = userMailAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated root is returned with layout params taken from parent; it is
    // attached by hand only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.callField;
      // Lookups run in the order the fields are declared, starting with callField; a layout
      // missing both contactImg and userMailAdd reports contactImg, because its check comes first.
      FNImageView callField = ViewBindings.findChildViewById(rootView, id);
      if (callField == null) {
        break missingId;
      }

      id = R.id.contactImg;
      FNUserImage contactImg = ViewBindings.findChildViewById(rootView, id);
      if (contactImg == null) {
        break missingId;
      }

      id = R.id.contactName;
      FNTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactNo;
      FNCellNumberField contactNo = ViewBindings.findChildViewById(rootView, id);
      if (contactNo == null) {
        break missingId;
      }

      id = R.id.emailview;
      FNTextView emailview = ViewBindings.findChildViewById(rootView, id);
      if (emailview == null) {
        break missingId;
      }

      id = R.id.lowDivider1;
      // Because the target type is View, this lookup can fail only when the id is absent, never
      // through a class mismatch.
      View lowDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (lowDivider1 == null) {
        break missingId;
      }

      id = R.id.mailField;
      FNImageView mailField = ViewBindings.findChildViewById(rootView, id);
      if (mailField == null) {
        break missingId;
      }

      id = R.id.phoneview;
      FNTextView phoneview = ViewBindings.findChildViewById(rootView, id);
      if (phoneview == null) {
        break missingId;
      }

      id = R.id.userMailAdd;
      FNTextView userMailAdd = ViewBindings.findChildViewById(rootView, id);
      if (userMailAdd == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine checks pass, so a wrong root type is
      // detected last.
      return new ContactDetailBinding((LinearLayout) rootView, callField, contactImg, contactName,
          contactNo, emailview, lowDivider1, mailField, phoneview, userMailAdd);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
