/*
 * Describes one HTTPS call to a cloud storage endpoint and performs it. Callers set the URL,
 * method, token, content type and optional headers. They then set either requestData for a text
 * body or eoFile for a file upload. doRequest sends these and returns a CloudResponse holding the
 * status code and the body or error stream, which CloudResponse parses later.
 */
package com.calvolia.hwcloudlib.entity;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNObject;
import com.android.foundation.FNTLSSocketFactory;
import com.android.foundation.logger.FNLogUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class CloudRequest extends FNObject
{

    public String contentType;
    public String requestData;
    public EOFile eoFile;
    public String metadata;
    public Integer metadataLength;
    public String endOfUploadString;
    public String authToken;
    public String actionUrl;
    public String requestMethod;
    private HashMap<String, String> requestHeaders;

    public CloudResponse doRequest()
    {
        CloudResponse response = new CloudResponse();
        try
        {
            URL url = new URL(actionUrl);
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();

            try
            {
                // A failure to install the TLS socket factory is only printed, and the request
                // goes ahead on the connection's default factory.
                con.setSSLSocketFactory(new FNTLSSocketFactory());
            } catch(Exception exp)
            {
                exp.printStackTrace();
            }

            con.setRequestMethod(requestMethod);
            // The token is sent as a Bearer Authorization header only when it is non-empty.
            if(isNonEmptyStr(authToken))
                con.setRequestProperty("Authorization", "Bearer " + authToken);
            if(isNonEmptyStr(contentType))
                con.setRequestProperty("Content-Type", contentType);

            if(!isEmpty(requestHeaders))
            {
                Iterator it = requestHeaders.entrySet().iterator();
                Map.Entry pair = null;

                while(it.hasNext())
                {
                    pair = (Map.Entry) it.next();
                    con.setRequestProperty((String) pair.getKey(), (String) pair.getValue());
                }
            }

            // Output is enabled only when there is a body to send, so requests without requestData
            // or eoFile write nothing.
            con.setDoOutput(isNonEmptyStr(requestData) || eoFile != null);
            con.setDoInput(true);

            // A text body takes priority: when requestData is set, eoFile is not sent even if
            // present.
            if(isNonEmptyStr(requestData))
            {
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                wr.write(requestData);
                wr.close();
            } else if(eoFile != null)
            {
                byte[] fileUploadInBytes;

                //Encoded bytes are uploaded when encoding is enabled, raw file bytes otherwise
                if(FNApplicationHelper.application().encodingEnabledForUpload())
                    fileUploadInBytes = eoFile.getBase64Byte();
                else
                    fileUploadInBytes = eoFile.getFileBytes();

                // With no bytes available nothing is written, and the request goes out without a
                // body.
                if(fileUploadInBytes != null)
                {
                    // The body is metadata, then the file bytes, then endOfUploadString. The
                    // closing string is written only when metadata was written first.
                    if(isNonEmptyStr(metadata))
                        con.getOutputStream().write(metadata.getBytes());
                    con.getOutputStream().write(fileUploadInBytes);

                    if(isNonEmptyStr(metadata) && isNonEmptyStr(endOfUploadString))
                        con.getOutputStream().write(endOfUploadString.getBytes());
                    con.getOutputStream().flush();
                    con.getOutputStream().close();
                }
            }


            // Only 200 and 201 count as success and expose the input stream. Any other code sets
            // isError and exposes the error stream instead.
            response.responseCode = con.getResponseCode();
            if(response.responseCode == HttpsURLConnection.HTTP_OK || response.responseCode == HttpsURLConnection.HTTP_CREATED)
                response.responseData = con.getInputStream();
            else
            {
                response.isError = true;
                response.errorData = con.getErrorStream();
            }

        } catch(IOException e)
        {
            // Any IOException, including a failed connect, is reported as 503 with both streams
            // left null, so callers get a status code instead of an exception.
            response.responseCode = HttpsURLConnection.HTTP_UNAVAILABLE;
            FNLogUtil.sendToLogger("Exception: " + e.getMessage());
            e.printStackTrace();
        }

        return response;
    }

    public void setRequestHeaders(String key, String value)
    {
        // The header map is created on first use, and putting the same key again replaces its
        // earlier value.
        if(isEmpty(requestHeaders))
            requestHeaders = new HashMap<String, String>();

        requestHeaders.put(key, value);
    }

}
