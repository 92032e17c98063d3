/*
 * The Call's run() goes into doInBackground, and whatever it returns, null included, goes to the
 * Result's onResult in onPostExecute; each task object serves a single call.
 */
package com.obvizo.v2.core.users.data;

import android.os.AsyncTask;

import com.obvizo.v2.core.common.utils.network.HttpResultAuth;

/**
 * Runs one backend call off the main thread and hands its result to the main thread.
 */
public class GBApiUserAsyncRequest extends AsyncTask<Void, Void, HttpResultAuth> {

    public interface Call {
        HttpResultAuth run();
    }

    public interface Result {
        void onResult(HttpResultAuth result);
    }

    private final Call mCall;
    private final Result mResult;

    private GBApiUserAsyncRequest(Call call, Result result) {
        mCall = call;
        mResult = result;
    }

    public static void execute(Call call, Result result) {
        // THREAD_POOL_EXECUTOR lets several requests run at once instead of queuing behind each
        // other on AsyncTask's serial default.
        new GBApiUserAsyncRequest(call, result).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected HttpResultAuth doInBackground(Void... voids) {
        return mCall.run();
    }

    @Override
    protected void onPostExecute(HttpResultAuth result) {
        mResult.onResult(result);
    }
}
