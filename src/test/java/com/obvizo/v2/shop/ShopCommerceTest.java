/*
 * Drives the commerce screens in Robolectric. Each test opens a section through
 * ShopTestSupport.openSection, waits for the backend's shop data to appear, and then checks the
 * shown views, the toasts and the bag count. The bag count is read from the CommerceRepository
 * singleton, so it carries across the screens of one test: a product tapped in the catalog must
 * then be listed in the bag section. The preload test clears that singleton by reflection, so the
 * preload service has to fill the bag again.
 */
package com.obvizo.v2.shop;

import static com.obvizo.v2.TestSupport.clickable;
import static com.obvizo.v2.TestSupport.findShownViews;
import static com.obvizo.v2.TestSupport.findText;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.shownSection;
import static com.obvizo.v2.TestSupport.waitForText;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.shop.ShopTestSupport.openSection;
import static com.obvizo.v2.shop.ShopTestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obvizo.v2.core.articles.list.views.ArticleListGridCell;
import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell;
import com.obvizo.v2.core.commerce.bag.list.fragments.CommerceBagListFragment;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListCardFragment;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListGridFragment;
import com.obvizo.v2.core.commerce.data.CommerceRepository;
import com.obvizo.v2.core.commerce.services.CommercePreloadService;
import com.obvizo.v2.core.commerce_search.fragments.CommerceSearchSectionFragment;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The commerce sections (catalog, collections, bag, search, policies) and the preload
 * at start, with the shop data of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopCommerceTest {

    /**
     * Runs before each test, so every test starts from the commerce settings;
     * defaultSettingsCatalogListsProducts calls start again to switch to settings.json.
     */
    @Before
    public void setUp() throws Exception {
        ShopTestSupport.start("settings_commerce.json");
    }

    /**
     * Goes through getInstance on every call, so after preloadAtStartLoadsTheBag clears the static
     * field it reads whichever repository is current then.
     */
    private static int bagCount() {
        return CommerceRepository.getInstance().getBagRepository().getListBagCount();
    }

    // The catalog lists the shop's products; a tap puts one in the bag, which lists it with the count
    @Test
    public void catalogProductsGoInTheBag() throws Exception {
        // The card template must show six visual cells once "Teapot" is on screen; counts of shown
        // cells depend on how many fit on the tall screen set in @Config.
        AbsRootBrowsingActivity card = openSection("catalog_card");
        waitForText(root(card), "Teapot");
        assertEquals(6, findShownViews(root(card), ArticleListVisuelsCell.class).size());

        AbsRootBrowsingActivity grid = openSection("catalog");
        // waitForText blocks until "Mug" is shown, and clickable gives the tappable view that
        // holds it, so the tap adds that product to the bag.
        clickable(waitForText(root(grid), "Mug")).performClick();
        assertNotNull(findText(root(grid), "9.50 EUR"));
        assertEquals(6, findShownViews(root(grid), ArticleListGridCell.class).size());
        // The success toast from Languages marks the end of the first add; the count read just
        // after is the baseline for the second tap.
        waitUntil("added", () -> Languages.getCommerceDetailsAddToCartSuccess().equals(ShadowToast.getTextOfLatestToast()));
        int count = bagCount();
        clickable(findText(root(grid), "Mug")).performClick();
        // A second tap must raise the count by exactly one. If the bag held 1 before, the wait
        // ends at 2, whatever the backend's bag held when the test began.
        waitUntil("added again", () -> bagCount() == count + 1);

        // The bag is opened in a new root activity and must list the product added from the grid.
        AbsRootBrowsingActivity bag = openSection("bag");
        assertTrue(shownSection(bag) instanceof CommerceBagListFragment);
        waitUntil("bag rows", () -> findText(root(bag), "Mug") != null);
        // Only the suffix is matched because the quantity comes first on the row, e.g. "2 x 9.50
        // EUR".
        assertTrue(findShownViews(root(bag), android.widget.TextView.class).stream().anyMatch(v -> v.getText().toString().endsWith(" x 9.50 EUR")));
    }

    // Collections, both templates, with their number of products
    @Test
    public void collectionsListTheShopsCollections() throws Exception {
        // The visual template shows one cell per collection, three in all; the classic template
        // shows a product count per collection instead.
        AbsRootBrowsingActivity visual = openSection("collections");
        waitForText(root(visual), "Kitchen");
        assertEquals(3, findShownViews(root(visual), ArticleListVisuelsCell.class).size());
        AbsRootBrowsingActivity classic = openSection("collections_classic");
        waitForText(root(classic), "Bags");
        assertNotNull(findText(root(classic), "2 products"));
    }

    // A tapped collection lists its products in its place, under its title
    @Test
    public void aTappedCollectionListsItsProducts() throws Exception {
        AbsRootBrowsingActivity root = openSection("collections");
        // Tapping a collection replaces the section with a card catalog of only that collection's
        // products, two for Kitchen, with the collection title still shown.
        clickable(waitForText(root(root), "Kitchen")).performClick();
        // idle runs the pending main-looper work so the fragment swap is done before shownSection
        // is read.
        idle();
        assertTrue(shownSection(root) instanceof CatalogListCardFragment);
        waitForText(root(root), "Teapot");
        assertEquals(2, findShownViews(root(root), ArticleListVisuelsCell.class).size());
        assertNotNull(findText(root(root), "Mug"));
        assertNotNull(findText(root(root), "Kitchen"));
    }

    // The default settings' catalog section (where "See all" leads) lists the catalog's products
    @Test
    public void defaultSettingsCatalogListsProducts() throws Exception {
        // Replaces the commerce settings loaded in setUp with the default ones, since the catalog
        // section under test comes from settings.json.
        ShopTestSupport.start("settings.json");
        AbsRootBrowsingActivity root = openSection("catalog");
        assertTrue(shownSection(root) instanceof CatalogListGridFragment);
        waitForText(root(root), "T-shirt");
        assertEquals(6, findShownViews(root(root), ArticleListGridCell.class).size());
    }

    // The search lists the products whose title holds the words
    @Test
    public void commerceSearchFindsProducts() throws Exception {
        AbsRootBrowsingActivity root = openSection("commerce_search");
        assertTrue(shownSection(root) instanceof CommerceSearchSectionFragment);
        // The first shown EditText is taken as the search field. Setting its text does not search
        // on its own; the IME search action does.
        EditText field = findShownViews(root(root), EditText.class).get(0);
        field.setText("bag");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(root(root), "Tote bag");
        assertNotNull(findText(root(root), "Canvas bag"));
        // "Mug" has no "bag" in its title, so it must not be listed.
        assertNull(findText(root(root), "Mug"));
    }

    // The three policies, each its own text from the shop
    @Test
    public void policiesShowTheShopsTexts() throws Exception {
        // Each pair holds a section id and part of that policy's text; contains is used rather
        // than equals, so only a fragment of each text is needed.
        String[][] policies = {{"tos", "These terms apply"}, {"privacy", "keeps your account"}, {"refund", "within 14 days"}};
        for (String[] policy : policies) {
            AbsRootBrowsingActivity root = openSection(policy[0]);
            // Each policy is opened in turn, and the wait runs until some shown TextView holds its
            // fragment; a wrong text for any id makes that wait fail.
            waitUntil(policy[0], () -> findShownViews(root(root), android.widget.TextView.class).stream().anyMatch(v -> v.getText().toString().contains(policy[1])));
        }
    }

    // The preload at start fills the bag (and its count) from the backend
    @Test
    public void preloadAtStartLoadsTheBag() throws Exception {
        // A one-element array lets the callback write the result that the test thread polls.
        final boolean[] added = {false};
        // Adds product p5 through the backend, so the bag there is known to hold something before
        // the count is taken.
        CommerceRepository.getInstance().getBagRepository().addProductToBag("p5", success -> added[0] = success);
        waitUntil("added", () -> added[0]);
        int count = bagCount();
        // Clears the private static mInstance and so drops the repository with its loaded bag; the
        // assert of 0 just after shows the new repository has nothing loaded yet.
        Field instance = CommerceRepository.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(0, bagCount());

        // Under Robolectric, startService only records the intent. The shadow application hands it
        // back so the test can check its class and run the service itself.
        CommercePreloadService.startService();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CommercePreloadService.class.getName(), started.getComponent().getClassName());
        // Creates the service and starts it with the captured intent, flags 0 and start id 1. The
        // wait ends when the preloaded count equals the one read before the singleton was cleared.
        Robolectric.buildService(CommercePreloadService.class, started).create().startCommand(0, 1);
        waitUntil("preloaded bag", () -> bagCount() == count);
    }
}
