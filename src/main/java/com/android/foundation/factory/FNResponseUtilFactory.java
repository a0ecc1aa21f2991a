/*
 * Creates on first call, and then keeps, the one FNResponseUtil of the class the running
 * application names, falling back to the base FNResponseUtil.
 */
package com.android.foundation.factory;

import com.android.foundation.FNApplication;
import com.android.foundation.FNApplicationHelper;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNResponseUtil;

/**
 * The app's single {@link FNResponseUtil}, of the class the application names in respUtilClass().
 */
public final class FNResponseUtilFactory {

    private static FNResponseUtil util;

    private FNResponseUtilFactory() {
    }

    public static synchronized FNResponseUtil util() {
        // Built only once, so a later application is never consulted; a null application, a null
        // class or a null created object each lead to the base class.
        if (util == null) {
            FNApplication application = FNApplicationHelper.application();
            Class<? extends FNResponseUtil> utilClass = application != null ? application.respUtilClass() : null;
            util = utilClass != null ? FNObjectUtil.objectForClass(utilClass) : null;
            if (util == null) util = new FNResponseUtil();
        }
        return util;
    }
}
