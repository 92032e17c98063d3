/*
 * Shows one loyalty gift in a LoyaltyGiftDetailsFragment and holds static launchers for this
 * screen and for the gift pager in LoyaltyGiftListActivity. The launchers pack the section id,
 * gift id, notification flag and opened type into intent extras, and onCreate reads them back and
 * passes them all to the fragment. Leaving the screen goes through finish, which for a
 * notification launch first starts the section's navigation screen. Back presses also swap in the
 * lateral back animations.
 */
package com.obvizo.v2.core.loyalty.gifts.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.gifts.fragments.LoyaltyGiftDetailsFragment;
import com.obvizo.v2.data.SettingsConstants;

public class LoyaltyGiftDetailActivity extends GBNavbarActivity {

    private String mSectionId;
    private GBGiftDetail mGBGbGiftDetail;
    private boolean mOpenedFromNotif;
    private String mGiftId;
    private LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType mOpenedFromFragmentType;

    /**
     * The gift extra keys are prefixed with the simple class name, while
     * EXTRA_OPENED_FRAGMENT_TYPE uses the full class name, so callers must use these constants
     * rather than rebuild the strings. The plain keys "sectionId" and "isNotification" are read
     * again by processActivityClose.
     */
    public static final String EXTRA_GIFT_DETAIL_OBJ = LoyaltyGiftDetailActivity.class.getSimpleName() + ".EXTRA_GIFT_DETAIL_OBJ";
    public static final String EXTRA_GIFT_DETAIL_ID = LoyaltyGiftDetailActivity.class.getSimpleName() + ".EXTRA_GIFT_DETAIL_ID";

    public static final String EXTRA_OPENED_FRAGMENT_TYPE = LoyaltyGiftDetailActivity.class.getName() + ".EXTRA_OPENED_FRAGMENT_TYPE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras is used without a check, so every launch must carry extras; the static
        // launchers below always add at least the section id.
        Bundle extras = getIntent().getExtras();
        mSectionId = extras.getString("sectionId");
        // The static launchers below never put this extra, so for screens started through them the
        // detail object is null and the fragment gets only the gift id.
        mGBGbGiftDetail = (GBGiftDetail) extras.getSerializable(EXTRA_GIFT_DETAIL_OBJ);
        mOpenedFromNotif = extras.getBoolean("isNotification", false);
        mGiftId = extras.getString(EXTRA_GIFT_DETAIL_ID, null);
        mOpenedFromFragmentType = (LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType) extras.getSerializable(EXTRA_OPENED_FRAGMENT_TYPE);

        // The fragment is added only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            // All five launch values reach the fragment unchanged; apart from this, the activity
            // itself uses only the section id, for the back button.
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, LoyaltyGiftDetailsFragment.newInstance(mSectionId, mGBGbGiftDetail, mOpenedFromNotif, mGiftId, mOpenedFromFragmentType)).commit();
        }

        // Navbar
        mNavBar.setTitle(Languages.getMyGifts(), false);
        CommonNavbarButton button = CommonNavbarButton.createBackButton(getBaseContext(), mSectionId);
        mNavBar.addLeftButton(button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing the navbar button through onBackPressed gives it the same back animation
                // and close handling as the system back key.
                LoyaltyGiftDetailActivity.this.onBackPressed();
            }
        });
    }

    /**
     * processActivityClose runs from finish during the back press, so the navigation screen is
     * started before this activity leaves.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after super.onBackPressed so the lateral back animation replaces the default
        // one for this exit.
        overridePendingTransition(com.obvizo.siga.R.anim.activity_back_enter_lateral_animation, com.obvizo.siga.R.anim.activity_back_exit_lateral_animation);
    }

    @Override
    public void finish() {
        // finish runs processActivityClose, including when a back press ends in finish.
        processActivityClose();
        super.finish();
    }

    /**
     * Reads the flag and section id from the launch intent rather than from the fields. Nothing is
     * started when the flag is false, the section id is missing or the factory returns null, and
     * finish goes ahead in every case.
     */
    private void processActivityClose() {
        // When opened from a notification, open the section's navigation screen
        if (getIntent().getBooleanExtra("isNotification", false)) {
            Intent intent = null;
            String currentSectionId = getIntent().getStringExtra("sectionId");
            if (currentSectionId != null) {
                intent = NavigationAndDetailsFactory.getNavigationIntent(this, currentSectionId);
            }

            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * @param sectionId        : Mandatory (Error id empty)
     * @param giftDetailId     : Mandatory (Error id empty)
     * @param isFromNotif      : Whether the detail was opened from a notification
     */
    public static void startActivity(Context context, String sectionId, String giftDetailId, boolean isFromNotif) {
        // Defaults the opened type to GIFT_LIST_CLASSIC_DETAILS for callers that do not choose
        // one.
        startActivity(context, sectionId, giftDetailId, isFromNotif, LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType.GIFT_LIST_CLASSIC_DETAILS);
    }

    /**
     * @param sectionId        : Mandatory (Error id empty)
     * @param giftDetailId     : Mandatory (Error id empty)
     * @param isFromNotif      : Whether the detail was opened from a notification
     */
    public static void startActivity(Context context, String sectionId, String giftDetailId, boolean isFromNotif, LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType fragmentDetailsOpenType) {
        // Both ids must be non-null, otherwise no activity starts and a short generic error toast
        // is shown instead. Empty strings pass this check.
        if (sectionId != null && giftDetailId != null) {
            Intent intent = new Intent(context, LoyaltyGiftDetailActivity.class);
            intent.putExtra("sectionId", sectionId);
            intent.putExtra(EXTRA_GIFT_DETAIL_ID, giftDetailId);
            intent.putExtra("isNotification", isFromNotif);
            intent.putExtra(EXTRA_OPENED_FRAGMENT_TYPE, fragmentDetailsOpenType);
            context.startActivity(intent);
            // overridePendingTransition exists only on Activity, so a non-activity context starts
            // the screen with the default transition.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(com.obvizo.siga.R.anim.activity_forward_enter_lateral_animation, com.obvizo.siga.R.anim.activity_forward_exit_lateral_animation);
            }
        }
        else {
            Toast.makeText(context, Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the minimal gift list pager at the given gift position
     * @param sectionId              : Mandatory
     * @param currentGiftIdPosition  : Mandatory
     */
    public static void startActivityFromList(Context context, String sectionId, int currentGiftIdPosition) {
        // This launcher opens LoyaltyGiftListActivity, not this screen, forcing the MINIMAL pager
        // template with classic detail pages; the list activity then takes its indicator dot
        // colors from the detail pager settings.
        Intent intent = new Intent(context, LoyaltyGiftListActivity.class);
        intent.putExtra("sectionId", sectionId);
        // The position is sent as an int, and LoyaltyGiftListActivity reads it with a default of
        // -1 when it is absent.
        intent.putExtra(LoyaltyGiftListActivity.EXTRA_GIFTID_OPENED, currentGiftIdPosition);
        intent.putExtra(LoyaltyGiftListActivity.EXTRA_FORCE_TEMPLATE, SettingsConstants.LoyaltyRewardsTemplate.MINIMAL);
        intent.putExtra(LoyaltyGiftListActivity.EXTRA_GIFT_OPENED_TYPE, LoyaltyGiftDetailsFragment.LoyaltyGiftDetailOpenedType.GIFT_LIST_CLASSIC_DETAILS);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(com.obvizo.siga.R.anim.activity_forward_enter_lateral_animation, com.obvizo.siga.R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    public boolean isNavbarCollapsed() {
        return true;
    }
}
