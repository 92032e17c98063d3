/*
 * Sends HTTP requests from one shared instance. get folds its parameters into the query string,
 * and the four JSON methods pass their body straight on; all of them end in request, which opens
 * the connection, applies timeouts, method and headers, writes the body, then reads the whole
 * response into memory before disconnecting. Because readAll copies the body into a byte array,
 * the caller gets a result that no longer depends on the connection. The instance keeps no state
 * between calls besides the singleton reference, and any IOException is logged and turned into a
 * result with no headers and no body.
 */
package com.obvizo.v2.core.common.utils.network;

import android.net.Uri;

import com.obvizo.v2.core.common.utils.GBLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls (never on the main thread) through HttpURLConnection. Every call gives an
 * HttpResult; a connection failure gives the code -1.
 */
public class GBNetworkManager {

    private static final String TAG = GBNetworkManager.class.getSimpleName();
    /**
     * Used for both the connect and the read timeout when the caller passes 0 or less, giving 30 s
     * for each phase.
     */
    private static final int DEFAULT_TIMEOUT = 30000;

    private static GBNetworkManager sInstance;

    /**
     * Lazily creates the single instance; it is synchronized so two threads calling first at the
     * same moment cannot build two.
     */
    public static synchronized GBNetworkManager instance() {
        if (sInstance == null) {
            sInstance = new GBNetworkManager();
        }
        return sInstance;
    }

    private GBNetworkManager() {
    }

    /**
     * @param params added to the url's query, may be null
     * @param headers request headers, may be null
     * @param timeout in ms, -1 for the default
     */
    public HttpResult get(String url, Map<String, String> params, Map<String, String> headers, int timeout) {
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        // GET passes no body, so request never opens the output stream for it.
        return request("GET", url, null, headers, timeout);
    }

    public HttpResult postWithJson(String url, JSONObject body, Map<String, String> headers, int timeout) {
        return request("POST", url, body, headers, timeout);
    }

    public HttpResult putWithJson(String url, JSONObject body, Map<String, String> headers, int timeout) {
        return request("PUT", url, body, headers, timeout);
    }

    public HttpResult patchWithJson(String url, JSONObject body, Map<String, String> headers, int timeout) {
        return request("PATCH", url, body, headers, timeout);
    }

    public HttpResult deleteWithJson(String url, JSONObject body, Map<String, String> headers, int timeout) {
        return request("DELETE", url, body, headers, timeout);
    }

    private HttpResult request(String method, String url, JSONObject body, Map<String, String> headers, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any timeout of 0 or less falls back to the default, not only -1; a timeout of 5000
            // gives 5 s to connect and 5 s between reads.
            int time = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
            connection.setConnectTimeout(time);
            connection.setReadTimeout(time);
            if ("PATCH".equals(method)) {
                // HttpURLConnection knows no PATCH: it goes as a POST that the server reads as PATCH
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                connection.setRequestMethod(method);
            }
            // Caller headers are set before the body's Content-Type, so a Content-Type given here
            // is replaced whenever there is a body.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // The body is encoded once so its byte length can be declared up front;
                // fixed-length streaming sends it without buffering, and the bytes written must
                // match that length exactly.
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                // try-with-resources closes the stream, finishing the request body before the
                // response code is asked for.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // line arrives.
            int code = connection.getResponseCode();
            // Codes of 400 and above are read through the error stream, which can be null when
            // there is no body; readAll turns null into an empty array.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResult(code, connection.getHeaderFields(), connection.getLastModified(), readAll(in));
        } catch (IOException e) {
            GBLog.e(TAG, method + " " + url + " failed: " + e);
            return new HttpResult(-1, null, -1, null);
        } finally {
            // Runs on every path, and only after the body has been read in full.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Copies the stream in 8 KB chunks until end of stream and closes it even when a read fails; a
     * null stream gives an empty array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
