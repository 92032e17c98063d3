/*
 * Builds the URLs, JSON bodies, form parameters and headers for the user account endpoints. These
 * cover login, registration, token refresh, push token, logout, profile and default address
 * updates, password reset and change, address and card management, and anonymous token
 * recognition. Every URL embeds Settings.getWebzineid(), and the user-scoped ones also embed
 * GBAppUser.instance().getUserId(), read at call time, so they target whichever user is current
 * when called. The JSON builders swallow JSONException and return whatever was put before the
 * failure. Nothing here sends a request; each URL builder is paired with a matching parameter
 * builder.
 */
package com.obvizo.v2.core.users.data;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User request util for the use of user class.
 */
public class GBapiUserCommerceRequestUtils {

    private static final String TAG = GBApiUserClassicRequestUtils.class.getSimpleName();

    /*
     * login
     */
    public static String getLoginUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/login", Settings.getWebzineid());
    }

    public static JSONObject getJsonParamsForLogin(String login, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", login);
            params.put("password", password);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * register
     */
    public static String getRegisterUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/customer/register", Settings.getWebzineid());
    }

    public static JSONObject getJsonParamsForRegister(String login, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", login);
            params.put("password", password);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * refreshToken
     */
    public static String getRefreshTokenUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/refresh", Settings.getWebzineid());
    }

    /**
     * Unlike the login and logout builders, this returns a string map rather than a JSON object.
     * HashMap keeps no key order.
     */
    public static Map<String, String> getHttpParamsForRefreshToken(String email, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("token", token);
        return params;
    }

    /*
     * update push token
     */

    public static String getUpdatePushTokenUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/communication/", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    public static JSONObject getJsonParamsForUpdatePushToken(String pushToken) {
        JSONObject params = new JSONObject();
        try {
            // Every push token is registered with the fixed comtype ANDROID.
            params.put("comtype", "ANDROID");
            params.put("value", pushToken);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * logout
     */
    public static String getLogoutUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/expiredtoken", Settings.getWebzineid());
    }

    public static JSONObject getJsonParamsForLogout(String email, String token) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("token", token);
        } catch (JSONException e) {}
        return params;
    }


    /*
     * get user and update/delete information
     */
    public static String getUpdateUserUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    /**
     * Sends only what changed. Each new value is added only when it passes Utils.isStringValid and
     * differs from the current customer returned by GBAppUser, so that customer must already be
     * loaded. Names and birthday go into a nested customer object, while phone (as newphone) and
     * email sit at the top level. For example, an unchanged first name with a new last name Diaz
     * gives a body whose customer object holds only last_name Diaz; no changes at all give an
     * empty object.
     */
    public static JSONObject getJsonParamsForUpdateInfos(String newFirstname, String newLastname, String newEmail, String newPhone, Calendar newBirthday) {
        GBCustomer oldInfo = GBAppUser.instance().getCustomer();

        JSONObject body = new JSONObject();

        JSONObject customerElement = new JSONObject();

        try {

            if(Utils.isStringValid(newFirstname) && !newFirstname.contentEquals(oldInfo.getFirstName())) {
                customerElement.put("first_name", newFirstname);
            }

            if(Utils.isStringValid(newLastname) && !newLastname.contentEquals(oldInfo.getLastName())) {
                customerElement.put("last_name", newLastname);
            }

            if(Utils.isStringValid(newPhone) && !newPhone.contentEquals(oldInfo.getPhone())) {
                body.put("newphone", newPhone);
            }

            if(Utils.isStringValid(newEmail) && !newEmail.contentEquals(oldInfo.getEmail())) {
                body.put("email", newEmail);
            }

            if(newBirthday != null) {
                // Formatting to the same yyyy-MM-dd text that GBCustomer stores lets the
                // comparison with the old birthday work as a plain string match.
                String api_bdayFormated = formatCalendarToApi(newBirthday);
                if (Utils.isStringValid(api_bdayFormated) && !api_bdayFormated.contentEquals(oldInfo.getBday())) {
                    customerElement.put("bday", api_bdayFormated);
                }
            }

            // Skipping an empty customer object keeps the body free of a customer key when only
            // phone or email changed.
            if (customerElement.length() != 0) {
                body.put("customer", customerElement);
            }
        }
        catch (JSONException ignore) {}

        return body;
    }

    public static String getUpdateCustomerUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/customer", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    public static JSONObject getJsonParamsForUpdateDefaultAddress(String newDefaultAddress, boolean billing_address) {
        JSONObject body = new JSONObject();
        try {
            // The address id is sent as a number, so 42 becomes default_shipping_address 42 when
            // billing_address is false. A non-numeric or null id throws NumberFormatException
            // inside the try, and the body comes back empty.
            body.put(billing_address ? "default_billing_address" : "default_shipping_address", Integer.valueOf(newDefaultAddress));
        }
        catch (Exception ignored) {}
        return body;
    }

    public static String getGetUserUrl() {
        // Produces the same URL as getUpdateUserUrl.
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    /*
     *  forgot password
     */
    public static String getSendForgotMailUrl() {
        return String.format("https://shop.backend.example/commerceapi/v1/mail/%s/mail/pwdreset/", Settings.getWebzineid());
    }

    public static JSONObject getJsonParamsForSendForgotMailUrl(String forgotEmail) {
        JSONObject parames = new JSONObject();

        try {
            // An invalid email yields an empty object rather than one with an email key.
            if (Utils.isStringValid(forgotEmail))
                parames.put("email", forgotEmail);
        } catch (JSONException e) { }
        return parames;
    }

    /*
     *  change/reset password
     */
    public static String getPasswordChangeUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/pwdchange", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    public static String getResetPasswordUrl(String resetToken) {
        // The reset token takes the place that other user URLs give to the user id, so this URL
        // does not depend on the current user.
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/pwdreset", Settings.getWebzineid(), resetToken);
    }

    public static JSONObject getJsonParamsForPasswordChange(String oldPassword, String newPassword) {
        JSONObject parames = new JSONObject();

        try {
            // Each password key is added only when its value is valid, so either or both may be
            // missing from the body.
            if (Utils.isStringValid(oldPassword))
                parames.put("oldpwd", oldPassword);

            if (Utils.isStringValid(newPassword))
                parames.put("newpwd", newPassword);
        } catch (JSONException e) { }
        return parames;
    }

    /*
     * Update/delete address
     */
    public static String getAddressUrl(String addressId) {
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/address/%s/", Settings.getWebzineid(), GBAppUser.instance().getUserId(), addressId);
    }

    public static JSONObject getJsonParamsForDeleteAddress(){
        // Deleting an address sends an empty JSON object; the address to delete is identified
        // through getAddressUrl.
        return new JSONObject();
    }

    /**
     * The output always uses ASCII digits, whatever the default locale.
     */
    private static String formatCalendarToApi(Calendar calendar) {
        // Unlike GBCustomer.getFormattedBday, which parses with the default locale, this fixes
        // Locale.US for the text sent to the API.
        SimpleDateFormat sdfOnApi = new SimpleDateFormat("yyyy'-'MM'-'dd", Locale.US);
        return sdfOnApi.format(calendar.getTime());
    }

    /*
     * Add address
     */
    public static String getAddAddressUrl(){
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/address/", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    /**
     * Every key is always present: an invalid argument is sent as an empty string rather than
     * omitted. vat_number therefore appears even when blank, unlike in
     * GBCustomerAddress.getJSONObject.
     */
    public static JSONObject getJsonParamsForAddAdress(String firstname,String lastname,String companyName, String vatNumber,String street, String extra, String postalCode, String city, String country, String state, boolean isShipping){
        JSONObject params = new JSONObject();
        try {
            params.put("is_shipping", isShipping);
            params.put("first_name", !Utils.isStringValid(firstname) ? "" : firstname);
            params.put("last_name", !Utils.isStringValid(lastname) ? "" : lastname);
            params.put("street", !Utils.isStringValid(street) ? "" : street);
            params.put("city", !Utils.isStringValid(city) ? "" : city);
            params.put("zipcode", !Utils.isStringValid(postalCode) ? "" : postalCode);
            params.put("state", !Utils.isStringValid(state) ? "" : state);
            params.put("country", !Utils.isStringValid(country) ? "" : country);
            params.put("extra", !Utils.isStringValid(extra) ? "" : extra);
            params.put("company", !Utils.isStringValid(companyName) ? "" : companyName);
            params.put("vat_number", !Utils.isStringValid(vatNumber) ? "" : vatNumber);
        } catch (JSONException ignored) { }
        return params;
    }

    /*
     * Cards management
     */

    public static String getCardsListUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/cardsList", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    public static String getSetDefaultCardUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/setDefaultCard", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    public static JSONObject getJsonParamsForSetDefaultCard(String cardId) {
        JSONObject params = new JSONObject();
        try {
            params.put("source_id", cardId);
        } catch (JSONException e) { }
        return params;
    }

    public static String getDeleteCardUrl(String cardId) {
        // The card id is placed in the source_id query parameter as given, rather than in a body.
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/deleteCard?source_id=%s", Settings.getWebzineid(), GBAppUser.instance().getUserId(), cardId);
    }

    public static String getAddCardUrl() {
        return String.format("https://users.backend.example/userapi/v2/%s/user/%s/addCard", Settings.getWebzineid(), GBAppUser.instance().getUserId());
    }

    public static JSONObject getJsonParamsForAddCard(String sourceToken) {
        JSONObject params = new JSONObject();
        try {
            // The add-card body uses the same source_id key as setting the default card, here
            // holding the token of the new source.
            params.put("source_id", sourceToken);
        } catch (JSONException e) { }
        return params;
    }

    /*
     * Anonym refresh token
     */

    public static String getRefreshTokenAnonymUrl(){
        return String.format("https://shop.backend.example/commerceapi/v1/front/auth/%s/recognize/", Settings.getWebzineid());
    }

    /**
     * The only header identifies the device by its StatsManager id under JWT-Uuid; no user id or
     * token is sent.
     */
    public static Map<String, String> getRefreshTokenAnonymHeaders(){
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("JWT-Uuid", StatsManager.getInstance().getDeviceUdid());
        return headerParams;
    }
}
