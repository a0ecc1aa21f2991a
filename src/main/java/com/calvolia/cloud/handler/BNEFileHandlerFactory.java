/*
 * Builds the app's file handler through FNObjectUtil.objectForClass, from the class the
 * HWApplication returns for fileHandler().
 */
package com.calvolia.cloud.handler;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.util.FNObjectUtil;
import com.calvolia.foundation.HWApplication;

public class BNEFileHandlerFactory
{

    public static BNEFileHandler fileHandler()
    {
        return FNObjectUtil.objectForClass(FNApplicationHelper.application(HWApplication.class).fileHandler());
    }

}
