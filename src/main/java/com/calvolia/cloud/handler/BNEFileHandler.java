/*
 * Keeps the set of files for one attachment or library upload, and turns its flags into server
 * action ids and request payload maps. isLibrary, isUpdate and isCorp pick both the action id and
 * the payload shape before and after the cloud transfer. addFile fills a list and a fileName-keyed
 * map side by side, so that server replies can later be merged back through updateEOFilePk.
 * messageIdOnPostUpload starts as the "added" message and switches to the error message when a
 * library file fails.
 */
package com.calvolia.cloud.handler;

import com.android.foundation.util.FNObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.entity.EOFileDetail;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BNEFileHandler extends HWEntityObject
{

    public String description;
    public ArrayList<EOFile> eoFileArray;
    /**
     * This map is keyed by fileName and is used only to match server results back to the held
     * files.
     */
    public Map<String, EOFile> eoFileHash;
    public long eoLkLibCategory;
    public EOFile selectedFile;
    public Long headerId;//applicable for librarys only
    public boolean isLibrary;
    public boolean isUpdate;
    public boolean isCorp;
    public String mid;
    public Type entity;
    /**
     * This holds a string resource id that starts as R.string.attach_added. postUploadLibObjHash
     * changes it to R.string.upload_error when any file failed.
     */
    private int messageIdOnPostUpload;

    public abstract String commentArrayKey();

    public BNEFileHandler()
    {
        // By default results are read as EOFileDetail entries, which uploadResultEntity relies on.
        this.entity = EOFileDetail.class;
        this.eoFileArray = new ArrayList<EOFile>();
        this.eoFileHash = new HashMap<String, EOFile>();
        this.messageIdOnPostUpload = R.string.attach_added;
    }

    //sets up the library upload mode
    public void initLibUpload(long eoLkLibCategory, boolean isCorp, String description)
    {
        this.eoLkLibCategory = eoLkLibCategory;
        this.isCorp = isCorp;
        this.description = description;
        this.isLibrary = true;
    }

    /**
     * Library uploads always use the add-libraries action, even when isUpdate is set. Non-library
     * updates defer to the subclass through entityUpdateActionId.
     */
    public String preUploadActionID()
    {
        if (isLibrary)
            return "EOSiteMain_addCloudLibraries";
        else
        {
            if (isUpdate)
                return entityUpdateActionId();
            else
                return "RIBRedBookBean_createMultipleFiles";
        }
    }

    public String postUploadActionID()
    {
        if (isLibrary)
        {
            if (isUpdate)
                return isCorp ? "EOCustConceptLibrary_updateObject" : "EOSiteLibrary_updateObject";
            else
                return "RIBRedBookBean_updateAndRemoveLibraries";
        } else
            return "RIBRedBookBean_updateAndRemoveFiles";
    }

    public String deleteActionID()
    {
        if (isLibrary)
            return isCorp ? "EOCustConceptLibrary_deleteObject" : "EOSiteLibrary_deleteObject";
        else
            return "RIBRedBookBean_removeFiles";
    }

    public Map<String, Object> preUploadObjHash(List<Map<String, Object>> objMapArray)
    {
        Map<String, Object> objHash = new HashMap<String, Object>();
        // Updates send the list under "eoFileArray" and creations under "fileArray". For
        // libraries, each map is first wrapped with the library fields.
        objHash.put((isUpdate ? "eoFileArray" : "fileArray"), isLibrary ? preUploadLibObjHash(objMapArray) : objMapArray);
        if (isNonEmptyStr(mid))
            objHash.put("mid", mid);
        return objHash;
    }

    protected ArrayList<Map<String, Object>> preUploadLibObjHash(List<Map<String, Object>> objMapArray)
    {
        ArrayList<Map<String, Object>> libArray = new ArrayList<Map<String, Object>>();
        Map<String, Object> objMap;
        for (Map<String, Object> fileHashwithContent : objMapArray)
        {
            // Each file map is nested under "eoFile" inside a map built by objectMapForKeys for
            // description, eoLkLibCategory and isCorp, so every entry repeats the same library
            // fields.
            objMap = objectMapForKeys("description~eoLkLibCategory~isCorp");
            objMap.put("eoFile", fileHashwithContent);
            libArray.add(objMap);
        }
        return libArray;
    }

    //Array to Perform any changes like delete before attchment upload
    protected ArrayList<Map<String, Object>> preUploadAttchObjHash()
    {
        // This builds one map per held file, limited to these keys, in the order of eoFileArray.
        ArrayList<Map<String, Object>> attachArray = new ArrayList<Map<String, Object>>();
        for (EOFile eoFile : this.eoFileArray)
            attachArray.add(eoFile.objectMapForKeys("fileName~mimeType~storageType~type~isArchive~isUnencrypted"));
        return attachArray;
    }

    public Map<String, Object> postUploadObjHash(List<Map<String, Object>> objMapArray)
    {
        // Libraries send either their metadata (update) or the upload results (new). Attachments
        // send the maps the caller passes in.
        return isLibrary ? (isUpdate ? updateLibObjHash() : postUploadLibObjHash()) : postUploadAttchObjHash(objMapArray);
    }

    protected Map<String, Object> postUploadAttchObjHash(List<Map<String, Object>> objMapArray)
    {
        Map<String, Object> objHash = new HashMap<String, Object>();
        objHash.put((isUpdate ? "eoFileArray" : "fileArray"), objMapArray);
        if (isNonEmptyStr(mid))
            objHash.put("mid", mid);
        return objHash;
    }

    protected Map<String, Object> postUploadLibObjHash()
    {

        Map<String, Object> objHash = new HashMap<String, Object>();
        ArrayList<Long> errorArray = new ArrayList<Long>();
        ArrayList<Map> successArray = new ArrayList<Map>();
        objHash.put("successArray", successArray);//"headerPK~isUploaded~fileId
        objHash.put("errorArray", errorArray);
        objHash.put("isCorp", isCorp);//for corp libraries
        objHash.put("isArchive", false);
        objHash.put("cloudAdaptor", currentUser().cloudAdaptor);
        for (EOFile eoFile : this.eoFileArray)
        {
            if (eoFile.isUploaded)
            {
                // A library header id, when set, overrides each file's own detail key, so all
                // files point at the same header.
                eoFile.headerPK = (isLibrary && headerId != null) ? headerId : eoFile.eoFileDetailPrimaryKey;
                //Insert Library and File Detail foreign key together with isUploaded in successArray
                successArray.add(eoFile.objectMapForKeys("headerPK~isUploaded~fileId"));
            } else
            {
                // Failures are reported by library key, and a single failure is enough to switch
                // the post-upload message to the error one.
                errorArray.add(eoFile.eoLibraryPrimaryKey);
                setMessageIdOnPostUpload(R.string.upload_error);
            }
        }
        return objHash;
    }

    protected Map<String, Object> updateLibObjHash()
    {
        Map<String, Object> objHash = new HashMap<String, Object>();
        objHash.put("description", description);
        objHash.put("eoLkLibCategory", eoLkLibCategory);
        // Only the first file's fields are sent, and an empty list sends description and category
        // alone.
        if (eoFileArray.size() > 0)
            objHash.put("eoFile", eoFileArray.get(0).objectMapForKeys("fileName~mimeType~storageType~type~isArchive"));
        return objHash;
    }

    public Map<String, Object> preDeleteObjHash()
    {
        return null;
    }

    public long headerPk(EOFile eoFile)
    {
        // This falls back to the file's own primary key, converted to long, when this is not a
        // library or no header id is set.
        return (isLibrary && headerId != null) ? headerId : FNObjectUtil.longValue(eoFile.primaryKey());
    }

    /**
     * Server results may be EOFileDetail wrappers or plain EOFile objects. A wrapper's key is
     * first copied onto its nested eoFile, and any other element type fails the cast.
     */
    public <T> void updateEOFilePk(ArrayList<T> eoFileArray)
    {
        EOFile eof, eoFile;
        for (T eoFileObj : eoFileArray)
        {
            //casting
            if (eoFileObj instanceof EOFileDetail)
            {
                EOFileDetail eoFileDetail = (EOFileDetail) eoFileObj;
                eoFile = eoFileDetail.eoFile;
                eoFile.eoFileDetailPrimaryKey = eoFileDetail.primaryKey;
            } else
                eoFile = (EOFile) eoFileObj;

            //Find and Update the EOFile List
            eof = eoFileHash.get(eoFile.fileName);
            // Results whose fileName was never added through addFile are ignored.
            if (eof == null) continue;
            eof.primaryKey = FNObjectUtil.longValue(eoFile.primaryKey());
            eof.createdAt = eoFile.createdAt;
            eof.isUploaded = true;
            if (isLibrary)
                eof.eoLibraryPrimaryKey = eoFile.eoLibraryPrimaryKey;
            // A null detail key in the result keeps the value the held file already had.
            if (eoFile.eoFileDetailPrimaryKey != null)
                eof.eoFileDetailPrimaryKey = eoFile.eoFileDetailPrimaryKey;
        }
    }

    /**
     * Libraries reading a single result get a bare class. Every other case gets an ArrayList type
     * captured through an anonymous TypeToken subclass, so Gson sees the element type.
     */
    public Type uploadResultEntity(boolean isEOFile)
    {
        if (EOFile.class.equals(this.entity))
            if (isLibrary && isEOFile)
                return EOFile.class;
            else
                return new TypeToken<ArrayList<EOFile>>()
                {
                }.getType();
        else if (isLibrary && isEOFile)
            return EOFileDetail.class;
        else
            return new TypeToken<ArrayList<EOFileDetail>>()
            {
            }.getType();
    }

    public Type deleteResultEntity()
    {
        return null;
    }

    protected abstract String entityUpdateActionId();

    public void addFile(EOFile eoFile)
    {
        this.eoFileArray.add(eoFile);
        // Two files with the same name both stay in the list, but only the later one is in the
        // map, so only that one receives server keys.
        this.eoFileHash.put(eoFile.fileName, eoFile);
    }

    public int getMessageIdOnPostUpload()
    {
        return messageIdOnPostUpload;
    }

    public void setMessageIdOnPostUpload(int messageIdOnPostUpload)
    {
        this.messageIdOnPostUpload = messageIdOnPostUpload;
    }


    public boolean isFileExistOnDevice()
    {
        return selectedFile != null && selectedFile.isFileExistOnDevice();
    }

    public void deleteFile()
    {
        // Any exception from the device delete is ignored.
        try
        {
            if (isFileExistOnDevice()) selectedFile.delete();
        } catch (Exception e)
        {
        }
    }
}
