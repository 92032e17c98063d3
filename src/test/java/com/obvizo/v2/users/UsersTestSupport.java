package com.obvizo.v2.users;

import static com.obvizo.v2.TestSupport.waitUntil;

import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.standin.StandInServer;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.TestSupport.Result;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/**
 * What the users and chat tests share: the settings they start from and a clean user state (the
 * managers are chosen once per process).
 */
final class UsersTestSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private UsersTestSupport() {
    }

    /**
     * Loads a settings file of the app, edited, and forgets the user and the managers.
     */
    static void start(String settingsFile, Consumer<ObjectNode> edit) throws Exception {
        // The order matters. The backend must be up before the settings load, and the user is
        // forgotten under those settings. Clearing mInstance makes the next call choose the chat
        // manager again from the settings just loaded.
        StandInServer.start();
        TestSupport.loadSettings(settingsFile, edit);
        TestSupport.forgetUser();
        TestSupport.setStatic(GBChatApiManager.class, "mInstance", null);
    }

    /**
     * Leaves the app as other tests expect it: its own settings, no user, no chosen manager.
     */
    static void finish() throws Exception {
        // Logs out through the current manager before start() replaces the settings and forgets
        // the managers.
        GBApiUserManager.instance().doLocalLogout();
        start("settings.json", null);
    }

    /**
     * Logs in through the app's manager; returns its answer.
     */
    static Result logIn(String login, String password) throws Exception {
        // The login answers asynchronously, so this blocks until the result is done. A refused
        // login leaves a non-null error.
        Result result = new Result();
        GBApiUserManager.instance().doInternLogin(RuntimeEnvironment.getApplication(), login, password, result);
        waitUntil("login " + login, () -> result.done);
        return result;
    }

    static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
