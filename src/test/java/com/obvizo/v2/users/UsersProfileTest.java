/*
 * Tests the classic user profile screens, each test creating a classic user first so the screens
 * open on a logged-in session. Screens are built as activities through Robolectric or as fragments
 * through TestSupport.show. Their dialogs are reached as ShadowDialog's latest dialog and accepted
 * with confirmDialog. Edits are checked once waitUntil sees the saved value on the GBAppUser
 * singleton or sees the activity finishing. The last test restricts a section in the settings and
 * denies it to the user through UsersApi, then follows the root activity from the not-authorized
 * fragment to logout.
 */
package com.obvizo.v2.users;

import static com.obvizo.v2.TestSupport.click;
import static com.obvizo.v2.TestSupport.createClassicUser;
import static com.obvizo.v2.TestSupport.findViews;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.requireText;
import static com.obvizo.v2.TestSupport.unique;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.users.UsersTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.TestSupport;
import com.obvizo.standin.UsersApi;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.v1.login.fragments.UserNotAuthorizedClassicFragment;
import com.obvizo.v2.core.users.v1.profile.activities.ProfileListSettingsClassicActivity;
import com.obvizo.v2.core.users.v1.profile.activities.ProfilePushsListActivity;
import com.obvizo.v2.core.users.v1.profile.fragments.ProfileListClassic;
import com.obvizo.v2.core.users.v1.push.views.ProfilePushsListClassicCell;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The classic profile: its section, its settings screen (login, contact rule, password, logout,
 * delete), the push list and push settings, and the not-authorized screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersProfileTest {

    /**
     * Runs after every test so the state set by start does not carry over.
     */
    @After
    public void tearDown() throws Exception {
        UsersTestSupport.finish();
    }

    /**
     * Opens the classic settings screen for the profile section. Each call builds a new activity,
     * which the tests do after the previous one has finished.
     */
    private static ActivityController<ProfileListSettingsClassicActivity> startSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileListSettingsClassicActivity.class).putExtra("sectionId", "profile");
        return Robolectric.buildActivity(ProfileListSettingsClassicActivity.class, intent).setup();
    }

    /**
     * Presses the positive button of the most recent dialog; idle then lets the work the click
     * posted run before the test goes on.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void profileSectionShowsTheUserAndSavesItsEdits() throws Exception {
        start("settings.json", null);
        String name = unique("cid");
        createClassicUser(name, "secret1");
        ProfileListClassic profile = new ProfileListClassic("profile");
        TestSupport.show(profile);
        // idle lets the fragment's posted work finish before the display name is read.
        idle();
        View view = profile.getView();
        assertEquals(name, ((android.widget.TextView) view.findViewById(R.id.profile_display_name)).getText().toString());

        click(requireText(view, Languages.getEditYourProfile()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the edit dialog index 0 is the display name and index 2 the location; the save is
        // awaited through the location, and the header must then show the new name.
        List<EditText> fields = findViews(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("Cid Vale");
        fields.get(2).setText("Lyon");
        confirmDialog();
        waitUntil("profile saved", () -> "Lyon".equals(GBAppUser.instance().getClassicUser().getLocation()));
        assertEquals("Cid Vale", ((android.widget.TextView) view.findViewById(R.id.profile_display_name)).getText().toString());
    }

    @Test
    public void settingsSaveLoginAndContactRuleThenLogout() throws Exception {
        start("settings.json", null);
        String name = unique("dan");
        createClassicUser(name, "secret1");
        ActivityController<ProfileListSettingsClassicActivity> settings = startSettings();
        View root = settings.get().getWindow().getDecorView();
        // The login is edited in the EditText whose id is settings_email_button.
        EditText login = settings.get().findViewById(R.id.settings_email_button);
        assertEquals(name, login.getText().toString());
        // A login containing a space is refused locally with the spaces message, which is checked
        // at once.
        login.setText("new " + name);
        click(requireText(root, Languages.getSave()));
        assertEquals(Languages.getSpacesNotAllowed(), ShadowToast.getTextOfLatestToast());

        // Appending x gives a valid new login. The contact switch starts checked and is turned off
        // here, so both changes go out with one save click.
        login.setText(name + "x");
        Switch allowContact = settings.get().findViewById(R.id.settings_contact_rules_switch);
        assertTrue(allowContact.isChecked());
        allowContact.setChecked(false);
        click(requireText(root, Languages.getSave()));
        // The activity finishes on success, and only then are the login and the contact rule read
        // from the user.
        waitUntil("settings saved", () -> settings.get().isFinishing());
        assertEquals(name + "x", GBAppUser.instance().getLogin());
        assertFalse(GBAppUser.instance().getClassicUser().getAllowUser());

        // The password dialog checks its fields before changing it on the backend
        ActivityController<ProfileListSettingsClassicActivity> passwords = startSettings();
        // The password dialog is opened directly on the new activity; its fields are the current,
        // new and confirm passwords.
        passwords.get().showAndManageChangePasswordDialog(passwords.get());
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = findViews(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("secret1");
        fields.get(1).setText("secret2");
        // The new and confirm values differ, so the first click is refused with the mismatch toast
        // and the dialog stays open for the corrected confirm.
        fields.get(2).setText("secret3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Languages.getPassNotTheSame(), ShadowToast.getTextOfLatestToast());
        fields.get(2).setText("secret2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("password changed", () -> passwords.get().isFinishing());

        ActivityController<ProfileListSettingsClassicActivity> logout = startSettings();
        // Logout asks for confirmation, and the activity finishes after it.
        click(requireText(logout.get().getWindow().getDecorView(), Languages.getLogout()));
        confirmDialog();
        waitUntil("logout", () -> logout.get().isFinishing());
        assertFalse(GBApiUserManager.instance().isLoggedIn());
        // The old password is refused
        assertNotNull(UsersTestSupport.logIn(name + "x", "secret1").error);
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() throws Exception {
        start("settings.json", null);
        String name = unique("eve");
        createClassicUser(name, "secret1");
        ActivityController<ProfileListSettingsClassicActivity> settings = startSettings();
        // Deleting the account asks for confirmation; once the activity finishes, the user is
        // logged out.
        click(requireText(settings.get().getWindow().getDecorView(), Languages.getDeleteAccount()));
        confirmDialog();
        waitUntil("deleted", () -> settings.get().isFinishing());
        assertFalse(GBApiUserManager.instance().isLoggedIn());
        // Once the account is gone, the same login can be registered again with a new password.
        createClassicUser(name, "secret9");
        assertEquals(name, GBAppUser.instance().getLogin());
    }

    @Test
    public void pushListShowsThePushesAndSettingsSaveThem() throws Exception {
        start("settings.json", null);
        createClassicUser(unique("fay"), "secret1");
        // The push list and the push settings are the same activity; putting
        // EXTRA_OPEN_PUSH_SETTINGS on the reused intent selects the settings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePushsListActivity.class).putExtra("sectionId", "profile");
        ActivityController<ProfilePushsListActivity> list = Robolectric.buildActivity(ProfilePushsListActivity.class, intent).setup();
        ListView pushs = list.get().findViewById(R.id.pushs_list);
        // The new user's list must hold exactly one push, whose message starts with Welcome.
        waitUntil("welcome push", () -> pushs.getAdapter().getCount() == 1);
        // The adapter builds the cell directly, with no view passed to reuse.
        ProfilePushsListClassicCell cell = (ProfilePushsListClassicCell) pushs.getAdapter().getView(0, null, pushs);
        assertTrue(((android.widget.TextView) cell.findViewById(R.id.push_message)).getText().toString().startsWith("Welcome"));

        intent.putExtra(ProfilePushsListActivity.EXTRA_OPEN_PUSH_SETTINGS, true);
        ActivityController<ProfilePushsListActivity> settings = Robolectric.buildActivity(ProfilePushsListActivity.class, intent).setup();
        Switch push = settings.get().findViewById(R.id.push_settings_push_switch);
        // The push switch turns on once the saved settings are loaded, and the chat switch is
        // enabled along with it.
        waitUntil("push settings", () -> push.isChecked());
        Switch chat = settings.get().findViewById(R.id.push_settings_chat_switch);
        assertTrue(chat.isEnabled());
        // Turning pushes off saves the settings, and the chat switch is disabled once the answer
        // comes back.
        push.setChecked(false);
        // The backend answers with the saved settings: no chat pushes without pushes
        waitUntil("saved", () -> !chat.isEnabled());
    }

    @Test
    public void aDeniedSectionShowsTheNotAuthorizedScreenUntilLogout() throws Exception {
        start("settings.json", settings -> {
            // usergroupsdisabled set to false turns user groups on, and isrestricted marks the
            // articles section.
            settings.put("usergroupsdisabled", false);
            ((ObjectNode) settings.path("sections").path("articles")).put("isrestricted", true);
        });
        String login = unique("gil");
        createClassicUser(login, "secret1");
        // The denial is set on UsersApi directly, then the user logs in again, and logIn must
        // return no error.
        UsersApi.denySection(login, "articles");
        assertNull(UsersTestSupport.logIn(login, "secret1").error);
        SwipeRootBrowsingActivity root = Robolectric.buildActivity(SwipeRootBrowsingActivity.class,
                NavigationAndDetailsFactory.getNavigationIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // Opening the denied section puts the not-authorized fragment in the root content instead
        // of the section itself.
        root.openSection("articles", "articles");
        idle();
        Fragment shown = root.getSupportFragmentManager().findFragmentById(R.id.root_content);
        assertTrue(shown instanceof UserNotAuthorizedClassicFragment);
        requireText(shown.getView(), Languages.getYouAreNotAuthorizedToAccess());
        // Its logout text logs the user out, after which the root content must no longer be the
        // not-authorized fragment.
        click(requireText(shown.getView(), Languages.getLogout()));
        waitUntil("logout", () -> !GBApiUserManager.instance().isLoggedIn());
        // Logged out, the section opens again as itself
        waitUntil("section", () -> !(root.getSupportFragmentManager().findFragmentById(R.id.root_content) instanceof UserNotAuthorizedClassicFragment));
    }
}
