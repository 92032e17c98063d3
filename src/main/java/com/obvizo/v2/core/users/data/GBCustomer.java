/*
 * Holds one customer's profile, addresses and payment data, filled by refreshCustomerFromJson from
 * a server JSON object. Addresses are kept in a map keyed by address id, in insertion order. The
 * default shipping address is kept as an id string that can be looked up through
 * getShippingAddress or checked with isAddressValid. The birthday is stored as the raw yyyy-MM-dd
 * text and is only reformatted on demand by getFormattedBday. Payment data is set separately
 * through setPaymentData and is not touched by a refresh.
 */
package com.obvizo.v2.core.users.data;

import com.obvizo.v2.core.commerce.data.database.models.AbsCommerceBaseModel;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Business object for a customer. It contains a first and
 * last name, an email and an id (that match the api one). It could
 * contain other infos like birthday, phone number, address, ...
 */
public class GBCustomer extends AbsCommerceBaseModel {

    private static final String TAG = GBCustomer.class.getSimpleName();

    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String bday;

    private Map<String, GBCustomerAddress> addressesMap;
    private String defaultAddress;

    private GBCustomerStripeData stripeData;

    public GBCustomer() {
    }


    /**
     * Updates scalar fields only for keys present in the JSON, so absent keys keep their previous
     * values. The address map, however, is always rebuilt, so a payload without shipping_address
     * leaves the customer with no addresses. The default shipping address id is likewise kept when
     * its key is absent.
     */
    public void refreshCustomerFromJson(JSONObject customerJson) {
        if (customerJson.has("id")) {
            this.id = customerJson.optString("id", "");
        }
        if (customerJson.has("first_name")) {
            this.firstName = customerJson.optString("first_name", "");
        }
        if (customerJson.has("last_name")) {
            this.lastName = customerJson.optString("last_name", "");
        }
        if (customerJson.has("email")) {
            this.email = customerJson.optString("email", "");
        }
        if (customerJson.has("phone")) {
            this.phone = customerJson.optString("phone", "");
        }
        if (customerJson.has("bday")) {
            this.bday = customerJson.optString("bday", "");
        }
        this.addressesMap = new LinkedHashMap<>();

        if (customerJson.has("shipping_address")) {
            // If "shipping_address" is present but not an array, optJSONArray returns null and
            // no address is parsed.
            JSONArray shippingAdressesJsonArray = customerJson.optJSONArray("shipping_address");
            if (shippingAdressesJsonArray != null && shippingAdressesJsonArray.length() > 0) {
                for (int i = 0; i < shippingAdressesJsonArray.length(); i++) {
                    GBCustomerAddress address = new GBCustomerAddress(shippingAdressesJsonArray.optJSONObject(i));
                    // Addresses are keyed by id. If two entries share an id, the later one
                    // replaces the earlier but stays at the position where that id first appeared.
                    this.addressesMap.put(address.getId(), address);
                }
            }
        }
        if (customerJson.has("default_shipping_address")) {
            this.defaultAddress = customerJson.optString("default_shipping_address", "");
        }
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getBday() {
        return this.bday;
    }

    public boolean hasAddress() {
        return this.addressesMap != null && !this.addressesMap.isEmpty();
    }

    /**
     * Returns a new list in the order the addresses were parsed. The map only exists after
     * refreshCustomerFromJson has run; hasAddress and isAddressValid check it for null, but this
     * method and getShippingAddress do not.
     */
    public List<GBCustomerAddress> getAllAddresses() {
        return new ArrayList<>(this.addressesMap.values());
    }

    public GBCustomerAddress getShippingAddress(String id) {
        return this.addressesMap.get(id);
    }

    public String getDefaultAddress() {
        return this.defaultAddress;
    }

    public boolean isAddressValid(String selectedShippingAddressId) {
        return Utils.isStringValid(selectedShippingAddressId) && this.addressesMap != null && this.addressesMap.keySet().contains(selectedShippingAddressId);
    }

    public String getFullName() {
        return this.firstName + " " + this.lastName;
    }

    /**
     * Parses bday as yyyy-MM-dd and reformats it with the caller's pattern, so dd/MM/yyyy turns
     * the stored year-month-day into day/month/year. Returns an empty string when
     * Utils.isStringNonNull rejects bday, when parsing fails or when the pattern is invalid.
     * Parsing is lenient by default, so a month of 13 rolls over into January of the next year.
     */
    public String getFormattedBday(String format) {
        String returnValue = "";
        if (Utils.isStringNonNull(this.bday)) {
            Calendar bdayCalendar = Calendar.getInstance();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'MM'-'dd", Locale.getDefault());
                Date docDate = sdf.parse(this.bday);
                bdayCalendar.setTime(docDate);
                SimpleDateFormat displayedSdf = new SimpleDateFormat(format, Locale.getDefault());
                returnValue = displayedSdf.format(bdayCalendar.getTime());
            } catch (Exception ex) {
                GBLog.e(TAG, "Impossible to parse displayed birthday", ex);
            }
        }
        return returnValue;
    }

    public GBCustomerStripeData getStripeData(){
        return this.stripeData;
    }

    public void setPaymentData(GBCustomerStripeData stripeData) {
        this.stripeData = stripeData;
    }
}
