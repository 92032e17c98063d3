/*
 * Sends authenticated GET, POST, PUT, PATCH and DELETE requests through GBNetworkManager, attaches
 * the JWT headers from JWTokenManager, and wraps each response in an HttpResultAuth. Every verb
 * follows one pattern. Short overloads call a retrying variant with retry 0, and that variant
 * builds the headers and sends the request. If the reply is not 2xx and its JSON error_code is one
 * of four listed codes, it flags the result, asks JWTokenManager to renew the token synchronously
 * and, on success, calls itself again with retry plus one. If renewal fails while a commerce user
 * is logged in, that user is logged out locally.
 */
package com.obvizo.v2.core.common.utils.network;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.users.data.GBApiCommerceUserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests management with JWT handling
 */
public class AuthJWTRequests {
    private static final String TAG = AuthJWTRequests.class.getSimpleName();

    /**
     * Sends only the JWT headers with a timeout of -1 and retry 0; header is passed to
     * GBNetworkManager unchanged, separately from the merged JWT headers.
     */
    public static HttpResultAuth get(String url, Map<String, String> header) {
        return get(url, header, null, -1, 0);
    }

    public static HttpResultAuth get(String url, Map<String, String> header, Map<String, String> additionalHeader, int timeout) {
        return get(url, header, additionalHeader, timeout, 0);
    }

    /**
     * Counts retries from the caller's value. Starting at 0, the attempts with retry 0, 1 and 2
     * may renew and resend, and the attempt at retry 3 is returned as is, so one call makes at
     * most four requests. A caller passing 3 or more gets a single request with no renewal.
     */
    public static HttpResultAuth get(String url, Map<String, String> header, Map<String, String> additionalHeader, int timeout, int retry) {
        // Headers are rebuilt on every attempt, including recursive ones, so each attempt reads
        // whatever token JWTokenManager holds at that moment instead of reusing the first
        // attempt's headers.
        Map<String, String> finalHeaders = getFinalHeaders(additionalHeader);
        HttpResultAuth result = new HttpResultAuth(GBNetworkManager.instance().get(url, header, finalHeaders, timeout));
        if (retry < 3 && !result.is2XX()) {
            // getJsonBody never returns null, and a body that failed to parse is an empty object,
            // so optString cannot fail here; a missing error_code comes back as an empty string,
            // which is then checked by isStringValid.
            String errorCode = result.getJsonBody().optString("error_code");
            if (Utils.isStringValid(errorCode)) {
                // Any other code falls out of the switch, and the non-2xx result is returned
                // without renewal.
                switch (errorCode) {
                    case "1999":
                    case "3104":
                    case "2101":
                    case "2103":
                        //JWT is invalid, let's renew and try our call again.
                        result.setAuthenticationIssue(true);
                        // After a successful renewal, the retried call's result replaces this one,
                        // so the authentication flag set just above does not reach the caller.
                        if (JWTokenManager.instance().renewTokenSync()){
                            return get(url, header, additionalHeader, timeout, retry+1);
                        } else if (GBApiCommerceUserManager.instance().isLoggedIn()) {
                            GBApiCommerceUserManager.instance().doLocalLogout();
                        }
                }
            }
        }

        return result;
    }

    public static HttpResultAuth post(String url, JSONObject jsonBody) {
        return post(url, jsonBody, null, -1, 0);
    }

    public static HttpResultAuth post(String url, JSONObject jsonBody, Map<String, String> additionalHeader, int timeout) {
        return post(url, jsonBody, additionalHeader, timeout, 0);
    }

    /**
     * POST counterpart of the GET flow, sending jsonBody through postWithJson, with the same four
     * codes, the same limit of three renewals and the same logout on a failed renewal.
     */
    public static HttpResultAuth post(String url, JSONObject jsonBody, Map<String, String> additionalHeader, int timeout, int retry) {
        Map<String, String> finalHeaders = getFinalHeaders(additionalHeader);
        HttpResultAuth result = new HttpResultAuth(GBNetworkManager.instance().postWithJson(url, jsonBody, finalHeaders, timeout));
        if (retry < 3 && !result.is2XX()) {
            String errorCode = result.getJsonBody().optString("error_code");
            if (Utils.isStringValid(errorCode)) {
                switch (errorCode) {
                    case "1999":
                    case "3104":
                    case "2101":
                    case "2103":
                        //JWT is invalid, let's renew and try our call again.
                        result.setAuthenticationIssue(true);
                        if (JWTokenManager.instance().renewTokenSync()) {
                            return post(url, jsonBody, additionalHeader, timeout, retry + 1);
                        } else if (GBApiCommerceUserManager.instance().isLoggedIn()) {
                            GBApiCommerceUserManager.instance().doLocalLogout();
                        }
                }
            }
        }

        return result;
    }

    public static HttpResultAuth put(String url, JSONObject jsonBody, Map<String, String> additionalHeader, int timeout) {
        return put(url, jsonBody, additionalHeader, timeout, 0);
    }

