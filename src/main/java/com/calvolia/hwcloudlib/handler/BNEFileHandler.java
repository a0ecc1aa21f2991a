/*
 * Holds a batch of files for attaching, or for adding to a library, and builds the action ids and
 * request maps used around the cloud upload: a pre-upload call, a post-upload call and deletes.
 * Three flags steer these choices: isLibrary (set by initLibUpload) picks library over attachment
 * actions, isUpdate picks update over create, and isCorp picks corporate over site library
 * actions. Files are kept in eoFileArray in the order added and in eoFileHash by file name, and
 * updateEOFilePk copies server-assigned keys back through that hash. Subclasses supply the update
 * action id and the comment array key.
 */
package com.calvolia.hwcloudlib.handler;

import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.hwcloudlib.R;
import com.calvolia.hwcloudlib.entity.EOFile;
import com.calvolia.hwcloudlib.entity.EOFileDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BNEFileHandler extends HWEntityObject
{
	public boolean isLibrary;
	/**
	 * true if Corporate
	 */
	public boolean isCorp;
	public boolean isUpdate;
	
	public EOFile selectedFile;
	public Long headerId;
	public String mid;
	
	public String description;
	public long eoLkLibCategory;
	
	/**
	 * uploadResultEntity checks whether this is the EOFile class by simple name and otherwise
	 * treats it as EOFileDetail.
	 */
	public Type entity = EOFileDetail.class;
	
	public ArrayList<EOFile> eoFileArray;

	/**
	 * Keyed by fileName, so a second file with the same name replaces the first here while both
	 * stay in eoFileArray, and updateEOFilePk then reaches only the later one.
	 */
	public Map<String, EOFile> eoFileHash;
	
	/**
	 * String resource id of the message shown after upload; it starts as attach_added and becomes
	 * upload_error once any library file fails.
	 */
	private int messageIdOnPostUpload;
	
	
	public BNEFileHandler()
	{
		eoFileArray = new ArrayList<>();
		eoFileHash = new HashMap<>();
		messageIdOnPostUpload = R.string.attach_added;
	}

	
	/**
	 * @param eoLkLibCategory
	 * @param isCorp
	 * @param description
	 */
	public void initLibUpload(long eoLkLibCategory, boolean isCorp, String description)
	{
		this.eoLkLibCategory = eoLkLibCategory;
		this.isCorp = isCorp;
		this.description = description;
		// Library mode changes every action id and map built below.
		this.isLibrary = true;
	}
	
	
	/**
	 * @param fileHandler
	 * @return upload object map
	 */
	public Map<String, Object> preUploadObjHash(List<Map<String, Object>> fileHandler)
	{
		Map<String, Object> objHash = new HashMap<>();
		// The key is eoFileArray for updates and fileArray otherwise; library mode first wraps
		// each file map with the library fields.
		objHash.put(isUpdate ? "eoFileArray" : "fileArray", isLibrary ? preUploadLibObjHash(fileHandler) : fileHandler);
		
		if (isNonEmptyStr(mid))
    		objHash.put("mid", mid);
		
		return objHash;
    }
	
	
	/**
	 * @param fileHandler
	 * @return
	 */
    protected ArrayList<Map<String, Object>> preUploadLibObjHash(List<Map<String, Object>> fileHandler)
    {
    	ArrayList<Map<String, Object>> fileArray = new ArrayList<Map<String, Object>>();
        
        for (Map<String, Object> fileHash : fileHandler)
        {
        	// Each file map is nested under eoFile, next to the handler's values for the
        	// '~'-separated keys description, eoLkLibCategory and isCorp.
        	Map<String, Object> xmlLibHash = objectMapForKeys("description~eoLkLibCategory~isCorp");
			xmlLibHash.put("eoFile", fileHash);
			
        	fileArray.add(xmlLibHash);
        }
        
        return fileArray;
    }
    
    
    /**
     * @return attachment maps of all files to upload
     */
    protected ArrayList<Map<String, Object>> preUploadAttchObjHash()
    {
    	ArrayList<Map<String, Object>> fileArray = new ArrayList<Map<String, Object>>();
    	
    	for (EOFile eoFile : eoFileArray)
    	{
    		// Only these six fields of each file are sent.
    		fileArray.add(eoFile.objectMapForKeys("fileName~mimeType~storageType~type~isArchive~isUnencrypted"));
    	}
    	
    	return fileArray;
    }
    
    
    /**
     * pre upload action id
     * 
     * @return
     */
    public String preUploadActionID()
    {
		// Library mode uses the library action even for updates; otherwise creation uses the fixed
		// action and updates use the subclass's action.
		return isLibrary ? "EOSiteMain_addCloudLibraries" : (!isUpdate ? "RIBRedBookBean_createMultipleFiles" : entityUpdateActionId());
    }
    
    
    /**
     * @return action id used to update the entity
     */
    protected abstract String entityUpdateActionId();
    
    
    /**
     * @return post Upload Action Id
     */
    public String postUploadActionID()
    {
    	// For example, isLibrary and isUpdate true with isCorp false gives
    	// EOSiteLibrary_updateObject; any non-library case gives
    	// RIBRedBookBean_updateAndRemoveFiles whatever isUpdate is.
    	return isLibrary ? (isUpdate ? (isCorp ? "EOCustConceptLibrary_updateObject" : "EOSiteLibrary_updateObject") :
    							"RIBRedBookBean_updateAndRemoveLibraries") : "RIBRedBookBean_updateAndRemoveFiles";
    }
    
    
    
	/**
	 * @return delete action id
	 */
	public String deleteActionID()
	{
		return isLibrary ? (isCorp ? "EOCustConceptLibrary_deleteObject" : "EOSiteLibrary_deleteObject") : "RIBRedBookBean_removeFiles";
	}
	
	
	public Map<String, Object> preDeleteObjHash()
    {
		return null;
    }
	
	
	/**
	 * 
	 * @param fileHandler
	 * @return @link Map of upload result handler
	 */
    public Map<String, Object> postUploadObjHash(List<Map<String, Object>> fileHandler)
    {
    	// Library updates send the edited fields of the first file, library creates report
    	// per-file success, and attachments pass the given maps through with mid.
    	return isLibrary ? (isUpdate ? updateLibObjHash() : postUploadLibObjHash()) : postUploadAttchObjHash(fileHandler);
    }
    
    
    /**
     * @param fileHandler
     * @return
     */
    protected Map<String, Object> postUploadAttchObjHash(List<Map<String, Object>> fileHandler)
    {
    	Map<String, Object> objHash = new HashMap<>();
		objHash.put(isUpdate ? "eoFileArray" : "fileArray", fileHandler);
    	
    	if (isNonEmptyStr(mid))
    		objHash.put("mid", mid);
        
        return objHash;
    }
    
    
    /**
     * @return post upload object map
     */
    protected Map<String, Object> postUploadLibObjHash()
    {
    	Map<String, Object> objectHash = new HashMap<>();
        
        ArrayList<Object> errorArray = new ArrayList<>();
        ArrayList<Map<String, Object>> successArray = new ArrayList<>();
        
        objectHash.put("successArray", successArray);
        objectHash.put("errorArray", errorArray);
        objectHash.put("isCorp", isCorp);
        objectHash.put("isArchive", false);
        objectHash.put("cloudAdaptor", this.currentUser().cloudAdaptor);
        
        for (EOFile eoFile : eoFileArray)
        {
        	// Uploaded files go to successArray with their header key. A failed file adds only its
        	// library key to errorArray and sets the error message, so one failure changes the
        	// message for the whole batch.
        	if (eoFile.isUploaded)
            {
        		// Uses headerId in library mode when it is set; otherwise uses the file's detail
        		// key.
        		eoFile.headerPK = isLibrary && headerId != null ? headerId : eoFile.eoFileDetailPrimaryKey;
                successArray.add(eoFile.objectMapForKeys("headerPK~isUploaded~fileId"));
            }
            else
            {
                errorArray.add(eoFile.eoLibraryPrimaryKey);
                setMessageIdOnPostUpload(R.string.upload_error);
            }
        }
        
        return objectHash;
    }
    
    
    /**
     * @return
     */
    protected Map<String, Object> updateLibObjHash()
    {
    	Map<String, Object> objHash = new HashMap<>();
		objHash.put("description", description);
		objHash.put("eoLkLibCategory", eoLkLibCategory);
		
        // Only the first file is sent; an empty array leaves the eoFile entry out.
        if (eoFileArray.size() > 0)
		{
			objHash.put("eoFile", eoFileArray.get(0).objectMapForKeys("fileName~mimeType~storageType~type~isArchive"));
		}
		
        return objHash;
    }
    
    
    /**
     * @param eoFile
     * @return @link HeaderId of eofile detail
     */
    public long headerPk(EOFile eoFile)
    {
        // Same header rule as in postUploadLibObjHash, but it falls back to the file's
        // primaryKey() rather than its detail key.
        return isLibrary && headerId != null ? headerId : eoFile.primaryKey();
    }

	
	public <T> void updateEOFilePk(ArrayList<T> baseArray)
    {
        for (T entityObject : baseArray)
        {
        	EOFile eoFile;
        	
        	// A result may be an EOFileDetail wrapper, whose detail key is copied onto the inner
        	// EOFile, or a plain EOFile; anything else fails the cast.
        	if (entityObject instanceof EOFileDetail)
        	{
        		EOFileDetail fileDetail = (EOFileDetail) entityObject;
        		eoFile = fileDetail.eoFile;
        		eoFile.eoFileDetailPrimaryKey = fileDetail.primaryKey;
        	}
        	else
        	{
        		eoFile = (EOFile) entityObject;
        	}
        	
        	// Matched by fileName against the files added through addFile; results with no match
        	// are ignored.
        	EOFile eoFileTemp = eoFileHash.get(eoFile.fileName);
            
            if (eoFileTemp != null)
            {
                eoFileTemp.primaryKey = eoFile.primaryKey();
                eoFileTemp.createdAt = eoFile.createdAt;
                eoFileTemp.isUploaded = true;
                
                if (isLibrary)
                	eoFileTemp.eoLibraryPrimaryKey = eoFile.eoLibraryPrimaryKey;
                
                // A null detail key never overwrites one already set.
                if (eoFile.eoFileDetailPrimaryKey != null)
                	eoFileTemp.eoFileDetailPrimaryKey = eoFile.eoFileDetailPrimaryKey;
            }
        }
    }
	
	
    /**
     * @return pre / post upload result entity;
     */
    public Type uploadResultEntity(boolean isPostUpload)
    {
    	// Library post-upload results are a single object and every other case is a list; for
    	// example, with the default entity, a pre-upload expects ArrayList<EOFileDetail>.
    	if (entity instanceof Class && ((Class<?>) entity).getSimpleName().equalsIgnoreCase("EOFile"))
    		return (isLibrary && isPostUpload) ? EOFile.class : new TypeToken<ArrayList<EOFile>>(){}.getType();
    	else
    		return (isLibrary && isPostUpload) ? EOFileDetail.class : new TypeToken<ArrayList<EOFileDetail>>(){}.getType();
    }
    
    
    
    /**
     * @return delete entity
     */
    public Type deleteResultEntity()
    {
    	return null;
    }


	/**
	 * @param file
	 */
	public void addFile(EOFile file)
	{
		eoFileArray.add(file);
		eoFileHash.put(file.fileName, file);
	}
	
	
	public abstract String commentArrayKey();

	
	public int getMessageIdOnPostUpload()
	{
		return messageIdOnPostUpload;
	}


	public void setMessageIdOnPostUpload(int messageIdOnPostUpload)
	{
		this.messageIdOnPostUpload = messageIdOnPostUpload;
	}
	
	
	/* *************************************
     * Internal Method
     * ******************************
     ********************/  
	

	/**
	 * @return boolean true if file exist in device storage.
	 */
	public boolean isFileExistOnDevice()
	{
		return selectedFile != null && selectedFile.isFileExistOnDevice();
	}
	
	
	/**
	 * delete selected file
	 */
	public void deleteFile()
	{
		// Exceptions from the check or the delete are swallowed, so a failed delete leaves no
		// trace.
		try
		{
			if (this.isFileExistOnDevice())
			{
				selectedFile.delete();
			}
		}
		catch (Exception e)
		{

		}
	}
}
