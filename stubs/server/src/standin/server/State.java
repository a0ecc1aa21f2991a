package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's in-memory state: the seed data file as a JSON tree, changed by the
 * actions. Every access happens under the server's lock.
 */
class State {
    final JsonObject root;
    private long nextKey = 10000;

    State(JsonObject root) {
        this.root = root;
    }

    /**
     * Adds a seed file of one area (a resource such as /stubs/server/data-chat.json) to the state:
     * its lists are appended to lists of the same name, its other keys set.
     */
    void merge(String resource) {
        try (java.io.Reader in = new java.io.InputStreamReader(State.class.getResourceAsStream(resource),
                java.nio.charset.StandardCharsets.UTF_8)) {
            JsonObject seed = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
            for (String key : seed.keySet()) {
                if (seed.get(key).isJsonArray())
                    list(key).addAll(seed.getAsJsonArray(key));
                else
                    root.add(key, seed.get(key));
            }
        } catch (java.io.IOException | NullPointerException e) {
            throw new IllegalStateException("seed file missing: " + resource, e);
        }
    }

    JsonArray list(String name) {
        if (!root.has(name))
            root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The first record of a list whose field equals the value (compared as text), or null. */
    JsonObject find(String list, String field, Object value) {
        if (value == null)
            return null;
        for (JsonElement element : list(list)) {
            JsonObject record = element.getAsJsonObject();
            JsonElement own = record.get(field);
            if (own != null && !own.isJsonNull() && same(own, value))
                return record;
        }
        return null;
    }

    JsonObject byKey(String list, long primaryKey) {
        return find(list, "primaryKey", primaryKey);
    }

    /** A new primary key, unused in the seed data. */
    long newKey() {
        return nextKey++;
    }

    private static boolean same(JsonElement own, Object value) {
        if (own.isJsonPrimitive() && own.getAsJsonPrimitive().isNumber() && value instanceof Number)
            return own.getAsDouble() == ((Number) value).doubleValue();
        String text = own.isJsonPrimitive() ? own.getAsString() : own.toString();
        return text.equalsIgnoreCase(String.valueOf(value));
    }
}
