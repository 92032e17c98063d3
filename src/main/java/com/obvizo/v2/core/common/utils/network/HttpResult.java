package com.obvizo.v2.core.common.utils.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The answer of a GBNetworkManager call: HTTP code, headers, last-modified date and the body,
 * already read, so the connection is closed when the caller gets it. A failed connection gives
 * the code -1 and an empty body.
 */
public class HttpResult {

    private final int mHttpCode;
    private final Map<String, List<String>> mHeaders;
    private final long mLastModifiedTimestamp;
    private final byte[] mBody;

    public HttpResult(int httpCode, Map<String, List<String>> headers, long lastModifiedTimestamp, byte[] body) {
        mHttpCode = httpCode;
        // Null headers and body are replaced by empty ones, so the getters never return null.
        mHeaders = headers != null ? headers : Collections.<String, List<String>>emptyMap();
        mLastModifiedTimestamp = lastModifiedTimestamp;
        // A failed call and an empty answer both have an empty body; only the HTTP code tells them
        // apart.
        mBody = body != null ? body : new byte[0];
    }

    public int getHTTPCode() {
        return mHttpCode;
    }

    /**
     * The -1 of a failed connection is never 2XX.
     */
    public boolean is2XX() {
        return mHttpCode >= 200 && mHttpCode < 300;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    public long getLastModifiedTimestamp() {
        return mLastModifiedTimestamp;
    }

    /**
     * A new stream over the body at each call.
     */
    public InputStream getDownloadStream() {
        // Every stream starts at position 0 of the same array.
        return new ByteArrayInputStream(mBody);
    }
}
