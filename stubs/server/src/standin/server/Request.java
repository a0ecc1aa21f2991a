package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** A request as the stand-in server reads it: the action, the three hashes, the headers. */
class Request {
    final String action;
    final JsonObject query, object, selected;
    final byte[] raw;
    final HttpExchange exchange;

    Request(HttpExchange exchange, String pathAction) throws IOException {
        this.exchange = exchange;
        raw = exchange.getRequestBody().readAllBytes();
        JsonObject body = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        String params = exchange.getRequestHeaders().getFirst("paramHash");
        if (params != null || text.startsWith("{"))
            body = JsonParser.parseString(params != null ? params : text).getAsJsonObject();
        query = hash(body, "queryParamHash");
        object = hash(body, "objectHash");
        selected = hash(body, "selectedObjectHash");
        String named = str(query, "actionID");
        action = named != null && !named.isEmpty() ? named : pathAction;
    }

    private static JsonObject hash(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value != null && value.isJsonPrimitive())
            value = JsonParser.parseString(value.getAsString());
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /** A value from the query hash, else the object hash, as text. */
    String param(String key) {
        String value = str(query, key);
        return value != null ? value : str(object, key);
    }

    long longParam(String key) {
        String value = param(key);
        return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    static String str(JsonObject hash, String key) {
        JsonElement value = hash.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
