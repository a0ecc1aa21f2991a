package com.calvolia.hwcloudlib.entity;

import android.view.View;

import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.util.HWEnums;
import com.calvolia.hwcloudlib.R;

import java.util.Map;

/**
 * Entity object of the library
 */
public class EOLibrary extends HWEntityObject
{
    public String description;
    public String keywords;
    public long eoLkLibCategory;
    public EOFile eoFile;
    public String filePath;
    public String type;
    public String iconName;

    /**
     * Returns icon string for type of item SITE or CORP
     */
    public String typeIconString()
    {
        // ALL entries are also shown with the site icon.
        return FNStringUtil.getStringForName(isSiteCategory() ? "icon_store" : "icon_corp");
    }


    public int typeIconColor()
    {
        return FNUIUtil.getColor(isSiteCategory() ? R.color.orange : R.color.status_submitted);
    }

    public boolean isSiteCategory(){
        return type.equals(HWEnums.SITE.toString()) || type.equals(HWEnums.ALL.toString());
    }

    public boolean isCorpCategory(){
        return type.equals(HWEnums.CORP.toString()) || type.equals(HWEnums.ALL.toString());
    }

    /**
     * This equals is a text search, not identity: it is true when the given object's string
     * appears in the description, type or file name. It is not symmetric and not paired with
     * hashCode, and it throws when obj or type is null.
     */
    @Override
    public boolean equals(Object obj)
    {
        String lowObjStr = obj.toString().toLowerCase();
        if(isNonEmptyStr(description) && description.toLowerCase().contains(lowObjStr))
            return true;

        if(type.toLowerCase().contains(lowObjStr))
            return true;

        if(eoFile != null && eoFile.fileName.toLowerCase().contains(lowObjStr))
            return true;

        return false;
    }

    /**
     * Create hash map of the file detail containing - createdAt~fileId~fileName~primaryKey~storageType~type
     */
    public Map<String, Object> eoFileMap(){
        // Only the listed keys are copied into the map.
        return eoFile.objectMapForKeys("createdAt~fileId~fileName~primaryKey~storageType~type");
    }

    /**
     * Get File name from EOFile
     */
    public String fileName(){
        return eoFile.fileName;
    }

    /**
     * Enable/Disable delete option
     */
    public boolean isDeleteEnable()
    {
        // Site libraries can be deleted whenever the file allows it. Corp-only libraries also
        // require the current user to be the owner.
        return eoFile != null && eoFile.isDeleteEnable() && (isSiteCategory() || (isCorpCategory() && currentUser().isOwner));
    }

	/**
	 * Used in case of setting view type values like Eye icon when file has been downloaded successfully
	 * Helper method
	 * @param downloadView
     */
	public void setDownloadView(View downloadView)
	{
		if(eoFile != null)
			eoFile.setDownloadView(downloadView);
	}

	public boolean isFileExistOnDevice()
	{
		return eoFile != null && eoFile.isFileExistOnDevice();
	}

	/**
	 * Will only change download view in case of valid eoFile
	 * Helper method
	 */
	public void changeDownloadView()
	{
		if(eoFile != null)
			eoFile.changeDownloadView();
	}

	/**
	 * Delete eofile entry - Helper method
	 */
	public void deleteFile()
	{
		if(eoFile != null)
			eoFile.delete();
	}

	/**
	 * Matches when the given type is null or ALL, this library is of type ALL, or the types are equal
	 * @param _type
     */
	public boolean isSameType(HWEnums _type)
	{
		// Treats null or ALL as matching every library.
		if(_type == null || _type == HWEnums.ALL)
			return true;

		return type.equals(HWEnums.ALL.toString())||_type.toString().equals(type);
	}
}
