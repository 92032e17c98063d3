/*
 * Adds one style value to the classic article banner indicator, and that value decides the photo's
 * outline. After the parent binds the cell, bindCell sets clipping and an outline provider on the
 * cell's image. getViewTypeKey folds the style into the view type key.
 */
package com.obvizo.v2.core.widgets.content.users.indicators;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerClassicCell;

/**
 * User banner page (codes 46 and 47): photo and name, shown with the classic banner cell; style 1
 * rounds the photo.
 */
public class GBWidgetUserBannerClassicIndicator extends GBWidgetArticleBannerClassicIndicator {

    private final int mStyle;

    public GBWidgetUserBannerClassicIndicator(GBWidgetItem widgetItem, int style) {
        super(widgetItem);
        mStyle = style;
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        super.bindCell(view, uiParameters);
        WArticleBannerClassicCell cell = (WArticleBannerClassicCell) view;
        // Clipping and provider are both set on every bind, for either style, so the image's
        // outline state always follows mStyle.
        cell.mImage.setClipToOutline(mStyle == 1);
        cell.mImage.setOutlineProvider(mStyle == 1 ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval spans the view's current size: a 120 by 120 image gives a circle, a 160
                // by 120 one an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        } : ViewOutlineProvider.BACKGROUND);
    }

    @Override
    public String getViewTypeKey() {
        // Appends the style to the parent key, e.g. "_1" for style 1, so the two styles get
        // distinct view type keys.
        return super.getViewTypeKey() + "_" + mStyle;
    }
}
