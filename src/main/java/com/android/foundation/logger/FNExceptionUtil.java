package com.android.foundation.logger;

import android.util.Log;

import com.android.foundation.FNApplication;
import com.android.foundation.FNApplicationHelper;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.json.FNGson;

/**
 * Logs exceptions to logcat. A reported one (report true, and every HTTP failure) is also
 * written to the app log file with the application's context ({@link BNEException}).
 */
public class FNExceptionUtil {

    private static final String TAG = "FNException";
    /** Set while a report is built, so an exception logged on the way is not reported again. */
    private static final ThreadLocal<Boolean> reporting = new ThreadLocal<>();

    private FNExceptionUtil() {
    }

    public static void logException(Throwable e) {
        logException(e, false);
    }

    public static void logException(Throwable e, boolean report) {
        Log.e(TAG, String.valueOf(e != null ? e.getMessage() : null), e);
        if (report)
            report(e, null, null, null);
    }

    public static void logException(String message) {
        logException(message, false);
    }

    public static void logException(String message, boolean report) {
        Log.e(TAG, String.valueOf(message));
        if (report)
            report(null, message, null, null);
    }

    /** Logs a failed request with its action id and HTTP status. */
    public static void logHttpException(Throwable e, IHTTPReq request, FNHttpResponse response) {
        String action = request != null ? request.actionId() : null;
        Log.e(TAG, "HTTP failure in " + action, e);
        // HTTP failures are always reported; the status is null when there is no response.
        report(e, null, action, response != null ? response.getHttpStatusCode() : null);
    }

    private static void report(Throwable e, String message, String actionId, Integer status) {
        // A report started while one is being built on this thread (say from initExceptionMap or
        // toJson) returns here, so reporting cannot recurse.
        if (Boolean.TRUE.equals(reporting.get()))
            return;
        reporting.set(true);
        try {
            FNApplication application = FNApplicationHelper.application();
            // The application's context is filled first; the message, stack and HTTP fields below
            // overwrite whatever it set.
            BNEException info = application != null ? application.initExceptionMap() : null;
            if (info == null)
                info = new BNEException();
            // Without a throwable the given message is used and the stack trace stays null.
            info.message = e != null ? e.toString() : message;
            info.stackTrace = e != null ? Log.getStackTraceString(e) : null;
            info.actionId = actionId;
            info.httpStatusCode = status;
            FNLogUtil.sendToLogger("Exception: " + FNGson.store().toJson(info));
        } catch (RuntimeException ex) {
            // logging must never throw into the caller
            Log.e(TAG, "exception not reported", ex);
        } finally {
            // Cleared in finally, so the flag never outlives this report, even when building it
            // threw.
            reporting.remove();
        }
    }
}
