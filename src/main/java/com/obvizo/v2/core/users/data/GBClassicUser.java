/*
 * Parses the classic backend's user JSON into fields: login, language, profile and photo URLs, and
 * location. The "attribs" object supplies display name, description, location, contact permission,
 * social account URLs and intern attributes. Per-section authorization strings and group names
 * come from their own keys. Every refresh first resets the fields, so only the latest JSON's keys
 * remain. The authorization map feeds hasAuthorizationForSection, which GBApiUserManager checks
 * for each section on a path.
 */
package com.obvizo.v2.core.users.data;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GBClassicUser {

    private static final String TAG = GBClassicUser.class.getSimpleName();

    private boolean mHasPassword = false;

    private String mLogin = null;

    private String mProfileUrl = null;

    private String mUsername = null;

    private String mName = null;

    private String mPhotoUrl = null;

    private String mProfileCoverUrl = null;

    /**
     * Social service name to profile URL, filled from "attribs.socialAccountsUrl".
     */
    private Map<String, String> mAccountsMap = null;

    /**
     * Intern attribute id to the string under that entry's "value" key.
     */
    private Map<String, String> mInternAttribs = null;

    /**
     * Raw text of "attribs.intern", parsed again by getInternAttribsJson.
     */
    private String mInternAttribsJson = null;

    /**
     * Section id to authorization string. Only "0" denies a section; null when the JSON has no
     * "authorization".
     */
    private Map<String, String> mAuthorizations = null;

    private String mGender = null;

    private String mBirthdate = null;

    private String mLanguage = null;

    private String mLocalization = null;

    private int mNbConnections = -1;

    private List<String> mGroups = null;

    private String mDisplayName = null;

    private String mDescription = null;

    private String mLocation = null;

    /**
     * "1" means the user accepts contact, matching the default used when "allowContact" is absent.
     */
    private String mAllowUser = "1";

    public void resetUser() {

        mLogin = null;

        mProfileUrl = null;

        mUsername = null;

        mName = null;

        mPhotoUrl = null;

        mProfileCoverUrl = null;

        mAccountsMap = null;

        mGender = null;

        mBirthdate = null;

        mLanguage = null;

        mLocalization = null;

        mNbConnections = -1;

        mDisplayName = null;

        mDescription = null;

        mLocation = null;

        mInternAttribs = null;

        mInternAttribsJson = null;

        mAuthorizations = null;

        mAllowUser = "1";

        mGroups = null;

    }

    public void refreshUserFromJson(final JSONObject jsonObjectUser) {

        // Clears the previous user so absent keys leave fields at their defaults.
        resetUser();

        if (jsonObjectUser.has("hasPasswd")) {
            mHasPassword = jsonObjectUser.optBoolean("hasPasswd", false);
        }

        if (jsonObjectUser.has("login")) {
            mLogin = jsonObjectUser.optString("login", null);
        }

        if (jsonObjectUser.has("lg")) {
            mLanguage = jsonObjectUser.optString("lg", null);
        }

        if (jsonObjectUser.has("urlProfil")) {
            mProfileUrl = jsonObjectUser.optString("urlProfil", null);
        }

        if (jsonObjectUser.has("urlPhoto")) {
            mPhotoUrl = jsonObjectUser.optString("urlPhoto", null);
        }

        if (jsonObjectUser.has("location")) {
            mLocalization = jsonObjectUser.optString("location", null);
        }


        if (jsonObjectUser.has("attribs")) {
            try {

                //Retrieve additional attribs
                JSONObject attribsJson = jsonObjectUser.getJSONObject("attribs");

                // Missing keys give "" rather than null. For example, "attribs": {} still yields a
                // non-null display name.
                mDisplayName = attribsJson.optString("displayName", "");
                mDescription = attribsJson.optString("description", "");
                mLocation = attribsJson.optString("location", "");

                // Stored as the raw string; getAllowUser treats only "0" as a refusal.
                mAllowUser = attribsJson.optString("allowContact", "1");

                //Retrieve social profiles urls
                retrieveSocialAccounts(attribsJson);

                //Retrieve intern JSON
                retrieveInternAttribs(attribsJson);

            } catch (JSONException e) {
                // If "attribs" is not an object, the whole block, including social accounts and
                // intern attributes, is skipped.
                e.printStackTrace();
            }
        }

        if (jsonObjectUser.has("authorization")) {
            try {
                JSONObject userAuthJsonObject = jsonObjectUser.getJSONObject("authorization");

                // A fresh map each refresh. A failing getString stops the loop, keeping only the
                // keys read so far.
                mAuthorizations = new HashMap<String, String>();
                Iterator<?> keys = userAuthJsonObject.keys();
                while (keys.hasNext()) {
                    final String key = (String) keys.next();
                    mAuthorizations.put(key, userAuthJsonObject.getString(key));
                }
            } catch (JSONException e) {
                GBLog.e(TAG, e.getMessage(), e);
            }
        }

        if (jsonObjectUser.has("groups")) {
            try {
                JSONArray userGroups = jsonObjectUser.getJSONArray("groups");
                if (userGroups != null) {
                    // Group entries are read as strings in array order; a failure stops reading
                    // and keeps the earlier ones.
                    mGroups = new ArrayList<String>(userGroups.length());

                    for (int i = 0; i < userGroups.length(); i++) {
                        mGroups.add(userGroups.getString(i));
                    }
                }

            } catch (JSONException e) {
                GBLog.e(TAG, e.getMessage(), e);
            }
        }

    }

    private void retrieveSocialAccounts(JSONObject attribsJson) {
        try {

            if (attribsJson.has("socialAccountsUrl")) {
                JSONObject accountsUrlJson = attribsJson.getJSONObject("socialAccountsUrl");

                // Rebuilt from scratch; a value that cannot be read ends the loop and keeps the
                // entries already added.
                mAccountsMap = new HashMap<String, String>();
                Iterator<?> keysList = accountsUrlJson.keys();

                while (keysList.hasNext()) {
                    String keyValue = (String) keysList.next();
                    String valueString = accountsUrlJson.getString(keyValue);
                    mAccountsMap.put(keyValue, valueString);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void retrieveInternAttribs(JSONObject attribsJson) {
        try {
            if (attribsJson.has("intern")) {
                final JSONObject internAttribsJson = attribsJson.getJSONObject("intern");

                // The raw text is saved before the loop, so it stays complete even if parsing an
                // entry fails.
                mInternAttribsJson = internAttribsJson.toString();
                mInternAttribs = new HashMap<String, String>();

                final Iterator<?> keys = internAttribsJson.keys();
                while (keys.hasNext()) {
                    final String key = (String) keys.next();
                    // Each entry must be an object; a non-object entry throws and stops the loop.
                    // Entries without "value" are left out. For example,
                    // {"a":{"value":"x"},"b":{}} gives {a=x}.
                    final JSONObject attribsObject = internAttribsJson.getJSONObject(key);

                    if (attribsObject.has("value")) {
                        mInternAttribs.put(key, attribsObject.optString("value", ""));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUsername() {
        return mUsername;
    }

    public String getName() {
        return mName;
    }

    public String getProfilePictureUrl() {
        return mPhotoUrl;
    }

    public void setProfilePictureUrl(String profileUrl) {
        mPhotoUrl = profileUrl;
    }

    public String getAccountUrlWithSocialService(String serviceName) {
        // Returns null for a null service name or when no social accounts were parsed.
        if (serviceName != null && mAccountsMap != null)
            return mAccountsMap.get(serviceName);
        return null;
    }

    public String getLocalization() {
        return mLocalization;
    }

    public String getLogin() {
        return mLogin;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getInternAttribWithId(String attribId) {
        if (mInternAttribs != null)
            return mInternAttribs.get(attribId);
        return null;
    }

    public String getLocation() {
        return mLocation;
    }

    public boolean hasPassword() {
        return mHasPassword;
    }

    /**
     * @param sectionId the section to check
     * @return false only if the section is explicitly denied ("0")
     */
    public boolean hasAuthorizationForSection(final String sectionId) {
        // A section missing from the map is allowed. For example, with {"12":"0","13":"1"},
        // section 12 is denied while 13 and 14 are allowed.
        if (mAuthorizations != null) {
            final String aut = mAuthorizations.get(sectionId);

            if (Utils.isStringValid(aut) && aut.contentEquals("0")) {
                return false;
            }
        }


        return true;
    }

    public boolean getAllowUser() {
        // Contact is allowed unless the value is exactly "0"; null or empty also counts as
        // allowed.
        return !Utils.isStringValid(mAllowUser) || !mAllowUser.contentEquals("0");
    }

    /**
     * getInternAttribsJson
     *
     * @return the user extra infos
     */
    public JSONObject getInternAttribsJson() {
        try {
            // Builds a new object from the saved text on each call. Any parse failure returns an
            // empty object.
            return new JSONObject(mInternAttribsJson);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * @return the json array with associated user groups
     */
    public JSONArray getGroupsJson() {
        try {
            // Builds a new array from the group list; on failure an empty array is returned.
            return new JSONArray(mGroups);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

}
