/*
 * Prepares picked files for sending by Base64-encoding their content into each MediaFile on a
 * background thread. A compressed copy is preferred over the original, and is always deleted once
 * encoded. An original is deleted only when it came from the camera or was cropped. A second list
 * of files is then deleted, with cloud-upload files marked for later deletion left alone. The same
 * list is handed to the callback through FileTask.
 */
package com.android.foundation.filepicker.helper;

import com.android.foundation.entity.AndroidDeviceFile;
import com.android.foundation.executor.FNExecutorProvider;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUtil;

import java.io.File;
import java.util.ArrayList;

public class FileLoaderTask extends FileTask
{
    private final boolean isCloudUpload;
    private final ArrayList<MediaFile> toBeDeletedFiles;

    private FileLoaderTask(ArrayList<MediaFile> files, ArrayList<MediaFile> toBeDeletedFiles, boolean isCloudUpload, IFileTaskCallback callback)
    {
        super(files, callback, true);
        this.isCloudUpload = isCloudUpload;
        this.toBeDeletedFiles = toBeDeletedFiles;
    }

    @Override
    protected ArrayList<? extends AndroidDeviceFile> doFileTask()
    {
        for( AndroidDeviceFile fl : mFiles )
        {
            MediaFile file = (MediaFile) fl;
            // If a compressed path is set but that file no longer exists, nothing is encoded and
            // the original is not tried.
            if( FNObjectUtil.isNonEmptyStr( file.getCompressFilePath() ) ) {
                File f = new File( file.getCompressFilePath() );
                if( f.exists() )
                {
                    file.setEncodedString( FNUtil.encodeToBase64( f ) );
                    FNFileUtil.deleteFile( f );
                }
            }
            else if( file.getFilePath() != null && file.getFilePath().exists() )
            {
                // In a cloud upload, a file marked willDeleteAfterUpload is neither encoded nor
                // deleted here.
                if(!isCloudUpload || !file.willDeleteAfterUpload()) {
                    file.setEncodedString( FNUtil.encodeToBase64( file.getFilePath() ) );
                    if( file.isfromCamera() || file.isCropped() )
                    {
                        FNFileUtil.deleteFile( file.getFilePath() );
                    }
                }
            }
        }

        // A null or empty deletion list skips this step.
        if (FNObjectUtil.isNonEmpty( toBeDeletedFiles )){
            for (MediaFile file : toBeDeletedFiles){
                // When isCloudUpload is false, every listed file is deleted. When it is true, only
                // files not marked willDeleteAfterUpload are deleted.
                if (!(isCloudUpload && file.willDeleteAfterUpload())){
                    FNFileUtil.deleteFile( file.getFilePath() );
                }
            }
        }

        return mFiles;
    }

    public static void start( ArrayList<MediaFile> files, ArrayList<MediaFile> toBeDeletedFiles, boolean isCloudUpload, IFileTaskCallback callback )
    {
        FileLoaderTask task = new FileLoaderTask( files, toBeDeletedFiles, isCloudUpload, callback );
        FNExecutorProvider.instance().executeAsyncTask( task );
    }
}
