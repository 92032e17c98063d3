/*
 * Represents one customer address that can be built from a server JSON object or left blank, then
 * edited through its public fields. It can be sent back as JSON with getJSONObject and passed
 * between Android components as a Parcelable. Neither constructor sets stateLabel or countryLabel,
 * but both fill every other text field. Parcelling writes and reads a fixed sequence of fields,
 * while getJSONObject emits a different subset, so each path carries only some of the fields.
 * isAddressValid tells whether the fields needed for a usable address are filled.
 */
package com.obvizo.v2.core.users.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONObject;

public class GBCustomerAddress implements Parcelable {

    private static final String TAG = GBCustomerAddress.class.getSimpleName();

    private String id;
    public boolean isShipping;
    public String prefix;
    public String firstName;
    public String middleName;
    public String lastName;
    public String suffix;
    public String street;
    public String city;
    public String zipcode;
    public String state;
    public String stateLabel;
    public String country;
    public String countryLabel;
    public String extra;
    public String localizedAddress;
    public String company;
    public String vatNumber;
    public String phoneNumber;
    public String email;

    // set when the address needs to be updated on the server
    public boolean toUpdateOnServer;

    /**
     * construct an {@link GBCustomerAddress} with the information returned by the api.
     *
     * @param addressJsonObject the address information
     */
    public GBCustomerAddress(JSONObject addressJsonObject) {
        // Every key falls back to an empty string when absent, and is_shipping falls back to true.
        // A sparse JSON object therefore still gives an address with no null text fields apart
        // from the two labels.
        this.id = addressJsonObject.optString("id", "");
        this.isShipping = addressJsonObject.optBoolean("is_shipping", true);
        this.prefix = addressJsonObject.optString("prefix", "");
        this.firstName = addressJsonObject.optString("first_name", "");
        this.middleName = addressJsonObject.optString("middle_name", "");
        this.lastName = addressJsonObject.optString("last_name", "");
        this.suffix = addressJsonObject.optString("suffix", "");
        this.street = addressJsonObject.optString("street", "");
        this.city = addressJsonObject.optString("city", "");
        this.zipcode = addressJsonObject.optString("zipcode", "");
        this.state = addressJsonObject.optString("state", "");
        this.country = addressJsonObject.optString("country", "");
        this.extra = addressJsonObject.optString("extra", "");
        this.localizedAddress = addressJsonObject.optString("localized_address", "");
        this.company = addressJsonObject.optString("company", "");
        this.vatNumber = addressJsonObject.optString("vat_number", "");
        this.phoneNumber = addressJsonObject.optString("phone_number", "");
        this.email = addressJsonObject.optString("email", "");

        // A freshly parsed address matches what the server sent, so it does not start out flagged
        // for update.
        this.toUpdateOnServer = false;
    }

    /**
     * Gives the same values that the JSON constructor produces for an empty JSON object.
     */
    public GBCustomerAddress() {
        this.id = "";
        this.isShipping = true;
        this.prefix = "";
        this.firstName = "";
        this.middleName = "";
        this.lastName = "";
        this.suffix = "";
        this.street = "";
        this.city = "";
        this.zipcode = "";
        this.state = "";
        this.country = "";
        this.extra = "";
        this.localizedAddress = "";
        this.company = "";
        this.vatNumber = "";
        this.phoneNumber = "";
        this.email = "";

        this.toUpdateOnServer = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later value. phoneNumber, stateLabel,
     * countryLabel and toUpdateOnServer are not in the parcel, so they come back as null, null,
     * null and false.
     */
    protected GBCustomerAddress(Parcel in) {
        id = in.readString();
        isShipping = in.readByte() != 0;
        prefix = in.readString();
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        suffix = in.readString();
        street = in.readString();
        city = in.readString();
        zipcode = in.readString();
        state = in.readString();
        country = in.readString();
        extra = in.readString();
        localizedAddress = in.readString();
        company = in.readString();
        vatNumber = in.readString();
        email = in.readString();
    }

    /**
     * Required by the Parcelable contract so Android can rebuild addresses, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<GBCustomerAddress> CREATOR = new Creator<GBCustomerAddress>() {
        @Override
        public GBCustomerAddress createFromParcel(Parcel in) {
            return new GBCustomerAddress(in);
        }

        @Override
        public GBCustomerAddress[] newArray(int size) {
            return new GBCustomerAddress[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLocalizedAddress() {
        return this.localizedAddress;
    }

    public String getCompany() {
        return company;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The boolean is written as a byte, 1 for true and 0 for false. The Parcel constructor
        // treats any non-zero byte as true.
        dest.writeByte((byte) (isShipping ? 1 : 0));
        dest.writeString(prefix);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(suffix);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(zipcode);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(extra);
        dest.writeString(localizedAddress);
        dest.writeString(company);
        dest.writeString(vatNumber);
        dest.writeString(email);
    }

    /**
     * Returns the object formatted in Json format.
     * @return the object formatted in Json format.
     */
    public JSONObject getJSONObject() {
        // Builds the body using the field names the server uses. It leaves out id, prefix, middle
        // name, suffix, the labels, localizedAddress and phoneNumber. name is derived by joining
        // first and last name with a space, so Ana and Diaz give Ana Diaz. vat_number is only sent
        // when it passes Utils.isStringValid. If a put throws, the error is logged and the object
        // built so far is returned.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("first_name", this.firstName);
            jsonObject.put("last_name", this.lastName);
            jsonObject.put("company", this.company);
            jsonObject.put("street", this.street);
            jsonObject.put("zipcode", this.zipcode);
            jsonObject.put("extra", this.extra);
            jsonObject.put("is_shipping", this.isShipping);
            jsonObject.put("state", this.state);
            jsonObject.put("city", this.city);
            jsonObject.put("country", this.country);
            jsonObject.put("name", this.firstName + " " + this.lastName);
            jsonObject.put("email", this.email);
            if (Utils.isStringValid(this.vatNumber)) {
                jsonObject.put("vat_number", this.vatNumber);
            }
        }
        catch (Exception e) {
            GBLog.e(TAG,e.getMessage(),e);
        }
        return jsonObject;
    }

    /**
     * Determine if the address contain enough info to be set as an valid one.
     * @return False if the address is not complete, true else.
     */
    public boolean isAddressValid() {
        // Requires first name, last name, street, zipcode, city and country; company, state,
        // extra, VAT number, phone and email may all be empty.
        return Utils.isStringValid(this.firstName) &&
                Utils.isStringValid(this.lastName) &&
                Utils.isStringValid(this.street) &&
                Utils.isStringValid(this.zipcode) &&
                Utils.isStringValid(this.city) &&
                Utils.isStringValid(this.country) &&
                Utils.isStringValid(this.firstName);
    }
}
