package com.obvizo.v2.core.couponing.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.siga.R;
import com.obvizo.v2.core.couponing.list.adapters.CouponingListCouponsRecyclerAdapter;
import com.obvizo.v2.data.Settings;

/**
 * Fragment holding the visual template for the coupons list.
 * This class only define the margin setup at the bottom, and inherit {@link CouponingListBaseFragment},
 * and holds the {@link com.obvizo.v2.core.couponing.list.adapters.CouponingListCouponsRecyclerAdapter}
 *
 */
public class CouponingListVisualFragment extends CouponingListBaseFragment
{
    private static final String TAG = CouponingListVisualFragment.class.getSimpleName();

    public CouponingListVisualFragment() { super(); }

    public CouponingListVisualFragment(String sectionId, int tmpl_pos)
    {
        // The visual template type is fixed here, so callers only pass the section id and pager
        // position.
        super(CouponingListCouponsRecyclerAdapter.CouponingListType.TEMPLATE_VISUAL, sectionId, tmpl_pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Margins are set after the parent has built the view, so they are applied to the existing
        // template.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        //Setting up the bottom margin to be able to show the secondary floating buttons
        setTemplateMargins(0,
                Settings.getGbsettingsSectionsMarginTop(mSectionId, true),
                0,
                getResources().getDimensionPixelOffset(R.dimen.list_with_floating_button_additional_bottom_padding),
                true);

        return view;
    }
}
