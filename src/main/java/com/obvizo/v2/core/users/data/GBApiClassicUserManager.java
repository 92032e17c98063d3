/*
 * Implements the classic user backend's calls for accounts, profile, passwords, social login,
 * pushes and the users list. Most calls go through inherited helpers (executePost, execute,
 * executeLogout) or through GBApiUserAsyncRequest.execute, which pairs a Call that makes the HTTP
 * request with a Result that handles the answer. Each call hands its listener and an Answer value
 * (LOGIN, USER, LOGOUT or EMPTY) to those helpers. Social login is stateful: doSocialLogin keeps
 * the identity in mPendingSocialIdentity when the backend needs more fields, and
 * doSocialLoginWithMandatoryFieldsSecondStep reuses it. The second step must therefore follow a
 * first step that answered "not connected". The geolocation and user-refresh methods make their
 * request directly on the caller's thread.
 */
package com.obvizo.v2.core.users.data;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.HttpResultAuth;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The classic user API: accounts with a login, attributes, section rights, pushes and the users
 * list. Every call runs off the main thread and answers its listener on the main thread.
 */
public class GBApiClassicUserManager extends GBApiUserManager {

    /**
     * Receives the users parsed by doSearchUsers, or the backend's error message.
     */
    public interface GBApiUsersListListener {
        void onUsersReceived(List<GBUser> users);

        void onRequestFailed(String errorMsg);
    }

    /**
     * Receives the list built by doGetPushs, which may be empty, or the error message.
     */
    public interface GBApiPushsListener {
        void onPushsReceived(List<GBPush> pushs);

        void onRequestFailed(String errorMsg);
    }

    /**
     * Receives the push-settings JSON that doPushSettings reads or saves.
     */
    public interface GBApiPushSettingsListener {
        void onPushSettingsReceived(JSONObject settings);

        void onRequestFailed(String errorMsg);
    }

    /**
     * The social identity waiting for the fields the backend asked for in the second step.
     */
    private JSONObject mPendingSocialIdentity;

    /**
     * Casts the shared base instance, so it only works while GBApiUserManager.instance() holds
     * this classic subclass; any other subclass throws ClassCastException here.
     */
    public static GBApiClassicUserManager classicInstance() {
        return (GBApiClassicUserManager) GBApiUserManager.instance();
    }

    /*********************************** LOGIN AND ACCOUNTS */

    @Override
    public void doInternLogin(Context context, String mail, String password, GBApiUserListener listener) {
        // Login and both account creations pass Answer.LOGIN, so a created account's answer goes
        // through the same handling as a login.
        executePost(GBApiUserClassicRequestUtils.getLoginUrl(), GBApiUserClassicRequestUtils.getJsonParamsForLogin(mail, password), listener, Answer.LOGIN);
    }

    @Override
    public void doInternCreate(Context context, String firstname, String lastname, String mail, GBApiUserListener listener) {
        executePost(GBApiUserClassicRequestUtils.getCreateUrl(), GBApiUserClassicRequestUtils.getJsonParamsForCreate(firstname, lastname, mail), listener, Answer.LOGIN);
    }

    @Override
    public void doInternCreateWithAttribs(Context context, String login, String mail, String password, JSONObject attribs,
                                          String photoData, String birthdate, String gender, GBApiUserListener listener) {
        executePost(GBApiUserClassicRequestUtils.getCreateUrl(),
                GBApiUserClassicRequestUtils.getJsonParamsForCreateWithAttribs(login, mail, password, attribs, photoData, birthdate, gender), listener, Answer.LOGIN);
    }

