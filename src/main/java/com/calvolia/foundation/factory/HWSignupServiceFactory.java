/*
 * Lazily creates an instance of the ISignupService class that the application names, and hands
 * that same instance to every later caller. If objectForClass gives null, the next call tries
 * again.
 */
package com.calvolia.foundation.factory;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.util.FNObjectUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.ISignupService;

public class HWSignupServiceFactory {
    private static ISignupService factory;

    public static ISignupService factory() {
        if (factory == null) {
            Class<? extends ISignupService> signupServicesClass = FNApplicationHelper.application(HWApplication.class).signupServicesClass();
            factory = FNObjectUtil.objectForClass(signupServicesClass);
        }

        return factory;
    }
}
