/*
 * Sends the commerce customer's account, password, address and card calls. Each call takes its URL
 * and body from GBapiUserCommerceRequestUtils and runs through the parent's execute helpers or
 * GBApiUserAsyncRequest, updating GBAppUser before it answers the listener. instance() returns the
 * parent's shared manager when that is a commerce one; otherwise it returns a token-only manager
 * whose isLoggedIn is always false, which also keeps shouldGetUser false. Card changes chain into
 * doGetCards, so the list is fresh before success is reported. The token renewals write the new
 * JWT into JWTokenManager, and logout and the logged-in renewal read that current token.
 */
package com.obvizo.v2.core.users.data;

import android.content.Context;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResultAuth;
import com.obvizo.v2.core.common.utils.network.JWTokenManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * The commerce user API: customers with their infos, addresses and payment cards, and the JWT
 * the shop calls carry. Every call runs off the main thread and answers its listener on the main
 * thread, but for the two token renewals, which block.
 */
public class GBApiCommerceUserManager extends GBApiUserManager {

    /**
     * The manager a classic app uses for JWT renewal only: no commerce user logs in with it.
     */
    private static GBApiCommerceUserManager mTokenInstance = null;

    /**
     * True only for the manager that instance() builds for a classic app; it forces isLoggedIn to
     * false whatever the parent holds.
     */
    private final boolean mIsTokenOnly;

    /**
     * Builds a full manager, not a token-only one; being protected, it can be called only from
     * this package and subclasses.
     */
    protected GBApiCommerceUserManager() {
        this(false);
    }

    private GBApiCommerceUserManager(boolean isTokenOnly) {
        super();
        mIsTokenOnly = isTokenOnly;
    }

    /**
     * The shared manager when the app uses the commerce API; a classic app gets a manager that
     * only renews the anonymous JWT.
     */
    public static synchronized GBApiCommerceUserManager instance() {
        // The parent's shared manager decides the mode: a commerce manager there is returned as it
        // is, and mTokenInstance is then never created.
        GBApiUserManager manager = GBApiUserManager.instance();
        if (manager instanceof GBApiCommerceUserManager)
            return (GBApiCommerceUserManager) manager;
        // Created lazily, once; the static synchronized lock on this class stops two threads from
        // each building one.
        if (mTokenInstance == null)
            mTokenInstance = new GBApiCommerceUserManager(true);
        return mTokenInstance;
    }

    @Override
    public boolean isLoggedIn() {
        // A token-only manager reports logged out even when the parent would say otherwise, so
        // shouldGetUser never asks for a user on it.
        return !mIsTokenOnly && super.isLoggedIn();
    }

    /*********************************** LOGIN AND ACCOUNTS */

    @Override
    public void doInternLogin(Context context, String mail, String password, GBApiUserListener listener) {
        // The e-mail serves as the login, and the answer is handled as Answer.LOGIN.
        executePost(GBapiUserCommerceRequestUtils.getLoginUrl(), GBapiUserCommerceRequestUtils.getJsonParamsForLogin(mail, password), listener, Answer.LOGIN);
    }

    /**
     * The commerce API registers an e-mail with a password: without one the backend refuses.
     */
    @Override
    public void doInternCreate(Context context, String firstname, String lastname, String mail, GBApiUserListener listener) {
        // Only the mail is forwarded: the names are dropped and the password passed on is null.
        doInternCreateWithAttribs(context, null, mail, null, null, null, null, null, listener);
    }

    @Override
    public void doInternCreateWithAttribs(Context context, String login, String mail, String password, JSONObject attribs,
                                          String photoData, String birthdate, String gender, GBApiUserListener listener) {
        // Of all the arguments only mail and password reach the body; login, attribs, photo,
        // birthdate and gender are not sent. The answer is handled as Answer.LOGIN, like a login.
        executePost(GBapiUserCommerceRequestUtils.getRegisterUrl(), GBapiUserCommerceRequestUtils.getJsonParamsForRegister(mail, password), listener, Answer.LOGIN);
    }

    /**
     * Succeeds at once on the caller's thread without making any request.
     */
    @Override
    public void doIsAvailable(Context context, String login, GBApiUserListener listener) {
        // Customers log in with their e-mail, which the register call checks itself.
        listener.onRequestSuccess();
    }

