/*
 * Reads link strings into schemes, routes them through the links manager, and builds section paths
 * and detail intents, all from the settings file loaded before each test. Started screens are not
 * run: each intent the host asks to start is read back from its Robolectric shadow, one at a time
 * and in the order the calls made them.
 */
package com.obvizo.v2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obvizo.v2.TestSupport;
import android.app.Activity;
import android.content.Intent;

import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.common.activities.GoneFishingActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkScheme;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.videos.detail.activities.VideoDetailToolbarUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The app's links and routes: link forms, where each kind of link goes, section paths and the
 * detail screen of each kind of item.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadSettings("settings.json");
        // A full create-to-resume lifecycle, so the activity can serve as the context that starts
        // other screens.
        mActivity = Robolectric.buildActivity(GoneFishingActivity.class).setup().get();
    }

    @Test
    public void linkFormsAreRead() {
        // The pairs after "#!" are read like a query string.
        GBLinkScheme hashBang = GBLinkScheme.parse("siga://#!section=articles&item=3");
        assertEquals("articles", hashBang.getSectionId());
        assertEquals("3", hashBang.getItemId());

        // The first path segment gives the link's type, the following ones go into the extra path
        // params, and the query goes into a map.
        GBLinkScheme reset = GBLinkScheme.parse("siga://profile/reset-password?user_id=u1&JWT=t1");
        assertEquals(GBLinkScheme.TYPE_PROFILE, reset.getType());
        assertEquals("reset-password", reset.getExtraPathParams().get(0));
        assertEquals("u1", reset.getQparams().get("user_id"));

        // A web address on the content host counts as a section link; with no item segment the
        // item id stays null.
        GBLinkScheme web = GBLinkScheme.parse("https://content.backend.example/section/videos");
        assertEquals("videos", web.getSectionId());
        assertNull(web.getItemId());

        // Another host, or a scheme other than the app's or the web's, gives null rather than a
        // scheme.
        assertNull(GBLinkScheme.parse("https://elsewhere.example/section/videos"));
        assertNull(GBLinkScheme.parse("mailto:team@content.backend.example"));
    }

    @Test
    public void eachLinkGoesWhereItNames() {
        // true means the manager handled the link; the section link opens the root browsing screen
        // with the section id as an extra.
        assertTrue(GBLinksManager.instance().processLink(mActivity, "siga://section/videos", null));
        Intent section = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(SwipeRootBrowsingActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("videos", section.getStringExtra("sectionId"));

        // Contact links take their action from the scheme: mailto sends, tel dials.
        assertTrue(GBLinksManager.instance().manageContactLink(mActivity, "mailto:team@content.backend.example"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(mActivity).getNextStartedActivity().getAction());

        assertTrue(GBLinksManager.instance().manageContactLink(mActivity, "tel:+33491000000"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(mActivity).getNextStartedActivity().getAction());

        // A link to another host still counts as handled, even with a section id given, and is
        // passed on unchanged in a view intent.
        assertTrue(GBLinksManager.instance().processLink(mActivity, "https://elsewhere.example/page", "articles"));
        Intent web = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://elsewhere.example/page", web.getDataString());
    }

    @Test
    public void sectionPathsFollowTheTargets() {
        // Has to run before getPathToSection, which reads the paths this builds.
        NavigationAndDetailsFactory.instance().createNavigationPathForEachSection();
        assertEquals("nodes/articles", NavigationAndDetailsFactory.instance().getPathToSection("articles"));
        assertEquals("home", NavigationAndDetailsFactory.instance().getPathToSection("home"));
    }

    @Test
    public void eachItemOpensItsDetail() {
        // Copied into an ArrayList, the type the factory takes; the four items are of four
        // different kinds.
        ArrayList<GBItem> items = new ArrayList<>(DataManager.parseItems("{\"items\":["
                + "{\"type\":\"article\",\"id\":\"a1\"},{\"type\":\"video\",\"id\":\"v1\"},"
                + "{\"type\":\"event\",\"id\":\"e1\"},{\"type\":\"liveplus\",\"id\":\"l1\"}]}").items);

        // The intent carries only 2 of the 4 items and re-counts the position within them: the
        // tapped index 2 becomes 1.
        Intent article = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mActivity, "articles", items, 2);
        assertEquals(ArticleDetailClassicActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) article.getSerializableExtra("items")).size());
        assertEquals(1, article.getIntExtra("position", -1));

        Intent video = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mActivity, "videos", items, 1);
        assertEquals(VideoDetailToolbarUpActivity.class.getName(), video.getComponent().getClassName());
        // Likewise the video at index 1 is the first item the video detail keeps, so its position
        // is 0.
        assertEquals(0, video.getIntExtra("position", -1));

        Intent live = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mActivity, "radio", items, 3);
        // The live item's intent carries the section id it was given.
        assertEquals("radio", live.getStringExtra("sectionId"));
    }
}
