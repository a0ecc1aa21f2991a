package com.android.foundation.httpworker;

/**
 * Body of a response: the server's JSON envelope (the default), a plain JSON document that is the
 * result itself (JSON_DEF), or a raw stream (file download).
 */
public enum HttpResultType {
    /**
     * JSON_DEF skips the envelope: the whole body is the result.
     */
    JSON, JSON_DEF, STREAM
}
