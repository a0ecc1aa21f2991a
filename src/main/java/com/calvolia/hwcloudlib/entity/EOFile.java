package com.calvolia.hwcloudlib.entity;

import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTileView;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.foundation.entity.EOAuditHeader;
import com.calvolia.hwcloudlib.R;

import java.io.File;

/**
 * Entity object of the file entity
 */
public class EOFile extends EOAuditHeader
{
    public String fileName;
    public String fileId;
    public String type;
    public String mimeType;
    public Long headerPK;
    public String entityName;
    public Long eoFilePrimaryKey;
    public Long eoLibraryPrimaryKey;
    public Long eoFileDetailPrimaryKey;
    public String storageType;        //Stores cloud adapter name
    public boolean isUnencrypted;
    public String remoteID;
    public MediaFile deviceFile;
    public boolean updateContent;
    public boolean isUploaded = false;

    public boolean isArchive;
    private transient View downloadView;
    public boolean canDeleteFile = true;
    private boolean willDeleteAfterUpload;

    final String ARCHIVE_PATH = "Calvolia/Archive/";
    final String NON_ARCHIVE_PATH = "Calvolia/NonArchive/";

    /** Pass whether it's archive file or non-archive, then will create path in cloud drive or whatever
     * store will be storing in /Calvolia/Archive/ or /Calvolia/NonArchive/ accordingly
     * @param mediaFile
     * @param isArchive
     */
    public EOFile(MediaFile mediaFile, boolean isArchive)
    {
        deviceFile = mediaFile;
        fileName = mediaFile.getFileNameWithExtension();
        mimeType = mediaFile.getMimeType();
        // Read from the current user's cloudAdaptor when the object is created, so a later change
        // to the user does not affect it.
        storageType = this.storageType();

        //Base64 marker is only added when encoding is enabled for upload
        type = "data:" + mimeType + (hwApplication().encodingEnabledForUpload()?";base64":"");
        this.isArchive = isArchive;
        // True exactly when raw bytes are uploaded, i.e. encoding is off.
        isUnencrypted = !hwApplication().encodingEnabledForUpload();            //Only unencrypted will be true where file byte are simply getting uploaded
        willDeleteAfterUpload = mediaFile.willDeleteAfterUpload();
    }

    /** Creates an archive file entity object
     * @param mediaFile
     */
    public EOFile(MediaFile mediaFile)
    {
        this(mediaFile, true);
    }

    public String storageType()
    {
        return currentUser().cloudAdaptor;
    }

    public void setSelectedFile(MediaFile selectedFile, String title)
    {
        this.deviceFile = selectedFile;

        this.fileName = selectedFile.getFileNameWithExtension();
        this.mimeType = selectedFile.getMimeType();
        this.storageType = storageType();

        type = "data:" + mimeType + (hwApplication().encodingEnabledForUpload()?";base64":"");
    }

    public void updateFile(MediaFile mediaFile)
    {
        this.deviceFile = mediaFile;
        this.fileName = mediaFile.getFileNameWithExtension();
        this.mimeType = mediaFile.getMimeType();
        this.type = "data:" + mimeType + (hwApplication().encodingEnabledForUpload()?";base64":"");
    }

    /**
     * Returns actual path of file to be read OR which file need to save
     */
    public File filePath()
    {
        return deviceFile.getFilePath();
    }

    /**
     * Returns the local primary key
     */
    public long primaryKey()
    {
        // The local file key takes precedence over the inherited primaryKey when it is set.
        return eoFilePrimaryKey != null ? eoFilePrimaryKey : primaryKey;

    }

    public boolean isFileDeletedAfterUpload()
    {
        return willDeleteAfterUpload;
    }

    /**
     * returns shared libraries pk if loaded otherwise it's own
     */
    public long getHeaderPK()
    {
        // Unboxing throws when both keys are null.
        return eoLibraryPrimaryKey == null ? headerPK : eoLibraryPrimaryKey;
    }


    /**
     * Create path on directory based on key
     */
    public String cloudDirPath()
    {
        return cloudDirPath(0, true);
    }

