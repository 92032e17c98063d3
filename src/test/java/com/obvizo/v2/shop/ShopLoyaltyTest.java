/*
 * Tests the loyalty gift screens against the backend's shop API, with a user logged in during
 * setUp. Gift screens are reached either by tapping entries in the loyalty section or by calling
 * the activities' static start methods; each started intent is then built with Robolectric.
 * Redeeming state carries through a test: a gift redeemed on its detail screen must be refused a
 * second time, must appear in the history and must leave the current gifts list. The static
 * ShopApi.loyaltyAddonActive flag turns the add-on off for one test and is set back in a finally
 * block.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obvizo.standin.ShopApi;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftDetailActivity;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftListActivity;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyHistoricalListGiftsActivity;
import com.obvizo.v2.core.loyalty.punch.fragments.LoyaltyListMainFragment;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Loyalty gifts: the gifts list (both templates), a gift's detail and redeeming it,
 * the history, and the deactivated add-on, against the stand-in's shop API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopLoyaltyTest {

    /**
     * Every test starts from the default settings with a logged-in user.
     */
    @Before
    public void setUp() throws Exception {
        ShopTestSupport.start("settings.json");
        login();
    }

    /** Taps the loyalty section's entry and builds the screen it starts. */
    private static <A extends Activity> A openFromSection(String entry, Class<A> screen) {
        // The loyalty section must show LoyaltyListMainFragment. Tapping the entry only records
        // the started intent, and its class must match the expected screen before the screen is
        // built and set up.
        AbsRootBrowsingActivity root = openSection("loyalty");
        assertTrue(shownSection(root) instanceof LoyaltyListMainFragment);
        clickable(findText(root(root), entry)).performClick();
        Intent intent = shadowOf(root).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        // idle lets work queued during setup run before the screen is returned.
        idle();
        return activity;
    }

    // The gifts list, a gift's detail, redeeming it once, then the history
    @Test
    public void giftsListDetailRedeemAndHistory() throws Exception {
        // The list first holds both gifts; tapping Welcome gift starts its detail screen.
        LoyaltyGiftListActivity list = openFromSection(Languages.getMyGifts(), LoyaltyGiftListActivity.class);
        waitForText(root(list), "Birthday gift");
        clickable(waitForText(root(list), "Welcome gift")).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        LoyaltyGiftDetailActivity detail = Robolectric.buildActivity(LoyaltyGiftDetailActivity.class, detailIntent).setup().get();
        waitForText(root(detail), "A mug offered for joining the club");
        assertNotNull(findText(root(detail), "Expires on December 31 2027"));

        // Redeem asks for confirmation in an AlertDialog whose message is checked; its positive
        // button confirms.
        clickable(findText(root(detail), Languages.getRedeem())).performClick();
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Languages.getAreYourSureReward(), shadowOf(confirmation).getMessage().toString());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("redeemed", () -> Languages.getRewardRedeemed().equals(ShadowToast.getTextOfLatestToast()));
        // Once the gift is redeemed, the Redeem button is gone and a line starting "Redeemed on"
        // is shown.
        assertNull(findText(root(detail), Languages.getRedeem()));
        assertTrue(findShownViews(root(detail), TextView.class).stream().anyMatch(v -> v.getText().toString().startsWith("Redeemed on")));

        // A gift is redeemed once
        final String[] refusal = {null};
        // The test takes g1 as the Welcome gift's id. A second redeem must fail with the API's
        // message, and a success would set a marker that fails the assertEquals.
        LoyaltyManager.instance().redeemGift(detail, new GBGiftDetail(new JSONObject().put("id", "g1")),
                new LoyaltyManager.GBLoyaltyApiListener() {
                    @Override
                    public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType type, GBBaseModel model, boolean isCache) {
                        refusal[0] = "twice";
                    }

                    // A redeem request does not report a list, so this callback does nothing.
                    @Override
                    public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType type, List<GBBaseModel> list, boolean isCache) {
                    }

                    @Override
                    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType type, String errorMessage) {
                        refusal[0] = errorMessage;
                    }
                });
        waitUntil("second redeem", () -> refusal[0] != null);
        assertEquals("This gift has already been redeemed", refusal[0]);

        // The history must now hold only the redeemed gift.
        LoyaltyHistoricalListGiftsActivity history = openFromSection(Languages.getHistorical(), LoyaltyHistoricalListGiftsActivity.class);
        waitForText(root(history), "Welcome gift");
        assertNull(findText(root(history), "Birthday gift"));
        // The current gifts no longer hold the redeemed one
        LoyaltyGiftListActivity again = openFromSection(Languages.getMyGifts(), LoyaltyGiftListActivity.class);
        waitForText(root(again), "Birthday gift");
        assertNull(findText(root(again), "Welcome gift"));
    }

    // Rebuilt from saved state (a rotation), each gift screen shows its content once
    @Test
    public void giftScreensRebuiltFromSavedStateShowTheirContentOnce() throws Exception {
        // recreate() tears the list down and rebuilds it from saved state, as a rotation does. The
        // exact count of 1 fails if the restored content and a fresh load both add the same row.
        AbsRootBrowsingActivity root = openSection("loyalty");
        clickable(findText(root(root), Languages.getMyGifts())).performClick();
        ActivityController<LoyaltyGiftListActivity> list = Robolectric.buildActivity(LoyaltyGiftListActivity.class, shadowOf(root).getNextStartedActivity()).setup();
        list.recreate();
        waitForText(root(list.get()), "Welcome gift");
        assertEquals(1, shown(list.get(), "Welcome gift"));
        // Starts the detail for gift g1 directly from the section's activity and recreates it in
        // the same way.
        LoyaltyGiftDetailActivity.startActivity(root, "loyalty", "g1", false);
        ActivityController<LoyaltyGiftDetailActivity> detail = Robolectric.buildActivity(LoyaltyGiftDetailActivity.class, shadowOf(root).getNextStartedActivity()).setup();
        detail.recreate();
        waitForText(root(detail.get()), "A mug offered for joining the club");
        assertEquals(1, shown(detail.get(), "A mug offered for joining the club"));
    }

    /**
     * Counts the shown TextViews whose whole text equals the given one; a TextView that only
     * contains the text is not counted.
     */
    private static long shown(Activity activity, String text) {
        return findShownViews(root(activity), TextView.class).stream().filter(v -> text.equals(v.getText().toString())).count();
    }

    // The minimal template pages through the gifts' details
    @Test
    public void minimalTemplatePagesThroughTheGifts() throws Exception {
        AbsRootBrowsingActivity root = openSection("loyalty");
        // Starting from the list at position 0 gives an intent for LoyaltyGiftListActivity, which
        // pages through the gifts' details with one page per gift, so two pages in all.
        LoyaltyGiftDetailActivity.startActivityFromList(root, "loyalty", 0);
        LoyaltyGiftListActivity minimal = Robolectric.buildActivity(LoyaltyGiftListActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
        ViewPager pager = minimal.findViewById(com.obvizo.v2.R.id.viewpager);
        // The adapter count is polled because the pages only fill once the gifts have loaded.
        waitUntil("pages", () -> pager.getAdapter().getCount() == 2);
        waitForText(root(minimal), "Welcome gift");
    }

    // While the add-on is not active, the gift screens show the gone-fishing placeholder
    @Test
    public void deactivatedAddonShowsGoneFishing() throws Exception {
        // Turns the add-on off before any screen opens. The finally block sets the static flag
        // back even if an assert fails, so it does not stay off for the tests that follow.
        ShopApi.loyaltyAddonActive = false;
        try {
            LoyaltyGiftListActivity list = openFromSection(Languages.getMyGifts(), LoyaltyGiftListActivity.class);
            waitUntil("gone fishing", () -> !findShownViews(root(list), GoneFishingCell.class).isEmpty());
            // LoyaltyManager reports the add-on as deactivated once the list has loaded with the
            // flag off.
            assertTrue(LoyaltyManager.instance().isAddonDeactivated());
            LoyaltyHistoricalListGiftsActivity history = openFromSection(Languages.getHistorical(), LoyaltyHistoricalListGiftsActivity.class);
            waitUntil("gone fishing", () -> !findShownViews(root(history), GoneFishingCell.class).isEmpty());
        } finally {
            ShopApi.loyaltyAddonActive = true;
        }
        // With the flag back on, reopening the list shows gifts again, and the manager no longer
        // reports the add-on as deactivated.
        LoyaltyGiftListActivity list = openFromSection(Languages.getMyGifts(), LoyaltyGiftListActivity.class);
        waitForText(root(list), "Welcome gift");
        assertFalse(LoyaltyManager.instance().isAddonDeactivated());
    }
}
