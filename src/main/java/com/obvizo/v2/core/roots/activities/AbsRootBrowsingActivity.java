package com.obvizo.v2.core.roots.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvizo.siga.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * Base of the root screens: one per browsing mode (swipe menu, little swipe menu, tab bars). It
 * reads the menu elements of the mode from the settings, lets the subclass draw them, and shows
 * the section chosen in the menu (FragmentFactory) in its content container.
 */
public abstract class AbsRootBrowsingActivity extends FragmentActivity implements GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener, SimpleNavbarFragment.NavbarMenuHost {

    private static final String TAG = "AbsRootBrowsingActivity";

    /** Extra naming the section to open first, instead of the first menu link */
    public static final String EXTRA_SECTION_ID = "sectionId";

    /** Extra naming an item of that section (a push's), whose detail opens over it */
    public static final String EXTRA_ITEM_ID = "itemId";

    /**
     * Read once in onCreate from the root type setting; every settings lookup of the screen uses
     * it.
     */
    protected BrowsingSettings.GBBrowsingModeType mBrowsingModeType;

    /** Menu elements of the browsing mode, header first, then body, then footer */
    protected List<GBBaseBrowsingElementItem> mBrowsingElements;

    /** Section shown in the content container */
    private String mCurrentMenuEntry;

    /** Menu row that opened it: section ids of the nested rows joined by "_" */
    private String mOriginKey;

