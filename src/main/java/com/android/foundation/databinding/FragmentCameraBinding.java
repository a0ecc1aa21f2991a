/*
 * Binds the views of the fragment_camera layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the tree and hands its root to bind. bind looks
 * up each required child by id in a fixed order and throws on the first absent one; otherwise it
 * passes every view to the private constructor. The result holds only final view references and
 * needs no call order beyond creating it before its fields are used. The root is exposed twice,
 * through getRoot and as coordinatorLayout, and both give the same object.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNViewPager;

public final class FragmentCameraBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is also stored in coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout cameraLayout;

  @NonNull
  public final LinearLayout captureButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FNTextView count;

  @NonNull
  public final LinearLayout doneButton;

  @NonNull
  public final FNFontViewField flashButton;

  @NonNull
  public final FNImageView galleryButton;

  @NonNull
  public final FNImageView lastPicImage;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final RelativeLayout optionsLayout;

  @NonNull
  public final FNTextView pageCount;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout preViewButton;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final FNViewPager viewpager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private FragmentCameraBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout cameraLayout, @NonNull LinearLayout captureButton,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FNTextView count,
      @NonNull LinearLayout doneButton, @NonNull FNFontViewField flashButton,
      @NonNull FNImageView galleryButton, @NonNull FNImageView lastPicImage,
      @NonNull LinearLayout nextButton, @NonNull RelativeLayout optionsLayout,
      @NonNull FNTextView pageCount, @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout preViewButton, @NonNull RelativeLayout previewLayout,
      @NonNull SurfaceView surfaceView, @NonNull FNViewPager viewpager) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.captureButton = captureButton;
    this.coordinatorLayout = coordinatorLayout;
    this.count = count;
    this.doneButton = doneButton;
    this.flashButton = flashButton;
    this.galleryButton = galleryButton;
    this.lastPicImage = lastPicImage;
    this.nextButton = nextButton;
    this.optionsLayout = optionsLayout;
    this.pageCount = pageCount;
    this.parentLayout = parentLayout;
    this.preViewButton = preViewButton;
    this.previewLayout = previewLayout;
    this.surfaceView = surfaceView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent means the inflater has no parent to build layout params from, so
   * the XML root's layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, even when attachToParent is true. The parent only supplies
    // the root's layout params, and attaching is done by hand below. This way bind gets the
    // layout's own root rather than the parent, which is what inflate returns when attach is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since the root is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step sets id before its lookup and breaks out of this block on null, so control reaches
    // the throw below with id naming the first absent view. A complete set returns from inside the
    // block. For example, if both captureButton and count were missing, only captureButton would
    // be reported, because it is checked first.
    missingId: {
      id = R.id.cameraLayout;
      RelativeLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.captureButton;
      LinearLayout captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      // The root itself carries this id, and findChildViewById searches only below the root, so
      // the root is cast instead of looked up. A root that is not a CoordinatorLayout throws
      // ClassCastException here, before any later view is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.count;
      FNTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.doneButton;
      LinearLayout doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.flashButton;
      FNFontViewField flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.galleryButton;
      FNImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.lastPicImage;
      FNImageView lastPicImage = ViewBindings.findChildViewById(rootView, id);
      if (lastPicImage == null) {
        break missingId;
      }

      id = R.id.nextButton;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      RelativeLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.pageCount;
      FNTextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.preViewButton;
      RelativeLayout preViewButton = ViewBindings.findChildViewById(rootView, id);
      if (preViewButton == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      FNViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Every view reaching here passed its null check, which matches the constructor's @NonNull
      // parameters.
      return new FragmentCameraBinding((CoordinatorLayout) rootView, cameraLayout, captureButton,
          coordinatorLayout, count, doneButton, flashButton, galleryButton, lastPicImage,
          nextButton, optionsLayout, pageCount, parentLayout, preViewButton, previewLayout,
          surfaceView, viewpager);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, for example
    // ending in id/surfaceView, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than return null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
