package com.calvolia.foundation.util;

import com.android.foundation.helper.IApplicationHelper;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.foundation.entity.EOSelectedObject;
import com.calvolia.foundation.entity.EOSiteMain;

/**
 * This interface has common methods for the Application to get myApplication,
 * loggedin user, loginResponse and the selected site and object.
 */
public interface IHWApplicationHelper extends IApplicationHelper {
    /**
     * currentUser and selectedSite come from the HWApplication instance found through
     * myApplication.
     */
    default EOCurrentUser currentUser() {
        return hwApplication().getLoggedInUser();
    }

    default EOLoginResponse loginResponse() {
        return hwApplication().getLoginResponse();
    }

    /**
     * Assumes a logged-in user; a null current user makes this fail.
     */
    default EOSiteMain selectedSite() {
        return currentUser().selectedSite();
    }

    default EOSelectedObject selectedObject() {
        return hwApplication().selectedObject();
    }

    default HWApplication hwApplication() {
        return myApplication(HWApplication.class);
    }
}
