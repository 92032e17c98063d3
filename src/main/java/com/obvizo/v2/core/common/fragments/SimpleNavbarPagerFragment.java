/*
 * Builds a section screen whose sub-sections are pages of a ViewPager, plus the category control
 * that the template read by the parent class names. onCreateView creates the control: a scrolling
 * band of titles or a spinner under the navbar, or page dots at the bottom of the root view. After
 * a subclass sets the pager and its adapter, initPagerBehaviour fills the control with page titles
 * and opens the requested page. Swipes reach the control through onPageSelected, and taps on the
 * control reach the pager. setSelection keeps both in step, and mSelectedIndex stops them from
 * echoing each other.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.PagerBaseIndicatorDots;
import com.obvizo.v2.core.common.views.ViewPagerIndicatorDots;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * A section whose sub-sections are the pages of a ViewPager (one list per sub-section), with the
 * control the section's category template asks for: a band of titles or a drop-down under the
 * navbar, or page dots. Subclasses set the pager ({@link #setPager}) and its adapter, then call
 * {@link #initPagerBehaviour()}.
 */
public class SimpleNavbarPagerFragment extends SimpleNavbarFragment {

    private ViewPager mPager;

    protected HorizontalScrollView mCircleBand;
    protected ViewPagerIndicatorDots mViewPagerIndicatorDots;
    protected Spinner mCategorieDropdown;

    private LinearLayout mCircleBandTitles;
    /**
     * -1 means nothing is selected yet, so the first setSelection call runs even for page 0.
     */
    private int mSelectedIndex = -1;

    public SimpleNavbarPagerFragment() {
    }

    /**
     * @param position the sub-section shown first
     */
    public SimpleNavbarPagerFragment(String sectionId, int position) {
        super(sectionId, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the root and navbar container and sets mCategoryTemplate first; the
        // switch below depends on all three.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        switch (mCategoryTemplate) {
            case CIRCLEBAND:
                mCircleBand = new HorizontalScrollView(getActivity());
                mCircleBand.setHorizontalScrollBarEnabled(false);
                mCircleBandTitles = new LinearLayout(getActivity());
                mCircleBandTitles.setGravity(Gravity.CENTER_VERTICAL);
                mCircleBand.addView(mCircleBandTitles, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The scroll view holds the titles row, which is as wide as its titles, so a long
                // band scrolls sideways.
                addUnderNavbar(mCircleBand);
                break;
            case DROPDOWN:
                mCategorieDropdown = new Spinner(getActivity());
                addUnderNavbar(mCategorieDropdown);
                break;
            case PAGER:
                // Unlike the other controls, the dots go in the root view at the bottom, over the
                // content, not under the navbar.
                mViewPagerIndicatorDots = new ViewPagerIndicatorDots(getActivity());
                ((ViewGroup) rootView).addView(mViewPagerIndicatorDots, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                break;
            default:
                break;
        }
        return rootView;
    }

    private void addUnderNavbar(View categoryView) {
        // The control takes the navbar's background colour and a fixed height from
        // navbar_categories_height, so it reads as part of the navbar.
        categoryView.setBackgroundColor(NavbarUtils.getNavbarBackgroundColor(mSectionId));
        getNavbarContainer().addView(categoryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.navbar_categories_height)));
    }

    public void setPager(ViewPager pager) {
        mPager = pager;
    }

    public ViewPager getPager() {
        return mPager;
    }

    /**
     * Fills the category control with the pages of the pager's adapter, shows the first page asked
     * for and keeps the control on the page shown.
     */
    protected void initPagerBehaviour() {
        // Without a pager or adapter this does nothing, so it must be called after setPager and
        // after the adapter is set.
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        final List<CharSequence> titles = getPageTitles(mPager.getAdapter());
        // The icon colour of the navbar buttons colours the band's titles and the dots.
        int color = NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(mSectionId);
        switch (mCategoryTemplate) {
            case CIRCLEBAND:
                // Old titles are cleared so a second call does not add the titles again.
                mCircleBandTitles.removeAllViews();
                int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
                for (int i = 0; i < titles.size(); i++) {
                    // A final copy of i lets each click listener open its own page.
                    final int page = i;
                    GBTextView titleView = new GBTextView(getActivity());
                    titleView.setText(titles.get(i));
                    titleView.setTextColor(color);
                    titleView.setPadding(padding, 0, padding, 0);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPager.setCurrentItem(page);
                        }
                    });
                    mCircleBandTitles.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            case DROPDOWN:
                mCategorieDropdown.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, titles));
                mCategorieDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Skips the change when the spinner only follows the pager, as after
                        // setSelection, so the pager is not moved to the page it already shows.
                        if (mPager.getCurrentItem() != position) {
                            mPager.setCurrentItem(position);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
            case PAGER:
                mViewPagerIndicatorDots.setViewPager(mPager, PagerBaseIndicatorDots.DEFAULT_DESIGN_TYPE, color,
                        Settings.getGbsettingsSectionsSeparatorcolor(mSectionId));
                break;
            default:
                break;
        }

        // Keeps the control on the page shown when the user swipes.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
        // Clamps the requested sub-section into the page range: with 4 pages, -1 gives max(0,
        // min(-1, 3)) = 0 and 7 gives 3. With no pages at all the result is 0.
        int first = Math.max(0, Math.min(mSubsectionIndex, titles.size() - 1));
        // false jumps straight to the page with no scroll animation.
        mPager.setCurrentItem(first, false);
        // Called directly because the pager reports no page change when it already shows the page,
        // for example page 0, so onPageSelected would not mark it.
        setSelection(first);
    }

    /**
     * Shows the page as the chosen one in the category control.
     */
    public void setSelection(int index) {
        // Re-selecting the current page does nothing, which also ends the round trip between
        // spinner and pager.
        if (index == mSelectedIndex) {
            return;
        }
        mSelectedIndex = index;
        switch (mCategoryTemplate) {
            case CIRCLEBAND:
                for (int i = 0; i < mCircleBandTitles.getChildCount(); i++) {
                    View titleView = mCircleBandTitles.getChildAt(i);
                    titleView.setSelected(i == index);
                    // The chosen title is fully opaque and the others are dimmed to 0.6.
                    titleView.setAlpha(i == index ? 1f : 0.6f);
                }
                break;
            case DROPDOWN:
                // Avoids setting the spinner to the item it already shows.
                if (mCategorieDropdown.getSelectedItemPosition() != index) {
                    mCategorieDropdown.setSelection(index);
                }
                break;
            case PAGER:
                mViewPagerIndicatorDots.selectOnDotPageSelected(index);
                break;
            default:
                break;
        }
    }

    /**
     * The adapter's page titles, else the section's "subsections.titles", else the page numbers.
     */
    private List<CharSequence> getPageTitles(PagerAdapter adapter) {
        List<CharSequence> titles = new ArrayList<>();
        // The settings titles are read once, before the loop, and used only for pages whose
        // adapter gives no title.
        String[] settingsTitles = Settings.getStringArray(Settings.path(Settings.getSectionNode(mSectionId), "subsections", "titles"));
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                // For example, with 3 untitled pages and settings titles ["News"], the titles are
                // "News", "2", "3".
                title = i < settingsTitles.length ? settingsTitles[i] : String.valueOf(i + 1);
            }
            titles.add(title);
        }
        return titles;
    }
}
