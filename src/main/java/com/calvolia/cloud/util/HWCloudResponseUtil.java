/*
 * Extends the base response utility's action-to-message map with the cloud library and file keys,
 * so their responses get the listed messages.
 */
package com.calvolia.cloud.util;

import com.calvolia.foundation.R;
import com.calvolia.foundation.util.HWResponseUtil;

public class HWCloudResponseUtil
        extends HWResponseUtil
{
    /********************************************************************************
     *									METHODS										*
     ********************************************************************************/

    /* override this method to load ajax msg map */
    @Override
    protected void loadAjaxMsgMap()
    {
        // Base entries are loaded first, so the cloud keys are added on top of them rather than
        // replacing the map.
        super.loadAjaxMsgMap() ;
        // Registered with 0 rather than a string resource id, unlike the delete keys below.
        this.addToMap(HWCloudAjaxID.UPLOAD_CLOUD_LIBRARY , 0);
        // Corporate, site and file deletes all share the same file_deleted message.
        this.addToMap(HWCloudAjaxID.DELETE_CORP_LIB , R.string.file_deleted);
        this.addToMap(HWCloudAjaxID.DELETE_SITE_LIB, R.string.file_deleted);
        this.addToMap(HWCloudAjaxID.DELETE_FILE, R.string.file_deleted);
    }
}