    /**
     * Succeeds when nobody uses the login yet.
     */
    @Override
    public void doIsAvailable(Context context, final String login, final GBApiUserListener listener) {
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.get(GBApiUserClassicRequestUtils.getIsAvailableUrl(), GBApiUserClassicRequestUtils.getHttpParamsForIsAvailable(login));
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // Success needs both a 2XX status and "available": true in the body. A 2XX body
                // without the key counts as taken, because optBoolean defaults to false.
                if (result.is2XX() && result.getJsonBody().optBoolean("available"))
                    listener.onRequestSuccess();
                else
                    listener.onRequestFailed(getErrorMessage(result));
            }
        });
    }

    @Override
    public void doLogout(Context context, GBApiUserListener listener) {
        executeLogout(GBApiUserClassicRequestUtils.getLogoutUrl(), new JSONObject(), listener);
    }

    @Override
    public void doDelete(Context context, GBApiUserListener listener) {
        // Uses the same user-info URL the user refresh reads, but with DELETE and an empty body;
        // the answer is handled as a logout.
        final String url = GBApiUserClassicRequestUtils.getUserInfosUrl();
        execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.delete(url, new JSONObject());
            }
        }, listener, Answer.LOGOUT);
    }

    /*********************************** PROFILE */

    @Override
    public void doUpdateUserAndUpdatePhoto(Context context, String userID, String userJwt, String photoData, JSONObject attribs,
                                           JSONObject internAttribs, String birthdate, GBApiUserListener listener) {
        final String url = GBApiUserClassicRequestUtils.getUserInfosUrl(userID);
        // Photo, attributes, internal attributes and birthdate go into one JSON body, which is
        // sent with PUT to this user's info URL.
        final JSONObject params = GBApiUserClassicRequestUtils.getJsonParamsForUpdateUser(photoData, attribs, internAttribs, birthdate);
        execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.put(url, params, null, -1);
            }
        }, listener, Answer.USER);
    }

    /**
     * Sends the new login and the contact rule ("1" or "0"); a null value is left unchanged.
     */
    @Override
    public void doSaveProfileSettings(Context context, String login, String allowContact, GBApiUserListener listener) {
        executePost(GBApiUserClassicRequestUtils.getProfileSettingsUrl(), GBApiUserClassicRequestUtils.getJsonParamsForProfileSettings(login, allowContact), listener, Answer.USER);
    }

    /*********************************** PASSWORDS */

    @Override
    public void doUpdatePassword(Context context, String passwordOld, String passwordNew, GBApiUserListener listener) {
        executePost(GBApiUserClassicRequestUtils.getPasswordChangeUrl(), GBApiUserClassicRequestUtils.getJsonParamsForPasswordChange(passwordOld, passwordNew), listener, Answer.USER);
    }

    /**
     * The code is the one the forgotten-password mail carries.
     */
    @Override
    public void doResetPassword(Context context, String code, String password, String passwordConfirm, GBApiUserListener listener) {
        // arePasswordsValid receives the listener; when it returns false, no request is sent.
        if (arePasswordsValid(password, passwordConfirm, listener))
            executePost(GBApiUserClassicRequestUtils.getResetPasswordUrl(), GBApiUserClassicRequestUtils.getJsonParamsForResetPassword(code, password), listener, Answer.EMPTY);
    }

    @Override
    public void doForgotPassword(Context context, String mail, GBApiUserListener listener) {
        executePost(GBApiUserClassicRequestUtils.getForgotPasswordUrl(), GBApiUserClassicRequestUtils.getJsonParamsForForgotPassword(mail), listener, Answer.EMPTY);
    }

    @Override
    public void showAndManageForgotPasswordDialog(Context context) {
        showForgotPasswordDialog(context, Languages.getEmail(), Languages.getForgotPassword(), Languages.getEmailWithPasswordWillBeSent(),
                Languages.getPleaseEnterEmail(), Languages.getEmailWithPasswordWillBeSent());
    }

    /*********************************** SOCIAL LOGIN */

    /**
     * First step: the backend logs in the account linked to this identity, or answers that it
     * needs the mandatory fields (connected false), which doSocialLoginWithMandatoryFieldsSecondStep
     * then sends.
     */
    private void doSocialLogin(final JSONObject identity, final GBSocialLoginApiUserListener socialListener, final GBApiUserListener listener) {
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.post(GBApiUserClassicRequestUtils.getSocialLoginUrl(), identity);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // connected only means the body holds a "user" key; it is computed whatever the
                // status.
                boolean connected = result.getJsonBody().has("user");
                // Only a 2XX answer carrying a user logs in and clears any pending identity,
                // whichever listener was given.
                if (result.is2XX() && connected) {
                    mPendingSocialIdentity = null;
                    logInWithAnswer(result.getJsonBody());
                }
                // Mandatory-fields flow: a 2XX answer keeps the identity for the second step when
                // not connected, e.g. status 200 with body {} stores it and reports false. An
                // error answer shows the message and reports failure.
                if (socialListener != null) {
                    if (result.is2XX()) {
                        mPendingSocialIdentity = connected ? null : identity;
                        socialListener.onSocialRequestSuccess(connected);
                    } else {
                        showMessage(getErrorMessage(result));
                        socialListener.onSocialRequestFailed();
                    }
                } else if (connected) {
                    // Plain flow: the listener succeeds whenever the body holds a user.
                    listener.onRequestSuccess();
                } else if (result.is2XX()) {
                    // Without the second step the account can not be made
                    listener.onRequestFailed(Languages.getPleaseEnterCredentials());
                } else {
                    // A non-2XX answer without a user goes to the inherited failure handling.
                    fail(result, listener);
                }
            }
        });
    }

    private static JSONObject getFacebookIdentity(FacebookManager.GBUserFacebookProfile profile) {
        // The Facebook id, token, name, mail and picture URL form the identity for the first step;
        // the second step later reads it back by key.
        return GBApiUserClassicRequestUtils.getJsonParamsForSocialLogin("facebook", profile.getId(), profile.getToken(),
                profile.getName(), profile.getEmail(), profile.getPictureUrl());
    }

    @Override
    public void doFacebookSocialLogin(Context context, GBApiUserListener listener, FacebookManager.GBUserFacebookProfile mPendingFacebookPorfile) {
        doSocialLogin(getFacebookIdentity(mPendingFacebookPorfile), null, listener);
    }

    @Override
    public void doFacebookSocialLoginWithMandatoryFields(Context context, GBSocialLoginApiUserListener listener,
                                                         FacebookManager.GBUserFacebookProfile mPendingFacebookPorfile) {
        doSocialLogin(getFacebookIdentity(mPendingFacebookPorfile), listener, null);
    }

    /**
     * Signs in with Twitter, then hands the identity to the backend.
     */
    private void doTwitterSignIn(Context context, final GBSocialLoginApiUserListener socialListener, final GBApiUserListener listener) {
        // authorize takes an Activity, so the context must be one. The session's user id, token
        // and name go to doSocialLogin with no mail or picture.
        new TwitterAuthClient().authorize((Activity) context, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                doSocialLogin(GBApiUserClassicRequestUtils.getJsonParamsForSocialLogin("twitter", String.valueOf(session.getUserId()),
                        session.getAuthToken(), session.getUserName(), null, null), socialListener, listener);
            }

            @Override
            public void failure(TwitterException exception) {
                // A Twitter failure reaches whichever listener the flow was started with; the
                // social listener gets no message.
                if (socialListener != null)
                    socialListener.onSocialRequestFailed();
                else
                    listener.onRequestFailed(exception.getMessage());
            }
        });
    }

    @Override
    public void doTwitterSocialLoginWithMandatoryFields(Context context, GBSocialLoginApiUserListener listener) {
        doTwitterSignIn(context, listener, null);
    }

    @Override
    public void doTwitterLogin(Context context, GBApiUserListener listener) {
        doTwitterSignIn(context, null, listener);
    }

    @Override
    public void doSocialLoginWithMandatoryFieldsSecondStep(Context context, String login, String email, String firstname,
                                                           JSONObject customAttribs, String fbImageUrl, final GBApiUserListener listener) {
        // Without a first step that ended unconnected, there is no identity to complete, so the
        // call fails at once with the generic error.
        if (mPendingSocialIdentity == null) {
            listener.onRequestFailed(getErrorString());
            return;
        }
        // Service, social id and token come from the stored identity. A valid fbImageUrl wins over
        // the identity's photo; otherwise optString gives that photo, or null when it is absent.
        final JSONObject params = GBApiUserClassicRequestUtils.getJsonParamsForSocialLoginSecondStep(mPendingSocialIdentity.optString("service"),
                mPendingSocialIdentity.optString("socialId"), mPendingSocialIdentity.optString("token"), login, email, firstname, customAttribs,
                Utils.isStringValid(fbImageUrl) ? fbImageUrl : mPendingSocialIdentity.optString("photo", null));
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.post(GBApiUserClassicRequestUtils.getSocialLoginSecondStepUrl(), params);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // The identity is dropped only on success, so a failed second step can be retried
                // with corrected fields.
                if (result.is2XX())
                    mPendingSocialIdentity = null;
                onAnswer(result, listener, Answer.LOGIN);
            }
        });
    }

    /*********************************** SYNCHRONOUS CALLS */

    @Override
    protected boolean shouldGetUser() {
        // Refreshes only while logged in, and only once the time since the last refresh is
        // strictly greater than USER_REFRESH_DELAY_MS; exactly the delay is still too soon.
        return isLoggedIn() && System.currentTimeMillis() - getLastRefreshUserTime() > USER_REFRESH_DELAY_MS;
    }

    @Override
    protected String doGetUserAndGetError() {
        // Reads the user from the user-info URL without a user id, the same URL doDelete targets.
        return getUserAndGetError(GBApiUserClassicRequestUtils.getUserInfosUrl());
    }

    /**
     * Sends the last known position; without permission or position nothing is sent.
     */
    @Override
    protected String doUpdateGeoloc() {
        // An empty string means no error, so a missing permission and a missing position both
        // count as nothing to send rather than as failures.
        if (!PermissionsUtils.isLocationPermissionGranted())
            return "";
        LocationManager locationManager = (LocationManager) GBApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        Location location;
        try {
            // PASSIVE_PROVIDER returns the last fix any provider produced without requesting a new
            // one. A revoked permission throws SecurityException, and its message becomes the
            // returned error.
            location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (SecurityException e) {
            return e.getMessage();
        }
        if (location == null)
            return "";
        HttpResultAuth result = AuthJWTRequests.post(GBApiUserClassicRequestUtils.getGeolocUrl(),
                GBApiUserClassicRequestUtils.getJsonParamsForGeoloc(location.getLatitude(), location.getLongitude()));
        // Same convention as above: an empty string on 2XX, the backend's message otherwise.
        return result.is2XX() ? "" : getErrorMessage(result);
    }

    /*********************************** PUSHS AND USERS */

    public void doGetPushs(final GBApiPushsListener listener) {
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.get(GBApiUserClassicRequestUtils.getPushsListUrl(), null);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // On an error status only onRequestFailed is called, and no list is built.
                if (!result.is2XX()) {
                    listener.onRequestFailed(getErrorMessage(result));
                    return;
                }
                List<GBPush> pushs = new ArrayList<>();
                JSONArray pushsJson = result.getJsonBody().optJSONArray("pushs");
                // A missing "pushs" array gives an empty list rather than a failure; each element
                // becomes a GBPush, in order.
                for (int i = 0; pushsJson != null && i < pushsJson.length(); i++) {
                    pushs.add(new GBPush(pushsJson.optJSONObject(i)));
                }
                listener.onPushsReceived(pushs);
            }
        });
    }

    /**
     * With null settings the current ones are read; otherwise they are saved and the saved ones
     * come back.
     */
    public void doPushSettings(final JSONObject settings, final GBApiPushSettingsListener listener) {
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                // Null settings choose GET to read the current ones; any object, even an empty
                // one, is POSTed as the new settings.
                if (settings == null)
                    return AuthJWTRequests.get(GBApiUserClassicRequestUtils.getPushSettingsUrl(), null);
                return AuthJWTRequests.post(GBApiUserClassicRequestUtils.getPushSettingsUrl(), settings);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // Both the read and the save hand the answer's body to the listener as the current
                // settings.
                if (result.is2XX())
                    listener.onPushSettingsReceived(result.getJsonBody());
                else
                    listener.onRequestFailed(getErrorMessage(result));
            }
        });
    }

    /**
     * An empty search lists every user of the app.
     */
    public void doSearchUsers(final String search, final String filters, final GBApiUsersListListener listener) {
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                // The search text and filters are turned into query parameters by the request
                // utils; the call is an authenticated GET.
                return AuthJWTRequests.get(GBApiUserClassicRequestUtils.getUsersListUrl(), GBApiUserClassicRequestUtils.getHttpParamsForUsersSearch(search, filters));
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                if (!result.is2XX()) {
                    listener.onRequestFailed(getErrorMessage(result));
                    return;
                }
                List<GBUser> users = new ArrayList<>();
                JSONArray usersJson = result.getJsonBody().optJSONArray("users");
                // A missing "users" array gives an empty list; each element is wrapped in a
                // GBUser, in order.
                for (int i = 0; usersJson != null && i < usersJson.length(); i++) {
                    users.add(new GBUser(usersJson.optJSONObject(i)));
                }
                listener.onUsersReceived(users);
            }
        });
    }
}
