package com.android.foundation.factory;

import com.android.foundation.FNApplication;
import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNUser;
import com.android.foundation.json.FNGson;

/**
 * Holds the session of the running application: the logged-in user (an instance of
 * FNApplication.userClass()) and the login response the server sent at login.
 */
public class FNUserFactory {

    private static FNUserFactory instance;

    private final FNApplication application;
    private FNUser loggedInUser;
    private Object loginResponse;

    private FNUserFactory(FNApplication application) {
        this.application = application;
    }

    /** One factory per running application, so a new application starts with an empty session. */
    public static synchronized FNUserFactory factory() {
        FNApplication application = FNApplicationHelper.application();
        // Compared by identity; a new application object gets a new, empty session.
        if (instance == null || instance.application != application)
            instance = new FNUserFactory(application);
        return instance;
    }

    public Class<? extends FNUser> userClass() {
        // Without an application, users are made as plain FNUser.
        return application != null ? application.userClass() : FNUser.class;
    }

    /** Makes a user of userClass() from the server's JSON (a String or a parsed JSON object). */
    public FNUser userFromJson(Object json) {
        return FNGson.store().fromJson(userClass(), json);
    }

    public FNUser getLoggedInUser() {
        return loggedInUser;
    }

    /** A user of another class than userClass() is converted to it (by its JSON). */
    public void setLoggedInUser(FNUser user) {
        // Null clears the user. Conversion stores a new object, so later changes to the passed one
        // are not seen.
        loggedInUser = user == null || userClass().isInstance(user) ? user : userFromJson(user);
    }

    /**
     * The stored login response as the given class. The stored object itself is returned, so
     * changes to it stay in the session; one of another class is converted once and kept.
     */
    public <T> T getLoginResponse(Class<T> responseClass) {
        // A null response gives null for any class.
        if (loginResponse == null || responseClass.isInstance(loginResponse))
            return responseClass.cast(loginResponse);
        T converted = FNGson.store().fromJson(responseClass, loginResponse);
        // The converted object replaces the stored one. Asking again for the former class converts
        // back through JSON and loses any fields that class alone held.
        loginResponse = converted;
        return converted;
    }

    public boolean hasLoginResponse() {
        return loginResponse != null;
    }

    /** Null clears the stored response. */
    public void setLoginResponse(Object loginResponse) {
        this.loginResponse = loginResponse;
    }

    /** Forgets the user and the login response. */
    public void reset() {
        loggedInUser = null;
        loginResponse = null;
    }
}
