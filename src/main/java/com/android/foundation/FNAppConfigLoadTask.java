package com.android.foundation;

import com.android.foundation.asyncworker.FNAsyncWorker;
import com.android.foundation.asyncworker.IAsyncCallback;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.entity.DeveloperInfo;
import com.android.foundation.json.FNGson;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.logger.FNLogUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Loads a JSON config file in the background and hands the parsed object to the callback on the
 * main thread (null when nothing could be read). A file is fetched from the environment's config
 * server (imgServerUrl() + name) when a remote name is given, else, or when that fails, read from
 * the app's assets.
 */
public class FNAppConfigLoadTask<T> {

    /** Environments offered for SAML login (AppConfigObj list). */
    public static final String APP_URL_CONFIG_FILE = "app_url_config.json";
    /** Environments offered by the hidden environment picker (DeveloperInfo list). */
    public static final String MOB_DEVELOPER_FILE = "mob_developer.json";
    /**
     * Applies to both connecting and reading, so a stalled server holds up each phase for at most
     * 10 s before the asset fallback.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public interface IConfigLoadCallback<T> {
        void onConfigLoaded(T config);
    }

    private final IConfigLoadCallback<T> callback;
    private final boolean showBusy;
    private final boolean showError;

    public FNAppConfigLoadTask(IConfigLoadCallback<T> callback) {
        this(callback, false, false);
    }

    /**
     * @param showBusy  shows the progress indicator while loading
     * @param showError shows the no-data indicator when nothing could be read
     */
    public FNAppConfigLoadTask(IConfigLoadCallback<T> callback, boolean showBusy, boolean showError) {
        this.callback = callback;
        this.showBusy = showBusy;
        this.showError = showError;
    }

    /** Loads the SAML environment list (ArrayList of AppConfigObj). */
    public void loadAppUrlConfig() {
        loadConfig(remoteName(APP_URL_CONFIG_FILE), new TypeToken<ArrayList<AppConfigObj>>() {}.getType(), APP_URL_CONFIG_FILE);
    }

    /** Loads the developer environment list (ArrayList of DeveloperInfo). */
    public void loadMobDeveloperFile() {
        loadConfig(remoteName(MOB_DEVELOPER_FILE), new TypeToken<ArrayList<DeveloperInfo>>() {}.getType(), MOB_DEVELOPER_FILE);
    }

    /**
     * A null remote name makes loadConfig skip the server and read only the asset.
     */
    private static String remoteName(String fileName) {
        return FNApplicationHelper.application().useLocalSSOConfig() ? null : fileName;
    }

    /**
     * @param remoteFile file name on the environment's config server, or null to read the asset only
     * @param type       what the JSON holds (a class or a TypeToken type)
     * @param assetFile  asset read when there is no remote file or it fails
     */
    public void loadConfig(String remoteFile, Type type, String assetFile) {
        new FNAsyncWorker<Object, T>(new IAsyncCallback<Object, T>() {
            @Override
            public void preExecute() {
            }

            @Override
            public T onExecute(Object... params) {
                // The remote file is tried first. A non-200 status, a failed read or an empty body
                // all end up as null here.
                T config = FNObjectUtil.isNonEmptyStr(remoteFile) ? parse(readRemote(remoteFile), type) : null;
                // The asset is read only when the remote gave nothing. An empty assetFile means no
                // fallback, so the callback then gets null.
                return config != null || FNObjectUtil.isEmptyStr(assetFile) ? config : parse(readAsset(assetFile), type);
            }

            @Override
            public void postExecute(T config) {
                // The indicator only reports the failure; the callback below still runs and
                // receives null.
                if (config == null && showError)
                    FNUIUtil.showErrorIndicator(R.string.noData);
                if (callback != null)
                    callback.onConfigLoaded(config);
            }

            @Override
            public void onCancel() {
            }
        }, showBusy).executeOnExecutor();
    }

    private T parse(String json, Type type) {
        // Empty or null text parses to null instead of being handed to Gson.
        return FNObjectUtil.isNonEmptyStr(json) ? FNGson.store().fromJson(type, json) : null;
    }

    private String readAsset(String fileName) {
        try (InputStream in = FNApplicationHelper.application().getAssets().open(fileName)) {
            return read(in);
        } catch (IOException e) {
            FNLogUtil.sendToLogger("Config asset not read: " + fileName);
            return null;
        }
    }

    private String readRemote(String fileName) {
        String baseUrl = FNApplicationHelper.application().imgServerUrl();
        // Without a base URL there is no remote attempt, and the caller falls back to the asset.
        if (FNObjectUtil.isEmptyStr(baseUrl))
            return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + fileName).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status other than 200 counts as no file and leads to the asset fallback.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream in = connection.getInputStream()) {
                return read(in);
            }
        } catch (IOException | RuntimeException e) {
            FNExceptionUtil.logException(e);
            return null;
        } finally {
            // Runs on every path, including the early return on a non-200 status.
            if (connection != null)
                connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read() returns -1 at end of stream. The bytes are always decoded as UTF-8, whatever
        // charset the server declares.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
