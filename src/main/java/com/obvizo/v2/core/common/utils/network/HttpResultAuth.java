/*
 * Wraps an HttpResult as a status code, headers, last-modified timestamp and parsed JSON body,
 * plus a flag that AuthJWTRequests sets when an error code is treated as a token problem.
 */
package com.obvizo.v2.core.common.utils.network;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP result specialization for JWToken refresh management.
 * Contains boolean to easily get information about a failed authentication attempt.
 */
public class HttpResultAuth {

    private static final String TAG = HttpResultAuth.class.getSimpleName();

    private int httpCode = -1;
    private Map<String, List<String>> headers;
    private JSONObject jsonResponse;
    private long lastModifiedTimestamp = -1;
    private boolean authenticationIssue = false;

    public HttpResultAuth(HttpResult httpResult) {
        httpCode = httpResult.getHTTPCode();
        headers = httpResult.getHeaders();
        lastModifiedTimestamp = httpResult.getLastModifiedTimestamp();

        // Any failure reading or parsing the body, such as an empty or non-JSON response, leaves
        // an empty JSONObject instead, so callers reading error_code never get null.
        try {
            jsonResponse = new JSONObject(Utils.getTextFromStream(httpResult.getDownloadStream()));
        } catch (Exception e) {
            jsonResponse = new JSONObject();
            GBLog.e(TAG, "Response body is not a JSON");
        }
    }

    public boolean is2XX() {
        // Compares the first digit as text: 200 and 204 give true, 404 gives false, and the unset
        // value -1 gives false because it starts with a minus sign.
        return String.valueOf(httpCode).startsWith("2");
    }

    public JSONObject getJsonBody() {
        if (jsonResponse != null) {
            return jsonResponse;
        } else {
            return new JSONObject();
        }
    }

    public void setAuthenticationIssue(boolean authIssue) {
        authenticationIssue = authIssue;
    }
}
