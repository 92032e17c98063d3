/*
 * Tests the commerce user API under Robolectric. Each test starts the app from a settings file
 * through start, and UsersTestSupport.finish runs after it. createCustomer leaves the new customer
 * logged in, so the steps that follow run against that session. The customer profile fragment is
 * driven through its edit fields, dialogs and save button, and results are read back from the
 * GBAppUser singleton once waitUntil sees the expected value. standIn reaches the UsersApi class
 * by reflection, either to read the mails it holds or to expire a user's tokens before a call.
 */
package com.obvizo.v2.users;

import static com.obvizo.v2.TestSupport.click;
import static com.obvizo.v2.TestSupport.createClassicUser;
import static com.obvizo.v2.TestSupport.findViews;
import static com.obvizo.v2.TestSupport.requireText;
import static com.obvizo.v2.TestSupport.unique;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.users.UsersTestSupport.logIn;
import static com.obvizo.v2.users.UsersTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obvizo.v2.TestSupport;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.JWTokenManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinkScheme;
import com.obvizo.v2.core.users.activities.GBLoginActivity;
import com.obvizo.v2.core.users.data.GBApiCommerceUserManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.data.GBapiUserCommerceRequestUtils;
import com.obvizo.v2.core.users.v1.profile.fragments.ProfileListClassic;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2ChangePasswordFragment;
import com.obvizo.v2.core.users.v2.profile.fragments.ProfileListCustomerFragment;
import com.obvizo.v2.TestSupport.Result;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The commerce user API: the customer profile (infos, addresses, cards), the password reset
 * link, and the JWT renewal of the calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersCommerceTest {

    /**
     * Runs after every test so the state set by start does not carry into the next test.
     */
    @After
    public void tearDown() throws Exception {
        UsersTestSupport.finish();
    }

    /**
     * Creates a customer with a fresh address from unique and the given password, and returns that
     * address; the manager stays logged in as that customer, which the callers rely on before
     * opening profile screens.
     */
    private static String createCustomer(String password) throws Exception {
        String mail = unique("cus") + "@mail.example";
        Result result = new Result();
        // Only the mail and password are set, every other attribute is null, and result collects
        // the asynchronous answer.
        GBApiUserManager.instance().doInternCreateWithAttribs(RuntimeEnvironment.getApplication(), null, mail, password, null, null, null, null, result);
        // The creation answers asynchronously, so the login check below only means something once
        // result.done is set.
        waitUntil("customer", () -> result.done);
        assertTrue(GBApiUserManager.instance().isLoggedIn());
        return mail;
    }

    /**
     * With no args it reads the static field named member; with args it calls the static method
     * named member, which must take exactly one String, so args must hold one String value.
     */
    private static Object standIn(String member, Object... args) throws Exception {
        Class<?> usersApi = Class.forName("com.obvizo.standin.UsersApi");
        if (args.length == 0) {
            java.lang.reflect.Field field = usersApi.getDeclaredField(member);
            // setAccessible lets private static members be read too.
            field.setAccessible(true);
            return field.get(null);
        }
        java.lang.reflect.Method call = usersApi.getDeclaredMethod(member, String.class);
        call.setAccessible(true);
        // The static method is invoked with a null target, and its return value is passed back as
        // is.
        return call.invoke(null, args);
    }

    @Test
    public void customerInfosAddressesAndCardsComeBack() throws Exception {
        // settings_commerce.json selects the commerce user API, so the commerce manager handles
        // the calls below.
        start("settings_commerce.json", null);
        createCustomer("secret1");
        ProfileListCustomerFragment profile = new ProfileListCustomerFragment("profile_commerce");
        // Attaching the fragment builds its view, and getView would be null before this.
        TestSupport.show(profile);
        View view = profile.getView();
        ((EditText) view.findViewById(R.id.customer_firstname_edit)).setText("Ida");
        ((EditText) view.findViewById(R.id.customer_phone_edit)).setText("0102030405");
        // Saving sends the first name and the phone together. The phone is polled because the save
        // answers asynchronously, and the first name is then checked on the same customer.
        click(requireText(view, Languages.getShopProfileInfoSave()));
        waitUntil("infos", () -> "0102030405".equals(GBAppUser.instance().getCustomer().getPhone()));
        assertEquals("Ida", GBAppUser.instance().getCustomer().getFirstName());

        click(requireText(view, Languages.getProfileAddAdress()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = findViews(dialog.getWindow().getDecorView(), EditText.class);
        // The dialog's EditTexts come back in view order: index 2 is the street and index 4 the
        // city, and the other fields stay empty.
        fields.get(2).setText("1 Main Street");
        fields.get(4).setText("Paris");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("address", () -> GBAppUser.instance().getCustomer().hasAddress());
        // The saved address is shown as the street and the city joined by a comma and two spaces.
        // A long press on it asks to delete it, and the dialog's positive button confirms.
        requireText(view, "1 Main Street,  Paris").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("address deleted", () -> !GBAppUser.instance().getCustomer().hasAddress());

        // A card the payment service registered for the customer
        AuthJWTRequests.post(GBapiUserCommerceRequestUtils.getAddCardUrl(), GBapiUserCommerceRequestUtils.getJsonParamsForAddCard("src_card4242"));
        // Fetching the cards after one was added fills the customer's card data; refreshProfile
        // then redraws the list so it shows the brand and the last four digits.
        Result cards = new Result();
        GBApiCommerceUserManager.instance().doGetCards(profile.getActivity(), cards);
        waitUntil("cards", () -> cards.done);
        profile.refreshProfile();
        requireText(view, "Visa **** 4242");
        // The added source id becomes the customer's default source.
        assertEquals("src_card4242", GBAppUser.instance().getCustomer().getStripeData().getDefaultSourceId());
    }

    @Test
    public void myAccountSaysWhenACallFails() throws Exception {
        start("settings_commerce.json", null);
        // The first customer's mail is kept. That customer is then logged out locally and a second
        // one is created, so setting the second customer's mail to the first one's clashes.
        String taken = createCustomer("secret1");
        GBApiUserManager.instance().doLocalLogout();
        createCustomer("secret2");
        ProfileListCustomerFragment profile = new ProfileListCustomerFragment("profile_commerce");
        TestSupport.show(profile);
        ((EditText) profile.getView().findViewById(R.id.customer_email_edit)).setText(taken);
        click(requireText(profile.getView(), Languages.getShopProfileInfoSave()));
        // The latest toast must show the refusal text exactly.
        waitUntil("refusal", () -> "This e-mail is already used".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Follows the whole reset path: request the mail, open the login screen from the mailed link,
     * set a new password, then log in with it.
     */
    @Test
    public void passwordIsResetFromTheMailedLink() throws Exception {
        start("settings_commerce.json", null);
        String mail = createCustomer("secret1");
        GBApiUserManager.instance().doLocalLogout();
        Result forgot = new Result();
        GBApiUserManager.instance().doForgotPassword(RuntimeEnvironment.getApplication(), mail, forgot);
        waitUntil("mail", () -> forgot.done);
        String link = null;
        // OUTBOX is read as a list of sent mails in JSON; the last mail whose to field matches
        // this address gives the link.
        for (JSONObject sent : (List<JSONObject>) standIn("OUTBOX")) {
            if (mail.equals(sent.optString("to")))
                link = sent.optString("link");
        }

        // The parsed link is handed to the login activity as an extra, and the test expects the
        // change-password fragment in its container.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GBLoginActivity.class).putExtra("EXTRA_LINK_SCHEME", GBLinkScheme.parse(link));
        ActivityController<GBLoginActivity> login = Robolectric.buildActivity(GBLoginActivity.class, intent).setup();
        UserLoginV2ChangePasswordFragment fragment = (UserLoginV2ChangePasswordFragment) login.get().getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
        ((EditText) fragment.getView().findViewById(R.id.new_password_edit)).setText("secret7");
        ((EditText) fragment.getView().findViewById(R.id.confirm_new_password_edit)).setText("secret7");
        fragment.getView().findViewById(R.id.change_password_button).performClick();
        // The activity finishes once the new password is accepted.
        waitUntil("reset", () -> login.get().isFinishing());

        logIn(mail, "secret7");
        assertTrue(GBApiUserManager.instance().isLoggedIn());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallResent() throws Exception {
        start("settings_commerce.json", null);
        createCustomer("secret1");
        String token = JWTokenManager.instance().getCurrentJwToken();
        // Expires the current user's tokens so the next authenticated call is made with a stale
        // token.
        standIn("expireTokens", GBAppUser.instance().getUserId());
        Result cards = new Result();
        GBApiCommerceUserManager.instance().doGetCards(RuntimeEnvironment.getApplication(), cards);
        waitUntil("cards", () -> cards.done);
        assertEquals(null, cards.error);
        // The token must differ from the one taken before the call and must match the one the user
        // manager saved.
        assertNotEquals(token, JWTokenManager.instance().getCurrentJwToken());
        assertEquals(JWTokenManager.instance().getCurrentJwToken(), GBApiUserManager.instance().getSavedJWT());
    }

    @Test
    public void classicUserSavesTheProfileAfterTheTokenExpired() throws Exception {
        start("settings.json", null);
        createClassicUser(unique("hal"), "secret1");
        String token = JWTokenManager.instance().getCurrentJwToken();
        standIn("expireTokens", GBAppUser.instance().getUserId());
        // Classic variant: settings.json gives the classic API, and index 2 of the profile
        // dialog's fields is the location.
        ProfileListClassic profile = new ProfileListClassic("profile");
        TestSupport.show(profile);
        click(requireText(profile.getView(), Languages.getEditYourProfile()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findViews(dialog.getWindow().getDecorView(), EditText.class).get(2).setText("Lyon");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("profile saved", () -> "Lyon".equals(GBAppUser.instance().getClassicUser().getLocation()));
        // The classic user keeps their session; the renewal went through the anonymous token
        assertTrue(GBApiUserManager.instance().isLoggedIn());
        assertNotEquals(token, JWTokenManager.instance().getCurrentJwToken());
    }
}
