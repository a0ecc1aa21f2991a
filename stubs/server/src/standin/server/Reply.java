package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** An answer in the app's envelope, or raw bytes for a file download. */
class Reply {
    final JsonObject root = new JsonObject();
    int status = 200;
    String contentType = "application/json; charset=utf-8";
    private byte[] raw;
    /** Extra response headers (e.g. Set-Cookie of a web page). */
    final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

    private Reply(boolean isError, String message) {
        JsonObject msg = new JsonObject();
        msg.addProperty("isError", isError);
        msg.addProperty("message", message == null ? "" : message);
        root.add("responseMsg", msg);
    }

    static Reply ok(JsonElement data) {
        return new Reply(false, "").data(data);
    }

    static Reply ok(JsonElement data, String message) {
        return new Reply(false, message).data(data);
    }

    static Reply error(String message) {
        return new Reply(true, message);
    }

    /** A web page (e.g. the SAML identity provider's). */
    static Reply html(String page) {
        Reply reply = bytes(page.getBytes(StandardCharsets.UTF_8));
        reply.contentType = "text/html; charset=utf-8";
        return reply;
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    static Reply bytes(byte[] raw) {
        Reply reply = new Reply(false, "");
        reply.raw = raw;
        reply.contentType = "application/octet-stream";
        if (raw == null)
            reply.status = 204;
        return reply;
    }

    Reply data(JsonElement data) {
        if (data != null)
            root.add("data", data);
        return this;
    }

    /** Adds a root key beside data (read by extraObjectForKey and "~" result keys). */
    Reply extra(String key, JsonElement value) {
        root.add(key, value);
        return this;
    }

    Reply errorCode(String code) {
        root.addProperty("customErrorCode", code);
        return this;
    }

    byte[] body() {
        if (raw != null || status == 204)
            return raw == null ? new byte[0] : raw;
        return StandInServer.GSON.toJson(root).getBytes(StandardCharsets.UTF_8);
    }
}
