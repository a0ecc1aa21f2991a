/*
 * Library entry that pairs a typed document with its EOFile attachment, forwarding file actions to
 * eoFile when one is present. The type string sets site or corporate scope, which in turn drives
 * the icon, its color and delete permission. equals serves as a text filter, not an identity test.
 */
package com.calvolia.cloud.entity;

import android.view.View;

import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.R;
import com.calvolia.foundation.util.HWEnums;

import java.util.Map;

public class EOLibrary extends HWEntityObject
{
    public long eoLkLibCategory;
    public String type;
    public String filePath;
    public String description;
    public String iconName;
    public String keywords;
    public EOFile eoFile;

    public String typeIconString()
    {
        return FNStringUtil.getStringForName(isSiteCategory() ? "icon_store" : "icon_corp");
    }

    public int typeIconColor()
    {
        return FNUIUtil.getColor(isSiteCategory() ? R.color.orange : R.color.status_submitted);
    }

    public boolean equals(Object obj)
    {
        // Acts as a search test: a filter 'PDF' matches any entry whose description, type or
        // attachment file name contains 'pdf', ignoring case. obj and type must be non-null.
        String filter = obj.toString().toLowerCase();
        return (isNonEmptyStr(description) && description.toLowerCase().contains(filter))
                || type.toLowerCase().contains(filter)
                || (eoFile != null && eoFile.fileName.toLowerCase().contains(filter));
    }

    public boolean isSiteCategory()
    {
        return type.equals(HWEnums.SITE.toString()) || type.equals(HWEnums.ALL.toString());
    }

    public boolean isCorpCategory()
    {
        return type.equals(HWEnums.CORP.toString()) || type.equals(HWEnums.ALL.toString());
    }

    public Map<String, Object> eoFileMap()
    {
        // Needs a non-null eoFile; the tilde-separated list names the fields copied into the map.
        return eoFile.objectMapForKeys("createdAt~fileId~fileName~primaryKey~storageType~type");
    }

    public String fileName()
    {
        return eoFile.fileName;
    }

    public boolean isDeleteEnable()
    {
        // Deletable only with an attachment that allows deletion, plus either a site-scoped type
        // or a corporate one when the current user is the owner. An ALL type passes through the
        // site branch.
        return eoFile != null && eoFile.isDeleteEnable() && (isSiteCategory() || (isCorpCategory() && currentUser().isOwner())) ? true : false;
    }

    public void setDownloadView(View downloadImageView)
    {
        if (eoFile != null)
            eoFile.setDownloadView(downloadImageView);
    }

    public boolean isFileExistOnDevice()
    {
        return eoFile != null && eoFile.isFileExistOnDevice();
    }

    public void changeDownloadView()
    {
        if (eoFile != null)
            eoFile.changeDownloadView();
    }

    public void deleteFile()
    {
        if (eoFile != null)
            eoFile.delete();
    }

    public boolean isSameType(HWEnums e)
    {
        // Same rule as EOLibCategory.isSameType: a null or ALL argument, or an ALL type, always
        // matches.
        return e != null
                && e != HWEnums.ALL
                && !type.equals(HWEnums.ALL.toString())
                && !e.toString().equals(type) ? false : true;
    }

}
