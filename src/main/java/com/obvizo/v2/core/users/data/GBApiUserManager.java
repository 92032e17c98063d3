/*
 * Keeps the app's single login state and publishes it as LiveData. The first call to instance()
 * picks the commerce or classic subclass, and that subclass sends the backend requests. On
 * construction the user JSON is restored from a disk cache. Each login or user refresh writes the
 * user back to that cache and records the last login and refresh time in shared preferences.
 * Request helpers run a call through GBApiUserAsyncRequest, and onAnswer turns the HTTP result
 * into a failure toast, a login, a user refresh or a logout before calling the listener. Local
 * logout resets GBAppUser, posts LOGGEDOUT and blanks the cached user, token and module caches.
 */
package com.obvizo.v2.core.users.data;

import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.common.observables.UserStateChangeObservable;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.HttpResultAuth;
import com.obvizo.v2.core.common.utils.network.JWTokenManager;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONObject;

public abstract class GBApiUserManager {
    /**
     * Callback of the user requests. In the shared helpers below, onRequestFailed receives the
     * same text that was just shown as a toast.
     */
    public interface GBApiUserListener {
        void onRequestSuccess();

        void onRequestFailed(String errorMsg);
    }

    public interface GBSocialLoginApiUserListener {
        void onSocialRequestSuccess(boolean connected);
        void onSocialRequestFailed();
    }

    public enum UserState {
        LOGGEDIN,
        LOGGEDOUT
    };

    private static final String TAG = GBApiUserManager.class.getSimpleName();

    /**
     * Singleton created lazily by instance(). The subclass it holds is fixed for the life of the
     * process.
     */
    protected static GBApiUserManager mInstance = null;

    /**
     * Not enough on its own: isLoggedIn also requires GBAppUser to hold a non-empty user id.
     */
    protected boolean mIsLoggedIn = false;

    /**
     * Set only through setHasSkipped and cleared by every login or logout transition. It relaxes
     * the login prompt for all sections except profile, chat, loyalty and commerce profile.
     */
    protected boolean mHasSkipped = false;

    /**
     * Written with postValue, so observers receive the latest posted value later on the main
     * thread rather than each intermediate one.
     */
    protected MutableLiveData<UserState> mUserState = new MutableLiveData<UserState>();

    private DiskCache mUserCache;

    protected GBApiUserManager() {

        // observeForever needs no lifecycle owner, so the observer receives every state delivered
        // after this point.
        mUserState.observeForever(new UserStateChangeObservable());
        // mIsLoggedIn is still false here, so this always posts LOGGEDOUT. restoreGBUserFromCache
        // posts the real state just after, and when both posts happen before delivery only the
        // later one reaches observers.
        mUserState.postValue(isLoggedIn() ? UserState.LOGGEDIN : UserState.LOGGEDOUT);
        // Prefixed with the sandbox prefix so each sandbox keeps its own user files. It must exist
        // before restoreGBUserFromCache reads from it.
        mUserCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "user");

