/*
 * Stand-in for the Twitter Kit sign-in SDK (com.twitter.sdk.android.core), a sign-in service not
 * served here: the callback a sign-in answers.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
