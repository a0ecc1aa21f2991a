/*
 * Binds the slide_panel layout, exposing sixteen children of the root: text views, FNFontViewField
 * children, linear layouts, a list view, a user image and a plain view. Inflating produces the
 * tree, optionally adds it to a parent, and passes it to bind, which resolves the children one at
 * a time by id and stops at the first null. On success the root, cast to LinearLayout, and every
 * resolved child are stored in final fields. A binding therefore never changes which views it
 * points to.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;

public final class SlidePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id is accepted without a type check.
   */
  @NonNull
  public final View bottomMenuDivider;

  @NonNull
  public final FNTextView loginUserEmailId;

  @NonNull
  public final FNTextView loginUsrName;

  @NonNull
  public final LinearLayout logoutContainer;

  @NonNull
  public final FNFontViewField logoutIcon;

  @NonNull
  public final FNTextView logoutView;

  @NonNull
  public final FNTextView orgName;

  @NonNull
  public final LinearLayout orgNameContainer;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final FNListView searchList;

  @NonNull
  public final FNFontViewField settingIcon;

  @NonNull
  public final FNTextView settingView;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final FNUserImage sliderProfileImg;

  @NonNull
  public final FNTextView timeView;

  @NonNull
  public final LinearLayout timeViewLayout;

  /**
   * Private: instances come only from bind, which supplies a non-null value for each parameter.
   */
  private SlidePanelBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomMenuDivider, @NonNull FNTextView loginUserEmailId,
      @NonNull FNTextView loginUsrName, @NonNull LinearLayout logoutContainer,
      @NonNull FNFontViewField logoutIcon, @NonNull FNTextView logoutView,
      @NonNull FNTextView orgName, @NonNull LinearLayout orgNameContainer,
      @NonNull LinearLayout profileLayout, @NonNull FNListView searchList,
      @NonNull FNFontViewField settingIcon, @NonNull FNTextView settingView,
      @NonNull LinearLayout settingsContainer, @NonNull FNUserImage sliderProfileImg,
      @NonNull FNTextView timeView, @NonNull LinearLayout timeViewLayout) {
    this.rootView = rootView;
    this.bottomMenuDivider = bottomMenuDivider;
    this.loginUserEmailId = loginUserEmailId;
    this.loginUsrName = loginUsrName;
    this.logoutContainer = logoutContainer;
    this.logoutIcon = logoutIcon;
    this.logoutView = logoutView;
    this.orgName = orgName;
    this.orgNameContainer = orgNameContainer;
    this.profileLayout = profileLayout;
    this.searchList = searchList;
    this.settingIcon = settingIcon;
    this.settingView = settingView;
    this.settingsContainer = settingsContainer;
    this.sliderProfileImg = sliderProfileImg;
    this.timeView = timeView;
    this.timeViewLayout = timeViewLayout;
  }

  /**
   * Returns the LinearLayout that bind received, the same object inflate created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching manually below places the view the same way as inflating with
    // attach true. It also keeps the returned view as the layout root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.slide_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidePanelBinding bind(@NonNull View rootView) {
    // id holds the child view id being looked up, so a missing one can be reported by name.
    int id;
    // Each step stores its id before the lookup, so when a check breaks out, id already names the
    // child that was absent.
    missingId: {
      id = R.id.bottomMenuDivider;
      // A plain View needs no class check, unlike the typed lookups that follow, whose assignments
      // check the class and throw ClassCastException on mismatch.
      View bottomMenuDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuDivider == null) {
        break missingId;
      }

      id = R.id.loginUserEmailId;
      FNTextView loginUserEmailId = ViewBindings.findChildViewById(rootView, id);
      if (loginUserEmailId == null) {
        break missingId;
      }

      id = R.id.loginUsrName;
      FNTextView loginUsrName = ViewBindings.findChildViewById(rootView, id);
      if (loginUsrName == null) {
        break missingId;
      }

      id = R.id.logoutContainer;
      LinearLayout logoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoutContainer == null) {
        break missingId;
      }

      id = R.id.logoutIcon;
      FNFontViewField logoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = R.id.logoutView;
      FNTextView logoutView = ViewBindings.findChildViewById(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.orgName;
      FNTextView orgName = ViewBindings.findChildViewById(rootView, id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.orgNameContainer;
      LinearLayout orgNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (orgNameContainer == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.searchList;
      // For example, if every child up to this point is present but searchList is missing, the
      // chain stops here and settingIcon and later ids are never looked up.
      FNListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.settingIcon;
      FNFontViewField settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.settingView;
      FNTextView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.sliderProfileImg;
      FNUserImage sliderProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (sliderProfileImg == null) {
        break missingId;
      }

      id = R.id.timeView;
      FNTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.timeViewLayout;
      LinearLayout timeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeViewLayout == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is given a view that is not a
      // LinearLayout, even when all children are found.
      return new SlidePanelBinding((LinearLayout) rootView, bottomMenuDivider, loginUserEmailId,
          loginUsrName, logoutContainer, logoutIcon, logoutView, orgName, orgNameContainer,
          profileLayout, searchList, settingIcon, settingView, settingsContainer, sliderProfileImg,
          timeView, timeViewLayout);
    }
    // Resolving the name goes through the root's resources, so the message shows the id's resource
    // name, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
