/*
 * Supplies the pages of a couponing list pager. getCount gives one page per sub-section when the
 * section enables them, and a single page otherwise. getItem builds the list fragment for a
 * position, visual or classic according to the template given at construction.
 */
package com.obvizo.v2.core.couponing.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.couponing.list.fragments.CouponingListBaseFragment;
import com.obvizo.v2.core.couponing.list.fragments.CouponingListVisualFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The coupon lists of a couponing section, one page per sub-section (a single page when it has
 * none), in the section's template. The pages sit under the navbar of the pager fragment.
 */
public class CouponingListPagerAdapter extends FragmentStatePagerAdapter {

    private final String mSectionId;
    private final SettingsConstants.TemplateType mTemplateType;

    public CouponingListPagerAdapter(FragmentManager fragmentManager, String sectionId, SettingsConstants.TemplateType templateType, CommonNavbar navbar) {
        super(fragmentManager);
        mSectionId = sectionId;
        mTemplateType = templateType;
    }

    @Override
    public Fragment getItem(int position) {
        // Without sub-sections the fragment gets -1 instead of the position, so the single page 0
        // asks for the whole section. With sub-sections, page 2 asks for sub-section 2.
        int subsectionIndex = Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) ? position : -1;
        if (mTemplateType == SettingsConstants.TemplateType.COUPONING_LIST_VISUAL) {
            return new CouponingListVisualFragment(mSectionId, subsectionIndex);
        }
        // Any template other than the visual list gets the base fragment with classic cells.
        return new CouponingListBaseFragment(CouponingListCouponsRecyclerAdapter.CouponingListType.TEMPLATE_CLASSIC, mSectionId, subsectionIndex);
    }

    @Override
    public int getCount() {
        // The count is read from the settings on each call. It uses the same setting as getItem,
        // so the page count and the sub-section indices agree.
        return Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) ? Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) : 1;
    }
}
