/*
 * Tests the couponing screens against the backend's shop API. Sections are opened through
 * ShopTestSupport.openSection, dialogs and toasts are read from Robolectric shadows, and the
 * screens started by intents are built by hand with Robolectric.buildActivity. Coupon state
 * carries through each test: a coupon used from the list leaves it, a second use of the same id is
 * refused by the API, a saved coupon appears on the saved screen and a used one appears in the
 * history. Steps depend on earlier ones in the same test, and login must come before a list is
 * expected to hold coupons.
 */
package com.obvizo.v2.shop;

import static com.obvizo.v2.TestSupport.clickable;
import static com.obvizo.v2.TestSupport.findShownViews;
import static com.obvizo.v2.TestSupport.findText;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.shownSection;
import static com.obvizo.v2.TestSupport.waitForText;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.shop.ShopTestSupport.login;
import static com.obvizo.v2.shop.ShopTestSupport.openSection;
import static com.obvizo.v2.shop.ShopTestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonContainerView;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.favorites.activities.CouponingFavoritesSavedActivity;
import com.obvizo.v2.core.couponing.historical.activities.CouponingHistoricalActivity;
import com.obvizo.v2.core.couponing.list.fragments.CouponingListPagerFragment;
import com.obvizo.v2.core.couponing.list.views.CouponingListClassicItemView;
import com.obvizo.v2.core.couponing.list.views.CouponingListVisualItemView;
import com.obvizo.v2.core.couponing.views.CouponingConfirmationOverlayDialog;
import com.obvizo.v2.core.couponing.views.CouponingListEmptyView;
import com.obvizo.v2.core.couponing.views.CouponingResponseOverlayDialog;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Coupons: the lists of the couponing sections, using a coupon, saved coupons and
 * history, against the stand-in's shop API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopCouponsTest {

    /**
     * Runs before each test with the default settings; no user is logged in until a test calls
     * login.
     */
    @Before
    public void setUp() throws Exception {
        ShopTestSupport.start("settings.json");
    }

    // Both templates list the user's coupons with the floating menu; without a user, the empty view
    @Test
    public void couponSectionsListTheCouponsInTheirTemplate() throws Exception {
        // Opened before login, the section shows the "Login required" toast and a single empty
        // view with the no-coupons text.
        AbsRootBrowsingActivity anonymous = openSection("coupons");
        waitUntil("refusal", () -> "Login required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, findShownViews(root(anonymous), CouponingListEmptyView.class).size());
        assertNotNull(findText(root(anonymous), Languages.getNoCouponsAvailable()));

        // After login, the same section id must show the classic pager with three coupons, their
        // condition and validity lines, and the floating button container, with no empty view.
        login();
        AbsRootBrowsingActivity classic = openSection("coupons");
        assertTrue(shownSection(classic) instanceof CouponingListPagerFragment);
        waitForText(root(classic), "Free delivery");
        assertEquals(3, findShownViews(root(classic), CouponingListClassicItemView.class).size());
        assertNotNull(findText(root(classic), "For orders over 30 EUR"));
        assertNotNull(findText(root(classic), "Valid from January 1 2026 to December 31 2027"));
        assertEquals(1, findShownViews(root(classic), FloatingButtonContainerView.class).size());
        assertTrue(findShownViews(root(classic), CouponingListEmptyView.class).isEmpty());

        // coupons_visual lists the same coupons in the other template, with one visual item view
        // per coupon.
        AbsRootBrowsingActivity visual = openSection("coupons_visual");
        waitForText(root(visual), "Coffee offered");
        assertEquals(3, findShownViews(root(visual), CouponingListVisualItemView.class).size());
    }

    // The first coupon of a classic list, in the section and on its own screen, shows whole below the navbar
    @Test
    public void classicCouponListsStartBelowTheNavbar() throws Exception {
        // The list top is checked against the navbar twice, once in the section and once on the
        // history screen.
        login();
        AbsRootBrowsingActivity root = openSection("coupons");
        waitForText(root(root), "10% off");
        assertBelowNavbar(root);
        ((CouponingListPagerFragment) shownSection(root)).onItemClick(null, null, 0);
        // Index 0 of the floating menu starts the history screen. Its intent is taken from the
        // root's shadow and built into a set-up activity.
        Activity history = Robolectric.buildActivity(CouponingHistoricalActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
        // Nothing has been used in this test, so the history shows its empty text.
        waitForText(root(history), Languages.getNoCouponRedeemed());
        assertBelowNavbar(history);
    }

    /** The list's first row starts below the navbar's bottom. */
    private static void assertBelowNavbar(Activity activity) {
        // getLocationOnScreen fills x and y into these two-element arrays; only index 1, the y, is
        // compared.
        int[] navbar = new int[2];
        int[] list = new int[2];
        CommonNavbar bar = findShownViews(root(activity), CommonNavbar.class).get(0);
        bar.getLocationOnScreen(navbar);
        GBRecyclerView coupons = findShownViews(root(activity), GBRecyclerView.class).get(0);
        coupons.getLocationOnScreen(list);
        // The first row starts at the list's top plus its top padding, and that must not be above
        // the navbar's bottom edge. For a navbar at y 0 with height 56, the list's y plus its
        // padding must be at least 56.
        assertTrue(list[1] + coupons.getPaddingTop() >= navbar[1] + bar.getHeight());
    }

    // Confirmation, use (once), result with the title or the promo code
    @Test
    public void usingACouponConfirmsUsesItOnceAndShowsTheResult() throws Exception {
        login();
        AbsRootBrowsingActivity root = openSection("coupons");
        // Tapping a coupon opens a confirmation overlay that names it; idle lets the dialog show
        // before ShadowDialog reads it.
        clickable(waitForText(root(root), "10% off")).performClick();
        idle();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertTrue(confirmation instanceof CouponingConfirmationOverlayDialog);
        assertNotNull(findText(confirmation.getWindow().getDecorView(), "10% off"));
        // Confirming with the localized Yes sends the use request, and the wait ends when the
        // latest dialog is the response overlay.
        findText(confirmation.getWindow().getDecorView(), Languages.getYes()).performClick();
        waitUntil("result", () -> ShadowDialog.getLatestDialog() instanceof CouponingResponseOverlayDialog);
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Three separate pieces of the response are checked: the lead text, the closing words and
        // the coupon's title.
        assertNotNull(findText(result, "The coupon"));
        assertNotNull(findText(result, "had been redeemed"));
        assertNotNull(findText(result, "10% off"));
        // The used coupon leaves the list
        waitUntil("list without the used coupon", () -> findText(root(root), "10% off") == null);

        // Holds either the API's refusal message or a marker set on success, so a success surfaces
        // as a wrong message in assertEquals.
        final String[] refusal = {null};
        // Only the id is filled in; the test takes k1 as the id of the "10% off" coupon just used,
        // so the API must refuse this second use.
        GBCoupon used = new GBCoupon(new JSONObject().put("id", "k1"));
        GBCouponingApiManager.getInstance(root).redeemCoupon(used, new GBCouponingApiManager.GBCouponListener() {
            @Override
            public void onCouponSuccess(GBCoupon coupon) {
                refusal[0] = "used twice";
            }

            @Override
            public void onRequestFailed(String errorMessage) {
                refusal[0] = errorMessage;
            }
        });
        waitUntil("second use", () -> refusal[0] != null);
        assertEquals("This coupon has already been used", refusal[0]);

        // The use result for Free delivery carries a promo code rather than the title message, so
        // the wait also requires the clipboard notice in the response dialog.
        clickable(findText(root(root), "Free delivery")).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Languages.getYes()).performClick();
        waitUntil("promo code", () -> ShadowDialog.getLatestDialog() instanceof CouponingResponseOverlayDialog
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Languages.getCodeAddedToClipboard()) != null);
        // The code is read from the primary clip of the system clipboard, and only its K2 prefix
        // is checked; the message argument shows the whole code if the check fails.
        ClipboardManager clipboard = (ClipboardManager) root.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(code, code.startsWith("K2"));
    }

    // Saving and unsaving (long press), the saved list and the history from the floating buttons
    @Test
    public void savedCouponsAndHistory() throws Exception {
        login();
        AbsRootBrowsingActivity root = openSection("coupons");
        CouponingListPagerFragment section = (CouponingListPagerFragment) shownSection(root);
        // A long press saves the coupon, which the saved-coupons toast confirms.
        clickable(waitForText(root(root), "Coffee offered")).performLongClick();
        waitUntil("saved", () -> Languages.getSavedCoupons().equals(ShadowToast.getTextOfLatestToast()));

        // Index 1 of the floating menu opens the saved coupons screen; the intent's class is
        // checked before the screen is built.
        section.onItemClick(null, null, 1);
        Intent savedIntent = shadowOf(root).getNextStartedActivity();
        assertEquals(CouponingFavoritesSavedActivity.class.getName(), savedIntent.getComponent().getClassName());
        Activity saved = Robolectric.buildActivity(CouponingFavoritesSavedActivity.class, savedIntent).setup().get();
        assertNotNull(waitForText(root(saved), Languages.getSavedCoupons()));
        // A long press on the saved screen unsaves the coupon, which leaves the no-saved text and
        // no row for it.
        clickable(waitForText(root(saved), "Coffee offered")).performLongClick();
        waitForText(root(saved), Languages.getNoCouponSaved());
        assertNull(findText(root(saved), "Coffee offered"));

        // Back in the section, the same coupon is used so that it shows up in the history opened
        // next.
        clickable(findText(root(root), "Coffee offered")).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Languages.getYes()).performClick();
        waitUntil("used", () -> ShadowDialog.getLatestDialog() instanceof CouponingResponseOverlayDialog);

        // Index 0 opens the history, which must list exactly the one coupon used in this test, as
        // a classic item view.
        section.onItemClick(null, null, 0);
        Intent historyIntent = shadowOf(root).getNextStartedActivity();
        Activity history = Robolectric.buildActivity(CouponingHistoricalActivity.class, historyIntent).setup().get();
        waitForText(root(history), "Coffee offered");
        // The count of 1 also shows that the coupon saved and then unsaved earlier does not appear
        // in the history.
        assertEquals(1, findShownViews(root(history), CouponingListClassicItemView.class).size());
    }
}
