/*
 * Draws the minimal live banner cell and redraws it on each refresh. Unlike the content
 * indicators, it overrides refreshCell itself. After the base refresh, it sets the header from the
 * widget's settings and the title from the live. It then picks on or off content with
 * checkIfLiveIsOn, which is true while the live's stream URL is a valid string. Margins and
 * borders are applied last in both cases.
 */
package com.obvizo.v2.core.widgets.content.live.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;
import com.obvizo.v2.core.widgets.content.live.views.WLiveBannerMinimalCell;

/**
 * Minimal live banner (code 42): the live over its jacket, on or off.
 */
public class GBWidgetLiveBannerMinimalIndicator extends GBWidgetLiveBannerBaseIndicator {

    public GBWidgetLiveBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WLiveBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WLiveBannerMinimalCell) holder.itemView).initUI((WLiveBannerMinimalCell.UIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        // The base refresh runs first, so everything set below is applied after it.
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WLiveBannerMinimalCell cell = (WLiveBannerMinimalCell) holder.itemView;
        WLiveBannerMinimalCell.UIParameters config = (WLiveBannerMinimalCell.UIParameters) uiParameters;
        GBLivePlus live = ((GBWidgetLive) widgetItem).getLive();

        cell.mHeader.setText(WidgetsSettings.getGbsettingsWidgetsHeaderTitle(widgetItem.getWidgetId()));
        cell.mTitle.setText(live.getTitle());
        // When the live is on, the subtitle shows the widget's content type. The song image is
        // loaded into both the jacket and the background, and each call also gets the default live
        // thumbnail bitmap from the parameters.
        if (checkIfLiveIsOn()) {
            cell.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
            DataManager.instance().loadItemImage(live.getSongImage(), cell.mImage, DataManager.instance().getSettingsBitmap(config.mLiveDefaultThumb));
            DataManager.instance().loadItemImage(live.getSongImage(), cell.mBackground, DataManager.instance().getSettingsBitmap(config.mLiveDefaultThumb));
        } else {
            // When the live is off, no image is loaded. The off description is shown, the jacket
            // gets the default thumbnail and the background gets the off background image, both as
            // settings bitmaps.
            cell.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsLiveoffdescription(widgetItem.getWidgetId()));
            cell.mImage.setImageBitmap(DataManager.instance().getSettingsBitmap(config.mLiveDefaultThumb));
            cell.mBackground.setImageBitmap(DataManager.instance().getSettingsBitmap(config.mLiveOffBackgroundImage));
        }
        // This runs after either branch, so every refresh reapplies margins and borders.
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WLiveBannerMinimalCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}
