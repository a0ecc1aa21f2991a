/*
 * View binding for the activity_saml_login layout: a LinearLayout root with a header row, a back
 * button and a WebView. inflate builds the tree and passes it to bind, which looks up three
 * children by id and throws a NullPointerException naming the first missing one. The main field is
 * the root itself.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNFontViewField;

/**
 * Binding class for the layout `res/layout/activity_saml_login.xml`.
 */
public final class ActivitySamlLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FNFontViewField backBtn;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final WebView webView;

    private ActivitySamlLoginBinding(@NonNull LinearLayout rootView, @NonNull FNFontViewField backBtn,
                                     @NonNull LinearLayout layoutHeader, @NonNull LinearLayout main, @NonNull WebView webView) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.layoutHeader = layoutHeader;
        this.main = main;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySamlLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySamlLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind gets the layout root; when attachToParent is true the
        // root is added by hand, and parent must not be null.
        View root = inflater.inflate(R.layout.activity_saml_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySamlLoginBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // id is set before each lookup so the failure path reports the view that was not
            // found.
            id = R.id.back_btn;
            FNFontViewField backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            // No lookup here: main is the root cast to LinearLayout, so it and rootView are the
            // same object and it can never fail as missing.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when the back button, header and WebView were all found.
            return new ActivitySamlLoginBinding((LinearLayout) rootView, backBtn, layoutHeader, main,
                    webView);
        }
        // Reached only by a break; getResourceName turns the stored id into readable text for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
