package com.android.foundation.executor;

import com.android.foundation.asyncworker.FNAsyncWorker;
import com.android.foundation.asyncworker.IAsyncCallback;

/**
 * Runs a callback's onExecute in the background and its postExecute with the result on the main
 * thread, through {@link FNAsyncWorker}.
 */
public class FNAsyncTask {

    /**
     * Only static use; never instantiated.
     */
    private FNAsyncTask() {
    }

    /** An {@link IAsyncCallback} over plain objects, with nothing to do before or on cancel. */
    public interface IAsyncTaskCallback extends IAsyncCallback<Object, Object> {

        @Override
        default void preExecute() {
        }

        @Override
        default void onCancel() {
        }
    }

    /** Starts the callback on the shared pool, showing the progress indicator when showBusy. */
    public static FNAsyncWorker<Object, Object> start(IAsyncTaskCallback callback, boolean showBusy) {
        FNAsyncWorker<Object, Object> worker = new FNAsyncWorker<>(callback, showBusy);
        // Returned already started; the caller only gets a handle to the running worker.
        worker.executeOnExecutor();
        return worker;
    }
}
