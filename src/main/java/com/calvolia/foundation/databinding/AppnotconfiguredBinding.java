/*
 * Binds the appnotconfigured layout: a root LinearLayout, a view with the appNotConfiguredLayout
 * id, an icon and two info text views. bind finds the four children by id in order and builds the
 * binding only when all are present. Otherwise it throws, naming the first missing id.
 * appNotConfiguredLayout is a descendant found by id, not the root.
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

import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class AppnotconfiguredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View appNotConfiguredLayout;

  @NonNull
  public final FNImageView finalWizardIcon;

  @NonNull
  public final FNTextView infoTextView1;

  @NonNull
  public final FNTextView infoTextView2;

  /**
   * Private so that construction goes through bind, which has verified every argument.
   */
  private AppnotconfiguredBinding(@NonNull LinearLayout rootView,
      @NonNull View appNotConfiguredLayout, @NonNull FNImageView finalWizardIcon,
      @NonNull FNTextView infoTextView1, @NonNull FNTextView infoTextView2) {
    this.rootView = rootView;
    this.appNotConfiguredLayout = appNotConfiguredLayout;
    this.finalWizardIcon = finalWizardIcon;
    this.infoTextView1 = infoTextView1;
    this.infoTextView2 = infoTextView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppnotconfiguredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppnotconfiguredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root LinearLayout, which bind
    // expects. Any attachment happens next.
    View root = inflater.inflate(R.layout.appnotconfigured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppnotconfiguredBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that the error path can report the first absent view.
    int id;
    missingId: {
      id = R.id.appNotConfiguredLayout;
      // Declared as a plain View, so any view class with this id is accepted. It is found among
      // the root's descendants and is a different object from the one getRoot returns.
      View appNotConfiguredLayout = ViewBindings.findChildViewById(rootView, id);
      if (appNotConfiguredLayout == null) {
        break missingId;
      }

      id = R.id.finalWizardIcon;
      // A null result from any of these lookups skips the remaining ones and the constructor.
      FNImageView finalWizardIcon = ViewBindings.findChildViewById(rootView, id);
      if (finalWizardIcon == null) {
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

      // Reached only after all four children were found. The root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new AppnotconfiguredBinding((LinearLayout) rootView, appNotConfiguredLayout,
          finalWizardIcon, infoTextView1, infoTextView2);
    }
    // The full resource name of the failing id makes the NullPointerException message identify the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
