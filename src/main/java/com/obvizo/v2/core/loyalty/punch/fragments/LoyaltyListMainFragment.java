/*
 * Builds the loyalty section's landing screen on top of SimpleNavbarFragment. The superclass
 * supplies the root view, and a layout with two buttons is inflated into its content view. The
 * first button opens the gift list and the second opens the history of redeemed gifts, each
 * started with this fragment's section id.
 */
package com.obvizo.v2.core.loyalty.punch.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftListActivity;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyHistoricalListGiftsActivity;

/**
 * The loyalty section: its entries to the user's gifts and to the gifts already redeemed.
 */
public class LoyaltyListMainFragment extends SimpleNavbarFragment {

    public LoyaltyListMainFragment() {
    }

    public LoyaltyListMainFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The content view is passed as parent only for layout params, with attachToRoot false, so
        // the layout is added explicitly below once its padding is adjusted.
        View content = inflater.inflate(R.layout.loyalty_list_main_fragment, getContentView(), false);
        // Adds mUnderNavbarHeight to the layout's own top padding so that the buttons start below
        // the navbar. For example, 16 px of padding and a 56 px navbar give 72 px.
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + mUnderNavbarHeight, content.getPaddingRight(), content.getPaddingBottom());
        getContentView().addView(content);

        GBButton giftsButton = (GBButton) content.findViewById(com.obvizo.v2.R.id.btnLoyaltyMainGifts);
        // Style level 1 here and level 2 on the history button below style the two buttons
        // differently.
        giftsButton.styleButtonWithLevel(1, null);
        giftsButton.setText(Languages.getMyGifts());
        giftsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoyaltyGiftListActivity.startActivity(getActivity(), mSectionId);
            }
        });

        GBButton historyButton = (GBButton) content.findViewById(com.obvizo.v2.R.id.btnLoyaltyMainHistorical);
        historyButton.styleButtonWithLevel(2, null);
        historyButton.setText(Languages.getHistorical());
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoyaltyHistoricalListGiftsActivity.startActivity(getActivity(), mSectionId);
            }
        });
        // Returns the superclass's root view, which contains the content added above.
        return view;
    }
}
