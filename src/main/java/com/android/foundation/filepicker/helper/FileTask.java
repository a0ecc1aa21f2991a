/*
 * Base for the file-picker tasks: a subclass does its work in doFileTask on a background thread,
 * and execute posts the resulting list to the callback on the main thread. Both constructors queue
 * at medium priority. The two-argument form always passes isLast as true.
 */
package com.android.foundation.filepicker.helper;

import com.android.foundation.entity.AndroidDeviceFile;
import com.android.foundation.executor.ExecutorPriority;
import com.android.foundation.executor.FNBgRunnable;
import com.android.foundation.executor.FNExecutorProvider;

import java.util.ArrayList;

public abstract class FileTask extends FNBgRunnable
{
    protected IFileTaskCallback mCallback;

    protected ArrayList<? extends AndroidDeviceFile> mFiles;

    public FileTask(ArrayList<? extends AndroidDeviceFile> files, IFileTaskCallback callback)
    {
        this(files, callback, true);
    }

    public FileTask(ArrayList<? extends AndroidDeviceFile> files, IFileTaskCallback callback, boolean isLast)
    {
        super(ExecutorPriority.MEDIUM, 1, isLast);
        mCallback = callback;
        mFiles = files != null ? files : new ArrayList<>();//Files should not be null to avoid NPE, but can be empty.
    }

    @Override
    protected final void execute()
    {
        // The result is computed on the background thread before anything is posted, so the
        // callback sees the finished list.
        ArrayList<? extends AndroidDeviceFile> files = doFileTask();
        FNExecutorProvider.instance().executeMainThreadTask( () -> {
            // The callback is read once into a local; if it is null the result is dropped without
            // error.
            IFileTaskCallback callback = mCallback;
            if ( callback != null ) {
                callback.onFileTaskDone( files );
            }
        } );
    }

    protected abstract ArrayList<? extends AndroidDeviceFile> doFileTask();

    /**
     * The type parameter lets a caller receive a list of its own file subclass; the tasks pass
     * their lists through unchecked.
     */
    public interface IFileTaskCallback<T extends AndroidDeviceFile>
    {
        void onFileTaskDone( ArrayList<T> files );
    }

    @Override
    protected void onBusy( boolean isBusy )
    {
    }
}
