/*
 * Pages a list of gifts as a pager of LoyaltyGiftDetailsFragment pages, one per gift, which the
 * FragmentStatePagerAdapter base builds on demand. setListGiftsData stores the section, a copy of
 * the gifts, the opened type and the listener, then notifies the pager. getItem reads those fields
 * to build each page with its gift already attached, so a page does not have to fetch it.
 * getItemPosition always answers POSITION_NONE, so every existing page is dropped and rebuilt
 * after each notify.
 */
package com.obvizo.v2.core.loyalty.gifts.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.gifts.fragments.LoyaltyGiftDetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per gift of the user, each the gift's detail.
 */
public class LoyaltyGiftsListMinimalPagerAdapter extends FragmentStatePagerAdapter {

    private String mSectionId;
    private List<GBGiftDetail> mGifts = new ArrayList<>();
    private LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType mOpenedType;
    private LoyaltyGiftDetailsFragment.OnGiftDetailListener mOnGiftDetailListener;

    public LoyaltyGiftsListMinimalPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Shows these gifts; a page's listener is told when its gift was redeemed.
     */
    public void setListGiftsData(String sectionId, List<GBGiftDetail> gifts, LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType openedType,
                                 LoyaltyGiftDetailsFragment.OnGiftDetailListener listener) {
        mSectionId = sectionId;
        // The list is copied so that later changes to the caller's list cannot shift pages under
        // the pager. A null list makes the ArrayList constructor throw NullPointerException.
        mGifts = new ArrayList<>(gifts);
        mOpenedType = openedType;
        mOnGiftDetailListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        GBGiftDetail gift = mGifts.get(position);
        // The gift is passed both whole and by id, with isFromNotification false. Because the gift
        // is non-null, the fragment draws it at once and does not request it by id.
        LoyaltyGiftDetailsFragment fragment = LoyaltyGiftDetailsFragment.newInstance(mSectionId, gift, false, gift.getId(), mOpenedType);
        // Every page shares the single listener that setListGiftsData stored.
        fragment.setOnGiftDetailListener(mOnGiftDetailListener);
        return fragment;
    }

    @Override
    public int getCount() {
        return mGifts.size();
    }

    /**
     * Pages are made again from the new gifts after setListGiftsData.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
