/*
 * Runs one content-provider transaction, described by an HWQueryRequest, on a background executor
 * and hands the resulting HWQueryResponse to a callback on the UI thread. start builds the task
 * and queues it. execute calls doTransaction, which switches on the request's type and works
 * through the request's content URIs, then posts the response to the current activity. The entity
 * class is used only by queries, to deserialize the stored value.
 */
package com.calvolia.foundation.provider;

import android.database.Cursor;
import android.net.Uri;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.executor.ExecutorPriority;
import com.android.foundation.executor.FNBgRunnable;
import com.android.foundation.executor.FNExecutorProvider;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.util.FNObjectUtil;
import com.calvolia.foundation.HWApplication;

public class HWAsynQueryTask extends FNBgRunnable {

    /**
     * Target class for deserializing a query's stored value; the other transaction types do not
     * read it.
     */
    private Class<?> entity;
    private HWQueryRequest hwQueryRequest;
    private IHWQueryTaskCallback callback;

    public <T> HWAsynQueryTask(HWQueryRequest request, Class<T> className, boolean showProgress, IHWQueryTaskCallback taskCallback) {
        super(ExecutorPriority.MEDIUM, 1, showProgress);

        hwQueryRequest = request;
        entity = className;
        callback = taskCallback;
    }

    @Override
    protected void onBusy(boolean busy) {
    }

    @Override
    protected void execute() {
        HWQueryResponse queryResponse = doTransaction(hwQueryRequest);

        if (callback != null) {
            // The response is posted to the activity's UI thread so the callback can touch views;
            // when there is no callback the result is dropped.
            FNApplicationHelper
                    .application()
                    .getActivity()
                    .runOnUiThread(() -> callback.onQueryTaskDone(queryResponse));
        }
    }

    private HWQueryResponse doTransaction(HWQueryRequest request) {
        // success starts false, so a transaction that throws outside the per-URI handlers is
        // logged below and still returns an unsuccessful response.
        HWQueryResponse response = new HWQueryResponse();

        HWApplication application = FNApplicationHelper.application(HWApplication.class);
        try {
            switch (request.transactionType) {
                case DB_QUERY: {
                    Cursor data = null;

                    // URIs are tried in order and the first one that yields a non-empty value
                    // wins. For example, with two URIs where the first provider throws or has no
                    // rows, the second one's value is used.
                    for (Uri contentUri : request.contentUris) {
                        try {
                            data = application.getContentResolver().query(contentUri, null, null, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            data = null;
                        }

                        if (data == null) continue;
                        if (!data.moveToFirst()) {
                            data.close();
                            continue;
                        }

                        // getColumnIndex returns -1 when there is no value column, and Math.max
                        // then falls back to column 0. With the provider's key, value projection
                        // it resolves to 1.
                        int columnIndex = Math.max(data.getColumnIndex("value"), 0);
                        String serializedVal = data.getString(columnIndex);
                        data.close();

                        // An empty value counts as a miss, so the loop moves on to the next URI.
                        if (!FNObjectUtil.isNonEmptyStr(serializedVal)) continue;

                        response.deserializeObject(entity, serializedVal);
                        response.success = true;
                        // Leaves the URI loop; the break below leaves the switch.
                        break;
                    }

                    break;
                }
                case DB_INSERT: {
                    boolean success = false;
                    // Every URI gets the insert, even after one has succeeded, and success is true
                    // if any insert returned a row URI. For example, a failing first URI followed
                    // by a working second one still gives success true. HWContentProvider throws
                    // SQLException on failure, which the catch turns into a null result.
                    for (Uri uri : request.contentUris) {
                        Uri _uri = null;
                        try {
                            _uri = application.getContentResolver().insert(uri, request.values);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (success) continue;

                        if (_uri != null) success = true;
                    }

                    response.success = success;

                    break;
                }
                case DB_DELETE: {
                    boolean success = false;
                    // As with insert, a delete is run on every URI, and success means at least one
                    // of them reported a deleted row.
                    for (Uri uri : request.contentUris) {
                        int effectedRows = 0;
                        try {
                            effectedRows = application.getContentResolver().delete(uri, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (success) continue;

                        if (effectedRows > 0) success = true;
                    }

                    response.success = success;

                    break;
                }
                case DB_FIND_UPDATE: {

                    break;
                }
                case DB_UPDATE: {
                    boolean success = false;
                    // Update errors are ignored and count as zero rows; success means at least one
                    // URI updated a row.
                    for (Uri uri : request.contentUris) {
                        int effectedRows = 0;
                        try {
                            effectedRows = application.getContentResolver().update(uri, request.values, null, null);
                        } catch (Exception e) {
                        }

                        if (success) continue;

                        if (effectedRows > 0) success = true;
                    }

                    response.success = success;

                    break;
                }
            }
        } catch (Exception e) {
            FNExceptionUtil.logException(e, true);
        }

        return response;
    }

    /**
     * Shows progress by default.
     */
    public static <T> void start(HWQueryRequest request, Class<T> className, IHWQueryTaskCallback taskCallback) {
        start(request, className, true, taskCallback);
    }

    public static <T> void start(HWQueryRequest request, Class<T> className, boolean showProgress, IHWQueryTaskCallback taskCallback) {
        HWAsynQueryTask queryTask = new HWAsynQueryTask(request, className, showProgress, taskCallback);
        FNExecutorProvider.instance().executeAsyncTask(queryTask);
    }

    public interface IHWQueryTaskCallback {
        void onQueryTaskDone(HWQueryResponse queryResponse);
    }
}