    /**
     * The fileCountIncrease argument is ignored. The key segment is always "1-10000", so an
     * archive file with key 42 gives "Calvolia/Archive/1-10000/42".
     */
    public String cloudDirPath(int fileCountIncrease, boolean withFilePK)
    {
        return (isArchive ? ARCHIVE_PATH : NON_ARCHIVE_PATH) + 1L
                + "-" + 10000L + (withFilePK ? "/" + primaryKey() : "");
    }

    /**
     * Used when mimeType is missing; derives the MIME type from type. For example,
     * "data:image/png;base64" gives "image/png".
     */
    public String mimeString()
    {
        if(isNonEmptyStr(mimeType))
            return mimeType;

        //Conversion in case if mime not available
        String stringMimeType = null;
        if(isNonEmptyStr(type))
        {
            if(hwApplication().encodingEnabledForUpload())
            {
                if(type.contains(":") && type.contains(";"))
                {
                    stringMimeType = type.substring(type.indexOf(":") + 1, type.indexOf(";"));
                } else
                    stringMimeType = type;

            } else//No need to add split condition for this
            {
                if(type.contains(":"))
                    stringMimeType = type.substring(type.indexOf(":") + 1);
                else
                    stringMimeType = type;
            }
        }

        return stringMimeType;
    }

    public File fullPath()
    {
        // The key prefix keeps local names unique. For example, key 7 with "a.png" and type
        // image/png gives "7_a.png", and no extension is added.
        String path = primaryKey() + "_" + fileName;
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeString());
        // The check is a substring match anywhere in the name, not a test of the suffix.
        if(ext != null && path.contains(ext) == false)
            path += "." + ext;

        return new File(FNFileUtil.mediaDir(), path);
    }

    /**
     * @return whether the file can be deleted
     */
    public boolean isDeleteEnable()
    {
        return canDeleteFile;
    }

    /**
     * Change icon for download and view
     */
    public void changeDownloadView()
    {
        setDownloadViewIcon();
    }

    private void setDownloadViewIcon()
    {
        // Without an attached view there is nothing to update.
        if(getDownloadView() == null)
        {
            return;
        }
        boolean isFileExistOnDevice = isFileExistOnDevice();
        if(getDownloadView() instanceof FNFontViewField)
        {
            ((FNFontViewField) getDownloadView()).setText(isFileExistOnDevice ? R.string.icon_view : R.string.icon_download);
        } else if(getDownloadView() instanceof FNImageView)
        {
            ((FNImageView) getDownloadView()).setImageResource(isFileExistOnDevice ? R.drawable.icon_view : R.drawable.icon_downloadfile);
        } else if(getDownloadView() instanceof FNTileView)
        {
            ((FNTileView) getDownloadView()).setImageResource(isFileExistOnDevice ? R.drawable.icon_view : R.drawable.icon_downloadfile);
        }
    }

    public View getDownloadView()
    {
        return downloadView;
    }

    public void setDownloadView(View downloadView)
    {
        this.downloadView = downloadView;
        setDownloadViewIcon();
    }

    /**
     * Returns whether file exist on device or not
     */
    public boolean isFileExistOnDevice()
    {
        if(fullPath() != null && fullPath().exists())
            return true;
        return false;
    }

    /**
     * Helper method to delete fs file
     */
    public void delete()
    {
        try
        {
            // Failures are swallowed, so a failed delete leaves no trace for the caller.
            if(isFileExistOnDevice())
            {
                FNFileUtil.deleteFile(fullPath());
            }
        } catch(Exception exp)
        {
            //Ignore individual exception
        }
    }

    public byte[] getBase64Byte()
    {
        return deviceFile != null ? deviceFile.getEncodedString().getBytes() : null;
    }

    public byte[] getFileBytes()
    {
        if(isEmpty(deviceFile))
            return null;

        byte[] fUploadBytes = null;
        fUploadBytes = FNFileUtil.getFileBytes(deviceFile.getFilePath());
        if(fUploadBytes != null)
            return fUploadBytes;

        // Fallback when the path cannot be read: the data-type prefix is stripped and the
        // remaining Base64 is decoded.
        String encodedStr = deviceFile.getEncodedString().replace(deviceFile.fileDataTypeInfo(), "");
        if(isNonEmptyStr(encodedStr))
        {
            fUploadBytes = Base64.decode(encodedStr, Base64.DEFAULT);
        }

        return fUploadBytes;
    }

}
