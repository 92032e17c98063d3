package com.obvizo.v2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.core.common.utils.network.JWTokenManager;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.users.data.GBApiCommerceUserManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What the tests of all areas share: loading a settings file, a clean user state, running the main
 * thread until the backend has answered, showing a fragment, finding and tapping views.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Loads a settings file of the assets, as DataManager.init does.
     */
    public static void loadSettings(String file) throws Exception {
        // The test fails when Settings.load reports false.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(file)) {
            assertTrue(Settings.load(in));
        }
    }

    /**
     * Loads a settings file of the assets after the edit of its "gbsettings" object.
     */
    public static void loadSettings(String file, Consumer<ObjectNode> edit) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode settings;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(file)) {
            // The file's top level must be a JSON object.
            settings = (ObjectNode) mapper.readTree(in);
        }
        if (edit != null)
            edit.accept((ObjectNode) settings.path("gbsettings"));
        // The edited tree is written back to text and goes through the string form of
        // Settings.load.
        assertTrue(Settings.load(mapper.writeValueAsString(settings)));
    }

    /**
     * Forgets the user and the user managers (they are chosen once per process, from the settings).
     */
    public static void forgetUser() throws Exception {
        GBAppUser.instance().resetUser();
        // These fields are reached by name, so renaming one in its class fails here at run time
        // with NoSuchFieldException, not at compile time.
        setStatic(GBApiUserManager.class, "mInstance", null);
        setStatic(GBApiCommerceUserManager.class, "mTokenInstance", null);
        setStatic(JWTokenManager.class, "instance", null);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works only for static fields.
        field.set(null, value);
    }

    public static String unique(String prefix) {
        // Appends 8 hex characters of a random UUID, so unique("user") gives something like
        // "user3f2a9c1b". Repeated runs then do not reuse a login.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * The answer of a user manager's call.
     */
    public static class Result implements GBApiUserManager.GBApiUserListener {
        public boolean done;
        public String error;

        @Override
        public void onRequestSuccess() {
            done = true;
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            // error is set before done, so once done is true the error is already in place.
            error = errorMsg;
            done = true;
        }
    }

    /**
     * Makes a classic account through the app's manager, which logs it in.
     */
    public static void createClassicUser(String login, String password) throws Exception {
        Result result = new Result();
        // The email and the display name are both derived from the login.
        GBApiUserManager.instance().doInternCreateWithAttribs(RuntimeEnvironment.getApplication(), login, login + "@mail.example", password,
                new org.json.JSONObject().put("displayName", login), null, null, null, result);
        waitUntil("account " + login, () -> result.done);
        assertNull(result.error);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until the condition holds (backend answers come from other threads).
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is 20 seconds. Idling first lets a condition met by queued work return without
        // sleeping.
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil("the condition", condition);
    }

    /**
     * Starts the app as the launcher does (the user allowed the location earlier) and runs the
     * splash until it starts the next screen; returns the splash.
     */
    public static Activity launchSplash() throws InterruptedException {
        // Granted before the splash starts, so the splash finds the permission already given and
        // does not ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = Robolectric.buildActivity(SplashscreenActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashscreenActivity.class)).setup().get();
        // Peeking leaves the start queued, so the caller can still take it with
        // getNextStartedActivity.
        waitUntil("the splash", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /**
     * The root screen of the browsing mode the intent names, started with it.
     */
    @SuppressWarnings("unchecked")
    public static AbsRootBrowsingActivity startRoot(Intent intent) {
        Class<? extends AbsRootBrowsingActivity> rootClass;
        try {
            // The intent must name a component. A missing class becomes an AssertionError so the
            // test fails instead of throwing a checked exception.
            rootClass = (Class<? extends AbsRootBrowsingActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        AbsRootBrowsingActivity root = Robolectric.buildActivity(rootClass, intent).setup().get();
        idle();
        return root;
    }

    /**
     * The section's screen a root shows.
     */
    public static Fragment shownSection(FragmentActivity root) {
        // Null when nothing is in the root's content area.
        return root.getSupportFragmentManager().findFragmentById(com.obvizo.siga.R.id.root_content);
    }

    /**
     * Shows a fragment in an activity of its own; returns the activity.
     */
    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A commit runs later on the main thread; the idle below makes the fragment added by the
        // time this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle();
        return host;
    }

    /**
     * The views of the type under the view, in order, the view included.
     */
    public static <T extends View> List<T> findViews(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first, parent before children, so the order matches the layout's reading order.
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(findViews(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * The shown views of the type under the view, in order.
     */
    public static <T extends View> List<T> findShownViews(View view, Class<T> type) {
        List<T> found = findViews(view, type);
        // isShown also requires every ancestor to be visible and the view to be attached, not only
        // the view itself.
        found.removeIf(shown -> !shown.isShown());
        return found;
    }

    /**
     * The shown text view holding exactly this text, or null.
     */
    public static TextView findText(View root, String text) {
        return findText(root, text, true);
    }

    /**
     * The text view holding exactly this text, only among the shown ones or among all, or null.
     */
    public static TextView findText(View root, String text, boolean shownOnly) {
        for (TextView view : shownOnly ? findShownViews(root, TextView.class) : findViews(root, TextView.class)) {
            // Exact, case-sensitive comparison of the characters; styling spans play no part.
            if (text.contentEquals(view.getText()))
                return view;
        }
        return null;
    }

    /**
     * The shown text view holding exactly this text; fails if there is none.
     */
    public static TextView requireText(View root, String text) {
        return requireText(root, text, true);
    }

    public static TextView requireText(View root, String text, boolean shownOnly) {
        TextView view = findText(root, text, shownOnly);
        if (view == null)
            throw new AssertionError("No text " + text);
        return view;
    }

    /**
     * Runs the main thread until a shown text view holds this text, and returns it.
     */
    public static TextView waitForText(View root, String text) throws InterruptedException {
        waitUntil(text, () -> findText(root, text) != null);
        // The lookup runs again, since the lambda keeps no view.
        return findText(root, text);
    }

    /**
     * The row or button holding the view.
     */
    public static View clickable(View view) {
        // Some ancestor must have a click listener, because the climb does not stop at the root.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        return view;
    }

    /**
     * Taps the view, or the row or button holding it.
     */
    public static void click(View view) {
        clickable(view).performClick();
        // Runs what the click posted to the main thread before returning.
        idle();
    }
}
