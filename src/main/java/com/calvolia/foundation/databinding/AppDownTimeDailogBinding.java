/*
 * Binds the app_down_time_dailog layout: a RelativeLayout root holding two header texts, an ok
 * button and a WebView, each exposed as a final field. The inflate overloads pass the inflated
 * root to bind, which looks up the children by id and throws when one is missing. mainContainer is
 * not looked up, because it is the root itself, so mainContainer and getRoot return the same
 * object.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class AppDownTimeDailogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FNTextView header1;

  @NonNull
  public final FNTextView header2;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final FNButton okButton;

  @NonNull
  public final WebView webView;

  private AppDownTimeDailogBinding(@NonNull RelativeLayout rootView, @NonNull FNTextView header1,
      @NonNull FNTextView header2, @NonNull RelativeLayout mainContainer, @NonNull FNButton okButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.header1 = header1;
    this.header2 = header2;
    this.mainContainer = mainContainer;
    this.okButton = okButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDownTimeDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDownTimeDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's RelativeLayout root, not the
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.app_down_time_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDownTimeDailogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can name the first view that was absent.
    int id;
    missingId: {
      id = R.id.header1;
      FNTextView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      FNTextView header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      // Taken directly because findChildViewById never returns the root. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before the later lookups run.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.okButton;
      FNButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The field webView is filled from the id web_view, so the lookup depends on that exact id
      // name.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // mainContainer and the cast root are the same object, passed twice.
      return new AppDownTimeDailogBinding((RelativeLayout) rootView, header1, header2,
          mainContainer, okButton, webView);
    }
    // Builds the message from the full resource name of the id that failed, for example naming the
    // ok button if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
