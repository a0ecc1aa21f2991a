/*
 * Application subclass that plugs app-specific classes into the HWApplication base: BNEFiles as
 * the file handler and ZOCurrentUser as the user type.
 */
package com.calvolia.zipordering;

import com.android.foundation.entity.FNUser;
import com.calvolia.cloud.handler.BNEFileHandler;
import com.calvolia.foundation.HWApplication;
import com.calvolia.zipordering.bean.BNEFiles;
import com.calvolia.zipordering.entity.ZOCurrentUser;

public class ZOApplication extends HWApplication {

    @Override
    public Class<? extends BNEFileHandler> fileHandler() {
        return BNEFiles.class;
    }

    @Override
    public Class<? extends FNUser> userClass() {
        return ZOCurrentUser.class;
    }
}