        restoreGBUserFromCache();
    }

    /**
     * synchronized so that two threads calling for the first time still share one manager.
     * Settings read after creation cannot switch the subclass.
     */
    public static synchronized GBApiUserManager instance() {

        if (mInstance == null) {
            if (isCommerceAPI())
                mInstance = new GBApiCommerceUserManager();
            else
                mInstance = new GBApiClassicUserManager();
        }

        return mInstance;
    }

    public static boolean isCommerceAPI() {
        // Commerce is chosen when the login type is COMMERCE or when a commerce bag section id is
        // configured. For example, a classic login type with a bag section still gives the
        // commerce manager.
        return Settings.getGbsettingsLoginType() == SettingsConstants.UserApiType.COMMERCE || Utils.isStringValid(Settings.getSectionIdForModule(SettingsConstants.ModuleType.COMMERCE_BAG));
    }

    public LiveData<UserState> getUserStateLiveData() {
        return mUserState;
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn && Utils.isStringValid(GBAppUser.instance().getUserId());
    }

    public boolean showLoginViewForSection(String sectionId) {
        SettingsConstants.ModuleType sectionType = Settings.getGbsettingsSectionsType(sectionId);
        // These section types always require a real login, even after the user chose to skip.
        if (sectionType == SettingsConstants.ModuleType.PROFILE
                || sectionType == SettingsConstants.ModuleType.CHAT
                || sectionType == SettingsConstants.ModuleType.LOYALTY
                || sectionType == SettingsConstants.ModuleType.PROFILE_COMMERCE) {
            return !isLoggedIn();
        }
        // Any other section asks for a login only when the user is neither logged in nor has
        // skipped.
        return !isLoggedIn() && !mHasSkipped;
    }

    public boolean showRootLoginView() {
       return !isLoggedIn() && !mHasSkipped;
    }

    public boolean showUnauthorizedScreen(final String sectionId) {
        // Profile sections never show the unauthorized screen. Elsewhere the screen appears only
        // for a logged-in, non-skipping user who lacks rights somewhere along the section's path.
        return Settings.getGbsettingsSectionsType(sectionId) != SettingsConstants.ModuleType.PROFILE &&
                Settings.getGbsettingsSectionsType(sectionId) != SettingsConstants.ModuleType.PROFILE_COMMERCE &&
                isLoggedIn() &&
                !mHasSkipped &&
                !hasRightsWithsPath(sectionId);
    }

    public abstract void showAndManageForgotPasswordDialog(Context context);

    public abstract void doIsAvailable(Context context, String login, final GBApiUserListener listener);

    public abstract void doFacebookSocialLoginWithMandatoryFields(Context context,
                                                                  final GBSocialLoginApiUserListener listener,
                                                                  FacebookManager.GBUserFacebookProfile mPendingFacebookPorfile);

    public abstract void doFacebookSocialLogin(Context context, final GBApiUserListener listener,
                                               FacebookManager.GBUserFacebookProfile mPendingFacebookPorfile);

    public abstract void doTwitterSocialLoginWithMandatoryFields(Context context, final GBSocialLoginApiUserListener listener);

    public abstract void doSocialLoginWithMandatoryFieldsSecondStep(Context context,
                                                                     String login,
                                                                     String email,
                                                                     String firstname,
                                                                     JSONObject customAttribs,
                                                                     String fbImageUrl,
                                                                     final GBApiUserListener listener);
    public abstract void doTwitterLogin(Context context, final GBApiUserListener listener);

    public abstract void doUpdateUserAndUpdatePhoto(Context context, String userID, String userJwt, String photoData, JSONObject attribs, JSONObject internAttribs, String birthdate, final GBApiUserListener listener);

    public abstract void doUpdatePassword(Context context, String passwordOld, String passwordNew, final GBApiUserListener listener);

    public abstract void doResetPassword(Context context, String code, String password, String passwordConfirm, final GBApiUserListener listener);

    public abstract void doForgotPassword(Context context, String mail, final GBApiUserListener listener);

    public abstract void doInternLogin(Context context, String mail, String password, final GBApiUserListener listener);

    public abstract void doInternCreate(Context context, String firstname, String lastname, String mail, final GBApiUserListener listener);

    public abstract void doInternCreateWithAttribs(Context context, String login, String mail, String password,
                                                    JSONObject attribs, String photoData, String birthdate, String gender,
                                                    final GBApiUserListener listener);

    public abstract void doSaveProfileSettings(Context context, String notificationType, String notificationPreview, final GBApiUserListener listener);

    public abstract void doLogout(Context context, final GBApiUserListener listener);

    public abstract void doDelete(Context context, final GBApiUserListener listener);

    /**
     * Gate checked first by doGetuserSynchronously; returning false makes that method do nothing.
     */
    protected abstract boolean shouldGetUser();

    /**
     * Called from the AsyncTask background thread in doUpdateGeolocAsync, which does not use the
     * returned text.
     */
    protected abstract String doUpdateGeoloc();

    /**
     * An empty or invalid result means success. Any other text makes doGetuserSynchronously log
     * the user out locally.
     */
    protected abstract String doGetUserAndGetError();

    protected void putInLogoutState() {
        // Clearing the skip flag on both transitions means a skip lasts only until the next login
        // or logout.
        mHasSkipped = false;
        mIsLoggedIn = false;
        mUserState.postValue(UserState.LOGGEDOUT);
    }

    protected void putInLoggedInState() {
        mHasSkipped = false;
        mIsLoggedIn = true;
        mUserState.postValue(UserState.LOGGEDIN);
    }

    private void restoreGBUserFromCache() {
        try {
            // After a local logout this file holds an empty string, which the validity check below
            // treats as no user.
            final String userInfos = mUserCache.getText("userInfos.json");

            if (Utils.isStringValid(userInfos)) {
                final JSONObject jsonObjectUser = new JSONObject(userInfos);

                GBAppUser.instance().refreshUserFromJson(jsonObjectUser);

                // A cached JSON that gives neither a valid classic user nor a valid customer is
                // dropped, so no partial user stays loaded.
                if (GBAppUser.instance().isValid()) {
                    mIsLoggedIn = true;
                } else {
                    GBAppUser.instance().resetUser();
                }
            }
        } catch (Exception e) {
            // Unreadable cache content is only logged. mIsLoggedIn stays false, so the state
            // posted next is LOGGEDOUT.
            GBLog.e(TAG, e.getMessage(), e);
        }
        // Posted after the restore so it replaces the constructor's earlier LOGGEDOUT.
        mUserState.postValue(isLoggedIn() ? UserState.LOGGEDIN : UserState.LOGGEDOUT);

    }

    protected void saveUserInCache() {
        // Stores the whole JSON GBAppUser keeps, including any customer or address edits merged
        // into it.
        mUserCache.saveText(GBAppUser.instance().getJsonString(), "userInfos.json");
    }

    private void removeUserAndAssociatedDataFromCache() {
        //user data
        mUserCache.saveText("", "userInfos.json");
        // Files are blanked with empty text rather than deleted. Both restoreGBUserFromCache and
        // getSavedJWT then read an empty value.
        mUserCache.saveText("", "jwt.txt");
        //modules data
        if (Settings.isModulePresent(SettingsConstants.ModuleType.CHAT))
            GBChatApiManager.instance().flushChatCache();
        // Each module cache is cleared only when that module is configured in the settings.
        if (Settings.isModulePresent(SettingsConstants.ModuleType.LOYALTY))
            LoyaltyManager.instance().clearCache(GBApplication.getAppContext());
        if (Settings.isModulePresent(SettingsConstants.ModuleType.COUPONING))
            GBCouponingApiManager.getInstance(GBApplication.getAppContext()).clearCache();
    }

    /**
     * Customers, and an empty user, always pass. A classic user is refused only when its
     * authorization for that exact section is "0".
     */
    private boolean hasRights(String sectionId) {
        if (GBAppUser.instance().isValidClassicUser())
            return GBAppUser.instance().getClassicUser().hasAuthorizationForSection(sectionId);
        else
            return true;
    }

    private boolean hasRightsWithsPath(String sectionId) {

        // With user groups disabled in the settings, every section is allowed.
        if (Settings.getGbsettingsUsergroupsdisabled()) {
            return true;
        }

        // The path is checked for an empty id, for "root", and for sections flagged as restricted
        // with path. Every other section is allowed without any check.
        if (!Utils.isStringValid(sectionId) || sectionId.contentEquals("root") || Settings.getGbsettingsSectionsIsrestrictedWithPath(sectionId)) {
            final String pathToSection = NavigationAndDetailsFactory.instance().getPathToSection(sectionId);

            // When no path is known, only the section itself is checked.
            if (!Utils.isStringValid(pathToSection)) {
                return hasRights(sectionId);
            }

            // Each id on the path must pass. For example, "root/12/34" checks root, 12 and 34, and
            // a "0" for 12 denies the whole section.
            final String[] sectionsPath = pathToSection.split("/");

            for (final String sectionPathId : sectionsPath) {
                if (!hasRights(sectionPathId)) {
                    return false;
                }
            }

            return true;

        } else {
            return true;
        }

    }

    public void doLocalLogout() {
        // The in-memory user is reset and LOGGEDOUT posted before the caches are cleared, so
        // isLoggedIn is already false while the cleanup runs.
        GBAppUser.instance().resetUser();
        putInLogoutState();
        removeUserAndAssociatedDataFromCache();
    }

    public void doUpdateGeolocAsync() {

        // Without a logged-in user no geolocation request is sent.
        if (!isLoggedIn())
            return;

        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {}

            @Override
            protected String doInBackground(Void... voids) {

                // Runs off the main thread. The returned error text is not used afterwards.
                return doUpdateGeoloc();
            }

            @Override
            protected void onPostExecute(String errorMsg) {}
        }.execute();
    }

    protected void refreshUserWithJson(final JSONObject jsonObjectUser) {
        // Order matters: the user is parsed first, so the cache, the last valid login (classic
        // login, else email) and the refresh time all reflect the new JSON.
        GBAppUser.instance().refreshUserFromJson(jsonObjectUser);
        saveUserInCache();
        setLastValidLogin(GBAppUser.instance().getLogin());
        setLastRefreshUserTimeToNow();
    }

    protected void refreshCustomerWithJson(final JSONObject jsonObjectCustomer) {
        // Unlike refreshUserWithJson, this leaves the last valid login unchanged.
        GBAppUser.instance().refreshCustomerFromJson(jsonObjectCustomer);
        saveUserInCache();
        setLastRefreshUserTimeToNow();
    }

    protected void showMessage(final String errorMsg) {
        // Uses the application context so it can be called without an activity.
        Toast.makeText(GBApplication.getAppContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    public boolean hasSkipped() {
        return mHasSkipped;
    }

    public String getLastValidLogin() {
        // Returns null when no login has been stored yet.
        return GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getString(CommonConstants.LOGIN_LAST_VALID_SHARED_PREFERENCES, null);
    }

    private void setLastValidLogin(final String login) {
        // commit() writes synchronously, so the value is on disk when this returns.
        GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(CommonConstants.LOGIN_LAST_VALID_SHARED_PREFERENCES, login)
                .commit();
    }

    public long getLastRefreshUserTime() {
        // Returns 0 when no refresh has been recorded yet.
        return GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getLong(CommonConstants.LOGIN_LAST_CONNECTION_TIMESTAMP, 0);
    }

    private void setLastRefreshUserTimeToNow() {
        // Stores wall-clock milliseconds.
        GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putLong(CommonConstants.LOGIN_LAST_CONNECTION_TIMESTAMP, System.currentTimeMillis())
                .commit();
    }

    public void setHasSkipped(boolean hasSkipped) {
        // Does not post to mUserState. The next putInLoggedInState or putInLogoutState resets the
        // flag to false.
        mHasSkipped = hasSkipped;
    }

    /**
     * Runs the fetch on the calling thread and returns only after the user is refreshed or logged
     * out.
     */
    public void doGetuserSynchronously() {

        if (!shouldGetUser()) {
            return;
        }

        final String errorMsg = doGetUserAndGetError();

        // Any non-empty error logs the user out locally, which also blanks the cached user and
        // token.
        if (Utils.isStringValid(errorMsg)) {
            doLocalLogout();
        }
    }

    public String getSavedJWT() {
        // Reads the token file, which holds an empty string after a local logout.
        return mUserCache.getText("jwt.txt");
    }

    public void saveJWT(final String jwt) {
        mUserCache.saveText(jwt, "jwt.txt");
    }

    protected String getErrorString() {
        return Languages.getErrorTitle();
    }

    /*********************************** ANSWERS OF THE CLASSIC AND COMMERCE BACKENDS */

    /**
     * The user is fetched again when the last copy is older than this.
     */
    protected static final long USER_REFRESH_DELAY_MS = 60 * 60 * 1000;

    /**
     * What a successful answer brings: nothing, the updated user, a login (token and user), or
     * the end of the account, after which the user is logged out.
     */
    protected enum Answer {
        EMPTY,
        USER,
        LOGIN,
        LOGOUT
    }

    protected String getErrorMessage(HttpResultAuth result) {
        // optString gives an empty string when "message" is absent, so the generic error title is
        // used instead.
        String message = result.getJsonBody().optString("message");
        return Utils.isStringValid(message) ? message : getErrorString();
    }

    protected void fail(HttpResultAuth result, GBApiUserListener listener) {
        // The same text is shown as a toast and passed to the listener.
        String message = getErrorMessage(result);
        showMessage(message);
        listener.onRequestFailed(message);
    }

    /**
     * Saves the token and the user of a login, creation or social answer, then logs in.
     */
    protected void logInWithAnswer(JSONObject answer) {
        // optString saves an empty token when "token" is missing. The token is stored before the
        // user refresh and before LOGGEDIN is posted.
        JWTokenManager.instance().saveJWTToken(answer.optString("token"));
        refreshUserWithJson(answer.optJSONObject("user"));
        putInLoggedInState();
    }

    protected void logOutAndCleanToken() {
        doLocalLogout();
        // The local state is cleared first, then the token held by JWTokenManager.
        JWTokenManager.instance().cleanToken();
    }

    protected void onAnswer(HttpResultAuth result, GBApiUserListener listener, Answer answer) {
        JSONObject user = result.getJsonBody().optJSONObject("user");
        // A non-2XX status always fails. A 2XX answer fails only for USER or LOGIN when "user" is
        // not an object. For example, 200 with {} fails for USER but succeeds for EMPTY.
        if (!result.is2XX() || (user == null && (answer == Answer.USER || answer == Answer.LOGIN))) {
            fail(result, listener);
            return;
        }
        if (answer == Answer.LOGIN)
            logInWithAnswer(result.getJsonBody());
        else if (answer == Answer.USER)
            refreshUserWithJson(user);
        else if (answer == Answer.LOGOUT)
            logOutAndCleanToken();
        // Called only after the answer's state change has been applied.
        listener.onRequestSuccess();
    }

    protected void execute(GBApiUserAsyncRequest.Call call, final GBApiUserListener listener, final Answer answer) {
        // The HTTP result is handed to onAnswer, which applies the answer and calls the listener.
        GBApiUserAsyncRequest.execute(call, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                onAnswer(result, listener, answer);
            }
        });
    }

    protected void executePost(final String url, final JSONObject params, GBApiUserListener listener, Answer answer) {
        execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.post(url, params);
            }
        }, listener, answer);
    }

    /**
     * The user is logged out here whatever the backend answered.
     */
    protected void executeLogout(final String url, final JSONObject params, final GBApiUserListener listener) {
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.post(url, params);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // Runs for every result, including errors, and the listener always gets success.
                logOutAndCleanToken();
                listener.onRequestSuccess();
            }
        });
    }

    protected String getUserAndGetError(String url) {
        // Synchronous GET on the calling thread, with no parameters.
        HttpResultAuth result = AuthJWTRequests.get(url, null);
        JSONObject user = result.getJsonBody().optJSONObject("user");
        if (result.is2XX() && user != null) {
            refreshUserWithJson(user);
            // An empty string signals success to doGetuserSynchronously.
            return "";
        }
        // Falls back to the generic error title, so a failed fetch yields a non-empty message.
        return getErrorMessage(result);
    }

    /**
     * Refuses a new password left empty or not confirmed.
     */
    protected boolean arePasswordsValid(String password, String passwordConfirm, GBApiUserListener listener) {
        // equals fails on a null confirmation. For example, "abc" with "abd" is refused, and so is
        // an empty password.
        if (Utils.isStringValid(password) && password.equals(passwordConfirm))
            return true;
        showMessage(Languages.getPassNotTheSame());
        listener.onRequestFailed(Languages.getPassNotTheSame());
        return false;
    }

    /**
     * Asks the e-mail the forgotten-password mail goes to, then sends it.
     */
    protected void showForgotPasswordDialog(final Context context, String hint, String title, String message,
                                            final String emptyMessage, final String sentMessage) {
        final EditText mailEditText = new EditText(context);
        // Text input with the e-mail keyboard variation.
        mailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mailEditText.setHint(hint);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(mailEditText)
                .setPositiveButton(Languages.getOk(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String mail = mailEditText.getText().toString().trim();
                        // The input is trimmed, so spaces only count as empty. The message is
                        // shown, but the button still closes the dialog.
                        if (!Utils.isStringValid(mail)) {
                            showMessage(emptyMessage);
                            return;
                        }
                        // onRequestFailed does nothing here. Only success adds the sent message.
                        doForgotPassword(context, mail, new GBApiUserListener() {
                            @Override
                            public void onRequestSuccess() {
                                showMessage(sentMessage);
                            }

                            @Override
                            public void onRequestFailed(String errorMsg) {
                            }
                        });
                    }
                })
                .setNegativeButton(Languages.getCancel(), null)
                .show();
    }

}
