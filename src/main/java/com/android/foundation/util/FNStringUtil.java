package com.android.foundation.util;

import android.content.Context;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.logger.FNExceptionUtil;

/**
 * Strings of the app's resources, read through the running application (so the current locale
 * applies).
 */
public final class FNStringUtil {

    private FNStringUtil() {
    }

    /** The string resource, formatted with the arguments when there are any; "" for id 0 or an unknown id. */
    public static String getStringForID(int resId, Object... formatArgs) {
        Context context = FNApplicationHelper.application();
        // Id 0 is never a valid resource, so it gives "" without a lookup, as does a missing
        // application.
        if (resId == 0 || context == null) return "";
        try {
            // Without arguments the raw text is returned, so a literal "%" in it is not treated as
            // a format specifier.
            return formatArgs == null || formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs);
        } catch (Exception e) {
            // Catches an unknown id as well as arguments that do not fit the format.
            FNExceptionUtil.logException(e);
            return "";
        }
    }

    /** Id of the string resource with this name, or 0 when there is none. */
    public static int getIdForName(String name) {
        Context context = FNApplicationHelper.application();
        if (FNObjectUtil.isEmptyStr(name) || context == null) return 0;
        // getIdentifier itself gives 0 when the package has no such string.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** The string resource named by the value; the name itself when no such resource exists. */
    public static String getStringForName(Object name) {
        if (name == null) return "";
        int resId = getIdForName(name.toString());
        // Lets a value be a resource name or a literal text: a name with no matching string is
        // shown as given.
        return resId != 0 ? getStringForID(resId) : name.toString();
    }
}
