/*
 * Shows a couponing section as a pager fragment: an inner ViewPager holds the coupon list pages,
 * and a floating menu button on top opens the historical and saved coupon screens. onCreateView
 * builds the whole hierarchy once and caches it. It inflates the pager layout, plugs in a
 * CouponingListPagerAdapter built from the section id, template type and navbar, then adds and
 * configures the floating buttons. The fragment registers itself as the floating menu's click
 * listener, so button taps come back through onItemClick, which starts the matching activity for
 * the current section.
 */
package com.obvizo.v2.core.couponing.list.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonSecondaryContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView;
import com.obvizo.v2.core.couponing.favorites.activities.CouponingFavoritesSavedActivity;
import com.obvizo.v2.core.couponing.historical.activities.CouponingHistoricalActivity;
import com.obvizo.v2.core.couponing.list.adapters.CouponingListPagerAdapter;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Fragment displayed as a page in a pager.
 * It represents the whole section, which contains a list of available, historical and favorite/saved coupons.
 */
public class CouponingListPagerFragment extends SimpleNavbarPagerFragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener
{
    private static final String TAG = CouponingListPagerFragment.class.getSimpleName();
    private ViewGroup viewMainContainer;
    private FloatingButtonContainerView mFloatingButtonsContainer;

    /**
     * Template handed to the pager adapter in onCreateView. The no-argument constructor keeps this
     * classic default, while the other constructor and setTemplateType replace it. A change made
     * after onCreateView has built the adapter does not reach that adapter.
     */
    private SettingsConstants.TemplateType mTemplateType = SettingsConstants.TemplateType.COUPONING_LIST_CLASSIC;
    public CouponingListPagerFragment() { super(); }

    /**
     * Instantiates a new {@link CouponingListPagerFragment} with its section id, index in the menu and template type
     *
     * @param sectionId Section id matching the currently displayed Couponing section
     * @param tmpl_pos  Position of the fragment in the hosting viewPager
     */
    public CouponingListPagerFragment(String sectionId, int tmpl_pos, SettingsConstants.TemplateType templateType)
    {
        super(sectionId, tmpl_pos);
        mTemplateType = templateType;
    }

    @Override
    protected SettingsConstants.TemplateType getTemplateType() {
        return mTemplateType;
    }

    @Override
    protected void setTemplateType(SettingsConstants.TemplateType templateType) {
        mTemplateType = templateType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Builds the view tree only on the first call. Later calls return the cached container
        // unchanged, so the pager adapter and the floating button container are never created or
        // added a second time.
        if(viewMainContainer == null)
        {
            viewMainContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

            GBLog.i(TAG, "onCreateView");

            // The pager layout is attached into the base class's content view. The lookup below
            // searches viewMainContainer, so it can only find the pager after this inflation.
            inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);

            setPager((ViewPager) viewMainContainer.findViewById(com.obvizo.v2.R.id.multicat_pager));

            // The child fragment manager makes the list pages children of this fragment rather
            // than of the hosting activity.
            CouponingListPagerAdapter adapter = new CouponingListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType, mNavbar);
            getPager().setAdapter(adapter);

            initPagerBehaviour();

            // The container is created in code and added to the root container before
            // setupFloatingButtons runs, since that method works on this field.
            mFloatingButtonsContainer = new FloatingButtonContainerView(getContext());
            viewMainContainer.addView(mFloatingButtonsContainer);
            setupFloatingButtons();
        }

        return viewMainContainer;
    }


    private void setupFloatingButtons()
    {
        // These main button parameters also act as the base for both secondary buttons, which
        // clone them with inverted colours and their own icons.
        FloatingButtonView.FloatingButtonUIParameters mainFloationbuttonParameters = new FloatingButtonView.FloatingButtonUIParameters(
                0,
                mSectionId,
                DataManager.getVectorDrawableFromResource(R.drawable.ic_menu_material_android));

        mFloatingButtonsContainer.initUI(mSectionId, mainFloationbuttonParameters);

        // onItemClick maps position 0 to the historical screen and 1 to the saved screen, matching
        // the order of the two additions below, so reordering them means updating that switch too.
        // cleanAndCommit closes the chain once both buttons are added.
        mFloatingButtonsContainer
                .addSecondaryFloatingButton(
                        new FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters(
                                Languages.getHistoricalCoupons(),
                                -1,
                                mainFloationbuttonParameters.cloneWithInvertedColorsNewIcon(2, mainFloationbuttonParameters, DataManager.getVectorDrawableFromResource(R.drawable.history))))
                .addSecondaryFloatingButton(
                        new FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters(
                                Languages.getSavedCoupons(),
                                -1,
                                mainFloationbuttonParameters.cloneWithInvertedColorsNewIcon(1, mainFloationbuttonParameters, DataManager.getVectorDrawableFromResource(R.drawable.ic_couponing_empty_icon))))
                .cleanAndCommit();

        // Routes taps on the floating menu items to onItemClick below.
        mFloatingButtonsContainer.setOnMenuClickListener(this);
    }


    /**
     * {@link GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener} callback.
     * Redirect to the right activity, depending on the secondary floating button the user clicked.
     *
     * @param inClickedView The clicked view
     * @param inClickedIndicator The clicked indicator
     * @param inClickedElementPosition The clicked item's position
     */
    @Override
    public void onItemClick(View inClickedView, GBRecyclerViewIndicator inClickedIndicator, int inClickedElementPosition)
    {
        // Any position other than 0 or 1 falls through to default and does nothing.
        switch(inClickedElementPosition)
        {
            case 0:
                // Clicked on the historical coupon item
                CouponingHistoricalActivity.startActivity(getContext(), mSectionId);
                break;

            case 1:
                // Clicked on the saved/favorite item
                CouponingFavoritesSavedActivity.startActivity(getContext(), mSectionId);
                break;

            default:
                break;
        }
    }
}
