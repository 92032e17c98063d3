package com.obvizo.v2.core.widgets.commerce.promo.loader;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.commerce.catalog.loaders.WidgetLoaderCatalogBase;

/**
 * Promotion: the first product of the widget's section as a banner (code 88), and the widget's
 * action button (code 87) opening the section.
 */
public class WidgetLoaderPromo extends WidgetLoaderCatalogBase {

    public WidgetLoaderPromo(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 88);
        // Replaces 79, so the button gets the promotion's own code.
        mButtonItemType = 87;
    }

    @Override
    public void selfInit() {
        super.selfInit();
        // Set after super.selfInit() so it wins over any value set there: one product only.
        mNbItems = 1;
    }
}
