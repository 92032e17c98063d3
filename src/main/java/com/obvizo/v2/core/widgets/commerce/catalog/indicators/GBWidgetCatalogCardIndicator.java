/*
 * Product card row that reuses the article list card indicator in its CARD form, so products are
 * laid out and bound exactly as article cards are.
 */
package com.obvizo.v2.core.widgets.commerce.catalog.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListCardIndicator;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;

/**
 * Product card (code 78), shown with the article card cell.
 */
public class GBWidgetCatalogCardIndicator extends GBWidgetArticleListCardIndicator {

    public GBWidgetCatalogCardIndicator(GBWidgetItem widgetItem) {
        super(widgetItem, WArticleListCardCell.CardViewType.CARD);
    }
}
