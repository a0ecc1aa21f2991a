/*
 * Attaches a downscaled Bitmap to each given file, as its photo, on a background thread. The list
 * is updated in place and then handed to the callback through FileTask. A file with a non-empty
 * path is compressed from disk to 800 by 800. Otherwise, if it has a photo Uri, a contact photo is
 * loaded through MediaStore and scaled to 100 by 100, and any other Uri is compressed to 100 by
 * 100.
 */
package com.android.foundation.filepicker.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.AndroidDeviceFile;
import com.android.foundation.executor.FNExecutorProvider;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.util.FNObjectUtil;

import java.util.ArrayList;

public class BitmapConverterTask extends FileTask
{
    private BitmapConverterTask(ArrayList<? extends AndroidDeviceFile> files, IFileTaskCallback callback)
    {
        super(files, callback, true);
    }

    @Override
    protected ArrayList<? extends AndroidDeviceFile> doFileTask()
    {
        Bitmap bitmap;
        for( AndroidDeviceFile file : mFiles )
        {
            // Reset for every file, so a failure on one file never carries the previous file's
            // bitmap over to this one.
            bitmap = null;
            try
            {
                Context context = FNApplicationHelper.application().getContext();
                // A path takes precedence over a photo Uri; a file with neither is left untouched.
                if( FNObjectUtil.isNonEmptyStr( file.getPath() ) )
                {
                    bitmap = FNImageUtil.compressImage( file.getPath(), file.getOrientation(), 800f, 800f );
                }
                else if( !FNObjectUtil.isEmpty( file.getPhotoUri() ) )
                {
                    if( file.isContactPhoto() )
                    {
                        Bitmap b = MediaStore.Images.Media.getBitmap( context.getContentResolver(), file.getPhotoUri() );
                        bitmap = FNImageUtil.getScaledBitmap( b, 100, 100 );
                    }
                    else
                    {
                        bitmap = FNImageUtil.compressImage( context, file.getPhotoUri(), 100f, 100f );
                    }
                }
            }
            catch( Exception e )
            {
                // Any failure is logged and the loop moves on, so one bad file does not stop the
                // rest.
                FNExceptionUtil.logException( e );
            }
            // The photo is only overwritten on success, so a failed file keeps whatever photo it
            // already had.
            if( bitmap != null )
            {
                file.setPhoto( bitmap );
            }
        }
        // Returns the same list it received, now carrying the new photos.
        return mFiles;
    }

    public static <T extends AndroidDeviceFile> void start( ArrayList<T> files, IFileTaskCallback<T> callback )
    {
        BitmapConverterTask task = new BitmapConverterTask( files, callback );
        FNExecutorProvider.instance().executeAsyncTask( task );
    }
}
