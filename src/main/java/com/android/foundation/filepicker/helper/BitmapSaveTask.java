/*
 * Writes a compressed PNG copy of each picked photo on a background thread, then returns the same
 * list to the callback through FileTask. A file is processed only when it is a photo, is not
 * cropped and has no compressed path yet, so running the task twice does no extra work.
 */
package com.android.foundation.filepicker.helper;

import android.graphics.Bitmap;

import com.android.foundation.entity.AndroidDeviceFile;
import com.android.foundation.executor.FNExecutorProvider;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.util.FNObjectUtil;

import java.util.ArrayList;

public class BitmapSaveTask extends FileTask
{
    private BitmapSaveTask(ArrayList<? extends AndroidDeviceFile> files, IFileTaskCallback callback)
    {
        super(files, callback, true);
    }

    @Override
    protected ArrayList<? extends AndroidDeviceFile> doFileTask()
    {
        for( AndroidDeviceFile fl : mFiles )
        {
            // Precondition: every element must be a MediaFile, or this cast throws.
            MediaFile file = (MediaFile) fl;
            if (file.isPhoto() && !file.isCropped() && FNObjectUtil.isEmptyStr( file.getCompressFilePath() )) {
                Bitmap bitmap = FNImageUtil.compressImage( file.getPath(), file.getOrientation(), 600f, 600f );
                // The size recorded is the decoded bitmap's in-memory byte count, not the PNG's
                // size on disk; for example, a 600 by 450 ARGB_8888 bitmap gives 600 × 450 × 4 =
                // 1,080,000.
                file.setSize(bitmap.getByteCount());
                file.setCompressFilePath( FNImageUtil.saveToFile( bitmap, Bitmap.CompressFormat.PNG, 100 ) );
            }
        }
        return mFiles;
    }

    public static void start( ArrayList<? extends AndroidDeviceFile> files, IFileTaskCallback callback )
    {
        BitmapSaveTask task = new BitmapSaveTask( files, callback );
        FNExecutorProvider.instance().executeAsyncTask( task );
    }
}
