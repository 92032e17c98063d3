package com.obvizo.v2.core.data.sharing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * The app's link to Facebook: install tracking and Facebook login. The Facebook SDK is not part of
 * this build, so this is a plain stand-in: tracking records nothing and a login attempt reports
 * that Facebook login is not available. Sharing goes through Android's share intent.
 */
public class FacebookManager {

    private static FacebookManager sInstance;
    /**
     * Made once with the manager, so every caller gets the same CallbackManager.
     */
    private final CallbackManager mCallbackManager = new CallbackManager();

    public interface GBFacebookLoginListener {
        void onFacebookLogin(GBUserFacebookProfile profile);

        void onFacebookLoginFailed();
    }

    /**
     * What a Facebook login gives: the account id, its access token and its public profile.
     */
    public static class GBUserFacebookProfile {
        /**
         * All values are fixed at construction; a profile never changes.
         */
        private final String mId;
        private final String mToken;
        private final String mName;
        private final String mEmail;
        private final String mPictureUrl;

        public GBUserFacebookProfile(String id, String token, String name, String email, String pictureUrl) {
            mId = id;
            mToken = token;
            mName = name;
            mEmail = email;
            mPictureUrl = pictureUrl;
        }

        public String getId() {
            return mId;
        }

        public String getToken() {
            return mToken;
        }

        public String getName() {
            return mName;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getPictureUrl() {
            return mPictureUrl;
        }
    }

    /**
     * Receives the login screen's activity result; there is no Facebook screen to answer here.
     */
    public static class CallbackManager {
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // false means the result was not consumed; the caller keeps handling it.
            return false;
        }
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized FacebookManager getInstance() {
        if (sInstance == null) {
            sInstance = new FacebookManager();
        }
        return sInstance;
    }

    /**
     * Records nothing; callers may call it at each start.
     */
    public void activateInstallTracker(Activity activity) {
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    public void login(Fragment fragment, GBFacebookLoginListener listener) {
        // The failure is reported at once, on the caller's thread, before login returns, so the
        // listener must be ready to handle it then.
        listener.onFacebookLoginFailed();
    }
}
