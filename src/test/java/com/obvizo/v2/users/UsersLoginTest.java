/*
 * Tests the login screen and the user API the settings select. Each test starts the app with
 * start, and UsersTestSupport.finish runs after it. startLogin builds a GBLoginActivity and
 * asserts which fragment sits in its container, so each call both checks the screen the settings
 * pick and returns that screen's view to fill. Forms are filled with setText and submitted with
 * clickId. Local validation errors are read from the latest toast at once, while backend answers
 * are awaited with waitUntil on the login state or on the activity finishing.
 */
package com.obvizo.v2.users;

import static com.obvizo.v2.TestSupport.click;
import static com.obvizo.v2.TestSupport.requireText;
import static com.obvizo.v2.TestSupport.unique;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.users.UsersTestSupport.setText;
import static com.obvizo.v2.users.UsersTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obvizo.v2.TestSupport;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.activities.GBLoginActivity;
import com.obvizo.v2.core.users.data.GBApiClassicUserManager;
import com.obvizo.v2.core.users.data.GBApiCommerceUserManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.v1.login.fragments.UserLoginLongFragment;
import com.obvizo.v2.core.users.v1.login.fragments.UserLoginShortFragment;
import com.obvizo.v2.core.users.v1.login.fragments.UserLoginSocialFragment;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2LongFragment;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2ShortFragment;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2SocialFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Login through the login screen, with the template and user API the settings choose.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersLoginTest {

    /**
     * Runs after every test so the state set by start does not carry over.
     */
    @After
    public void tearDown() throws Exception {
        UsersTestSupport.finish();
    }

    /**
     * Robolectric's setup runs the activity through create, start and resume, so the fragment is
     * attached and has a view; the assertion fails fast when the settings pick another fragment.
     */
    private static View startLogin(Class<?> expectedFragment) {
        GBLoginActivity activity = Robolectric.buildActivity(GBLoginActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
        assertEquals(expectedFragment, fragment.getClass());
        return fragment.getView();
    }

    /**
     * Throws a NullPointerException when the id is not in root's tree.
     */
    private static void clickId(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void classicAccountIsCreatedThenRefusedOrLoggedIn() throws Exception {
        // settings.json as loaded gives the classic API with the long template.
        start("settings.json", null);
        View login = startLogin(UserLoginLongFragment.class);
        String name = unique("ann");
        setText(login, R.id.register_login_edit, name);
        setText(login, R.id.register_email_edit, name + "@mail.example");
        setText(login, R.id.register_password_edit, "secret1");
        // The confirm field differs from the password, so the click is refused locally and the
        // toast is checked without waiting.
        setText(login, R.id.register_confirm_edit, "secret2");
        clickId(login, R.id.register_button);
        assertEquals(Languages.getPassNotTheSame(), ShadowToast.getTextOfLatestToast());
        setText(login, R.id.register_confirm_edit, "secret1");
        clickId(login, R.id.register_button);
        // With matching passwords the account is created and the user logged in; the manager must
        // be the classic one and the login must be the chosen name.
        waitUntil("register", () -> GBApiUserManager.instance().isLoggedIn());
        assertTrue(GBApiUserManager.instance() instanceof GBApiClassicUserManager);
        assertEquals(name, GBAppUser.instance().getLogin());
        // Only a local logout, so the next login screen opens logged out.
        GBApiUserManager.instance().doLocalLogout();

        login = startLogin(UserLoginLongFragment.class);
        // With both fields empty the click is refused at once with the credentials message.
        clickId(login, R.id.login_connect_button);
        assertEquals(Languages.getPleaseEnterCredentials(), ShadowToast.getTextOfLatestToast());
        setText(login, R.id.login_email_edit, name);
        setText(login, R.id.login_password_edit, "wrong1");
        clickId(login, R.id.login_connect_button);
        // A wrong password is refused with this toast text, and the user stays logged out.
        waitUntil("refusal", () -> "Wrong login or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GBApiUserManager.instance().isLoggedIn());

        setText(login, R.id.login_password_edit, "secret1");
        clickId(login, R.id.login_connect_button);
        waitUntil("login", () -> GBApiUserManager.instance().isLoggedIn());
        // For this user the classic display name equals the login name.
        assertEquals(name, GBAppUser.instance().getClassicUser().getDisplayName());
    }

    @Test
    public void customerRegistersWithNameAndLogsInAgain() throws Exception {
        // settings_commerce.json gives the commerce API with the V2 long template.
        start("settings_commerce.json", null);
        View login = startLogin(UserLoginV2LongFragment.class);
        String mail = unique("bob") + "@mail.example";
        setText(login, R.id.register_firstname_edit, "Bob");
        setText(login, R.id.register_lastname_edit, "Stone");
        setText(login, R.id.register_email_edit, mail);
        // abc has three characters, under the six the length check needs, so the error text is
        // built with 6.
        setText(login, R.id.register_password_edit, "abc");
        setText(login, R.id.register_confirm_edit, "abc");
        clickId(login, R.id.register_button);
        assertEquals(Languages.getPasswordLengthError(6), ShadowToast.getTextOfLatestToast());
        setText(login, R.id.register_password_edit, "secret1");
        setText(login, R.id.register_confirm_edit, "secret1");
        clickId(login, R.id.register_button);
        // The last name is polled because it is saved after the account exists; the display name
        // then joins the first and last names.
        waitUntil("names saved", () -> "Stone".equals(GBAppUser.instance().getCustomer().getLastName()));
        assertTrue(GBApiUserManager.instance() instanceof GBApiCommerceUserManager);
        assertEquals("Bob Stone", GBAppUser.instance().getDisplayName());

        // Unlike doLocalLogout this goes through the manager's logout call, so the test waits
        // until the user is logged out.
        GBApiUserManager.instance().doLogout(login.getContext(), new TestSupport.Result());
        waitUntil("logout", () -> !GBApiUserManager.instance().isLoggedIn());
        ActivityController<GBLoginActivity> controller = Robolectric.buildActivity(GBLoginActivity.class).setup();
        login = controller.get().getSupportFragmentManager().findFragmentById(R.id.login_fragment_container).getView();
        setText(login, R.id.login_email_edit, mail);
        setText(login, R.id.login_password_edit, "secret1");
        clickId(login, R.id.login_connect_button);
        // A successful login finishes the activity, and the stored login is the mail.
        waitUntil("login", () -> controller.get().isFinishing());
        assertEquals(mail, GBAppUser.instance().getLogin());
    }

    @Test
    public void templateAndApiPickTheLoginScreen() throws Exception {
        // Each case holds the API type, the template and the fragment class FragmentFactory must
        // create for them: three templates for each of the two APIs.
        String[][] cases = {
                {"classic", "short", UserLoginShortFragment.class.getName()},
                {"classic", "social", UserLoginSocialFragment.class.getName()},
                {"classic", "long", UserLoginLongFragment.class.getName()},
                {"commerce", "short", UserLoginV2ShortFragment.class.getName()},
                {"commerce", "social", UserLoginV2SocialFragment.class.getName()},
                {"commerce", "long", UserLoginV2LongFragment.class.getName()}};
        for (final String[] loginCase : cases) {
            // The lambda edits the login node of the settings before the app starts, and start
            // runs again for every case.
            start("settings.json", settings -> ((com.fasterxml.jackson.databind.node.ObjectNode) settings.path("login"))
                    .put("type", loginCase[0]).put("template", loginCase[1]));
            assertEquals(loginCase[2], FragmentFactory.createLoginFragment("gbLoginActivity", null, false).getClass().getName());
        }
        // The short template shows the register form from its link only, the social one adds its buttons
        start("settings.json", settings -> ((com.fasterxml.jackson.databind.node.ObjectNode) settings.path("login")).put("template", "social"));
        View login = startLogin(UserLoginSocialFragment.class);
        // The register form and the login field stay hidden until the not-yet-registered text is
        // clicked; after that the form and the social buttons container are visible.
        assertEquals(View.GONE, login.findViewById(R.id.register_form).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.register_login_edit).getVisibility());
        click(requireText(login, Languages.getNotYetRegistred()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.register_form).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_social_container).getVisibility());
    }

    @Test
    public void twitterIdentityAsksMandatoryFieldsOnce() throws Exception {
        start("settings.json", settings -> ((com.fasterxml.jackson.databind.node.ObjectNode) settings.path("login")).put("template", "social"));
        View login = startLogin(UserLoginSocialFragment.class);
        // The first Twitter login opens a dialog for the mandatory fields: field 0 takes the login
        // and field 1 the mail.
        clickId(login, R.id.login_twitter_button);
        waitUntil("mandatory fields", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.List<android.widget.EditText> fields = TestSupport.findViews(dialog.getWindow().getDecorView(), android.widget.EditText.class);
        String name = unique("tw");
        fields.get(0).setText(name);
        fields.get(1).setText(name + "@mail.example");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("social account", () -> GBApiUserManager.instance().isLoggedIn());
        assertEquals(name, GBAppUser.instance().getLogin());

        // The same identity logs in at once the next time
        GBApiUserManager.instance().doLocalLogout();
        // After a local logout the same identity logs in again; the test only waits for the
        // logged-in state, with no dialog to fill.
        login = startLogin(UserLoginSocialFragment.class);
        clickId(login, R.id.login_twitter_button);
        waitUntil("social login", () -> GBApiUserManager.instance().isLoggedIn());
        assertEquals(name, GBAppUser.instance().getLogin());
    }
}
