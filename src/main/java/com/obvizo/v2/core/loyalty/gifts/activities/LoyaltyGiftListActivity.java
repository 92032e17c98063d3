/*
 * Shows the user's loyalty gifts in one of two templates: a forced template extra wins, otherwise
 * the section's rewards template setting is used. For LIST it hides the navbar and hosts a
 * LoyaltyGiftsListFragment. For MINIMAL it builds a ViewPager with indicator dots, requests the
 * user reward list from LoyaltyManager and receives it through the GBLoyaltyApiListener callbacks
 * below. onRequestListSuccess feeds the gift details to LoyaltyGiftsListMinimalPagerAdapter and
 * switches between the pager and an empty state. onRequestFailed shows an error only before any
 * list has arrived, and swaps in the gone-fishing cell when the loyalty addon is deactivated.
 */
package com.obvizo.v2.core.loyalty.gifts.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.PagerBaseIndicatorDots;
import com.obvizo.v2.core.common.views.ViewPagerIndicatorDots;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.loyalty.gifts.adapters.LoyaltyGiftsListMinimalPagerAdapter;
import com.obvizo.v2.core.loyalty.gifts.fragments.LoyaltyGiftDetailsFragment;
import com.obvizo.v2.core.loyalty.gifts.fragments.LoyaltyGiftsListFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyGiftListActivity extends GBNavbarActivity implements LoyaltyManager.GBLoyaltyApiListener {
    private static final String TAG = LoyaltyGiftListActivity.class.getSimpleName();

    // Minimal template
    private LoyaltyGiftsListMinimalPagerAdapter mMinimalPagerAdapter;
    private ViewPager mViewPager;
    private ViewPagerIndicatorDots mViewPagerIndicatorDots;
    private String mSectionId;
    /**
     * Indicator dot colors, filled in by setupUI according to the opened type before the dots are
     * bound to the pager.
     */
    private int mDotOnColor;
    private int mDotOffColor;

    private SettingsConstants.LoyaltyRewardsTemplate mExtraForceTemplate;
    private LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType mExtraGiftDetailOpenedType;
    /**
     * Gift position passed by LoyaltyGiftDetailActivity.startActivityFromList; -1 when the extra
     * is absent.
     */
    private int mExtraGiftIdOpened;
    private ViewGroup mViewPagerContainer;
    private ViewGroup mEmptyContent;
    /**
     * Stays null until the first successful list response; onRequestFailed uses that null to tell
     * a failed first load from a failed refresh.
     */
    private List<GBGiftDetail> listUpdated;
    /**
     * Makes setupUI a one-time step for each activity instance.
     */
    private boolean mAlreadySetup = false;

    public static final String EXTRA_FORCE_TEMPLATE = LoyaltyGiftListActivity.class.getSimpleName() + ".EXTRA_FORCE_TEMPLATE";
    public static final String EXTRA_GIFTID_OPENED = LoyaltyGiftListActivity.class.getSimpleName() + ".EXTRA_GIFTID_OPENED";
    public static final String EXTRA_GIFT_OPENED_TYPE = LoyaltyGiftDetailsFragment.EXTRA_GIFT_OPENED_TYPE;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        mSectionId = extras.getString("sectionId");
        mExtraForceTemplate = (SettingsConstants.LoyaltyRewardsTemplate) extras.getSerializable(EXTRA_FORCE_TEMPLATE);

        // Launches through startActivity below set only the section id, so they end up here and
        // use the section's configured rewards template.
        if (mExtraForceTemplate == null) {
            mExtraForceTemplate = Settings.getGbsettingsSectionsRewardsTemplate(mSectionId);
        }

        mExtraGiftIdOpened = extras.getInt(EXTRA_GIFTID_OPENED, -1);
        mExtraGiftDetailOpenedType = (LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType) extras.getSerializable(EXTRA_GIFT_OPENED_TYPE);

        // Default opened type derived from the template
        if (mExtraGiftDetailOpenedType == null) {
            // For example, a plain launch whose section template is MINIMAL gets
            // GIFT_MINIMAL_DETAILS pages. startActivityFromList passes GIFT_LIST_CLASSIC_DETAILS
            // explicitly and skips this switch. Template values other than LIST and MINIMAL leave
            // the type null.
            switch (mExtraForceTemplate) {
                case LIST:
                    mExtraGiftDetailOpenedType = LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType.GIFT_LIST_CLASSIC_DETAILS;
                    break;
                case MINIMAL:
                    mExtraGiftDetailOpenedType = LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType.GIFT_MINIMAL_DETAILS;
                    break;
            }
        }

        // Attaches the list layout to mContent from the base activity; the background frame and
        // the list container looked up later belong to this layout.
        getLayoutInflater().inflate(R.layout.loyalty_gifts_list_activity, mContent, true);

        // Navbar
        mNavBar.setTitle(Languages.getMyGifts(), false);
        CommonNavbarButton button = CommonNavbarButton.createBackButton(getBaseContext(), mSectionId);
        mNavBar.addLeftButton(button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoyaltyGiftListActivity.this.onBackPressed();
            }
        });

        // Specific behavior for minimal template
        if (mExtraForceTemplate == SettingsConstants.LoyaltyRewardsTemplate.MINIMAL) {
            // Only the MINIMAL template tints the background frame; LIST keeps the colors from the
            // layout.
            findViewById(com.obvizo.v2.R.id.frameLoyaltyGiftsListBackground).setBackgroundColor(Settings.getGbsettingsSectionsRewardsListbackgroundcolor(mSectionId));
            findViewById(com.obvizo.v2.R.id.frameLoyaltyGiftsListBackground).setAlpha(Settings.getGbsettingsSectionsRewardsListbackgroundopacity(mSectionId));
        }

        setupUI(mExtraForceTemplate);
    }

    private void setupUI(SettingsConstants.LoyaltyRewardsTemplate extraForceTemplate) {

        if (!mAlreadySetup) {
            mAlreadySetup = true;

            // Both templates use frameLoyaltyGiftsListContainer: MINIMAL inflates the pager layout
            // into it, and LIST places the list fragment in it.
            switch (extraForceTemplate) {
                case MINIMAL:
                    ViewGroup mainContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameLoyaltyGiftsListContainer);
                    LayoutInflater.from(getBaseContext()).inflate(R.layout.loyalty_gifts_list_minimal_pager, mainContainer, true);

                    mViewPagerIndicatorDots = (ViewPagerIndicatorDots) findViewById(com.obvizo.v2.R.id.viewpager_indicator_dots);
                    mViewPager = (ViewPager) findViewById(com.obvizo.v2.R.id.viewpager);
                    mViewPagerContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameLoyaltyMinimalListContainer);
                    mEmptyContent = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutLoyaltyGiftsEmptyListContainer);

                    ((ImageView) findViewById(com.obvizo.v2.R.id.ivLoyaltyGiftsEmptyListIcon)).setColorFilter(Settings.getGbsettingsSectionsRewardsIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);
                    // Both empty-state texts receive this one font object, so the size change
                    // applies to both.
                    GBSettingsFont fontEmpty = Settings.getGbsettingsSectionsRewardsTitlefont(mSectionId);
                    fontEmpty.setSize(0);
                    ((GBTextView) findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftsEmptyListText)).setGBSettingsFont(fontEmpty);
                    ((GBTextView) findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftsEmptyListSubText)).setGBSettingsFont(fontEmpty);
                    ((TextView) findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftsEmptyListText)).setText(Languages.getNothingToRedeem());
                    ((TextView) findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftsEmptyListSubText)).setText(Languages.getNoRedeemedForTheMoment());

                    if (mMinimalPagerAdapter == null) {
                        mMinimalPagerAdapter = new LoyaltyGiftsListMinimalPagerAdapter(getSupportFragmentManager());
                    }
                    mViewPager.setAdapter(mMinimalPagerAdapter);

                    // Pager indicator dots settings
                    switch (mExtraGiftDetailOpenedType) {
                        // Minimal detail pages use the rewards pager colors and classic detail
                        // pages use the detail pager colors; a launch from startActivityFromList,
                        // for example, takes the GIFT_LIST_CLASSIC_DETAILS branch.
                        case GIFT_MINIMAL_DETAILS:
                            mViewPagerIndicatorDots.setBackgroundColor(Settings.getGbsettingsSectionsRewardsPagerBackgroundColor(mSectionId));
                            mDotOnColor = Settings.getGbsettingsSectionsRewardsPagerOncolor(mSectionId);
                            mDotOffColor = Settings.getGbsettingsSectionsRewardsPagerOffcolor(mSectionId);
                            break;
                        case GIFT_LIST_CLASSIC_DETAILS:
                            mViewPagerIndicatorDots.setBackgroundColor(Settings.getGbsettingsSectionsRewardsDetailPagerBackgroundColor(mSectionId));
                            mDotOnColor = Settings.getGbsettingsSectionsRewardsDetailPagerOncolor(mSectionId);
                            mDotOffColor = Settings.getGbsettingsSectionsRewardsDetailPagerOffcolor(mSectionId);
                            break;
                    }

                    // Fires the user reward list request with this activity as listener. The gifts
                    // arrive later in onRequestListSuccess or onRequestFailed, so the pager is
                    // bound before any gift data is set.
                    LoyaltyManager.instance().getUserRewardList(getBaseContext(), this, true, true, true);
                    mViewPagerIndicatorDots.setDotsSize(getResources().getDimensionPixelSize(R.dimen.viewpager_dots_indicator_size));
                    // Needs the dot colors chosen above; binding the dots before that switch would
                    // pass the int fields' zero defaults.
                    mViewPagerIndicatorDots.setViewPager(mViewPager, PagerBaseIndicatorDots.IndicatorDotDesignType.DESIGN_EMPTY_RING_FULL_DOT, mDotOnColor, mDotOffColor);

                    break;
                case LIST:
                    // The LIST template hides this activity's navbar entirely and makes no list
                    // request here.
                    mNavBar.setVisibility(View.GONE);

                    // Checking the container first keeps a recreated activity from adding a second
                    // fragment on top of the one the fragment manager restored.
                    if (getSupportFragmentManager().findFragmentById(com.obvizo.v2.R.id.frameLoyaltyGiftsListContainer) == null) {
                        getSupportFragmentManager().beginTransaction().add(com.obvizo.v2.R.id.frameLoyaltyGiftsListContainer, LoyaltyGiftsListFragment.newInstance(mSectionId)).commit();
                    }

                    break;
            }
        }
    }

    /**
     * The two views are found only in the MINIMAL branch of setupUI, so in the LIST template this
     * method does nothing.
     */
    private void displayMinimalTemplatePager(boolean isNotEmpty) {
        if (mViewPagerContainer != null && mEmptyContent != null) {
            if (isNotEmpty) {
                mViewPagerContainer.setVisibility(View.VISIBLE);
                mEmptyContent.setVisibility(View.GONE);
            }
            else {
                mViewPagerContainer.setVisibility(View.GONE);
                mEmptyContent.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Replaces containerView with the gone-fishing cell only when LoyaltyManager reports the addon
     * deactivated and both views exist; otherwise it changes nothing.
     */
    protected void processGoneFishingLayout(GoneFishingCell gfc, View containerView) {
        if (LoyaltyManager.instance().isAddonDeactivated() && gfc != null && containerView != null) {
            gfc.initUI(getBaseContext(), 0, 0, mSectionId);
            gfc.setVisibility(View.VISIBLE);
            containerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, GBBaseModel model, boolean isCache) {
    }

    @Override
    public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, List<GBBaseModel> requestedList, boolean isCache) {
        // Only the user reward list updates the pager; list responses of other types are ignored.
        if (requestType == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST) {
            if (mMinimalPagerAdapter == null) {
                mMinimalPagerAdapter = new LoyaltyGiftsListMinimalPagerAdapter(getSupportFragmentManager());
            }

            // A fresh list is built each time. Entries that are not GBGiftDetail are dropped and a
            // null response gives an empty list; for example, three models of which two are gift
            // details give a list of two.
            listUpdated = new ArrayList<GBGiftDetail>();
            if (requestedList != null) {
                for (GBBaseModel baseModel : requestedList) {
                    if (baseModel instanceof GBGiftDetail) {
                        listUpdated.add((GBGiftDetail) baseModel);
                    }
                }
            }

            // The refresh listener issues the same request again, so its answer comes back through
            // this method and is handed to setListGiftsData again.
            mMinimalPagerAdapter.setListGiftsData(mSectionId, listUpdated, mExtraGiftDetailOpenedType, new LoyaltyGiftDetailsFragment.OnGiftDetailListener() {
                @Override
                public void onRefreshList() {
                    LoyaltyManager.instance().getUserRewardList(getBaseContext(), LoyaltyGiftListActivity.this, true, true, true);
                }
            });

            // An empty result, including a null response, shows the empty state instead of the
            // pager.
            if (listUpdated != null && !listUpdated.isEmpty()) {
                displayMinimalTemplatePager(true);
            }
            else {
                displayMinimalTemplatePager(false);
            }
        }
    }

    @Override
    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType requestType, String errorMessage) {
        if (requestType == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST) {
            // A failure after a successful load keeps the current gifts on screen with no toast;
            // only a failure before any list has arrived shows the message and the empty state.
            if (listUpdated == null) {
                // Error getting the list, show the message
                Toast.makeText(getBaseContext(), errorMessage, Toast.LENGTH_SHORT).show();
                displayMinimalTemplatePager(false);
            }
        }

        // Checked for every request type, including failures that already showed the toast; the
        // gone-fishing cell then takes the place of the list container.
        if (LoyaltyManager.instance().isAddonDeactivated()) {
            processGoneFishingLayout((GoneFishingCell) findViewById(com.obvizo.v2.R.id.viewGoneFishingCell), findViewById(com.obvizo.v2.R.id.frameLoyaltyGiftsListContainer));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the lateral back animation is used for this exit.
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    @Override
    public void finish() {
        super.finish();
        // finish sets the same back animation, so closes that bypass onBackPressed slide out the
        // same way.
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    public static void startActivity(Context context) {
        // Opens the gifts of the loyalty card punch section taken from Settings.
        startActivity(context, Settings.getLoyaltyCardPunchSectionId());
    }

    public static void startActivity(Context context, String sectionId) {
        // Only the section id is sent, so the template comes from the section settings and the
        // opened type is derived from it in onCreate. A null sectionId is not checked here.
        Intent intent = new Intent(context, LoyaltyGiftListActivity.class);
        intent.putExtra("sectionId", sectionId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    public boolean isNavbarCollapsed() {
        return true;
    }
}
