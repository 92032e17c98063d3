/*
 * Builds the URLs and request bodies of the classic user API. Each URL starts from a base that
 * holds Settings.getWebzineid(), and per-user URLs add the id GBAppUser holds at the time of the
 * call. Bodies are JSON objects, or string maps for query-style calls; optional fields go through
 * putIfValid, while required ones are put directly. Each builder catches JSONException and returns
 * whatever was put until then.
 */
package com.obvizo.v2.core.users.data;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.data.Settings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User request util for the classic user API.
 */
public class GBApiUserClassicRequestUtils {

    private static String getBaseUrl() {
        // The webzine id fills the %s of the fixed prefix, so every URL of this class belongs to
        // that id; getLoginUrl, for one, is this base followed by /user/login.
        return String.format("https://users.backend.example/userapi/v1/%s", Settings.getWebzineid());
    }

    private static String getUserUrl() {
        // The user id is read at each call, so a URL follows whichever user GBAppUser holds at
        // that moment.
        return getBaseUrl() + "/user/" + GBAppUser.instance().getUserId();
    }

    private static void putIfValid(JSONObject params, String key, Object value) throws JSONException {
        // Null values are dropped, strings go in only when Utils.isStringValid accepts them, and
        // other objects always go in: putIfValid(p, "photo", null) adds nothing, while an empty
        // JSONObject for attribs is sent as "attribs":{}.
        if (value != null && (!(value instanceof String) || Utils.isStringValid((String) value)))
            params.put(key, value);
    }

    /*
     * login
     */
    public static String getLoginUrl() {
        return getBaseUrl() + "/user/login";
    }

