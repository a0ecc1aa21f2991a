package com.android.foundation.httpworker;

import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.json.FNGson;
import com.android.foundation.util.FNResponseErrorCode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

/**
 * A server response. A JSON response is an envelope object:
 * {"responseMsg":{"isError":false,"message":""},"data":...,"customErrorCode":...} with optional
 * flags (loginAgain, retry, isPageRefresh, isForbidden, resetDevice, doUnRegisterClient,
 * doLogOut, isSessionDropped) and any extra values beside "data". The result is read from a
 * "~"-separated key path of the root ("data" by default, "result" for the root itself) into the
 * request's entity type. A {@link HttpResultType#JSON_DEF} response is the result itself, and a
 * {@link HttpResultType#STREAM} response hands on the body stream.
 */
public class FNHttpResponse implements Serializable {
    public static final String DEFAULT_RESULT_KEY = "data";
    public static final String ROOT_RESULT_KEY = "result";

    /**
     * Both start non-null, so a fresh response reports no error and no result.
     */
    public ResponseMsg responseMsg = new ResponseMsg();
    public ResponseResult responseResult = new ResponseResult();
    public String customErrorCode;
    public boolean isPageRefresh;
    public boolean doUnRegisterClient;
    public boolean doLogOut;

    /**
     * Stays -1 until evaluated, and for errors with no HTTP answer.
     */
    private int httpStatusCode = -1;
    private HttpResultType resultType;
    /**
     * Transient, like dataObject, so a serialized copy keeps no tree. Its flags read false and its
     * result is null.
     */
    private transient JsonElement root;
    private transient Throwable exception;
    private transient FNResponseErrorCode errorCode;

    /** The error state and message of a response. */
    public static class ResponseMsg implements Serializable {
        public boolean isError;
        public String message;

