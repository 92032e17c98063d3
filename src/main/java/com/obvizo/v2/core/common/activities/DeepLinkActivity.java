package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.os.Bundle;

import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinkScheme;
import com.obvizo.v2.core.data.links.GBLinksManager;

/**
 * Opens what a link the app was started with names (the splash's "externalLinkIntentData"): a
 * section opens in the root screen; an item, the profile or an outside page opens over the root
 * screen.
 */
public class DeepLinkActivity extends Activity {

    private static final String TAG = DeepLinkActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("externalLinkIntentData");
        GBLog.i(TAG, "Deep link " + link);

        GBLinkScheme scheme = GBLinkScheme.parse(link);
        // A section link with no item id opens in the root screen itself. Any other link opens on
        // top of the root screen.
        boolean opensSection = scheme != null && GBLinkScheme.TYPE_SECTION.equals(scheme.getType()) && !Utils.isStringValid(scheme.getItemId());
        if (!opensSection) {
            // The root screen goes under what the link opens
            startActivity(NavigationAndDetailsFactory.getNavigationIntent(this, null));
        }
        // If a section link is not handled, the root screen still opens, so the app is not left
        // with no screen.
        if (!GBLinksManager.instance().processLink(this, link, null) && opensSection) {
            startActivity(NavigationAndDetailsFactory.getNavigationIntent(this, null));
        }
        // This activity only routes, so it finishes straight away.
        finish();
    }
}
