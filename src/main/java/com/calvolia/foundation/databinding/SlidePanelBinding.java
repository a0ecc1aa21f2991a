/*
 * Binds the slide_panel layout, a LinearLayout root, to typed final fields for seventeen child
 * views. Callers go through inflate, which inflates the layout and passes the root to bind, or
 * call bind on an inflated view. bind resolves the seventeen ids in a fixed order, and the private
 * constructor only stores what it found. Because the fields never change, they keep pointing at
 * the views present when bind ran. bind throws if the root is not a LinearLayout or if any child
 * id is missing.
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
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.calvolia.foundation.R;

public final class SlidePanelBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. Unlike the children, it is taken as given
   * rather than looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so the lookup accepts any view type under this id. The other
   * children must match their declared types, or the assignment in bind throws ClassCastException.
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

  /**
   * The view under R.id.passwordExpiredIcon must be an FNCardView or a subclass, or bind throws
   * ClassCastException when assigning it.
   */
  @NonNull
  public final FNCardView passwordExpiredIcon;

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
   * Called only by bind, once all seventeen lookups have succeeded; it stores each reference as
   * given.
   */
  private SlidePanelBinding(@NonNull LinearLayout rootView, @NonNull View bottomMenuDivider,
      @NonNull FNTextView loginUserEmailId, @NonNull FNTextView loginUsrName,
      @NonNull LinearLayout logoutContainer, @NonNull FNFontViewField logoutIcon,
      @NonNull FNTextView logoutView, @NonNull FNTextView orgName,
      @NonNull LinearLayout orgNameContainer, @NonNull FNCardView passwordExpiredIcon,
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
    this.passwordExpiredIcon = passwordExpiredIcon;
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
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. If attachToParent is true, parent must be non-null, and the
   * root is already attached when bind runs, so a missing child throws after attaching.
   */
  @NonNull
  public static SlidePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root, not the parent. parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.slide_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child of rootView by id in the order below. The first missing id leaves the
   * labelled block and is reported by resource name in a NullPointerException; otherwise the
   * binding is built.
   */
  @NonNull
  public static SlidePanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing. With both
      // logoutIcon and timeView absent, the message names logoutIcon.
      id = R.id.bottomMenuDivider;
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

      id = R.id.passwordExpiredIcon;
      FNCardView passwordExpiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordExpiredIcon == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.searchList;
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

      // Reached only when all seventeen lookups returned a view. The arguments follow the
      // constructor's parameter order, and the root cast requires a LinearLayout.
      return new SlidePanelBinding((LinearLayout) rootView, bottomMenuDivider, loginUserEmailId,
          loginUsrName, logoutContainer, logoutIcon, logoutView, orgName, orgNameContainer,
          passwordExpiredIcon, profileLayout, searchList, settingIcon, settingView,
          settingsContainer, sliderProfileImg, timeView, timeViewLayout);
    }
    // id holds the first id that failed. getResourceName yields a package:type/entry name for the
    // message and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
