package com.android.foundation.json;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;

import com.android.foundation.FNTransient;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * {@link FNGson} is a JSON utility class which wraps Gson and adds helper methods to convert objects to and from JSON.
 * This is a singleton and hence using a singleton variable to maintain this across the application.
 */
public class FNGson {

	private Gson gson;

	// Singleton
	// Keep this private; use store() to get the instance.
	private FNGson() { init(); }

	private static FNGson Instance;

	/**
	 * Lazy creation without synchronization: two threads calling this at the same time can each
	 * build an instance. Every instance is built the same way, so either one works.
	 */
	public static FNGson store() {
		if (Instance == null) {
			Instance = new FNGson();
		}

		return Instance;
	}

	// Initializing singleton
	private void init() {
		// A default GsonBuilder setup, so null fields are left out and no naming policy or custom
		// adapters are applied. Fields marked FNTransient (views, cached values) are neither
		// written nor read.
		gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				return f.getAnnotation(FNTransient.class) != null;
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		}).create();
	}

	// to get the json string fromBean the object
	public String toJson(Object obj) {
		return gson.toJson(obj);
	}

	// to write the json of the object to the given writer
	public void writeJson(Object obj, FileWriter bw) {
		try {
			gson.toJson(obj, bw);
		} catch (Exception ex) {
			FNExceptionUtil.logException(ex);
		}
	}

	public String toPrettyJson(Object obj) {
		// Builds a pretty-printing Gson from the shared instance on every call, so its settings
		// carry over to this output.
		return gson.newBuilder().setPrettyPrinting().create().toJson(obj);
	}

	public <T> T fromJson(Type typeOfT, Object data) {
		if (FNObjectUtil.isEmpty(data))
			return null;

		try {

			// A String is parsed as is, and a JSONObject goes through its toString(). Any other
			// object is serialized first and then read back as typeOfT, which converts between
			// bean types by field name.
			String json = (data instanceof String) ? (String) data : ((data instanceof JSONObject) ? data.toString() : toJson(data));

			return FNObjectUtil.isNonEmptyStr(json) ? (T) gson.fromJson(json, typeOfT) : null;

		} catch (Exception ex) {
			// Any parse or conversion failure is logged and comes back as null, the same result as
			// empty input.
			FNExceptionUtil.logException(ex, true);
			return null;
		}
	}

	/** The JSON file at the asset path read as typeOfT; null when it is missing or unreadable. */
	public <T> T assetFileToObject(String assetPath, Type typeOfT) {
		return fromJson(typeOfT, FNFileUtil.getFileContent(assetPath, true));
	}

	/** The JSON file at the file path read as typeOfT; null when it is missing or unreadable. */
	public <T> T fileToObject(String filePath, Type typeOfT) {
		return fromJson(typeOfT, FNFileUtil.getFileContent(filePath, false));
	}

	public boolean isSame(Object a, Object b) {
		String aStr = toJson(a);
		String bStr = toJson(b);

		// Compares parsed JSON trees rather than strings. Two objects with equal field values
		// count as the same even when their Java types differ.
		return JsonParser.parseString(aStr).equals(JsonParser.parseString(bStr));
	}

	/**
	 * This is to validate whether the json string is valid or invalid json string. invalid json such as "fsdfsdfsdf" or "fdsf",
	 * "fdsfdsfsdf fdsfsdfsdf sdfds" will return "false"
	 */

	public static boolean isJsonValid(String json) {
		try {
			return isJsonValid(new StringReader(json));
		} catch (Exception ex) {
			return false;
		}
	}

	private static boolean isJsonValid(Reader jsonReader) throws IOException {
		// The android.util.JsonReader is strict by default, so bare words like "fdsf" fail to
		// parse.
		return isJsonValid(new JsonReader(jsonReader));
	}

	private static boolean isJsonValid(JsonReader reader) throws IOException {
		try {
			while (true) {
				JsonToken token = reader.peek();

				// Stops at the end of the document. A second top-level value after the first one
				// makes peek() throw, so that input counts as invalid.
				if (token == JsonToken.END_DOCUMENT || token == null) {
					break;
				}

				switch (token) {
					case BEGIN_ARRAY:
						reader.beginArray();
						break;
					case END_ARRAY:
						reader.endArray();
						break;
					case BEGIN_OBJECT:
						reader.beginObject();
						break;
					case END_OBJECT:
						reader.endObject();
						break;
					case NAME:
						reader.nextName();
						break;
					case STRING:
					case NUMBER:
					case BOOLEAN:
					case NULL:
						reader.skipValue();
						break;
					case END_DOCUMENT:
						break;
					default:
						throw new AssertionError(token);
				}
			}

			return true;

		} catch (MalformedJsonException ex) {
			return false;
		}

	}

}