    @Override
    public void doLogout(Context context, GBApiUserListener listener) {
        // Sends the stored user e-mail and the current JWT, both read now on the calling thread.
        executeLogout(GBapiUserCommerceRequestUtils.getLogoutUrl(),
                GBapiUserCommerceRequestUtils.getJsonParamsForLogout(GBAppUser.instance().getEmail(), JWTokenManager.instance().getCurrentJwToken()), listener);
    }

    @Override
    public void doDelete(Context context, GBApiUserListener listener) {
        // The URL is built before the task starts; the DELETE with an empty JSON body runs on the
        // worker, and its answer is handled as Answer.LOGOUT.
        final String url = GBapiUserCommerceRequestUtils.getUpdateUserUrl();
        execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.delete(url, new JSONObject());
            }
        }, listener, Answer.LOGOUT);
    }

    /*********************************** PASSWORDS */

    @Override
    public void doUpdatePassword(Context context, String passwordOld, String passwordNew, GBApiUserListener listener) {
        // The answer carries no user data, hence Answer.EMPTY.
        executePost(GBapiUserCommerceRequestUtils.getPasswordChangeUrl(), GBapiUserCommerceRequestUtils.getJsonParamsForPasswordChange(passwordOld, passwordNew), listener, Answer.EMPTY);
    }

    /**
     * code is the user id of the reset link; the link's JWT must be saved first, the backend
     * checks it.
     */
    @Override
    public void doResetPassword(Context context, String code, String password, String passwordConfirm, GBApiUserListener listener) {
        // The request is sent only when arePasswordsValid accepts the pair; code goes into the URL
        // and the old password is passed as null.
        if (arePasswordsValid(password, passwordConfirm, listener))
            executePost(GBapiUserCommerceRequestUtils.getResetPasswordUrl(code), GBapiUserCommerceRequestUtils.getJsonParamsForPasswordChange(null, password), listener, Answer.EMPTY);
    }

    @Override
    public void doForgotPassword(Context context, String mail, GBApiUserListener listener) {
        executePost(GBapiUserCommerceRequestUtils.getSendForgotMailUrl(), GBapiUserCommerceRequestUtils.getJsonParamsForSendForgotMailUrl(mail), listener, Answer.EMPTY);
    }

    @Override
    public void showAndManageForgotPasswordDialog(Context context) {
        // Uses the parent's dialog, filled with the shop's e-mail, forgot-password, description,
        // required-mail error and success strings.
        showForgotPasswordDialog(context, Languages.getShopLoginEmail(), Languages.getShopForgotPassword(), Languages.getShopForgotPasswordDescription(),
                Languages.getShopErrorEmailRequired(), Languages.getShopSuccessSendPassword());
    }

    /*********************************** CLASSIC-ONLY CALLS */

    @Override
    public void doFacebookSocialLogin(Context context, GBApiUserListener listener, FacebookManager.GBUserFacebookProfile mPendingFacebookPorfile) {
        // Refuses at once with getErrorString's text and sends nothing; the classic-only calls
        // below answer the same way, except the two social ones, which use onSocialRequestFailed.
        listener.onRequestFailed(getErrorString());
    }

    @Override
    public void doFacebookSocialLoginWithMandatoryFields(Context context, GBSocialLoginApiUserListener listener, FacebookManager.GBUserFacebookProfile mPendingFacebookPorfile) {
        listener.onSocialRequestFailed();
    }

    @Override
    public void doTwitterSocialLoginWithMandatoryFields(Context context, GBSocialLoginApiUserListener listener) {
        listener.onSocialRequestFailed();
    }

    @Override
    public void doTwitterLogin(Context context, GBApiUserListener listener) {
        listener.onRequestFailed(getErrorString());
    }

    @Override
    public void doSocialLoginWithMandatoryFieldsSecondStep(Context context, String login, String email, String firstname, JSONObject customAttribs,
                                                           String fbImageUrl, GBApiUserListener listener) {
        listener.onRequestFailed(getErrorString());
    }

    @Override
    public void doUpdateUserAndUpdatePhoto(Context context, String userID, String userJwt, String photoData, JSONObject attribs,
                                           JSONObject internAttribs, String birthdate, GBApiUserListener listener) {
        listener.onRequestFailed(getErrorString());
    }

    @Override
    public void doSaveProfileSettings(Context context, String login, String allowContact, GBApiUserListener listener) {
        listener.onRequestFailed(getErrorString());
    }

    /*********************************** CUSTOMER */

    /**
     * Sends only the values that changed; with nothing changed no request is made.
     */
    public void doUpdateInfos(Context context, String firstname, String lastname, String email, String phone, Calendar birthday, GBApiUserListener listener) {
        final String url = GBapiUserCommerceRequestUtils.getUpdateUserUrl();
        final JSONObject params = GBapiUserCommerceRequestUtils.getJsonParamsForUpdateInfos(firstname, lastname, email, phone, birthday);
        // With no key in the body, the listener succeeds right away on the caller's thread and no
        // PATCH is made.
        if (params.length() == 0) {
            listener.onRequestSuccess();
            return;
        }
        execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                // PATCH of the changed fields; the answer is handled as Answer.USER.
                return AuthJWTRequests.patch(url, params);
            }
        }, listener, Answer.USER);
    }

    public void doUpdateDefaultAddress(Context context, String addressId, boolean isBilling, final GBApiUserListener listener) {
        final String url = GBapiUserCommerceRequestUtils.getUpdateCustomerUrl();
        final JSONObject params = GBapiUserCommerceRequestUtils.getJsonParamsForUpdateDefaultAddress(addressId, isBilling);
        // Handled here rather than through execute, because the answer holds the whole customer
        // under "customer", which is handed to refreshCustomerWithJson.
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.patch(url, params);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                JSONObject customer = result.getJsonBody().optJSONObject("customer");
                // Both a 2XX status and a "customer" object are required; a 2XX answer without
                // that object goes to fail as an error, and the listener is not told of success.
                if (result.is2XX() && customer != null) {
                    refreshCustomerWithJson(customer);
                    listener.onRequestSuccess();
                } else {
                    fail(result, listener);
                }
            }
        });
    }

    public void doAddAddress(Context context, String firstname, String lastname, String companyName, String vatNumber, String street, String extra,
                             String postalCode, String city, String country, String state, boolean isShipping, final GBApiUserListener listener) {
        final String url = GBapiUserCommerceRequestUtils.getAddAddressUrl();
        final JSONObject params = GBapiUserCommerceRequestUtils.getJsonParamsForAddAdress(firstname, lastname, companyName, vatNumber, street, extra,
                postalCode, city, country, state, isShipping);
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.post(url, params);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // The new address comes back under "address"; it is added to GBAppUser and saved
                // to the cache before success, so the listener already finds it on the user. A 2XX
                // answer without it goes to fail.
                JSONObject address = result.getJsonBody().optJSONObject("address");
                if (result.is2XX() && address != null) {
                    GBAppUser.instance().addAddress(address);
                    saveUserInCache();
                    listener.onRequestSuccess();
                } else {
                    fail(result, listener);
                }
            }
        });
    }

    public void doDeleteAddress(Context context, final String addressId, final boolean isShipping, final GBApiUserListener listener) {
        final String url = GBapiUserCommerceRequestUtils.getAddressUrl(addressId);
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.delete(url, GBapiUserCommerceRequestUtils.getJsonParamsForDeleteAddress());
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // The local address is removed only after the backend confirms; on error the local
                // list is left as it was. addressId and isShipping are captured as finals for this
                // callback.
                if (result.is2XX()) {
                    GBAppUser.instance().removeAddress(addressId, isShipping);
                    saveUserInCache();
                    listener.onRequestSuccess();
                } else {
                    fail(result, listener);
                }
            }
        });
    }

    /*********************************** CARDS */

    /**
     * The cards land in the customer's payment data.
     */
    public void doGetCards(Context context, final GBApiUserListener listener) {
        final String url = GBapiUserCommerceRequestUtils.getCardsListUrl();
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.get(url, null);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                if (result.is2XX()) {
                    // The whole response body becomes a new GBCustomerStripeData set on the
                    // customer; unlike the address calls, nothing is saved to the cache here.
                    GBAppUser.instance().getCustomer().setPaymentData(new GBCustomerStripeData(result.getJsonBody()));
                    listener.onRequestSuccess();
                } else {
                    fail(result, listener);
                }
            }
        });
    }

    /**
     * Each card change is followed by a new cards list.
     */
    private void doCardChange(final Context context, GBApiUserAsyncRequest.Call call, final GBApiUserListener listener) {
        GBApiUserAsyncRequest.execute(call, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // On success the listener waits for a second round trip: doGetCards answers it,
                // whether it succeeds or fails, so a card change reported as success always comes
                // with a fresh list. A failed change answers through fail, and no list is fetched.
                if (result.is2XX())
                    doGetCards(context, listener);
                else
                    fail(result, listener);
            }
        });
    }

    public void doSetDefaultCard(Context context, String cardId, GBApiUserListener listener) {
        // URL and body are built on the calling thread; only the POST runs inside the task.
        final String url = GBapiUserCommerceRequestUtils.getSetDefaultCardUrl();
        final JSONObject params = GBapiUserCommerceRequestUtils.getJsonParamsForSetDefaultCard(cardId);
        doCardChange(context, new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.post(url, params);
            }
        }, listener);
    }

    public void doDeleteCard(Context context, String cardId, GBApiUserListener listener) {
        // The card id goes into the URL, and the DELETE body is an empty JSON object.
        final String url = GBapiUserCommerceRequestUtils.getDeleteCardUrl(cardId);
        doCardChange(context, new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.delete(url, new JSONObject());
            }
        }, listener);
    }

    /*********************************** SYNCHRONOUS CALLS */

    @Override
    protected boolean shouldGetUser() {
        // True when logged in and more than USER_REFRESH_DELAY_MS have passed since
        // getLastRefreshUserTime; the comparison is strict, so exactly that delay later it still
        // returns false. A token-only manager always gets false.
        return isLoggedIn() && System.currentTimeMillis() - getLastRefreshUserTime() > USER_REFRESH_DELAY_MS;
    }

    @Override
    protected String doGetUserAndGetError() {
        // Reads the customer from the commerce get-user URL through the parent's
        // getUserAndGetError.
        return getUserAndGetError(GBapiUserCommerceRequestUtils.getGetUserUrl());
    }

    @Override
    protected String doUpdateGeoloc() {
        // Customers have no position on the commerce API.
        return "";
    }

    /**
     * Blocking: asks a new JWT for the logged-in customer with the current one. It goes straight
     * to the network, since AuthJWTRequests would renew again on a token error.
     */
    public boolean doRefreshTokenSync() {
        // Sends the stored e-mail and the current JWT as HTTP params, with no headers; the raw
        // answer is wrapped in HttpResultAuth so its status and JSON body can be read.
        HttpResultAuth result = new HttpResultAuth(GBNetworkManager.instance().get(GBapiUserCommerceRequestUtils.getRefreshTokenUrl(),
                GBapiUserCommerceRequestUtils.getHttpParamsForRefreshToken(GBAppUser.instance().getEmail(), JWTokenManager.instance().getCurrentJwToken()),
                null, -1));
        return saveAnsweredToken(result);
    }

    /**
     * Blocking: asks an anonymous JWT for this device.
     */
    public boolean doRefreshAnonymJWToken() {
        // Sends no params; the anonymous request carries only the headers from
        // getRefreshTokenAnonymHeaders. Like doRefreshTokenSync, it blocks the calling thread.
        return saveAnsweredToken(new HttpResultAuth(GBNetworkManager.instance().get(GBapiUserCommerceRequestUtils.getRefreshTokenAnonymUrl(), null,
                GBapiUserCommerceRequestUtils.getRefreshTokenAnonymHeaders(), -1)));
    }

    private static boolean saveAnsweredToken(HttpResultAuth result) {
        String token = result.getJsonBody().optString("token");
        // Only a 2XX answer with a valid "token" string is saved; anything else returns false and
        // leaves the stored JWT as it was. optString never returns null for a missing key, so the
        // validity check decides.
        if (result.is2XX() && Utils.isStringValid(token)) {
            JWTokenManager.instance().saveJWTToken(token);
            return true;
        }
        return false;
    }
}
