package com.obvizo.v2.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.standin.StandInServer;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.network.JWTokenManager;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.users.data.GBApiCommerceUserManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * What the shop tests share: a settings file of the app with no user, a new logged-in user,
 * opening a section as the root screen does, waiting for the backend, finding views.
 */
final class ShopTestSupport {

    private ShopTestSupport() {
    }

    static void start(String settingsFile) throws Exception {
        StandInServer.start();
        assertTrue(Settings.load(RuntimeEnvironment.getApplication().getAssets().open(settingsFile)));
        GBAppUser.instance().resetUser();
        for (Object[] field : new Object[][]{{GBApiUserManager.class, "mInstance"}, {GBApiCommerceUserManager.class, "mTokenInstance"},
                {JWTokenManager.class, "instance"}}) {
            Field staticField = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            staticField.setAccessible(true);
            staticField.set(null, null);
        }
        GBCouponingApiManager.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        LoyaltyManager.instance().clearCache(RuntimeEnvironment.getApplication());
    }

    /**
     * A new classic account, logged in through the app's manager.
     */
    static void login() throws Exception {
        final boolean[] done = {false};
        String login = "shop" + UUID.randomUUID().toString().substring(0, 8);
        GBApiUserManager.instance().doInternCreateWithAttribs(RuntimeEnvironment.getApplication(), login, login + "@mail.example", "secret1",
                new org.json.JSONObject().put("displayName", login), null, null, null, new GBApiUserManager.GBApiUserListener() {
                    @Override
                    public void onRequestSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onRequestFailed(String errorMsg) {
                        throw new AssertionError(errorMsg);
                    }
                });
        waitFor("login", () -> done[0]);
    }

    /**
     * The root screen of the browsing mode, opened on the section, and the section's screen.
     */
    static AbsRootBrowsingActivity openSection(String sectionId) {
        Intent intent = NavigationAndDetailsFactory.getNavigationIntent(RuntimeEnvironment.getApplication(), sectionId);
        AbsRootBrowsingActivity root = Robolectric.buildActivity(rootClass(intent), intent).setup().get();
        idle();
        return root;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends AbsRootBrowsingActivity> rootClass(Intent intent) {
        try {
            return (Class<? extends AbsRootBrowsingActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Fragment shownSection(AbsRootBrowsingActivity root) {
        return root.getSupportFragmentManager().findFragmentById(com.obvizo.siga.R.id.root_content);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until the condition holds (backend answers come from other threads).
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    static <T extends View> List<T> findViews(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view) && view.isShown())
            found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(findViews(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * The shown text view holding exactly this text, or null.
     */
    static TextView findText(View root, String text) {
        for (TextView view : findViews(root, TextView.class)) {
            if (text.contentEquals(view.getText()))
                return view;
        }
        return null;
    }

    /**
     * Runs the main thread until a shown text view holds this text, and returns it.
     */
    static TextView waitForText(final View root, final String text) throws InterruptedException {
        waitFor(text, () -> findText(root, text) != null);
        return findText(root, text);
    }

    /**
     * The row or button holding the view.
     */
    static View clickable(View view) {
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        return view;
    }
}
