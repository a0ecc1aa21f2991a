package com.calvolia.cloud.handler;

import com.calvolia.cloud.entity.EOFile;

/**
 * Contract for moving an EOFile to and from cloud storage; the EOFile passed in names the file
 * each call acts on.
 */
public interface ICloudHandler {

     /** To upload a file to cloud
    * @argument the EOFile object of file to upload
    * */
    void upload(EOFile eoFile);

    /** To download a file from cloud
     * @argument the EOFile object of file to download
     * */
    Object download(EOFile eoFile);

    /** To delete a file from cloud
     * @argument the EOFile object of file to delete
     * */
    boolean delete(EOFile eoFile);

}