        public boolean isError() {
            return isError;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The read result: an entity, a list or map, or the body stream of a stream download. */
    public static class ResponseResult implements Serializable {
        transient Object dataObject;

        public Object getDataObject() {
            return dataObject;
        }
    }

    public FNHttpResponse() {
    }

    /** Takes in a JSON body (envelope or, for JSON_DEF, the result itself) and its status code. */
    public FNHttpResponse evaluate(int statusCode, String body, HttpResultType resultType) {
        this.httpStatusCode = statusCode;
        this.resultType = resultType;
        try {
            // A blank body gives no root. Unparseable text also gives none and keeps the parse
            // exception for getException.
            root = body == null || body.trim().isEmpty() ? null : JsonParser.parseString(body);
        } catch (Exception ex) {
            root = null;
            exception = ex;
        }
        JsonObject object = root != null && root.isJsonObject() ? root.getAsJsonObject() : null;
        // JSON_DEF bodies are the result itself, so no envelope fields are read from them.
        if (resultType != HttpResultType.JSON_DEF && object != null) {
            if (object.get("responseMsg") != null && object.get("responseMsg").isJsonObject()) {
                // A responseMsg that is not an object keeps the default: no error and a null
                // message.
                ResponseMsg msg = FNGson.store().fromJson(ResponseMsg.class, object.get("responseMsg").toString());
                if (msg != null)
                    responseMsg = msg;
            }
            customErrorCode = string(object, "customErrorCode");
            isPageRefresh = flag("isPageRefresh");
            doUnRegisterClient = flag("doUnRegisterClient");
            doLogOut = flag("doLogOut");
        } else if (resultType != HttpResultType.JSON_DEF && statusCode == HttpURLConnection.HTTP_OK) {
            // A 200 answer that is not an envelope cannot be read.
            responseMsg.isError = true;
        }
        // Any status other than 200 is an error whatever the envelope says, e.g. a 201 with
        // isError false.
        if (statusCode != HttpURLConnection.HTTP_OK)
            responseMsg.isError = true;
        return this;
    }

    /** Takes in the body stream of a successful stream download. */
    public FNHttpResponse evaluateStream(int statusCode, InputStream stream) {
        this.httpStatusCode = statusCode;
        this.resultType = HttpResultType.STREAM;
        responseResult.dataObject = stream;
        return this;
    }

    public FNHttpResponse evaluateError(int statusCode, FNResponseErrorCode code) {
        return evaluateError(null, statusCode, code, null);
    }

    /** Makes this a client-side error response (no network, exception, no url). */
    public FNHttpResponse evaluateError(String message, int statusCode, FNResponseErrorCode code, Exception ex) {
        httpStatusCode = statusCode;
        errorCode = code;
        // customErrorCode holds the enum's name, e.g. "MOB001".
        customErrorCode = code != null ? code.name() : null;
        exception = ex;
        responseMsg.isError = true;
        responseMsg.message = message;
        return this;
    }

    /**
     * Reads the result at the key path into the entity type (a plain Map/List/value when the type
     * is null). A stream download keeps its stream.
     */
    public void deserializeResult(Type entityType, String resultKey) {
        // A stream download keeps the stream set by evaluateStream.
        if (resultType == HttpResultType.STREAM)
            return;
        // JSON_DEF reads the whole root; otherwise a null key means "data".
        JsonElement element = resultType == HttpResultType.JSON_DEF ? root : elementAt(resultKey == null ? DEFAULT_RESULT_KEY : resultKey);
        responseResult.dataObject = read(entityType, element);
    }

    @SuppressWarnings("unchecked")
    public <T> T resultObject() {
        return (T) responseResult.dataObject;
    }

    /** A value beside the result, at a "~"-separated key path of the root. */
    public <T> T extraObjectForKey(Type type, String key) {
        return read(type, elementAt(key));
    }

    private <T> T read(Type type, JsonElement element) {
        // A missing element or a JSON null reads as null without calling Gson.
        if (element == null || element.isJsonNull())
            return null;
        // A null type is read as Object.class.
        return FNGson.store().fromJson(type != null ? type : Object.class, element.toString());
    }

    private JsonElement elementAt(String path) {
        // Null or "result" gives the root itself. "data~items" walks data, then items; a step
        // through a non-object gives null.
        if (path == null || ROOT_RESULT_KEY.equals(path))
            return root;
        JsonElement element = root;
        for (String key : path.split("~")) {
            if (element == null || !element.isJsonObject())
                return null;
            element = element.getAsJsonObject().get(key);
        }
        return element;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private boolean flag(String name) {
        if (root == null || !root.isJsonObject())
            return false;
        JsonElement value = root.getAsJsonObject().get(name);
        // Only a JSON primitive counts. Gson gives true for the boolean true or the text "true";
        // "1" gives false.
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    public boolean isError() {
        return responseMsg != null && responseMsg.isError;
    }

    public String message() {
        return responseMsg != null ? responseMsg.message : null;
    }

    /**
     * The message to show: for an error the server's message; on success the message the
     * response util registers for the action (an empty one hides it), else the server's message.
     */
    public String displayMessage(IHTTPReq request) {
        if (isError() || request == null)
            return message();
        // A null from the util falls back to the server's message. An empty one is returned as is,
        // which hides the message.
        String local = FNResponseUtilFactory.util().msgForAjaxId(request);
        return local != null ? local : message();
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /** The exception behind this response, or one describing its status and message. */
    public Throwable getException(IHTTPReq request) {
        if (exception != null)
            return exception;
        // Example: "save: HTTP 500 ERR1 Failed"; a missing code or message leaves its slot empty.
        return new Exception(String.format("%s: HTTP %s %s %s", request != null ? request.actionId() : null, httpStatusCode,
                customErrorCode != null ? customErrorCode : "", message() != null ? message() : ""));
    }

    public boolean isNetworkUnavailable() {
        // Only an error made with MOB000 counts; MOB001, a failed connection in FNHttpClient, does
        // not.
        return errorCode == FNResponseErrorCode.MOB000;
    }

    /** The session is gone: the server asks for a relogin by flag or by HTTP 401. */
    public boolean loginAgain() {
        // A 401 counts even without the flag; isForbidden treats 403 the same way.
        return flag("loginAgain") || httpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    public boolean isForbidden() {
        return flag("isForbidden") || httpStatusCode == HttpURLConnection.HTTP_FORBIDDEN;
    }

    public boolean retry() {
        return flag("retry");
    }

    public boolean resetDevice() {
        return flag("resetDevice");
    }

    public boolean isSessionDropped() {
        return flag("isSessionDropped");
    }
}
