/*
 * View binding for the activity_fn_main layout, whose root is a DrawerLayout holding the header,
 * main and data containers, an error indicator with its message and close control, and a
 * navigation view. inflate creates the tree and passes it to bind, which resolves each child by id
 * in a fixed order and throws a NullPointerException naming the first one not found. The
 * drawerLayout field is the root itself, so it is never looked up.
 */
package com.android.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding class for the layout `res/layout/activity_fn_main.xml`.
 */
public final class ActivityFnMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final FNFontViewField closeErrorIndicator;

    @NonNull
    public final LinearLayout dataContainer;

    /**
     * Same object as rootView, taken from the root cast in bind rather than by lookup.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout errorIndicatorView;

    @NonNull
    public final FNTextView errorMsg;

    @NonNull
    public final LinearLayout headerFragment;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final NavigationView navigationView;

    /**
     * All fields are assigned once here, and only bind calls this constructor.
     */
    private ActivityFnMainBinding(@NonNull DrawerLayout rootView,
                                  @NonNull FNFontViewField closeErrorIndicator, @NonNull LinearLayout dataContainer,
                                  @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout errorIndicatorView,
                                  @NonNull FNTextView errorMsg, @NonNull LinearLayout headerFragment,
                                  @NonNull LinearLayout mainContainer, @NonNull NavigationView navigationView) {
        this.rootView = rootView;
        this.closeErrorIndicator = closeErrorIndicator;
        this.dataContainer = dataContainer;
        this.drawerLayout = drawerLayout;
        this.errorIndicatorView = errorIndicatorView;
        this.errorMsg = errorMsg;
        this.headerFragment = headerFragment;
        this.mainContainer = mainContainer;
        this.navigationView = navigationView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFnMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, leaving the caller to add the root to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFnMainBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView so that bind receives the inflated root, not the
        // parent; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_fn_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFnMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Each id is stored before its lookup so the failure path can report exactly which
            // view was absent.
            id = R.id.closeErrorIndicator;
            FNFontViewField closeErrorIndicator = ViewBindings.findChildViewById(rootView, id);
            if (closeErrorIndicator == null) {
                break missingId;
            }

            id = R.id.dataContainer;
            LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
            if (dataContainer == null) {
                break missingId;
            }

            // Taken from the root by cast, with no lookup, so it cannot trigger the missing-id
            // path; a root that is not a DrawerLayout throws ClassCastException here.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.errorIndicatorView;
            LinearLayout errorIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (errorIndicatorView == null) {
                break missingId;
            }

            id = R.id.error_msg;
            FNTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
            if (errorMsg == null) {
                break missingId;
            }

            id = R.id.headerFragment;
            LinearLayout headerFragment = ViewBindings.findChildViewById(rootView, id);
            if (headerFragment == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            // Reached only when all seven looked-up views exist.
            return new ActivityFnMainBinding((DrawerLayout) rootView, closeErrorIndicator, dataContainer,
                    drawerLayout, errorIndicatorView, errorMsg, headerFragment, mainContainer,
                    navigationView);
        }
        // Turns the numeric id left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
