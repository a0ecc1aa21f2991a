package com.android.foundation.entity;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * What started a server request: a component id and a page name, and the clicked view when there
 * is one. The request disables that view while busy. A view's component id is the entry name of
 * its id (e.g. "submitButton").
 */
public class FNView {
    public String componentId;
    public String pageName;
    /**
     * Held weakly so a pending request does not keep a closed screen alive; view() then gives
     * null.
     */
    private final transient WeakReference<View> viewRef;

    public FNView(View view) {
        viewRef = new WeakReference<>(view);
        if (view != null) {
            componentId = idName(view);
            pageName = view.getContext().getClass().getSimpleName();
        }
    }

    public FNView(String componentId, String pageName) {
        this.componentId = componentId;
        this.pageName = pageName;
        // No view here, so setEnabled does nothing.
        viewRef = null;
    }

    private static String idName(View view) {
        // A view without an id leaves componentId null.
        if (view.getId() == View.NO_ID)
            return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception ex) {
            // An id with no resource entry name falls back to its number as text.
            return String.valueOf(view.getId());
        }
    }

    public View view() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void setEnabled(boolean enabled) {
        View view = view();
        if (view != null)
            view.setEnabled(enabled);
    }

    @Override
    public String toString() {
        return pageName + ":" + componentId;
    }
}