    public static JSONObject getJsonParamsForLogin(String login, String password) {
        JSONObject params = new JSONObject();
        try {
            // Put directly, not through putIfValid: with Android's org.json a null value removes
            // the key rather than storing null, so a null password is simply absent from the body.
            params.put("login", login);
            params.put("password", password);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * create
     */
    public static String getCreateUrl() {
        return getBaseUrl() + "/user/create";
    }

    public static JSONObject getJsonParamsForCreate(String firstname, String lastname, String mail) {
        JSONObject params = new JSONObject();
        try {
            params.put("firstname", firstname);
            params.put("lastname", lastname);
            params.put("email", mail);
        } catch (JSONException e) {}
        return params;
    }

    /**
     * Only the given values are sent; the photo goes as base64 data.
     */
    public static JSONObject getJsonParamsForCreateWithAttribs(String login, String mail, String password, JSONObject attribs,
                                                               String photoData, String birthdate, String gender) {
        JSONObject params = new JSONObject();
        try {
            putIfValid(params, "login", login);
            putIfValid(params, "email", mail);
            putIfValid(params, "password", password);
            putIfValid(params, "attribs", attribs);
            putIfValid(params, "photo", photoData);
            putIfValid(params, "birthdate", birthdate);
            putIfValid(params, "gender", gender);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * login availability
     */
    public static String getIsAvailableUrl() {
        return getBaseUrl() + "/user/available";
    }

    public static Map<String, String> getHttpParamsForIsAvailable(String login) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        return params;
    }

    /*
     * social login: the first step sends the service's identity, the second one the fields the
     * backend asked for
     */
    public static String getSocialLoginUrl() {
        return getBaseUrl() + "/user/social";
    }

    public static String getSocialLoginSecondStepUrl() {
        return getBaseUrl() + "/user/social/complete";
    }

    public static JSONObject getJsonParamsForSocialLogin(String service, String socialId, String token, String name, String email, String photoUrl) {
        JSONObject params = new JSONObject();
        try {
            params.put("service", service);
            params.put("socialId", socialId);
            params.put("token", token);
            putIfValid(params, "name", name);
            putIfValid(params, "email", email);
            putIfValid(params, "photo", photoUrl);
        } catch (JSONException e) {}
        return params;
    }

    public static JSONObject getJsonParamsForSocialLoginSecondStep(String service, String socialId, String token, String login, String email,
                                                                   String firstname, JSONObject customAttribs, String imageUrl) {
        // Builds on the first step's body, with firstname sent as "name" and imageUrl as "photo";
        // login is then put directly, and attribs only when given.
        JSONObject params = getJsonParamsForSocialLogin(service, socialId, token, firstname, email, imageUrl);
        try {
            params.put("login", login);
            putIfValid(params, "attribs", customAttribs);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * get, update and delete the user
     */
    public static String getUserInfosUrl() {
        return getUserUrl() + "/";
    }

    /**
     * Same shape as the no-argument form, but for any user id, with the trailing slash kept.
     */
    public static String getUserInfosUrl(String userId) {
        return getBaseUrl() + "/user/" + userId + "/";
    }

    public static JSONObject getJsonParamsForUpdateUser(String photoData, JSONObject attribs, JSONObject internAttribs, String birthdate) {
        JSONObject params = new JSONObject();
        try {
            putIfValid(params, "photo", photoData);
            putIfValid(params, "attribs", attribs);
            putIfValid(params, "intern", internAttribs);
            putIfValid(params, "birthdate", birthdate);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * profile settings
     */
    public static String getProfileSettingsUrl() {
        return getUserUrl() + "/settings";
    }

    /**
     * A null value is left out, so only what changed is sent.
     */
    public static JSONObject getJsonParamsForProfileSettings(String login, String allowContact) {
        JSONObject params = new JSONObject();
        try {
            putIfValid(params, "login", login);
            putIfValid(params, "allowContact", allowContact);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * passwords
     */
    public static String getPasswordChangeUrl() {
        return getUserUrl() + "/pwdchange";
    }

    public static JSONObject getJsonParamsForPasswordChange(String oldPassword, String newPassword) {
        JSONObject params = new JSONObject();
        try {
            putIfValid(params, "oldpwd", oldPassword);
            // Either password may be left out: a null or invalid old password yields a body with
            // newpwd only.
            putIfValid(params, "newpwd", newPassword);
        } catch (JSONException e) {}
        return params;
    }

    public static String getForgotPasswordUrl() {
        return getBaseUrl() + "/user/pwdforgot";
    }

    public static JSONObject getJsonParamsForForgotPassword(String mail) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", mail);
        } catch (JSONException e) {}
        return params;
    }

    public static String getResetPasswordUrl() {
        return getBaseUrl() + "/user/pwdreset";
    }

    public static JSONObject getJsonParamsForResetPassword(String code, String password) {
        JSONObject params = new JSONObject();
        try {
            // Unlike the password change, both fields here are put directly rather than through
            // putIfValid.
            params.put("code", code);
            params.put("newpwd", password);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * logout
     */
    public static String getLogoutUrl() {
        return getUserUrl() + "/logout";
    }

    /*
     * geolocation
     */
    public static String getGeolocUrl() {
        return getUserUrl() + "/geoloc";
    }

    public static JSONObject getJsonParamsForGeoloc(double latitude, double longitude) {
        JSONObject params = new JSONObject();
        try {
            // Doubles must be finite: a NaN latitude makes put throw, the catch swallows it, and
            // the body comes back as {} with neither coordinate.
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * pushes
     */
    public static String getPushsListUrl() {
        return getUserUrl() + "/pushs";
    }

    public static String getPushSettingsUrl() {
        return getUserUrl() + "/pushsettings";
    }

    /*
     * users list and search
     */
    public static String getUsersListUrl() {
        return getBaseUrl() + "/users";
    }

    /**
     * An empty search lists every user; filters is the {"arrayFields":[...]} JSON of the search
     * fields.
     */
    public static Map<String, String> getHttpParamsForUsersSearch(String search, String filters) {
        Map<String, String> params = new HashMap<>();
        // Invalid values are left out one by one: search "a" with no filters gives a map holding
        // only search.
        if (Utils.isStringValid(search))
            params.put("search", search);
        if (Utils.isStringValid(filters))
            params.put("filters", filters);
        return params;
    }
}
