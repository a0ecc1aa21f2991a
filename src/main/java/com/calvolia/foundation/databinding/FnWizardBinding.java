/*
 * Binds the fn_wizard layout: a page title, a pager for the pages, a row of count dots, a footer
 * disclaimer, and footer layouts with back, next, skip and finish controls. inflate builds the
 * layout and passes its root to bind. bind resolves thirteen child views by ID in a fixed order
 * and throws on the first one that is missing. A returned instance therefore holds non-null
 * references to all of those views, each inside the LinearLayout that getRoot returns.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNViewPager;
import com.calvolia.foundation.R;

public final class FnWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a RelativeLayout rather than a button view, so the bound element is a container; its
   * label is the separate backTextView field, and next and skip follow the same pattern.
   */
  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final FNTextView backTextView;

  /**
   * Unlike back, next and skip, which are bound as RelativeLayout containers, this control is
   * bound directly as an FNButton with no separate text view.
   */
  @NonNull
  public final FNButton finishButton;

  @NonNull
  public final LinearLayout footerLeftBttnLayout;

  @NonNull
  public final LinearLayout footerRightBttnLayout;

  @NonNull
  public final RelativeLayout nextButton;

  @NonNull
  public final FNTextView nextTextView;

  @NonNull
  public final RelativeLayout skipButton;

  @NonNull
  public final FNTextView skipTextView;

  @NonNull
  public final LinearLayout viewPagerCountDots;

  @NonNull
  public final FNTextView wizPageFooterDisclaimer;

  @NonNull
  public final FNTextView wizardPageTitle;

  @NonNull
  public final FNViewPager wizardPageView;

  /**
   * Private; bind calls it with all thirteen views after checking each for null.
   */
  private FnWizardBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout backButton,
      @NonNull FNTextView backTextView, @NonNull FNButton finishButton,
      @NonNull LinearLayout footerLeftBttnLayout, @NonNull LinearLayout footerRightBttnLayout,
      @NonNull RelativeLayout nextButton, @NonNull FNTextView nextTextView,
      @NonNull RelativeLayout skipButton, @NonNull FNTextView skipTextView,
      @NonNull LinearLayout viewPagerCountDots, @NonNull FNTextView wizPageFooterDisclaimer,
      @NonNull FNTextView wizardPageTitle, @NonNull FNViewPager wizardPageView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backTextView = backTextView;
    this.finishButton = finishButton;
    this.footerLeftBttnLayout = footerLeftBttnLayout;
    this.footerRightBttnLayout = footerRightBttnLayout;
    this.nextButton = nextButton;
    this.nextTextView = nextTextView;
    this.skipButton = skipButton;
    this.skipTextView = skipTextView;
    this.viewPagerCountDots = viewPagerCountDots;
    this.wizPageFooterDisclaimer = wizPageFooterDisclaimer;
    this.wizardPageTitle = wizardPageTitle;
    this.wizardPageView = wizardPageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params for the root, and the explicit
    // addView below does the attaching; attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fn_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnWizardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Several layout IDs here use underscores, as in back_button, finish_button, next_button and
    // skip_button, while the fields use camel case; the error message carries the layout name, so
    // a missing back button is reported as back_button, not backButton.
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backTextView;
      FNTextView backTextView = ViewBindings.findChildViewById(rootView, id);
      if (backTextView == null) {
        break missingId;
      }

      id = R.id.finish_button;
      FNButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.footerLeftBttnLayout;
      LinearLayout footerLeftBttnLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLeftBttnLayout == null) {
        break missingId;
      }

      id = R.id.footerRightBttnLayout;
      LinearLayout footerRightBttnLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerRightBttnLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      RelativeLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      FNTextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.skip_button;
      RelativeLayout skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      FNTextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.viewPagerCountDots;
      LinearLayout viewPagerCountDots = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCountDots == null) {
        break missingId;
      }

      id = R.id.wizPageFooterDisclaimer;
      FNTextView wizPageFooterDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (wizPageFooterDisclaimer == null) {
        break missingId;
      }

      id = R.id.wizardPageTitle;
      FNTextView wizardPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (wizardPageTitle == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, all thirteen views are known to be present.
      id = R.id.wizardPageView;
      FNViewPager wizardPageView = ViewBindings.findChildViewById(rootView, id);
      if (wizardPageView == null) {
        break missingId;
      }

      return new FnWizardBinding((LinearLayout) rootView, backButton, backTextView, finishButton,
          footerLeftBttnLayout, footerRightBttnLayout, nextButton, nextTextView, skipButton,
          skipTextView, viewPagerCountDots, wizPageFooterDisclaimer, wizardPageTitle,
          wizardPageView);
    }
    // id holds whichever lookup failed, so the message names that view; for example, if only
    // wizardPageView is missing, every earlier lookup succeeded and the message ends with
    // id/wizardPageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
