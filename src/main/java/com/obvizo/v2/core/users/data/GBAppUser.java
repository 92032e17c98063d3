/*
 * Holds the app's single in-memory user, built from a backend JSON. The JSON may describe a
 * classic user (key "userId"), a commerce customer (key "customer"), or both. The JSON is kept so
 * GBApiUserManager can write it back to its cache as text. Address edits change the kept JSON's
 * customer arrays and then rebuild the customer from them, so the saved text and the parsed
 * customer stay in step. Validity, login and display name choose the classic or the customer view
 * depending on which part is filled.
 */
package com.obvizo.v2.core.users.data;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GBAppUser {
    private static final String TAG = GBAppUser.class.getSimpleName();

    private static GBAppUser mInstance = null;

    //infos from classic users and customers
    private String userId = null;//shared by the two
    /**
     * Replaced by a fresh instance on each reset rather than cleared field by field.
     */
    private GBClassicUser classicUser = new GBClassicUser();
    private GBCustomer customer = new GBCustomer();
    private String email = null;
    private String createdAt = null;

    /**
     * Last JSON passed to refreshUserFromJson. It must be set before refreshCustomerFromJson,
     * removeAddress, addAddress or getJsonString are used.
     */
    private JSONObject jsonObject;

    /**
     * Defaults to true and is changed only when a refresh JSON contains "is_active"; resetUser
     * leaves it as it is.
     */
    private boolean is_active = true;

    private GBAppUser() {

    }

    /**
     * synchronized so concurrent first calls share one instance.
     */
    public static synchronized GBAppUser instance() {

        if (mInstance == null) {
            mInstance = new GBAppUser();
        }

        return mInstance;
    }

    public void resetUser() {
        userId = null;
        setUserIdForInstabug(null);
        email = null;
        createdAt = null;
        customer = new GBCustomer();
        classicUser = new GBClassicUser();
    }

    public void refreshUserFromJson(final JSONObject jsonObject) {
        // The reset comes first, so a field absent from the new JSON does not survive from the
        // previous user.
        resetUser();
        this.jsonObject = jsonObject;
        if(jsonObject.has("id")){
            userId = jsonObject.optString("id");
            setUserIdForInstabug(userId);
        }

        if(jsonObject.has("email")){
            email = jsonObject.optString("email");
        }
        if (jsonObject.has("created_at")) {
            createdAt = Utils.getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_WITHOUT_HOURS, jsonObject.optString("created_at"));
        }

        // Applied after "id", so "userId" wins when both are present. For example,
        // {"id":"5","userId":"9"} gives user id 9.
        if (jsonObject.has("userId")) {//classic user check
            userId = jsonObject.optString("userId", null);
            classicUser.refreshUserFromJson(jsonObject);
        }

        if (jsonObject.has("customer")) {//customer info
            refreshCustomerFromJson(jsonObject.optJSONObject("customer"));
        }

        if (jsonObject.has("is_active")) {
            is_active = jsonObject.optBoolean("is_active", true);
        }
    }

    public void refreshCustomerFromJson(final JSONObject jsonObject) {
        try {
            // Merged into the kept JSON so that the next saveUserInCache also stores the new
            // customer.
            this.jsonObject.put("customer", jsonObject);
        } catch (JSONException e) {
            GBLog.e(TAG, "Impossible to set customer json");
        }
        customer.refreshCustomerFromJson(jsonObject);
    }

    public boolean isValidClassicUser() {
        // The display name comes only from the classic "attribs" object, where a missing key gives
        // "" rather than null. Such a user is still valid.
        return userId != null && classicUser.getDisplayName() != null;
    }

    public boolean isValidCustomer() {
        // Customer validity needs both the shared user id and a customer id.
        return userId != null && customer.getId() != null;
    }

    public boolean isValid() {
        return isValidClassicUser() || isValidCustomer();
    }

    public String getUserId() {
        return userId;
    }

    public GBClassicUser getClassicUser() {
        return classicUser;
    }

    public GBCustomer getCustomer() {
        return customer;
    }

    /**
     * Removes the first address whose "id" matches from the shipping or billing list. Nothing
     * changes when no id matches, and any exception is only logged.
     */
    public void removeAddress(String idAddress, boolean isShipping){
        if(jsonObject.has("customer")){
            JSONObject jsonObjectCustomer = jsonObject.optJSONObject("customer");
            if(jsonObjectCustomer.has(isShipping ? "shipping_address" : "billing_address")){
                try {
                    JSONArray addresses = jsonObjectCustomer.optJSONArray(isShipping ? "shipping_address" : "billing_address");
                    if(addresses.length() > 0){
                        int index = -1;
                        for(int i = 0 ; i < addresses.length() ; i++){
                            if(idAddress.contentEquals(addresses.optJSONObject(i).optString("id"))){
                                index = i;
                                break;
                            }
                        }
                        if(index != -1){
                            // The kept JSON is updated first, then the customer is rebuilt from
                            // the edited object.
                            addresses.remove(index);
                            jsonObjectCustomer.put(isShipping ? "shipping_address" : "billing_address", addresses);
                            jsonObject.put("customer", jsonObjectCustomer);
                            customer.refreshCustomerFromJson(jsonObjectCustomer);
                        }
                    }
                } catch (Exception e) {
                    GBLog.e(TAG, "something wen wrong when removing shipping");
                }
            }
        }
    }

    /**
     * The address goes to the shipping list when "is_shipping" is true, otherwise to the billing
     * list. The list must already exist in the customer, or nothing is added.
     */
    public void addAddress(final JSONObject jsonObjectAddress){
        if(jsonObjectAddress != null && jsonObject.has("customer")){
            boolean isShipping = jsonObjectAddress.optBoolean("is_shipping", false);
            JSONObject jsonObjectCustomer = jsonObject.optJSONObject("customer");
            if(jsonObjectCustomer.has(isShipping ? "shipping_address" : "billing_address")){
                try {
                    JSONArray addresses = jsonObjectCustomer.optJSONArray(isShipping ? "shipping_address" : "billing_address");
                    addresses.put(jsonObjectAddress);
                    jsonObjectCustomer.put(isShipping ? "shipping_address" : "billing_address", addresses);
                    jsonObject.put("customer", jsonObjectCustomer);
                    customer.refreshCustomerFromJson(jsonObjectCustomer);
                } catch (Exception e) {
                    GBLog.e(TAG, "something wen wrong when removing shipping");
                }
            }
        }
    }

    public String getJsonString() {
        return jsonObject.toString();
    }

    public String getLogin() {
        // A classic login takes priority; a customer-only user is identified by e-mail.
        if (isValidClassicUser())
            return classicUser.getLogin();
        else
            return email;
    }

    public String getEmail() {
        return email;
    }

    public String getCreatedAt(){
        return createdAt;
    }

    public String getDisplayName() {
        // When a customer is valid its first and last names are used, even if a classic display
        // name exists.
        if (isValidCustomer())
            return customer.getFirstName() + " " + customer.getLastName();
        else
            return classicUser.getDisplayName();
    }

    private void setUserIdForInstabug(String userId){
    }
}
