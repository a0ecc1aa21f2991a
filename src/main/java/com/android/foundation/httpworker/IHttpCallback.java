package com.android.foundation.httpworker;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Receives the outcome of a request run by {@link FNHttpWorker}. Only the success hook is
 * abstract, so a two-argument lambda can serve as a callback.
 */
@FunctionalInterface
public interface IHttpCallback {

    void onHttpSuccess(IHTTPReq req, FNHttpResponse response);

    /**
     * Failure, dismiss and cancel do nothing unless overridden, so a bare lambda sees only
     * successes.
     */
    default void onHttpFailure(IHTTPReq req, FNHttpResponse response) {
    }

    /** Called when the message dialog shown for the response is closed. */
    default void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse response) {
    }

    default void onHttpCancelled(IHTTPReq req) {
    }

    /** The fragment the response is for; when it is no longer added the response is dropped. */
    default WeakReference<Fragment> currentFragmentRef() {
        // Null by default, tying the callback to no fragment.
        return null;
    }
}
