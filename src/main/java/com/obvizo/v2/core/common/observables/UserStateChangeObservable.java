package com.obvizo.v2.core.common.observables;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.users.data.GBApiUserManager;

/**
 * App-wide reaction to the user logging in or out: the root menu is redrawn so that its login
 * element shows the current user.
 */
public class UserStateChangeObservable implements Observer<GBApiUserManager.UserState> {

    private static final String TAG = "UserStateChangeObservable";

    @Override
    public void onChanged(@Nullable GBApiUserManager.UserState userState) {
        GBLog.d(TAG, "User state changed: " + userState);
        BrowsingMenuControllerHelper.sendRefreshMenuAction(GBApplication.getAppContext());
    }
}
