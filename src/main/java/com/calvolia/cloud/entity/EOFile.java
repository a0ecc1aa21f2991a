/*
 * Describes a file attachment that is uploaded to and downloaded from cloud storage, backed by a
 * MediaFile on the device. The constructors and setters copy the name and MIME type from the
 * MediaFile and build a data URI prefix in type, whose ';base64' suffix follows the app's upload
 * encoding switch. A local copy is expected in the media directory under a name derived from the
 * primary key. That expected path drives isFileExistOnDevice, delete and the icon on any attached
 * download view. getBase64Byte and getFileBytes supply the upload body that CloudRequest sends.
 */
package com.calvolia.cloud.entity;

import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTileView;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOAuditHeader;

import java.io.File;

public class EOFile extends EOAuditHeader
{
    /**
     * Source file on the device; filePath, getBase64Byte and getFileBytes all read from it.
     */
    public MediaFile deviceFile;

    public String fileName;
    public String type;
    public String mimeType;
    public String fileId;
    public String remoteID;
    public String storageType;
    public boolean updateContent;
    public boolean isArchive;
    public boolean isUnencrypted;
    public boolean isUploaded = false;
    public boolean canDeleteFile = true;
    /**
     * Being transient, this field is skipped by Java serialization and by Gson's default settings,
     * so the view never enters stored or sent data.
     */
    private transient View downloadView;

    public String entityName;
    public Long eoLibraryPrimaryKey;//Header PK for EOFileDetail
    public Long eoFilePrimaryKey;//Header PK for EOGPSFile
    public Long eoFileDetailPrimaryKey;//FileDetailPK for EOFileDetail
    public Long headerPK;

    final String ARCHIVE_PATH = "Calvolia/Archive/";
    final String NON_ARCHIVE_PATH = "Calvolia/NonArchive/";
    // constructor
    public EOFile(MediaFile mediaFile)
    {
        // Defaults to the archive folder.
        this(mediaFile, true);
    }

    /**
     * Captured only at construction; setSelectedFile and updateFile do not refresh it.
     */
    private boolean willDeleteAfterUpload;

    public EOFile(MediaFile mediaFile, boolean isArhive)
    {
        this.deviceFile = mediaFile;
        this.fileName = mediaFile.getFileNameWithExtension();
        this.mimeType = mediaFile.getMimeType();
        this.storageType = storageType();
        // With encoding on, a PNG gives 'data:image/png;base64'; with it off, 'data:image/png'.
        // mimeString parses these two shapes back.
        this.type = "data:" + this.mimeType + (hwApplication().encodingEnabledForUpload() ? ";base64" : "");
        this.isArchive = isArhive;
        isUnencrypted = !hwApplication().encodingEnabledForUpload();
        willDeleteAfterUpload = mediaFile.willDeleteAfterUpload();
    }

    // get storage type
    public String storageType()
    {
        // Reads the current user's cloudAdaptor on every call, so the stored storageType reflects
        // the user at the moment it was assigned.
        return currentUser().cloudAdaptor;
    }

    public void setSelectedFile(MediaFile mediaFile, String name)
    {
        this.deviceFile = mediaFile;
        fileName = mediaFile.getFileNameWithExtension();
        mimeType = mediaFile.getMimeType();
        this.storageType = storageType();
        this.type = "data:" + mimeType + (hwApplication().encodingEnabledForUpload() ? ";base64" : "");
    }

    public void updateFile(MediaFile mediaFile)
    {
        this.deviceFile = mediaFile;
        fileName = mediaFile.getFileNameWithExtension();
        mimeType = mediaFile.getMimeType();
        // Unlike setSelectedFile, this keeps the existing storageType.
        this.type = "data:" + mimeType + (hwApplication().encodingEnabledForUpload() ? ";base64" : "");
    }

    public File filePath()
    {
        return deviceFile.getFilePath();
    }

    /**
     * eoFilePrimaryKey, when set, overrides the inherited primaryKey, which also changes the
     * results of cloudDirPath and fullPath.
     */
    public Object primaryKey()
    {
        if (eoFilePrimaryKey != null)
        {
            return eoFilePrimaryKey.longValue();
        }
        return primaryKey;
    }

    public boolean isFileDeletedAfterUpload()
    {
        return willDeleteAfterUpload;
    }

    public long getHeaderPK()
    {
        // Unboxing to long throws NullPointerException when both eoLibraryPrimaryKey and headerPK
        // are null.
        return eoLibraryPrimaryKey == null ? headerPK : eoLibraryPrimaryKey;
    }

