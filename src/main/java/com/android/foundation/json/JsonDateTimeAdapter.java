package com.android.foundation.json;

import com.android.foundation.FNTimestamp;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNTimeUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * Gson adapter for an {@link FNTimestamp} field (use with @JsonAdapter): written in the server
 * date-time format, read from that text or from epoch milliseconds; unreadable text gives null.
 */
public class JsonDateTimeAdapter implements JsonSerializer<FNTimestamp>, JsonDeserializer<FNTimestamp> {

    @Override
    public JsonElement serialize(FNTimestamp src, Type typeOfSrc, JsonSerializationContext context) {
        // A timestamp without a dateTime is written as null too, so it reads back as null, not as
        // an empty FNTimestamp.
        return src == null || src.dateTime == null ? JsonNull.INSTANCE : new JsonPrimitive(src.toServerFormat());
    }

    @Override
    public FNTimestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Non-primitives, JSON null included, give null.
        if (json == null || !json.isJsonPrimitive())
            return null;
        // Numbers are epoch milliseconds; any other primitive is parsed as server date-time text.
        JsonPrimitive value = json.getAsJsonPrimitive();
        // Epoch milliseconds are placed in the application's zone, where serialize's text is read back.
        return value.isNumber() ? new FNTimestamp(new DateTime(value.getAsLong(), FNDateUtil.timezone())) : FNTimeUtil.getTimestamp(value.getAsString());
    }
}
