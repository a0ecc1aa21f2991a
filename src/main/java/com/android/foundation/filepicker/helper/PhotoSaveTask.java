/*
 * Writes a byte array to a given file on a background thread, replacing any file already there.
 * postExecute then reports that file to the callback on the main thread. The callback still fires
 * when the write fails, so a receiver cannot treat the call as proof that the bytes were saved.
 */
package com.android.foundation.filepicker.helper;

import com.android.foundation.executor.ExecutorPriority;
import com.android.foundation.executor.FNBgRunnable;
import com.android.foundation.executor.FNExecutorProvider;
import com.android.foundation.util.FNFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoSaveTask extends FNBgRunnable
{
    public interface IPhotoSaveCallback
    {
        void onPhotoSaveDone( File file );
    }

    private PhotoSaveTask(byte[] data, File file, IPhotoSaveCallback callback)
    {
        super(ExecutorPriority.MEDIUM, 1, true);
        mData = data;
        mFile = file;
        mCallback = callback;
    }

    @Override
    protected void execute()
    {
        // An existing file is removed first, so the new bytes are written to a fresh file.
        if (mFile.exists())
            FNFileUtil.deleteFile( mFile );

        FileOutputStream fos = null;
        try
        {
            // The data must not be null; a null array throws NullPointerException, which the
            // IOException handler does not catch.
            fos = new FileOutputStream( mFile.getPath() );
            fos.write( mData );
            fos.close();
        }
        catch (IOException e)
        {
            // Write errors are only printed; postExecute still reports the file.
            e.printStackTrace();
        }
    }

    @Override
    protected void postExecute()
    {
        super.postExecute();
        // The callback is posted to the main thread and skipped when null.
        FNExecutorProvider.instance().executeMainThreadTask( () -> {
            IPhotoSaveCallback callback = mCallback;
            if( callback != null )
            {
                callback.onPhotoSaveDone( mFile );
            }
        } );
    }

    public static void start( byte[] data, File file, IPhotoSaveCallback callback )
    {
        PhotoSaveTask task = new PhotoSaveTask( data, file, callback );
        FNExecutorProvider.instance().executeAsyncTask( task );
    }

    @Override
    protected void onBusy( boolean isBusy )
    {
    }

    /**
     * All three fields are set once, in the constructor, and only read afterwards.
     */
    private byte[] mData;
    private File mFile;
    private IPhotoSaveCallback mCallback;
}
