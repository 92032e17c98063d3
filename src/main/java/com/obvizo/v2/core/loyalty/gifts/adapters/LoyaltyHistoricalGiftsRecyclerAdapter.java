package com.obvizo.v2.core.loyalty.gifts.adapters;

import android.app.Activity;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicIndicator;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the redeemed gifts, in the order given: each gift in a classic list cell with its
 * picture, title and redeeming date.
 */
public class LoyaltyHistoricalGiftsRecyclerAdapter extends GBBaseRecyclerAdapter<GBGiftDetail> {

    public LoyaltyHistoricalGiftsRecyclerAdapter(Activity activity, String sectionId) {
        super(activity, sectionId);
    }

    @Override
    public void addListData(List<GBGiftDetail> listData, boolean addInAsyncThreadIfNecessary) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        // One indicator per gift, in the order of the list. An empty list adds none.
        for (GBGiftDetail gift : listData) {
            // Gifts reuse the article list's classic cell rather than a cell of their own.
            indicators.add(new ArticleListClassicIndicator(gift));
        }
        addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
    }
}
