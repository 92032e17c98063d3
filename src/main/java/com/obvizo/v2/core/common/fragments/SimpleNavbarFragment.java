package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.users.v1.search.views.UsersSearchFilterView;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Base of every section screen: a content container under the section's navbar. The navbar
 * shows the section title and, on its left, the menu, back or home button the flags ask for. A
 * fragment shown as a page of a {@link SimpleNavbarPagerFragment} has no navbar of its own: it
 * sits under its parent's.
 */
public class SimpleNavbarFragment extends Fragment {

    /**
     * How a section with several sub-sections lets the user choose one: a band of titles under
     * the navbar, page dots, or a drop-down list. NONE for a section with a single list.
     */
    public enum CategoryTemplate {
        NONE,
        CIRCLEBAND,
        PAGER,
        DROPDOWN
    }

    /**
     * An activity with a menu the navbar's menu button opens (the roots of the browsing modes).
     */
    public interface NavbarMenuHost {
        void toggleMenu();
    }

    private static final String STATE_SECTION_ID = "section_id";
    private static final String STATE_SUBSECTION_INDEX = "subsection_index";
    private static final String STATE_TEMPLATE_TYPE = "template_type";

    protected String mSectionId;
    /** The sub-section shown (or first shown, for a pager), -1 when none */
    protected int mSubsectionIndex = -1;
    protected CategoryTemplate mCategoryTemplate = CategoryTemplate.NONE;

    protected CommonNavbar mNavbar;
    /** Height of the navbar area drawn over the content; content starts below it */
    protected int mUnderNavbarHeight;

    protected boolean mShowBackButton = false;
    protected boolean mShowHomeButton = false;
    protected boolean mShowMenuButton = true;

    /** Search filters of a user list section, under the navbar; hidden until a screen shows them */
    protected UsersSearchFilterView mSearchFilter;

    private ViewGroup mRootView;
    private ViewGroup mContentView;
    private ViewGroup mNavbarContainer;
    private View mProgressBar;

    /**
     * The framework recreates the fragment through this constructor. Fields are then refilled from
     * the saved state in onCreate.
     */
    public SimpleNavbarFragment() {
    }

    /**
     * @param position the sub-section to show, -1 for none
     */
    public SimpleNavbarFragment(String sectionId, int position) {
        mSectionId = sectionId;
        mSubsectionIndex = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated from saved state through the empty constructor
        if (savedInstanceState != null && mSectionId == null) {
            mSectionId = savedInstanceState.getString(STATE_SECTION_ID);
            mSubsectionIndex = savedInstanceState.getInt(STATE_SUBSECTION_INDEX, -1);
            // This runs before onCreateView. The value may be null for subclasses that saved no
            // template.
            setTemplateType((SettingsConstants.TemplateType) savedInstanceState.getSerializable(STATE_TEMPLATE_TYPE));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_SECTION_ID, mSectionId);
        outState.putInt(STATE_SUBSECTION_INDEX, mSubsectionIndex);
        outState.putSerializable(STATE_TEMPLATE_TYPE, getTemplateType());
    }

    /**
     * The template the section was made with, saved with the instance state; null for the
     * sections that keep none.
     */
    protected SettingsConstants.TemplateType getTemplateType() {
        return null;
    }

    protected void setTemplateType(SettingsConstants.TemplateType templateType) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is set before any navbar work, so subclasses can read mCategoryTemplate right after
        // super.onCreateView.
        mCategoryTemplate = NavbarUtils.getCategoryTemplate(mSectionId);

        mRootView = (ViewGroup) inflater.inflate(R.layout.simple_navbar_fragment_layout, container, false);
        mContentView = (ViewGroup) mRootView.findViewById(R.id.view_container);
        mNavbarContainer = (ViewGroup) mRootView.findViewById(com.obvizo.v2.R.id.navbar_container);
        mProgressBar = mRootView.findViewById(com.obvizo.v2.R.id.progress);
        mRootView.setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));

        // A pager page builds no navbar, so mNavbar stays null and the button and scroll methods
        // do nothing. The height still comes from settings so the content starts below the
        // parent's navbar.
        if (getParentFragment() instanceof SimpleNavbarPagerFragment) {
            mUnderNavbarHeight = NavbarUtils.getNavbarHeight(mSectionId, mCategoryTemplate);
        } else {
            mNavbar = NavbarUtils.generateNavbar(getActivity(), mSectionId, mSubsectionIndex, isNavbarCollapsed(), true, mNavbarContainer);
            mNavbar.setTitle(Settings.getGbsettingsSectionsTitle(mSectionId), false);
            // Show-button calls made before this point only store flags, because
            // refreshLeftButtons returns while mNavbar is null. This applies them.
            refreshLeftButtons();
            mUnderNavbarHeight = mNavbar.getNavBarHeight();
        }
        mSearchFilter = new UsersSearchFilterView(getActivity());
        // The filter is added after the navbar, into the same container.
        mNavbarContainer.addView(mSearchFilter, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mRootView;
    }

    /**
     * The container of the screen's own views.
     */
    public ViewGroup getContentView() {
        return mContentView;
    }

    /**
     * The container of the navbar, where views shown under the navbar go.
     */
    protected ViewGroup getNavbarContainer() {
        return mNavbarContainer;
    }

    protected View getProgressBar() {
        return mProgressBar;
    }

    /**
     * Whether the navbar starts in its collapsed height.
     */
    protected boolean isNavbarCollapsed() {
        return false;
    }

    public void showBackButton(boolean show) {
        mShowBackButton = show;
        refreshLeftButtons();
    }

    public void showHomeButton(boolean show) {
        mShowHomeButton = show;
        refreshLeftButtons();
    }

    public void showMenuButton(boolean show) {
        mShowMenuButton = show;
        refreshLeftButtons();
    }

    /**
     * Puts the buttons the flags ask for on the left of the navbar: back (previous screen), home
     * (closes the screen's activity) and menu (the menu of a root activity, see {@link NavbarMenuHost}).
     */
    private void refreshLeftButtons() {
        if (mNavbar == null) {
            return;
        }
        // Clears the old buttons first so repeated calls don't stack duplicates. Buttons are then
        // added in the order menu, back, home.
        mNavbar.removeLeftButtons();
        // The menu button appears only in activities that implement NavbarMenuHost. The click
        // handler's cast relies on this.
        if (mShowMenuButton && getActivity() instanceof NavbarMenuHost) {
            mNavbar.addLeftButton(CommonNavbarButton.createMenuButton(getActivity(), mSectionId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NavbarMenuHost) getActivity()).toggleMenu();
                }
            });
        }
        if (mShowBackButton) {
            mNavbar.addLeftButton(CommonNavbarButton.createBackButton(getActivity(), mSectionId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        if (mShowHomeButton) {
            mNavbar.addLeftButton(CommonNavbarButton.createHomeButton(getActivity(), mSectionId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * The navbar follows the list's scroll (see {@link CommonNavbar#refreshNavbarState(int)}).
     * A null list or navbar does nothing.
     */
    protected void attachNavbarToScroll(final RecyclerView recyclerView) {
        if (recyclerView == null || mNavbar == null) {
            return;
        }
        // The listener keeps the navbar this fragment had when attached.
        final CommonNavbar navbar = mNavbar;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mScrollY;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Running sum of the scroll deltas, clamped at 0. For example, at 30 a dy of -50
                // gives 0, not -20.
                mScrollY = Math.max(0, mScrollY + dy);
                navbar.refreshNavbarState(mScrollY);
            }
        });
    }
}
