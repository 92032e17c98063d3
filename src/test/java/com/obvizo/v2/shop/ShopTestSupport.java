package com.obvizo.v2.shop;

import android.app.Activity;
import android.view.View;

import com.obvizo.standin.StandInServer;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * What the shop tests share: a settings file of the app with no user and no cached shop data, a
 * new logged-in user, opening a section as the root screen does.
 */
final class ShopTestSupport {

    private ShopTestSupport() {
    }

    /**
     * The server starts first. Then the user and both shop caches are dropped, so no test sees
     * data left by another.
     */
    static void start(String settingsFile) throws Exception {
        StandInServer.start();
        TestSupport.loadSettings(settingsFile);
        TestSupport.forgetUser();
        GBCouponingApiManager.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        LoyaltyManager.instance().clearCache(RuntimeEnvironment.getApplication());
    }

    /**
     * A new classic account, logged in through the app's manager.
     */
    static void login() throws Exception {
        // The name is unique on each call, so every call creates and logs in a separate account.
        TestSupport.createClassicUser(TestSupport.unique("shop"), "secret1");
    }

    /**
     * The root screen of the browsing mode, opened on the section.
     */
    static AbsRootBrowsingActivity openSection(String sectionId) {
        return TestSupport.startRoot(NavigationAndDetailsFactory.getNavigationIntent(RuntimeEnvironment.getApplication(), sectionId));
    }

    /**
     * The decor view covers the whole window, including the navbar and the floating buttons, not
     * just the content view.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
