package com.android.foundation.resource;

import com.android.foundation.FNApplicationHelper;

import android.content.Context;

/**
 * Looks up resource ids by name at run time: {@code FNResources.string.get("MENU_HOME")} gives the
 * id of that string, or 0 when there is no such resource.
 */
public final class FNResources {
    /**
     * Each field's name is the resource type passed to getIdentifier.
     */
    public static final FNResourceType string = new FNResourceType("string");
    public static final FNResourceType drawable = new FNResourceType("drawable");
    public static final FNResourceType id = new FNResourceType("id");

    private FNResources() {
    }

    /** One resource type (string, drawable, id) looked up in the application's package. */
    public static final class FNResourceType {
        private final String type;

        FNResourceType(String type) {
            this.type = type;
        }

        public int get(String name) {
            if (name == null || name.isEmpty())
                return 0;
            Context context = FNApplicationHelper.application();
            // getIdentifier returns 0 for an unknown name, as the check above does for a null or
            // empty one.
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }
    }
}
