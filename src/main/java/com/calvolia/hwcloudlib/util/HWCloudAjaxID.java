/*
 * Request identifiers in "<bean>_<method>" form, grouped under comments by target.
 * HWCloudResponseUtil uses some of them as message-map keys.
 */
package com.calvolia.hwcloudlib.util;

public interface HWCloudAjaxID {
    // EOSiteMain
    String UPLOAD_CLOUD_LIBRARY = "EOSiteMain_addCloudLibraries";
    // EOCustConceptLibrary
    String DELETE_CORP_LIB = "EOCustConceptLibrary_deleteObject";
    /**
     * The update ids, unlike the delete ids and UPLOAD_CLOUD_LIBRARY, get no entry in
     * HWCloudResponseUtil's map.
     */
    String UPDATE_CORP_LIB = "EOCustConceptLibrary_updateObject";
    // EOSiteLibrary
    String DELETE_SITE_LIB = "EOSiteLibrary_deleteObject";
    String UPDATE_SITE_LIB = "EOSiteLibrary_updateObject";
    // RIBRedBookBean
    String GET_LIBRARIES = "RIBRedBookBean_getLibraries";
    String UPLOAD_LIBRARY = "RIBRedBookBean_addMultipleLibraries";
    String UPDATE_LIBRARIES = "RIBRedBookBean_updateAndRemoveLibraries";
    String UPLOAD_FILE = "RIBRedBookBean_createMultipleFiles";
    String UPDATE_FILES = "RIBRedBookBean_updateAndRemoveFiles";
    String DELETE_FILE = "RIBRedBookBean_removeFiles";
}
