package com.android.foundation.httpworker;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.json.FNGson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A server request built by {@link FNHttpUtil}: the action id, the urls to try in turn, the
 * clicked view, the headers, and the body of three maps (queryParamHash, objectHash,
 * selectedObjectHash), or a raw stream for {@link HttpRequestType#STREAM} uploads. It also says
 * how the response is read (result type, entity type and result key) and what the worker shows.
 */
public class FNHttpRequest implements IHTTPReq {
    public static final String QUERY_PARAM_HASH = "queryParamHash";
    public static final String OBJECT_HASH = "objectHash";
    public static final String SELECTED_OBJECT_HASH = "selectedObjectHash";

    private final String actionId;
    private final FNView view;
    private final List<FNHttpUrl> urls;
    private final String requestMethod;
    /**
     * Index of the url last handed out by urlForIndex; it starts at 0.
     */
    private int currentUrlIndex;

    private final Map<String, Object> request = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private InputStream requestStream;
    private HttpRequestType requestType;
    private HttpResultType resultType;
    private Type resultEntityType;
    /**
     * By default the result is read from "data".
     */
    private String resultKey = FNHttpResponse.DEFAULT_RESULT_KEY;

    private boolean showInfo = true;
    private boolean showError = true;
    private boolean showInternetError = true;
    private boolean enableClickedViewOnComplete = true;

    public FNHttpRequest(String actionId, FNView view, List<FNHttpUrl> urls, String requestMethod) {
        this.actionId = actionId;
        this.view = view;
        // A null list becomes empty, so urlCount is 0 instead of failing.
        this.urls = urls != null ? urls : new ArrayList<>();
        this.requestMethod = requestMethod;
        // Every request carries its action id in queryParamHash, even a GET, which sends no body.
        addToQueryParamHash("actionID", actionId);
    }

    @Override
    public void onHttpSuccess(FNHttpRequest request, FNHttpResponse response) {
        // A request is not a callback of its own.
    }

    @Override
    public String actionId() {
        return actionId;
    }

    public FNView getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> part(String name) {
        Object map = request.get(name);
        if (!(map instanceof Map)) {
            map = new LinkedHashMap<String, Object>();
            request.put(name, map);
        }
        return (Map<String, Object>) map;
    }

    public void addToQueryParamHash(String key, Object value) {
        part(QUERY_PARAM_HASH).put(key, value);
    }

    public void addToObjectHash(String key, Object value) {
        part(OBJECT_HASH).put(key, value);
    }

    public void addToSelectedObjectHash(String key, Object value) {
        part(SELECTED_OBJECT_HASH).put(key, value);
    }

    /** Replaces one part of the body (e.g. "objectHash") with the given map. */
    public void addRequest(String key, Map<String, Object> value) {
        // Replaces the whole part, so entries added earlier are dropped. Later addTo... calls for
        // that part write into the given map.
        request.put(key, value);
    }

    /**
     * The body value at a "~"-separated path, e.g. "objectHash~isSettled"; null when a step is
     * missing.
     */
    public Object requestForKey(String path) {
        // For "objectHash~isSettled" the walk goes body, then objectHash, then isSettled; a step
        // over a non-map gives null.
        Object value = request;
        for (String key : path.split("~")) {
            if (!(value instanceof Map))
                return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public void addHeader(String name, Object value) {
        // A null value is kept as null, and FNHttpClient then leaves that header out.
        headers.put(name, value == null ? null : String.valueOf(value));
    }

    /** The raw body of a {@link HttpRequestType#STREAM} upload. */
    public void setRequest(InputStream stream) {
        // Same as setRequestStream.
        this.requestStream = stream;
    }

    public void setRequestStream(InputStream stream) {
        this.requestStream = stream;
    }

    public void setRequestType(HttpRequestType requestType) {
        this.requestType = requestType;
    }

    public void setResultType(HttpResultType resultType) {
        this.resultType = resultType;
    }

    /** The Class or TypeToken type the result is read into. */
    public void setResultEntityType(Type resultEntityType) {
        this.resultEntityType = resultEntityType;
    }

    /** "~"-separated path of the result from the response root; "result" means the root. */
    public void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public void setShowInternetError(boolean showInternetError) {
        this.showInternetError = showInternetError;
    }

    /** When false the clicked view stays disabled after the response. */
    public void enableClickedViewOnComplete(boolean enable) {
        this.enableClickedViewOnComplete = enable;
    }

    private boolean isStream() {
        return requestType == HttpRequestType.STREAM;
    }

    /**
     * The JSON of the three body maps; selectedObjectHash starts from the application's selected
     * object and takes the entries added here on top. A stream upload sends its stream and a GET
     * sends nothing.
     */
    @Override
    public Object postContent() {
        // The stream check comes first, so a stream upload sends its stream even with GET.
        if (isStream())
            return requestStream;
        if ("GET".equals(requestMethod))
            return null;

        // Copies only the top level; the inner maps are shared and are not changed here.
        Map<String, Object> body = new LinkedHashMap<>(request);
        Map<String, Object> selected = new LinkedHashMap<>();
        // With no application or no selected object, only the entries added to this request are
        // sent.
        Object appSelected = FNApplicationHelper.application() != null ? FNApplicationHelper.application().selectedObject() : null;
        if (appSelected != null) {
            // Kept as JSON trees, so numbers keep their form (a long stays 12, not 12.0).
            JsonElement tree = JsonParser.parseString(FNGson.store().toJson(appSelected));
            // A selected object that serializes to something other than a JSON object adds
            // nothing.
            if (tree.isJsonObject())
                for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet())
                    selected.put(entry.getKey(), entry.getValue());
        }
        // Entries added here override the application's entries with the same key, and keys become
        // strings. Example: app {"id":12,"name":"a"} plus id→13 gives {"id":13,"name":"a"}.
        Object added = request.get(SELECTED_OBJECT_HASH);
        if (added instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) added).entrySet())
                selected.put(String.valueOf(entry.getKey()), entry.getValue());
        // selectedObjectHash is always sent, even when it is empty.
        body.put(SELECTED_OBJECT_HASH, selected);
        // objectHash is always present too, as an empty map when nothing was added.
        body.putIfAbsent(OBJECT_HASH, new LinkedHashMap<>());
        return FNGson.store().toJson(body);
    }

    @Override
    public Map<String, String> requestHeaders() {
        return headers;
    }

    @Override
    public String contentType() {
        // Must match postContent: a stream goes as octet-stream, a GET has no body type, and the
        // rest is UTF-8 JSON.
        if (isStream())
            return "application/octet-stream";
        return "GET".equals(requestMethod) ? null : "application/json; charset=UTF-8";
    }

    @Override
    public HttpResultType resultType() {
        return resultType;
    }

    @Override
    public String requestMethod() {
        return requestMethod;
    }

    /** Disables the clicked view while busy and enables it again unless told not to. */
    @Override
    public void setViewEnabled(boolean enabled) {
        // Disabling always applies; enabling applies only while enableClickedViewOnComplete is
        // true.
        if (view != null && (!enabled || enableClickedViewOnComplete))
            view.setEnabled(enabled);
    }

    @Override
    public boolean showInfo() {
        return showInfo;
    }

    @Override
    public boolean showError() {
        return showError;
    }

    @Override
    public boolean showInternetError() {
        return showInternetError;
    }

    @Override
    public Type resultEntityType() {
        return resultEntityType;
    }

    @Override
    public String resultKey() {
        return resultKey;
    }

    @Override
    public int urlCount() {
        return urls.size();
    }

    @Override
    public FNHttpUrl urlForIndex(int index) {
        // Remembers the index so getCurrentUrl and toString name the url being tried. An index
        // outside the list throws.
        currentUrlIndex = index;
        return urls.get(index);
    }

    @Override
    public FNHttpUrl getCurrentUrl() {
        // Null when the list is empty.
        return currentUrlIndex < urls.size() ? urls.get(currentUrlIndex) : null;
    }

    @Override
    public String toString() {
        return actionId + " " + getCurrentUrl();
    }
}
