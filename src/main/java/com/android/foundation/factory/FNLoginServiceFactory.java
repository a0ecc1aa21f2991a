package com.android.foundation.factory;

import com.android.foundation.FNApplication;
import com.android.foundation.FNApplicationHelper;
import com.android.foundation.services.FNLoginService;

/**
 * Hands out the app's login service (FNApplication.loginServiceClass()). One instance is kept, so
 * the steps of a login (credentials, second-level auth, organisation choice) share its state.
 */
public class FNLoginServiceFactory {

    private static FNLoginService service;
    private static FNApplication owner;

    private FNLoginServiceFactory() {
    }

    public static FNLoginService factory() {
        return factory(FNApplicationHelper.application().loginServiceClass());
    }

    /** The kept service when it is of this class, else a new one of this class (which is kept). */
    public static synchronized <T extends FNLoginService> T factory(Class<T> serviceClass) {
        FNApplication application = FNApplicationHelper.application();
        // A new instance replaces the kept one when its class does not match or the application
        // changed. A kept instance of a subclass counts as a match.
        if (!serviceClass.isInstance(service) || owner != application) {
            try {
                // The class needs a no-argument constructor; otherwise IllegalStateException.
                service = serviceClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create login service " + serviceClass.getName(), e);
            }
            owner = application;
        }
        return serviceClass.cast(service);
    }
}
