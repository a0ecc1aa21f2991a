package com.android.foundation.helper;

import com.android.foundation.FNApplication;
import com.android.foundation.FNApplicationHelper;

/**
 * Gives any implementer unqualified access to the running application.
 */
public interface IApplicationHelper {

    default FNApplication application() {
        return FNApplicationHelper.application();
    }

    /**
     * The same running application, cast to the caller's subclass given by its class.
     */
    default <T extends FNApplication> T myApplication(Class<T> appClass) {
        return FNApplicationHelper.application(appClass);
    }
}
