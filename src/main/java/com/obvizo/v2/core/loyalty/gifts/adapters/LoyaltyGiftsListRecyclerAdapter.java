package com.obvizo.v2.core.loyalty.gifts.adapters;

import android.app.Activity;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftDetailActivity;

/**
 * The rows of the user's gifts, each with its picture, title and expiry date; a tap opens the
 * gift's detail.
 */
public class LoyaltyGiftsListRecyclerAdapter extends LoyaltyHistoricalGiftsRecyclerAdapter {

    public LoyaltyGiftsListRecyclerAdapter(final Activity activity, final String sectionId) {
        super(activity, sectionId);
        setOnClickRecyclerAdapterViewListener(new OnClickRecyclerAdapterViewListener() {
            @Override
            public void onItemClick(View view, GBRecyclerViewIndicator indicator, int position) {
                // Each indicator's data is a GBGiftDetail, because the parent adapter wraps only
                // gifts. Only the gift's id is handed on.
                LoyaltyGiftDetailActivity.startActivity(activity, sectionId, ((GBGiftDetail) indicator.getObjectData()).getId(), false);
            }
        });
    }
}
