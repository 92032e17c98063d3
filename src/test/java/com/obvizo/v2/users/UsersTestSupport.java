package com.obvizo.v2.users;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.standin.StandInServer;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.common.utils.network.JWTokenManager;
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
 * What the users and chat tests share: the settings they start from, a clean user state (the
 * managers are chosen once per process), waiting for the backend's answers, and finding views.
 */
final class UsersTestSupport {

    interface SettingsEdit {
        void edit(ObjectNode gbsettings);
    }

    private UsersTestSupport() {
    }

    /**
     * Loads a settings file of the app, edited, and forgets the user and the managers.
     */
    static void start(String settingsFile, SettingsEdit edit) throws Exception {
        StandInServer.start();
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode settings = (ObjectNode) mapper.readTree(RuntimeEnvironment.getApplication().getAssets().open(settingsFile));
        if (edit != null)
            edit.edit((ObjectNode) settings.path("gbsettings"));
        assertTrue(Settings.load(mapper.writeValueAsString(settings)));
        GBAppUser.instance().resetUser();
        setStatic(GBApiUserManager.class, "mInstance", null);
        setStatic(GBApiCommerceUserManager.class, "mTokenInstance", null);
        setStatic(JWTokenManager.class, "instance", null);
        setStatic(GBChatApiManager.class, "mInstance", null);
    }

    /**
     * Leaves the app as other tests expect it: its own settings, no user, no chosen manager.
     */
    static void finish() throws Exception {
        GBApiUserManager.instance().doLocalLogout();
        start("settings.json", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Shows a section's fragment in an activity of its own; returns the activity.
     */
    static FragmentActivity show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle();
        return host;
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

    static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * The answer of a manager's call.
     */
    static class Result implements GBApiUserManager.GBApiUserListener {
        boolean done;
        String error;

        @Override
        public void onRequestSuccess() {
            done = true;
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            error = errorMsg;
            done = true;
        }
    }

    /**
     * Makes a classic account through the app's manager, which logs it in.
     */
    static void createClassicUser(String login, String password) throws Exception {
        Result result = new Result();
        GBApiUserManager.instance().doInternCreateWithAttribs(RuntimeEnvironment.getApplication(), login, login + "@mail.example", password,
                new org.json.JSONObject().put("displayName", login), null, null, null, result);
        waitFor("account " + login, () -> result.done);
        assertNull(result.error);
    }

    /**
     * Logs in through the app's manager; returns its answer.
     */
    static Result logIn(String login, String password) throws Exception {
        Result result = new Result();
        GBApiUserManager.instance().doInternLogin(RuntimeEnvironment.getApplication(), login, password, result);
        waitFor("login " + login, () -> result.done);
        return result;
    }

    static <T extends View> List<T> findViews(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(findViews(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    static TextView findText(View root, String text) {
        for (TextView view : findViews(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText()))
                return view;
        }
        throw new AssertionError("No text " + text);
    }

    /**
     * Taps the view, or the row or button holding it.
     */
    static void click(View view) {
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
