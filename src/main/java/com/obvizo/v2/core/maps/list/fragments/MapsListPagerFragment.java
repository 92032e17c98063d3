/*
 * Hosts a horizontally scrolling strip that holds a pager of list pages and a one-screen-wide map
 * fragment, and switches between them by scrolling the strip by the device width, either at once
 * or through ScrollAnim. List pages built by MapsListPagerAdapter report their items through
 * mMapsListListener. The listener caches them per subsection index and forwards them to the map
 * when that page is on screen, and selecting another page later resends its cached items. A
 * floating button, shown only when the section allows a list, toggles between the two views and
 * flips its selected state to swap icons. The category widget is hidden when moving to the map,
 * which toggleMapAndList does only when the section has more than one subsection.
 */
package com.obvizo.v2.core.maps.list.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.maps.list.adapters.MapsListPagerAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class MapsListPagerFragment extends SimpleNavbarPagerFragment {
    private static final String TAG = "MapsListPagerFragment";
    /**
     * Items last reported by each list page, keyed by subsection index; a report with index -1 is
     * stored under key 0. refreshMarkersOnMap reads them back when a page is selected.
     */
    private SparseArray<List<GBItem>> mMapsListItemsBySubsection = new SparseArray<List<GBItem>>();
    private LinearLayout mFragmentContainer;
    private SettingsConstants.TemplateType mTemplateType;
    /**
     * Screen width in pixels, set in onCreateView. It is both the width given to the map container
     * and the scroll offset that reveals the map, so the two must stay equal.
     */
    private int mDeviceWidth;
    /**
     * Map fragment inside the map container, either found again in the child FragmentManager or
     * created in onCreateView. The listener and refreshMarkersOnMap push items to it.
     */
    private MapListFragment mMapListFragment;

    /**
     * No-argument constructor for the framework to re-create the fragment; it sets no section id
     * and no template type itself.
     */
    public MapsListPagerFragment() {

    }

    /**
     * The template type is kept in this field, saved with the instance state, and handed to the
     * pager adapter in onCreateView.
     */
    public MapsListPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        GBLog.i(TAG, "onCreateView");
        // The base view must exist first: the ids below are looked up in it, and this fragment's
        // layout is inflated into its content view.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.maps_list_pager_fragment, getContentView(), true);
        mFragmentContainer = (LinearLayout) v.findViewById(com.obvizo.v2.R.id.horizontal_scroll_content);
        FrameLayout FLcontainer = (FrameLayout) v.findViewById(com.obvizo.v2.R.id.map_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) FLcontainer.getLayoutParams();
        // Pushes the map below the navbar.
        layoutParams.topMargin = mNavbar.getNavBarHeight();
        FLcontainer.setLayoutParams(layoutParams);
        mDeviceWidth = getResources().getDisplayMetrics().widthPixels;
        setPager((ViewPager) v.findViewById(com.obvizo.v2.R.id.multicat_pager));
        // The adapter receives mMapsListListener so each list page can send its items back to this
        // fragment for the map.
        MapsListPagerAdapter adapter = new MapsListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType, mMapsListListener);
        getPager().setAdapter(adapter);
        // One screen wide, matching the mDeviceWidth scroll offset used by scrollToMapWithoutAnim
        // and toggleMapAndList, so a full scroll shows exactly the map.
        layoutParams.width = mDeviceWidth;
        FLcontainer.setLayoutParams(layoutParams);
        FragmentManager fm = getChildFragmentManager();
        // After re-creation the child FragmentManager may already hold a map in this container;
        // reusing it keeps a second map from being added on top.
        Fragment existingMap = fm.findFragmentById(FLcontainer.getId());
        if (existingMap instanceof MapListFragment) {
            mMapListFragment = (MapListFragment) existingMap;
        } else {
            mMapListFragment = new MapListFragment(mSectionId);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(FLcontainer.getId(), mMapListFragment, "map" + hashCode());
            ft.commit();
        }

        ImageButton mapButton = (ImageButton) v.findViewById(com.obvizo.v2.R.id.map_button);

        // With a list allowed, the button is shown and the list comes first unless the section
        // says otherwise. In that case the map is shown at once, with the button already selected
        // so its icon matches.
        if (Settings.getGbsettingsSectionsDisplaylist(mSectionId)) {
            customizeFloatingButton(mapButton);
            mapButton.setVisibility(View.VISIBLE);

            if (!Settings.getGbsettingsSectionsDisplaylistfirst(mSectionId)) {
                scrollToMapWithoutAnim();
                mapButton.setSelected(true);
            }

            mapButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View button) {
                    toggleMapAndList();
                    // The selected state flips with each toggle, which picks the other icon in the
                    // StateListDrawable built by customizeFloatingButton.
                    button.setSelected(!button.isSelected());
                }
            });
        } else {
            // No list for this section: the strip jumps straight to the map and the button gets no
            // click listener.
            scrollToMapWithoutAnim();
        }

        initPagerBehaviour();

        return v;
    }

    /**
     * The background is an oval, either from the section's gradient when that is enabled or filled
     * with one solid color. The icon holds two bitmaps tinted with the same icon color, one for
     * the selected state and one for any other state.
     */
    private void customizeFloatingButton(ImageButton mapButton) {
        GBSettingsGradient gradient = Settings.getGbsettingsSectionsMapbuttonbackgroundcolorgradient(mSectionId);
        if (gradient.isEnabled()) {
            mapButton.setBackground(gradient.generateOvalDrawable());
        } else {
            ShapeDrawable normalShape = new ShapeDrawable();
            normalShape.setShape(new OvalShape());
            normalShape.getPaint().setColor(Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId));
            mapButton.setBackground(normalShape);
        }

        // The selected entry is added before the empty state set because a StateListDrawable uses
        // the first matching entry, and an empty set matches every state.
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(),
                UiUtils.createColoredBitmap(UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(R.drawable.maps_list_icon)),
                        Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));
        icon.addState(new int[]{}, new BitmapDrawable(getResources(),
                UiUtils.createColoredBitmap(UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(R.drawable.user_pager_map_icon)),
                        Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));
        mapButton.setImageDrawable(icon);

    }

    @Override
    protected void initPagerBehaviour() {
        super.initPagerBehaviour();
        getPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                setSelection(arg0);
                refreshMarkersOnMap(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Scroll position decides the direction: a non-zero scrollX means the map is showing, so the
     * strip animates back to 0; otherwise it animates from 0 to mDeviceWidth. With more than one
     * subsection, the category widget is hidden before moving to the map and shown again only once
     * the return animation ends. Example: with a 1080 px screen, a toggle from the list runs 0 to
     * 1080 over 300 ms, decelerating.
     */
    private void toggleMapAndList() {
        Animation animation;
        if (mFragmentContainer.getScrollX() != 0) {
            animation = new ScrollAnim(mFragmentContainer.getScrollX(), 0);
            if (Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) {

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        showOrHideCategorie(true);
                    }
                });
            }

        } else {
            animation = new ScrollAnim(0, mDeviceWidth);
            if (Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) {
                showOrHideCategorie(false);
            }
        }

        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        mFragmentContainer.startAnimation(animation);
    }

    /**
     * Only the widget of the current mCategoryTemplate changes, and GONE removes it from layout.
     * Any other template value leaves everything as is.
     */
    private void showOrHideCategorie(boolean isVisible) {
        switch (mCategoryTemplate) {
            case CIRCLEBAND:
                mCircleBand.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                break;
            case PAGER:
                mViewPagerIndicatorDots.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                break;
            case DROPDOWN:
                mCategorieDropdown.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Jumps the strip straight to the map. The category widget is hidden 1200 ms later through a
     * Handler, whatever the subsection count.
     */
    private void scrollToMapWithoutAnim() {
        mFragmentContainer.scrollTo(mDeviceWidth, 0);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showOrHideCategorie(false);
            }
        }, 1200);
    }

    /**
     * Applies no transform of its own: each frame scrolls mFragmentContainer to a point between
     * the two x values.
     */
    private class ScrollAnim extends Animation {

        private int mInitialX;
        private int mTargetedX;

        public ScrollAnim(int initialValue, int targetedValue) {
            this.mInitialX = initialValue;
            this.mTargetedX = targetedValue;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear between the ends in interpolated time. For example, going from 1080 to 0 at
            // time 0.25 gives 1080 + (0 - 1080) * 0.25 = 810.
            int value = (int) (mInitialX + (mTargetedX - mInitialX) * interpolatedTime);
            mFragmentContainer.scrollTo(value, 0);
        }
    }

    /**
     * Index -1 is cached under 0 and sent to the map at once. Any other index is cached, and sent
     * only if it is the pager's current page. Example: page 2 reporting while page 0 is shown is
     * only cached, and reaches the map when page 2 is selected.
     */
    private MapsListPagerAdapter.MapsListListener mMapsListListener = new MapsListPagerAdapter.MapsListListener() {

        @Override
        public void refreshMapPlaces(ArrayList<GBItem> items, int index) {
            int subSectionIndex = index == -1 ? 0 : index;
            mMapsListItemsBySubsection.put(subSectionIndex, items);
            if (index == -1 || getPager().getCurrentItem() == index)
                mMapListFragment.refreshMapPoints(items, index);
        }
    };

    private void refreshMarkersOnMap(int index) {
        // SparseArray.get gives null for a page that has not reported yet, so that null is what
        // the map receives.
        mMapListFragment.refreshMapPoints(mMapsListItemsBySubsection.get(index), index);
    }
}
