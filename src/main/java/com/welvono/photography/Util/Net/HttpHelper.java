/*
 * A synchronous REST client over HttpURLConnection. The three public calls pick GET, POST or PUT
 * and all go through request(). request() adds the JSON content type, the app id and key read from
 * Config and the stored session token, then writes any body. It returns the whole reply decoded as
 * UTF-8. The session token is static for the whole process: setSessionToken changes it, and every
 * later call reads it.
 */
package com.welvono.photography.Util.Net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.welvono.photography.Api.Config;
import com.welvono.photography.Domain.Exception.MyException;

/**
 * LeanCloud REST 请求. All calls block, so run them off the UI thread. A reply other than 2xx
 * throws MyException carrying the status and body.
 */
public class HttpHelper {

    private static final String CHARSET = "UTF-8";

    // 当前用户的 sessionToken, 为 null 时不发送
    private static String sessionToken;

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String sessionToken) {
        HttpHelper.sessionToken = sessionToken;
    }

    /**
     * GET url?query. The query must already be URL-encoded where needed.
     */
    public static String getHttpResponseAsString(String url, String query) throws Exception {
        // The '?' is always appended, so an empty query gives a URL that ends in '?'.
        return request("GET", url + "?" + query, null);
    }

    public static String getHttpResponseAsStringUsingPOST(String url, String jsonBody) throws Exception {
        return request("POST", url, jsonBody);
    }

    public static String getHttpResponseAsStringUsingPUT(String url, String jsonBody) throws Exception {
        return request("PUT", url, jsonBody);
    }

    private static String request(String method, String url, String body) throws Exception {
        // Each call opens its own connection, and it is disconnected in finally whether the call
        // returns or throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // 15 s to connect and 30 s to read; going past either makes getResponseCode or the
            // read throw.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json; charset=" + CHARSET);
            // Config is read again on every request, and each header is sent only when its value
            // is non-null.
            String appId = Config.get("leancloud.appId", null);
            String appKey = Config.get("leancloud.appKey", null);
            if (appId != null) {
                connection.setRequestProperty("X-LC-Id", appId);
            }
            if (appKey != null) {
                connection.setRequestProperty("X-LC-Key", appKey);
            }
            if (sessionToken != null) {
                connection.setRequestProperty("X-LC-Session", sessionToken);
            }
            // Only POST and PUT pass a body. setDoOutput has to come before getOutputStream, and
            // the stream is closed before the response code is asked for.
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(CHARSET));
                out.close();
            }
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // A non-2xx reply is read from the error stream, which can be null; read() turns that
            // into an empty string, so the exception still carries the status, for example "HTTP
            // 404: " with nothing after it.
            String response = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (!ok) {
                throw new MyException("HTTP " + code + ": " + response);
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is read to its end in 4 KB chunks and decoded once, so a multi-byte UTF-8
        // character split between two chunks still comes out whole.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), CHARSET);
    }

}