    /**
     * Runs the actions sent by BrowsingMenuControllerHelper; registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver mMenuActionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BrowsingMenuControllerHelper.ACTION_OPEN_SECTION.equals(action)) {
                openSection(intent.getStringExtra(BrowsingMenuControllerHelper.EXTRA_SECTION_ID), intent.getStringExtra(BrowsingMenuControllerHelper.EXTRA_ORIGIN_KEY));
            } else if (BrowsingMenuControllerHelper.ACTION_SELECT_ELEMENT.equals(action)) {
                selectElement(intent.getStringExtra(BrowsingMenuControllerHelper.EXTRA_ELEMENT_ID));
                // A missing flag counts as false, so the menu closes after the selection.
                if (!intent.getBooleanExtra(BrowsingMenuControllerHelper.EXTRA_KEEP_MENU_OPENED, false))
                    closeMenu();
            } else if (BrowsingMenuControllerHelper.ACTION_REFRESH_MENU.equals(action)) {
                refreshMenu();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode and its elements must be read before initMenu, which draws mBrowsingElements.
        mBrowsingModeType = Settings.getGbsettingsRootType();
        mBrowsingElements = GBBaseBrowsingElementItem.generateBrowsingElements(mBrowsingModeType);
        GBLog.i(TAG, "Root " + mBrowsingModeType + " with " + mBrowsingElements.size() + " menu elements");

        // The layout must be set before initMenu, since subclasses look up their views in it.
        setContentView(getLayoutId());
        initMenu();

        // RECEIVER_NOT_EXPORTED only exists from API 33; with it, broadcasts from other apps are
        // not delivered.
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(mMenuActionsReceiver, BrowsingMenuControllerHelper.getActionsFilter(), Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mMenuActionsReceiver, BrowsingMenuControllerHelper.getActionsFilter());

        // On a recreation the fragment manager restores the shown section, so neither the first
        // section nor the rating popup comes again.
        if (savedInstanceState == null) {
            openFirstSection(getIntent().getStringExtra(EXTRA_SECTION_ID));
            if (Utils.isStringValid(getIntent().getStringExtra(EXTRA_ITEM_ID))) {
                // As the item's deep link does
                GBLinksManager.instance().processLink(this, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section/"
                        + getIntent().getStringExtra(EXTRA_SECTION_ID) + "/" + getIntent().getStringExtra(EXTRA_ITEM_ID), null);
            }
            showRatingPopup();
        }
    }

    /**
     * The rating popup, on the launch whose count (SplashscreenActivity) reaches the rate: rate
     * opens the app's store page, later closes it, contact us writes to the app's address.
     */
    private void showRatingPopup() {
        SharedPreferences prefs = getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.APP_START_SHARED_PREFERENCES, 0);
        // Shows only when the start count equals the rate exactly; a disabled popup or any other
        // count returns.
        if (!Settings.getGbsettingsRatingpopupEnabled() || prefs.getInt("GB_START_COUNT", 0) != Settings.getGbsettingsRatingpopupLaunchingrate())
            return;
        // Shown once in the launch; the next one counts from -1 to 0, as it would from the rate
        prefs.edit().putInt("GB_START_COUNT", -1).commit();
        new AlertDialog.Builder(this).setTitle(Languages.getPopupLikeText()).setMessage(Languages.getPopupRateText())
                .setPositiveButton(Languages.getYes(), (dialog, which) ->
                        GBLinksManager.instance().processLink(this, "market://details?id=" + getPackageName(), null))
                .setNeutralButton(Languages.getContactUsRatingPopup(), (dialog, which) ->
                        GBLinksManager.instance().processLink(this, "mailto:" + Settings.getGbsettingsContactemail(), null))
                .setNegativeButton(Languages.getPopupAskLaterText(), null)
                .show();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMenuActionsReceiver);
        super.onDestroy();
    }

    /**
     * Opens the given section, or the first menu link's when there is none, and selects the link
     * to it.
     */
    protected void openFirstSection(String sectionId) {
        // The first LINK element wins: any link when no section is asked for, else the first link
        // to that section.
        GBBaseBrowsingElementItem element = null;
        for (GBBaseBrowsingElementItem item : mBrowsingElements) {
            if (item.getType() == GBBaseBrowsingElementItem.BrowsingElementType.LINK && (!Utils.isStringValid(sectionId) || sectionId.equals(item.getSectionId()))) {
                element = item;
                break;
            }
        }
        if (!Utils.isStringValid(sectionId) && element != null)
            sectionId = element.getSectionId();
        // An asked section with no link in the menu still opens, with no element selected; no
        // section and no link opens nothing.
        if (Utils.isStringValid(sectionId)) {
            // Opened from the top level, so the origin key is the section id alone.
            openSection(sectionId, sectionId);
            if (element != null)
                selectElement(element.getElementId());
        }
    }

    /**
     * Shows the section's screen in the content container.
     */
    public void openSection(String sectionId, String originKey) {
        GBLog.d(TAG, "Open section " + sectionId + " from " + originKey);
        mCurrentMenuEntry = sectionId;
        mOriginKey = originKey;
        SimpleNavbarFragment fragment;
        if (GBApiUserManager.instance().showUnauthorizedScreen(sectionId)) {
            // A user without the rights to this section sees why; logging out opens it again
            fragment = FragmentFactory.createNotAuthorizedFragmentNavbarFragment(sectionId, false, () -> openSection(sectionId, originKey));
        } else {
            fragment = FragmentFactory.createSimpleNavbarFragment(sectionId, 0, isTabBar());
        }
        // Adds nothing to the back stack, so back never returns to the previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.root_content, fragment).commit();
    }

    /**
     * Marks the element as the selected one of the menu; the rows observing the elements' state
     * restyle themselves.
     */
    public void selectElement(String elementId) {
        // Only the element whose id equals elementId ends selected; a null elementId deselects
        // them all, and elements without an id are never selected.
        for (GBBaseBrowsingElementItem item : mBrowsingElements) {
            item.setSelected(item.getElementId() != null && item.getElementId().equals(elementId));
        }
        refreshMenu();
    }

    /**
     * A click on a menu element (link, shortcut) opens its section.
     */
    @Override
    public void onClick(GBBaseBrowsingElementItem element) {
        // Only links with a section react; clicks on other elements do nothing here.
        if (element.isLink() && Utils.isStringValid(element.getSectionId())) {
            openSection(element.getSectionId(), element.getSectionId());
            selectElement(element.getElementId());
            closeMenu();
        }
    }

    public String getCurrentMenuEntry() {
        return mCurrentMenuEntry;
    }

    public String getOriginKey() {
        return mOriginKey;
    }

    /** Layout holding the content container R.id.root_content and the menu */
    protected abstract int getLayoutId();

    /** Draws the menu elements */
    protected abstract void initMenu();

    /** Redraws the menu rows (selection, user state) */
    protected abstract void refreshMenu();

    /** Opens or closes the menu, for the navbar's menu button */
    public void toggleMenu() {
    }

    protected void closeMenu() {
    }

    /**
     * True for the tab bar roots; passed to FragmentFactory whenever a section opens.
     */
    protected boolean isTabBar() {
        return false;
    }
}
