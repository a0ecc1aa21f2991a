package com.android.foundation.httpworker;

/**
 * Body of a request: JSON parameters (the default) or a raw stream (file upload).
 */
public enum HttpRequestType {
    /**
     * JSON sends postContent as a JSON string; STREAM sends an InputStream.
     */
    JSON, STREAM
}
