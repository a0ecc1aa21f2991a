/*
 * View binding for the action_header layout: it holds the LinearLayout root plus a text view and
 * its card container, found by id. inflate builds the view tree and hands it to bind, which looks
 * up each child and fails with a NullPointerException naming the first missing id.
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
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNTextView;

/**
 * Binding class for the layout `res/layout/action_header.xml`.
 */
public final class ActionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FNTextView actionName;

    @NonNull
    public final FNCardView actionNameContainer;

    private ActionHeaderBinding(@NonNull LinearLayout rootView, @NonNull FNTextView actionName,
                                @NonNull FNCardView actionNameContainer) {
        this.rootView = rootView;
        this.actionName = actionName;
        this.actionNameContainer = actionNameContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind runs on the layout's own root; attaching is then
        // done by hand, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.action_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionHeaderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // id is assigned before each lookup so that, on a break, it still names the view that
            // was not found.
            id = R.id.actionName;
            FNTextView actionName = ViewBindings.findChildViewById(rootView, id);
            if (actionName == null) {
                break missingId;
            }

            id = R.id.actionNameContainer;
            FNCardView actionNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionNameContainer == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; bind on another kind of view
            // throws ClassCastException.
            return new ActionHeaderBinding((LinearLayout) rootView, actionName, actionNameContainer);
        }
        // Reached only through break; the resource name gives the package, type and entry name for
        // the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
