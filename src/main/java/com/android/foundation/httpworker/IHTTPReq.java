package com.android.foundation.httpworker;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A request as {@link FNHttpWorker} runs it, and a callback typed on {@link FNHttpRequest}.
 * {@link FNHttpRequest} implements every getter; the defaults describe an empty request, so an
 * anonymous IHTTPReq or a lambda only supplies {@link #onHttpSuccess(FNHttpRequest, FNHttpResponse)}.
 */
public interface IHTTPReq extends IHttpCallback {

    void onHttpSuccess(FNHttpRequest request, FNHttpResponse response);

    /** Hands the success on to the FNHttpRequest-typed hook. */
    @Override
    default void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
        // Only an FNHttpRequest reaches the hook as itself; any other IHTTPReq arrives there as
        // null.
        onHttpSuccess(req instanceof FNHttpRequest ? (FNHttpRequest) req : null, response);
    }

    default String actionId() {
        return null;
    }

    /** The body: a JSON String, an InputStream for stream uploads, or null. */
    default Object postContent() {
        return null;
    }

    default Map<String, String> requestHeaders() {
        return null;
    }

    default String contentType() {
        return null;
    }

    default HttpResultType resultType() {
        return null;
    }

    default boolean isVerifyHostName() {
        return true;
    }

    default String requestMethod() {
        return "POST";
    }

    default void setViewEnabled(boolean enabled) {
    }

    default boolean showInfo() {
        return false;
    }

    default boolean showError() {
        return true;
    }

    default boolean showInternetError() {
        return true;
    }

    default boolean allowResetDevice() {
        return true;
    }

    default boolean checkInternet() {
        return true;
    }

    default boolean doResponseProcessing() {
        return true;
    }

    /** Whether a 200 response carrying this custom error code is logged. */
    default boolean canLogException(String customErrorCode) {
        // False by default, so a 200 response with a custom error code is logged only when a
        // request opts in.
        return false;
    }

    default Type resultEntityType() {
        return null;
    }

    default String resultKey() {
        return FNHttpResponse.DEFAULT_RESULT_KEY;
    }

    default int urlCount() {
        // With no URLs, urlForIndex and getCurrentUrl give null by default.
        return 0;
    }

    default FNHttpUrl urlForIndex(int index) {
        return null;
    }

    default FNHttpUrl getCurrentUrl() {
        return null;
    }

    /** A callback that only wants the request and response on success. */
    interface AsyncFNHTTPResponseCallback extends IHttpCallback {

        void httpResponseCallback(FNHttpRequest httpRequest, FNHttpResponse httpResponse);

        @Override
        default void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
            // As in IHTTPReq, a request that is not an FNHttpRequest is passed on as null.
            httpResponseCallback(req instanceof FNHttpRequest ? (FNHttpRequest) req : null, response);
        }
    }
}
