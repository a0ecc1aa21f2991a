/*
 * Binds wizard_contact_page, a LinearLayout root, to five typed child views: contactNo as
 * FNEditText; emailID, fullName and wizardPageTitle as FNTextView; and finishButton as FNButton.
 * inflate builds the tree and hands it to bind, which fills all five fields or throws for the
 * first id it cannot find.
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

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class WizardContactPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNEditText contactNo;

  @NonNull
  public final FNTextView emailID;

  @NonNull
  public final FNButton finishButton;

  @NonNull
  public final FNTextView fullName;

  @NonNull
  public final FNTextView wizardPageTitle;

  private WizardContactPageBinding(@NonNull LinearLayout rootView, @NonNull FNEditText contactNo,
      @NonNull FNTextView emailID, @NonNull FNButton finishButton, @NonNull FNTextView fullName,
      @NonNull FNTextView wizardPageTitle) {
    this.rootView = rootView;
    this.contactNo = contactNo;
    this.emailID = emailID;
    this.finishButton = finishButton;
    this.fullName = fullName;
    this.wizardPageTitle = wizardPageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardContactPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardContactPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true the root is added on the
    // next line, and parent must then be non-null.
    View root = inflater.inflate(R.layout.wizard_contact_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardContactPageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and leaves id at the failed lookup's id, which
    // the code after the block reports.
    missingId: {
      id = R.id.contactNo;
      FNEditText contactNo = ViewBindings.findChildViewById(rootView, id);
      if (contactNo == null) {
        break missingId;
      }

      id = R.id.emailID;
      FNTextView emailID = ViewBindings.findChildViewById(rootView, id);
      if (emailID == null) {
        break missingId;
      }

      // Uses the R.id constant finish_button, whose spelling differs from the field finishButton,
      // so searching the code for the field name will not find this id.
      id = R.id.finish_button;
      FNButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.fullName;
      FNTextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.wizardPageTitle;
      FNTextView wizardPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (wizardPageTitle == null) {
        break missingId;
      }

      // All five children exist when this runs; the cast to LinearLayout is the last check that
      // can fail.
      return new WizardContactPageBinding((LinearLayout) rootView, contactNo, emailID, finishButton,
          fullName, wizardPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