    /**
     * Private, so every PUT enters through the four-argument overload at retry 0; it then renews
     * and resends exactly as the GET variant does.
     */
    private static HttpResultAuth put(String url, JSONObject jsonBody, Map<String, String> additionalHeader, int timeout, int retry) {
        Map<String, String> finalHeaders = getFinalHeaders(additionalHeader);
        HttpResultAuth result = new HttpResultAuth(GBNetworkManager.instance().putWithJson(url, jsonBody, finalHeaders, timeout));
        if (retry < 3 && !result.is2XX()) {
            String errorCode = result.getJsonBody().optString("error_code");
            if (Utils.isStringValid(errorCode)) {
                switch (errorCode) {
                    case "1999":
                    case "3104":
                    case "2101":
                    case "2103":
                        //JWT is invalid, let's renew and try our call again.
                        result.setAuthenticationIssue(true);
                        if (JWTokenManager.instance().renewTokenSync()) {
                            return put(url, jsonBody, additionalHeader, timeout, retry + 1);
                        } else if (GBApiCommerceUserManager.instance().isLoggedIn()) {
                            GBApiCommerceUserManager.instance().doLocalLogout();
                        }
                }
            }
        }

        return result;
    }

    public static HttpResultAuth patch(String url, JSONObject jsonBody) {
        return patch(url, jsonBody, null, -1, 0);
    }

    public static HttpResultAuth patch(String url, JSONObject jsonBody, Map<String, String> additionalHeader, int timeout) {
        return patch(url, jsonBody, additionalHeader, timeout, 0);
    }

    /**
     * Private, so every PATCH starts at retry 0, sends jsonBody through patchWithJson and handles
     * a rejected token as the GET variant does.
     */
    private static HttpResultAuth patch(String url, JSONObject jsonBody, Map<String, String> additionalHeader, int timeout, int retry) {
        Map<String, String> finalHeaders = getFinalHeaders(additionalHeader);
        HttpResultAuth result = new HttpResultAuth(GBNetworkManager.instance().patchWithJson(url, jsonBody, finalHeaders, timeout));
        if (retry < 3 && !result.is2XX()) {
            String errorCode = result.getJsonBody().optString("error_code");
            if (Utils.isStringValid(errorCode)) {
                switch (errorCode) {
                    case "1999":
                    case "3104":
                    case "2101":
                    case "2103":
                        //JWT is invalid, let's renew and try our call again.
                        result.setAuthenticationIssue(true);
                        if (JWTokenManager.instance().renewTokenSync()) {
                            return patch(url, jsonBody, additionalHeader, timeout, retry + 1);
                        } else if (GBApiCommerceUserManager.instance().isLoggedIn()) {
                            GBApiCommerceUserManager.instance().doLocalLogout();
                        }
                }
            }
        }

        return result;
    }

    public static HttpResultAuth delete(String url, JSONObject jsonBody) {
        return delete(url, jsonBody, null, -1, 0);
    }

    public static HttpResultAuth delete(String url, JSONObject jsonBody, Map<String, String> additionalHeader, int timeout) {
        return delete(url, jsonBody, additionalHeader, timeout, 0);
    }

    /**
     * Private, so every DELETE starts at retry 0, sends jsonBody through deleteWithJson and
     * handles a rejected token as the GET variant does.
     */
    private static HttpResultAuth delete(String url, JSONObject jsonBody, Map<String, String> additionalHeader, int timeout, int retry) {
        Map<String, String> finalHeaders = getFinalHeaders(additionalHeader);
        HttpResultAuth result = new HttpResultAuth(GBNetworkManager.instance().deleteWithJson(url, jsonBody, finalHeaders, timeout));
        if (retry < 3 && !result.is2XX()) {
            String errorCode = result.getJsonBody().optString("error_code");
            if (Utils.isStringValid(errorCode)) {
                switch (errorCode) {
                    case "1999":
                    case "3104":
                    case "2101":
                    case "2103":
                        //JWT is invalid, let's renew and try our call again.
                        result.setAuthenticationIssue(true);
                        if (JWTokenManager.instance().renewTokenSync()) {
                            return delete(url, jsonBody, additionalHeader, timeout, retry + 1);
                        } else if (GBApiCommerceUserManager.instance().isLoggedIn()) {
                            GBApiCommerceUserManager.instance().doLocalLogout();
                        }
                }
            }
        }

        return result;
    }

    /**
     * Starts from a fresh map filled with the JWT headers, then copies additionalHeader over it,
     * so a caller key such as JWT replaces the token value; with no token and no extras the map is
     * empty.
     */
    private static Map<String, String> getFinalHeaders(Map<String, String> additionalHeader) {
        Map<String, String> finalHeaders = new HashMap<>();
        finalHeaders.putAll(JWTokenManager.instance().getJWTHeaders());
        if (additionalHeader != null) {
            finalHeaders.putAll(additionalHeader);
        }
        return finalHeaders;
    }
}
