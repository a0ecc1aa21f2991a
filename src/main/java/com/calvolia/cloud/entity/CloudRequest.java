/*
 * Describes one HTTPS call to a cloud storage service and runs it on the calling thread with
 * doRequest, returning a CloudResponse that holds the open success or error stream. Callers fill
 * the public fields, and any extra headers through setRequestHeaders, before calling doRequest.
 * The body is the text in requestData or, when that is empty, the bytes of eoFile, optionally
 * framed by metadata before and endOfUploadString after.
 */
package com.calvolia.cloud.entity;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNObject;
import com.android.foundation.FNTLSSocketFactory;
import com.android.foundation.logger.FNLogUtil;
import com.calvolia.foundation.HWApplication;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class CloudRequest extends FNObject
{
    public String actionUrl;
    public String requestMethod;
    public String contentType;
    public String requestData;
    public String authToken;
    public EOFile eoFile;
    //The values should be set to null if do not want to use it
    public String metadata;
    public Integer metadataLength;
    public String endOfUploadString;
    private HashMap<String, String> requestHeaders;

    /**
     * The connection is not disconnected here, because the streams placed in the returned
     * CloudResponse still read from it.
     */
    public CloudResponse doRequest()
    {
        HttpsURLConnection conn = null;
        CloudResponse cloudResponse = new CloudResponse();
        try
        {
            URL url = new URL(this.actionUrl);
            // actionUrl must be an https URL: for plain http the cast raises ClassCastException,
            // which the IOException handler below does not catch.
            conn = (HttpsURLConnection) url.openConnection();
            try
            {
                // If the custom TLS socket factory cannot be installed, the failure is only
                // printed and the request goes on with the default factory.
                conn.setSSLSocketFactory(new FNTLSSocketFactory());
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            conn.setRequestMethod(requestMethod);

            if (isNonEmptyStr(authToken))
                conn.setRequestProperty("Authorization", "Bearer " + authToken);

            if (isNonEmptyStr(contentType))
                conn.setRequestProperty("Content-Type", contentType);

            if (!isEmpty(requestHeaders))
                for (Map.Entry<String, String> entry : requestHeaders.entrySet())
                    conn.setRequestProperty(entry.getKey(), entry.getValue());

            // Output is enabled only when there is a body to send, either text or a file.
            conn.setDoOutput(isNonEmptyStr(requestData) || eoFile != null);
            conn.setDoInput(true);

            // requestData takes precedence when both it and eoFile are set.
            if (isNonEmptyStr(requestData))
            {
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                out.write(requestData);
                out.close();
            } else if (eoFile != null)
            {
                byte[] data;
                // The app-wide upload encoding switch chooses between base64 text and the raw file
                // bytes, and must match the ';base64' marker EOFile put in its type.
                if (FNApplicationHelper.application(HWApplication.class).encodingEnabledForUpload())
                {
                    data = eoFile.getBase64Byte();
                } else
                {
                    data = eoFile.getFileBytes();
                }

                // When no bytes are obtained, nothing is written and the request goes out with no
                // body.
                if (data != null)
                {
                    if (isNonEmptyStr(metadata))
                        conn.getOutputStream().write(metadata.getBytes());

                    conn.getOutputStream().write(data);

                    // The closing string is written only when metadata was also written, so the
                    // pair frames the file bytes like a multipart body.
                    if (isNonEmptyStr(metadata) && isNonEmptyStr(endOfUploadString))
                        conn.getOutputStream().write(endOfUploadString.getBytes());

                    conn.getOutputStream().flush();
                    conn.getOutputStream().close();
                }

            }

            cloudResponse.responseCode = conn.getResponseCode();
            // Only 200 and 201 count as success. Any other code, such as 204 or 404, sets isError
            // and hands over the error stream, which can be null.
            if (cloudResponse.responseCode == HttpURLConnection.HTTP_OK || cloudResponse.responseCode == HttpURLConnection.HTTP_CREATED)
            {
                cloudResponse.responseData = conn.getInputStream();
            } else
            {
                cloudResponse.isError = true;
                cloudResponse.errorData = conn.getErrorStream();
            }

        } catch (IOException e)
        {
            // 503 stands for any I/O failure here, such as a malformed URL or a connect or write
            // error, so callers can treat it like an unavailable server; isError stays false and
            // both streams stay null.
            cloudResponse.responseCode = 503;
            FNLogUtil.sendToLogger("Exception: " + e.getMessage());
            e.printStackTrace();
        }
        return cloudResponse;
    }

    /**
     * Creates the header map on first use, and a repeated key replaces the earlier value. These
     * headers are set after Authorization and Content-Type, so the same key here overrides them.
     */
    public void setRequestHeaders(String key, String value)
    {
        if (isEmpty(requestHeaders))
            requestHeaders = new HashMap<String, String>();

        requestHeaders.put(key, value);
    }
}
