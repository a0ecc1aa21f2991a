/*
 * Extends the base response-message map with entries for this library's request ids.
 */
package com.calvolia.hwcloudlib.util;

import com.calvolia.foundation.util.HWResponseUtil;
import com.calvolia.hwcloudlib.R;

public class HWCloudResponseUtil extends HWResponseUtil {
    @Override
    protected void loadAjaxMsgMap() {
        // Calling the superclass first keeps its entries before these are added.
        super.loadAjaxMsgMap();
        // EOSiteMain
        addToMap(HWCloudAjaxID.UPLOAD_CLOUD_LIBRARY, 0);
        // Corp Files
        addToMap(HWCloudAjaxID.DELETE_CORP_LIB, R.string.file_deleted);
        // Site Files
        addToMap(HWCloudAjaxID.DELETE_SITE_LIB, R.string.file_deleted);
        // Red Book
        addToMap(HWCloudAjaxID.DELETE_FILE, R.string.file_deleted);
    }
}
