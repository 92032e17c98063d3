/*
 * Stand-in for the Twitter Kit sign-in SDK: the signed-in Twitter account.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final long mUserId;
    private final String mUserName;
    private final String mAuthToken;

    public TwitterSession(long userId, String userName, String authToken) {
        mUserId = userId;
        mUserName = userName;
        mAuthToken = authToken;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * A plain String here, unlike Twitter Kit's TwitterAuthToken.
     */
    public String getAuthToken() {
        return mAuthToken;
    }
}
