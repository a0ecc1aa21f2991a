package com.android.foundation.asyncworker;

/**
 * The steps of an {@link FNAsyncWorker}: preExecute, postExecute and onCancel run on the main
 * thread, onExecute in the background.
 */
public interface IAsyncCallback<Param, Result> {

    void preExecute();

    /**
     * params may be empty.
     */
    @SuppressWarnings("unchecked")
    Result onExecute(Param... params);

    /**
     * Receives what onExecute returned.
     */
    void postExecute(Result result);

    void onCancel();
}
