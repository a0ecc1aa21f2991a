/*
 * Ties the contact_suppport layout to typed view references. inflate builds the view tree with the
 * caller's LayoutInflater, optionally adds it to a parent, and hands the root to bind. bind looks
 * up eighteen child views by id and passes them, with the root, to the private constructor. Every
 * field in a finished binding therefore holds a view that was found, so callers can use the fields
 * without null checks. A layout that lacks any required id makes bind throw instead of returning a
 * partly filled binding.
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

import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNRadioButton;
import com.android.foundation.ui.component.FNTextSwitch;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.component.HWCellNumberField;

/**
 * All fields are final and set once in the constructor, so a binding always refers to the tree it
 * was bound to. Binding another tree needs a new instance.
 */
public final class ContactSuppportBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout NameContainer;

  @NonNull
  public final FNRadioButton alreadyHaveAccbtn;

  @NonNull
  public final LinearLayout alreadyHaveAccbtnCont;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final HWCellNumberField contactNumber;

  @NonNull
  public final FNEditText descriptionView;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final FNEditText emailidEdittext;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout jobcodeContainer;

  @NonNull
  public final FNEditText jobtitleEdittext;

  @NonNull
  public final FNEditText nameEdittext;

  @NonNull
  public final FNRadioButton newSchedule;

  @NonNull
  public final LinearLayout newScheduleContainer;

  @NonNull
  public final FNTextView scheduleName;

  @NonNull
  public final LinearLayout storeContainer;

  @NonNull
  public final FNTextSwitch storeManager;

  @NonNull
  public final FNEditText storeNmaeEdittext;

  /**
   * Private, so instances come only from bind, which passes the constructor a non-null view for
   * every argument.
   */
  private ContactSuppportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout NameContainer,
      @NonNull FNRadioButton alreadyHaveAccbtn, @NonNull LinearLayout alreadyHaveAccbtnCont,
      @NonNull LinearLayout contactContainer, @NonNull HWCellNumberField contactNumber,
      @NonNull FNEditText descriptionView, @NonNull LinearLayout emailContainer,
      @NonNull FNEditText emailidEdittext, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout jobcodeContainer, @NonNull FNEditText jobtitleEdittext,
      @NonNull FNEditText nameEdittext, @NonNull FNRadioButton newSchedule,
      @NonNull LinearLayout newScheduleContainer, @NonNull FNTextView scheduleName,
      @NonNull LinearLayout storeContainer, @NonNull FNTextSwitch storeManager,
      @NonNull FNEditText storeNmaeEdittext) {
    this.rootView = rootView;
    this.NameContainer = NameContainer;
    this.alreadyHaveAccbtn = alreadyHaveAccbtn;
    this.alreadyHaveAccbtnCont = alreadyHaveAccbtnCont;
    this.contactContainer = contactContainer;
    this.contactNumber = contactNumber;
    this.descriptionView = descriptionView;
    this.emailContainer = emailContainer;
    this.emailidEdittext = emailidEdittext;
    this.footerLayout = footerLayout;
    this.jobcodeContainer = jobcodeContainer;
    this.jobtitleEdittext = jobtitleEdittext;
    this.nameEdittext = nameEdittext;
    this.newSchedule = newSchedule;
    this.newScheduleContainer = newScheduleContainer;
    this.scheduleName = scheduleName;
    this.storeContainer = storeContainer;
    this.storeManager = storeManager;
    this.storeNmaeEdittext = storeNmaeEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSuppportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSuppportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. The parent is used only to build the right
    // layout params. When LayoutInflater attaches, it returns the parent, so attaching by hand
    // afterwards lets this method keep the inflated root.
    View root = inflater.inflate(R.layout.contact_suppport, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because the view is added to it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSuppportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id naming the view
    // that was not found. The return inside the block runs only when all eighteen lookups succeed.
    // For example, if email_container is absent, the first six lookups pass, id is set to
    // email_container, and the null check breaks out. The remaining lookups never run.
    missingId: {
      id = R.id.Name_container;
      // The declared local type fixes the cast on the generic result. A view with a matching id
      // but a different class fails with ClassCastException rather than yielding null.
      LinearLayout NameContainer = ViewBindings.findChildViewById(rootView, id);
      if (NameContainer == null) {
        break missingId;
      }

      id = R.id.already_have_accbtn;
      FNRadioButton alreadyHaveAccbtn = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveAccbtn == null) {
        break missingId;
      }

      id = R.id.already_have_accbtn_cont;
      LinearLayout alreadyHaveAccbtnCont = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveAccbtnCont == null) {
        break missingId;
      }

      id = R.id.contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contactNumber;
      HWCellNumberField contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      FNEditText descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.email_container;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailid_edittext;
      FNEditText emailidEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailidEdittext == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.jobcode_container;
      LinearLayout jobcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobcodeContainer == null) {
        break missingId;
      }

      id = R.id.jobtitle_edittext;
      FNEditText jobtitleEdittext = ViewBindings.findChildViewById(rootView, id);
      if (jobtitleEdittext == null) {
        break missingId;
      }

      id = R.id.name_edittext;
      FNEditText nameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.new_schedule;
      FNRadioButton newSchedule = ViewBindings.findChildViewById(rootView, id);
      if (newSchedule == null) {
        break missingId;
      }

      id = R.id.new_schedule_container;
      LinearLayout newScheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (newScheduleContainer == null) {
        break missingId;
      }

      id = R.id.schedule_name;
      FNTextView scheduleName = ViewBindings.findChildViewById(rootView, id);
      if (scheduleName == null) {
        break missingId;
      }

      id = R.id.store_container;
      LinearLayout storeContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeContainer == null) {
        break missingId;
      }

      id = R.id.storeManager;
      FNTextSwitch storeManager = ViewBindings.findChildViewById(rootView, id);
      if (storeManager == null) {
        break missingId;
      }

      id = R.id.storeNmae_edittext;
      FNEditText storeNmaeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (storeNmaeEdittext == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root class throws
      // ClassCastException here, but only after every lookup has passed.
      return new ContactSuppportBinding((LinearLayout) rootView, NameContainer,
          alreadyHaveAccbtn, alreadyHaveAccbtnCont, contactContainer, contactNumber,
          descriptionView, emailContainer, emailidEdittext, footerLayout, jobcodeContainer,
          jobtitleEdittext, nameEdittext, newSchedule, newScheduleContainer, scheduleName,
          storeContainer, storeManager, storeNmaeEdittext);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view. This line is reached only through a break, and every break follows
    // an assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
