/*
 * Runs one blocking HTTP exchange on the caller's thread. The constructors capture the url, body,
 * headers and result type. doRequest then sets up the connection, writes the body, and reads the
 * whole answer into memory before the connection is closed. The answer goes to evaluateStream for
 * a successful stream download, to evaluate for any other status, or to evaluateError when
 * anything throws.
 */
package com.android.foundation.httpworker;

import com.android.foundation.FNTLSSocketFactory;
import com.android.foundation.util.FNResponseErrorCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends one request to one url with {@link HttpURLConnection} (https through
 * {@link FNTLSSocketFactory}) and turns the answer into an {@link FNHttpResponse}. Cookies are kept
 * process-wide, so a server session survives between requests. A failure to reach the server
 * gives an error response with code {@link FNResponseErrorCode#MOB001}.
 */
public class FNHttpClient {
    /**
     * Both values are in milliseconds: 30 s to connect and 120 s for each read wait.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 120000;

    static {
        // This runs once, when the class loads. It installs a handler only if none is set yet, so
        // a handler installed elsewhere is kept.
        if (CookieHandler.getDefault() == null)
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    private final FNHttpUrl url;
    private final Object postContent;
    private final Map<String, String> headers;
    private final String contentType;
    private final HttpResultType resultType;
    private final boolean verifyHostName;

    public FNHttpClient(FNHttpUrl url, Object postContent, Map<String, String> headers, String contentType, HttpResultType resultType, boolean verifyHostName) {
        this.url = url;
        this.postContent = postContent;
        this.headers = headers;
        this.contentType = contentType;
        this.resultType = resultType;
        this.verifyHostName = verifyHostName;
    }

    /**
     * The url is passed separately because a request holds a list of urls and the caller chooses
     * which one to try.
     */
    public FNHttpClient(FNHttpUrl url, FNHttpRequest request) {
        this(url, request.postContent(), request.requestHeaders(), request.contentType(), request.resultType(), request.isVerifyHostName());
    }

    /** Sends the request with the given method ("POST" or "GET"); never throws. */
    public FNHttpResponse doRequest(String method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.fullUrl()).openConnection();
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                https.setSSLSocketFactory(new FNTLSSocketFactory());
                if (!verifyHostName)
                    https.setHostnameVerifier((host, session) -> true);
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // A null method means POST. The body check below compares against "GET" only, so a
            // null method still sends a body.
            connection.setRequestMethod(method == null ? "POST" : method);
            connection.setRequestProperty("Accept", resultType == HttpResultType.STREAM ? "*/*" : "application/json");
            if (contentType != null)
                connection.setRequestProperty("Content-Type", contentType);
            // Null-valued headers are skipped. A Content-Type entry here replaces the one set
            // above, because setRequestProperty overwrites.
            if (headers != null)
                for (Map.Entry<String, String> header : headers.entrySet())
                    if (header.getValue() != null)
                        connection.setRequestProperty(header.getKey(), header.getValue());

            if (postContent != null && !"GET".equals(method)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    if (postContent instanceof InputStream) {
                        // The upload stream is copied in full and closed here.
                        try (InputStream in = (InputStream) postContent) {
                            copy(in, out);
                        }
                    } else {
                        // Any other content is sent as its string form, encoded in UTF-8.
                        out.write(String.valueOf(postContent).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }

            // This call sends the request and waits for the status. For 400 and above the body is
            // on the error stream, because getInputStream would throw.
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // The error stream can be null when there is no body. Reading the body in full here
            // lets a stream download outlive the disconnect in finally.
            byte[] body = in == null ? new byte[0] : readAll(in);
            // A stream request that fails still has its error body parsed as JSON, so the server's
            // message can be read.
            if (resultType == HttpResultType.STREAM && status == HttpURLConnection.HTTP_OK)
                return new FNHttpResponse().evaluateStream(status, new ByteArrayInputStream(body));
            return new FNHttpResponse().evaluate(status, new String(body, StandardCharsets.UTF_8), resultType);
        } catch (Exception ex) {
            // Malformed urls, timeouts, TLS failures and I/O errors all end here with status -1.
            return new FNHttpResponse().evaluateError(ex.getMessage(), -1, FNResponseErrorCode.MOB001, ex);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * The stream is closed once its bytes are copied, even if the copy fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(input, out);
            return out.toByteArray();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The copy uses 8 KB chunks. read returns -1 only at the end of the stream, and only the
        // count it reports is written.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1)
            out.write(buffer, 0, read);
    }
}
