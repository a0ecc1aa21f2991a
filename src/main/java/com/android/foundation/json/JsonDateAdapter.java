package com.android.foundation.json;

import com.android.foundation.FNDate;
import com.android.foundation.util.FNDateUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter for an {@link FNDate} field (use with @JsonAdapter): written in the server date
 * format, read from that text or from epoch milliseconds; unreadable text gives null.
 */
public class JsonDateAdapter implements JsonSerializer<FNDate>, JsonDeserializer<FNDate> {

    @Override
    public JsonElement serialize(FNDate src, Type typeOfSrc, JsonSerializationContext context) {
        // Null is written as JSON null, which deserialize reads back as null.
        return src == null ? JsonNull.INSTANCE : new JsonPrimitive(src.toServerFormat());
    }

    @Override
    public FNDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Objects, arrays and JSON null all give null rather than failing.
        if (json == null || !json.isJsonPrimitive())
            return null;
        JsonPrimitive value = json.getAsJsonPrimitive();
        // A number is taken as epoch milliseconds; a string or boolean goes to FNDateUtil.getDate
        // as text.
        return value.isNumber() ? new FNDate(value.getAsLong()) : FNDateUtil.getDate(value.getAsString());
    }
}
