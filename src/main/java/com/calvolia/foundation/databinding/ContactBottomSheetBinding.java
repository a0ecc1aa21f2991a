/*
 * Binds the contact_bottom_sheet layout, whose root LinearLayout is exposed both through getRoot
 * and as bottomContainer, along with three children: cancel, loginApp and notAbleLogin. inflate
 * builds the layout and passes it to bind, which casts the root, finds the children in order and
 * throws on the first one missing.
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

import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class ContactBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FNTextView cancel;

  @NonNull
  public final LinearLayout loginApp;

  @NonNull
  public final LinearLayout notAbleLogin;

  private ContactBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull FNTextView cancel,
      @NonNull LinearLayout loginApp, @NonNull LinearLayout notAbleLogin) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.cancel = cancel;
    this.loginApp = loginApp;
    this.notAbleLogin = notAbleLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root itself is returned and is added to parent only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.contact_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // This is not a lookup: the root itself is cast and kept as bottomContainer, so
      // bottomContainer and getRoot refer to the same view. A root that is not a LinearLayout
      // throws ClassCastException before any child is checked.
      LinearLayout bottomContainer = (LinearLayout) rootView;

      id = R.id.cancel;
      FNTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The layout ids are written in snake case while the fields use camel case, so renaming ids
      // in the layout must keep login_app and not_able_login.
      id = R.id.login_app;
      LinearLayout loginApp = ViewBindings.findChildViewById(rootView, id);
      if (loginApp == null) {
        break missingId;
      }

      id = R.id.not_able_login;
      LinearLayout notAbleLogin = ViewBindings.findChildViewById(rootView, id);
      if (notAbleLogin == null) {
        break missingId;
      }

      return new ContactBottomSheetBinding((LinearLayout) rootView, bottomContainer, cancel,
          loginApp, notAbleLogin);
    }
    // id here is always one of the three child ids, because the root cast has no break path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