    public String cloudDirPath()
    {
        return cloudDirPath(0, true);
    }

    /**
     * Builds a path such as "Calvolia/Archive/1-10000/42" for primary key 42; folderIndex does not
     * affect the result.
     */
    public String cloudDirPath(int folderIndex, boolean attacmentID)
    {
        return new StringBuilder().append(isArchive ? ARCHIVE_PATH : NON_ARCHIVE_PATH)
                .append("1-10000")
                .append(attacmentID ? "/" + primaryKey() : "").toString();
    }

    //get mime type
    public String mimeString()
    {
        // A stored mimeType wins; the type prefix is parsed only when mimeType is empty.
        if (isNonEmptyStr(mimeType))
        {
            return mimeType;
        }

        String mimeString = null;
        if (isNonEmptyStr(type))
        {
            mimeString = type;
            // The switch is read now, not when type was built. With it on, 'data:image/png;base64'
            // yields 'image/png'; with it off, everything after ':' is kept, so the same string
            // yields 'image/png;base64'.
            if (hwApplication().encodingEnabledForUpload())
            {
                if (type.contains(":") && type.contains(";"))
                {
                    mimeString = type.substring(type.indexOf(":") + 1, type.indexOf(";"));
                }
            } else if (type.contains(":"))
            {
                mimeString = type.substring(type.indexOf(":") + 1);
            }
        }
        return mimeString;
    }

    public File fullPath()
    {
        // For key 42, name 'report' and MIME 'application/pdf', the name goes from '42_report' to
        // '42_report.pdf'. A name that already contains 'pdf' anywhere gets no extension added.
        String fileNameShouldCheck = primaryKey() + "_" + fileName;
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeString());
        if (ext != null && !fileNameShouldCheck.contains(ext))
        {
            fileNameShouldCheck += "." + ext;
        }
        return new File(FNFileUtil.mediaDir(), fileNameShouldCheck);
    }

    public boolean isDeleteEnable()
    {
        return canDeleteFile;
    }

    public void changeDownloadView()
    {
        setDownloadViewIcon();
    }

    private void setDownloadViewIcon()
    {
        if (getDownloadView() == null)
            return;

        // Shows the view icon when the local copy exists and the download icon when it does not; a
        // view of any other type is left unchanged.
        boolean isFileExistOnDevice = isFileExistOnDevice();
        if (getDownloadView() instanceof FNFontViewField)
        {
            ((FNFontViewField) getDownloadView()).setText(isFileExistOnDevice ? R.string.icon_view : R.string.icon_download);
        } else if (getDownloadView() instanceof FNImageView)
        {
            ((FNImageView) getDownloadView()).setImageResource(isFileExistOnDevice ? R.drawable.icon_view : R.drawable.icon_downloadfile);
        } else if (getDownloadView() instanceof FNTileView)
        {
            ((FNTileView) getDownloadView()).setImageResource(isFileExistOnDevice ? R.drawable.icon_view : R.drawable.icon_downloadfile);
        }

    }

    public View getDownloadView()
    {
        return downloadView;
    }

    public void setDownloadView(View view)
    {
        this.downloadView = view;
        // Sets the icon at once, so a newly bound view reflects the current file state.
        setDownloadViewIcon();
    }

    public boolean isFileExistOnDevice()
    {
        return fullPath() != null && fullPath().exists();
    }

    public void delete()
    {
        try
        {
            // Any exception from the check or the deletion is swallowed, so delete never throws.
            if (isFileExistOnDevice())
            {
                FNFileUtil.deleteFile(fullPath());
            }
        } catch (Exception e)
        {
        }
    }

    //Return the selected file's base64 encoded bytes, or null when no file is selected
    public byte[] getBase64Byte()
    {
        // Encodes the string to bytes with the platform default charset.
        return deviceFile != null ? deviceFile.getEncodedString().getBytes() : null;
    }

    //Return the selected file's raw bytes, falling back to decoding its base64 string
    public byte[] getFileBytes()
    {
        if (isEmpty(deviceFile))
            return null;

        // The file on disk is read first; the encoded string is used only when that read returns
        // null.
        byte[] encodedBytes = FNFileUtil.getFileBytes(deviceFile.getFilePath());
        if (encodedBytes != null)
            return encodedBytes;

        // Strips the data-type prefix before Base64 decoding, and returns null when nothing is
        // left.
        String decodedString = deviceFile.getEncodedString().replace(deviceFile.fileDataTypeInfo(), "");

        return isNonEmptyStr(decodedString) ? Base64.decode(decodedString, Base64.DEFAULT) : null;

    }
}
