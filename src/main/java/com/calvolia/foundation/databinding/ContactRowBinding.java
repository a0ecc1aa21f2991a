/*
 * Gives typed access to the eleven child views of the contact_row layout, which sit under a
 * LinearLayout root. inflate creates the layout from R.layout.contact_row and delegates to bind.
 * bind resolves each child by id and stops at the first absent one with a NullPointerException
 * naming it; otherwise it passes the root and all children to the private constructor. Two
 * children, headerContainer and rowContainerView, are held as plain View, so bind checks only that
 * they exist.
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

import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNCellNumberField;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

/**
 * The class is final and its constructor is private, so every instance comes from the inflate
 * overloads or from bind.
 */
public final class ContactRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the spelling of their layout ids, which is why ContactPerson and
   * ContactPersonName begin with a capital letter and the other fields do not.
   */
  @NonNull
  public final FNCellNumberField ContactPerson;

  @NonNull
  public final FNTextView ContactPersonName;

  @NonNull
  public final FNImageView callLayout;

  @NonNull
  public final FNCardView empRow;

  @NonNull
  public final FNUserImage employeeImg;

  /**
   * Declared as plain View, so bind accepts any widget class with this id.
   */
  @NonNull
  public final View headerContainer;

  @NonNull
  public final FNTextView infoView1;

  @NonNull
  public final LinearLayout innerRow;

  @NonNull
  public final FNFontViewField overnightShiftIcon;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final View rowContainerView;

  /**
   * Only assigns the arguments, with no checks of its own; bind calls it only after all eleven
   * lookups have succeeded.
   */
  private ContactRowBinding(@NonNull LinearLayout rootView,
      @NonNull FNCellNumberField ContactPerson, @NonNull FNTextView ContactPersonName,
      @NonNull FNImageView callLayout, @NonNull FNCardView empRow,
      @NonNull FNUserImage employeeImg, @NonNull View headerContainer,
      @NonNull FNTextView infoView1, @NonNull LinearLayout innerRow,
      @NonNull FNFontViewField overnightShiftIcon, @NonNull LinearLayout rowContainer,
      @NonNull View rowContainerView) {
    this.rootView = rootView;
    this.ContactPerson = ContactPerson;
    this.ContactPersonName = ContactPersonName;
    this.callLayout = callLayout;
    this.empRow = empRow;
    this.employeeImg = employeeImg;
    this.headerContainer = headerContainer;
    this.infoView1 = infoView1;
    this.innerRow = innerRow;
    this.overnightShiftIcon = overnightShiftIcon;
    this.rowContainer = rowContainer;
    this.rowContainerView = rowContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root object itself, the LinearLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent only supplies layout params for the root, and the inflated root,
    // not parent, is what bind receives.
    View root = inflater.inflate(R.layout.contact_row, parent, false);
    // attachToParent requires a non-null parent, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Ids are checked in field declaration order, which puts ContactPerson and ContactPersonName
      // first; if both empRow and rowContainer are missing, the exception names empRow.
      id = R.id.ContactPerson;
      // A view with this id but of another class throws ClassCastException at the assignment
      // instead of reaching the missing-view report.
      FNCellNumberField ContactPerson = ViewBindings.findChildViewById(rootView, id);
      if (ContactPerson == null) {
        break missingId;
      }

      id = R.id.ContactPersonName;
      FNTextView ContactPersonName = ViewBindings.findChildViewById(rootView, id);
      if (ContactPersonName == null) {
        break missingId;
      }

      id = R.id.callLayout;
      FNImageView callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.empRow;
      FNCardView empRow = ViewBindings.findChildViewById(rootView, id);
      if (empRow == null) {
        break missingId;
      }

      id = R.id.employeeImg;
      FNUserImage employeeImg = ViewBindings.findChildViewById(rootView, id);
      if (employeeImg == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      // As a plain View, this lookup fails only when the id is absent; rowContainerView is checked
      // the same way further down.
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.infoView1;
      FNTextView infoView1 = ViewBindings.findChildViewById(rootView, id);
      if (infoView1 == null) {
        break missingId;
      }

      id = R.id.innerRow;
      LinearLayout innerRow = ViewBindings.findChildViewById(rootView, id);
      if (innerRow == null) {
        break missingId;
      }

      id = R.id.overnightShiftIcon;
      FNFontViewField overnightShiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (overnightShiftIcon == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.rowContainerView;
      View rowContainerView = ViewBindings.findChildViewById(rootView, id);
      if (rowContainerView == null) {
        break missingId;
      }

      // Reached only after every lookup has returned a view; the root is then cast to
      // LinearLayout, which throws ClassCastException if the layout's root has another type.
      return new ContactRowBinding((LinearLayout) rootView, ContactPerson, ContactPersonName,
          callLayout, empRow, employeeImg, headerContainer, infoView1, innerRow, overnightShiftIcon,
          rowContainer, rowContainerView);
    }
    // getResourceName converts the numeric id kept at the break into its readable
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the name of the single missing view found first, and no binding is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
