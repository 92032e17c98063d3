/*
 * Shared loader for catalog widgets. Subclasses pick the product item code, and just before
 * publishing this class may append one button item that opens the widget's parent section. The
 * button's code is read from mButtonItemType at publish time, so a subclass constructor can change
 * it.
 */
package com.obvizo.v2.core.widgets.commerce.catalog.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;

import java.util.List;

/**
 * Base of the catalog widget loaders: the products of the widget's collection section, then, when
 * the widget's action button has a title, a button (code 79) opening that section.
 */
public abstract class WidgetLoaderCatalogBase extends WidgetLoaderContent {

    /** Item code of the button. */
    protected int mButtonItemType = 79;

    protected WidgetLoaderCatalogBase(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int itemType) {
        super(context, widgetId, listener, itemType);
    }

    @Override
    protected void publishWidgetItems(List<GBWidgetItem> widgetItems) {
        GBSettingsButton button = WidgetsSettings.getGbsettingsWidgetsActionbutton(mWidgetId);
        // Banner widgets never get the button. An empty product list also gets none, so a button
        // never shows without products. The action button setting must exist and have a valid
        // title.
        if (!mBanner && !widgetItems.isEmpty() && button != null && Utils.isStringValid(button.getTitle())) {
            // The button id is the widget id plus "_BUTTON". Its bottom border and bottom margin
            // close the widget's block, since the button is the last item.
            widgetItems.add(new GBWidgetItem.Builder(mWidgetId, mButtonItemType)
                    .setId(mWidgetId + "_BUTTON")
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderBottom(true)
                    .setShoulApplyMarginBottom(true)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the parent section's navigation screen with the forward
                            // lateral enter and exit animations.
                            startActivityWithAnim(NavigationAndDetailsFactory.getNavigationIntent(mContext, mParentSectionWidgetId),
                                    R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                        }
                    })
                    .build());
        }
        // The parent publishes the list, with the button last when it was added.
        super.publishWidgetItems(widgetItems);
    }
}
