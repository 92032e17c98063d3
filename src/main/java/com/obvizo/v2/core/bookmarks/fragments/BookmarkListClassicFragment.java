/*
 * Shows the section's bookmarked items in a recycler list, with an empty-state panel, a banner ad
 * slot and swipe-left deletion. onCreateView builds the view tree once and caches it in
 * mMainContainer, styling the empty panel and the borders from the section's settings.
 * refreshScreen and the swipe setup still run on every call. Tapping a cell opens the detail
 * screen with every bookmarked id and the tapped position. refreshLayoutComponents switches
 * between the list and the empty panel based on mFavoritesMap. The ad listener callbacks fill or
 * hide mAdView, and mIsDeleting keeps one swipe delete from overlapping another.
 */
package com.obvizo.v2.core.bookmarks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.bookmarks.activities.BookmarkDetailActivity;
import com.obvizo.v2.core.bookmarks.adapters.BookmarkListClassicRecyclerAdapter;
import com.obvizo.v2.core.bookmarks.indicators.BookmarkListClassicIndicator;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;

public class BookmarkListClassicFragment extends BookmarkBaseListFragment implements AdsManagerListener {

    private static final String TAG = "BookmarkListClassicFragment";

    private AdsBannerManager bannerManager;
    protected View mMainContainer;

    protected ViewGroup mEmptyContainer;

    public BookmarkListClassicFragment() {
        super();
    }

    public BookmarkListClassicFragment(String sectionId, int sectionIndex) {
        super(sectionId, sectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view hierarchy is built only the first time; later calls, such as when the fragment
        // comes back from the back stack, reuse the cached container as it is.
        if (mMainContainer == null) {
            mMainContainer = super.onCreateView(inflater, container, savedInstanceState);
            inflater.inflate(R.layout.bookmark_base_fragment, getContentView(), true);

            int leftMargin = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
            int topMargin = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
            int rightMargin = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
            int bottomMargin = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);

            // Recycler view
            mRecyclerView = mMainContainer.findViewById(com.obvizo.v2.R.id.boorkmarks_list);
            mRecyclerAdapter = getRecyclerAdapter();
            mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
            mRecyclerView.setGBAdapter(mRecyclerAdapter);
            attachNavbarToScroll(mRecyclerView);
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            UiUtils.reinitRecyclerView(mRecyclerView);

            // Nocontent layout
            mEmptyContainer = mMainContainer.findViewById(com.obvizo.v2.R.id.bookmarks_empty);

            float background_opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
            int bckup = UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId), background_opacity);
            mEmptyContainer.setBackgroundColor(bckup);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The top margin adds the navbar height, so the empty panel starts below the navbar.
            // For example, a top margin of 10 with a navbar height of 56 gives a top margin of 66.
            params.setMargins(leftMargin, topMargin + mNavbar.getNavBarHeight(), rightMargin, bottomMargin);
            mEmptyContainer.setLayoutParams(params);

            GBTextView text = mEmptyContainer.findViewById(com.obvizo.v2.R.id.bookmark_nocontent_text);
            text.setGBSettingsFont(Settings.getGbsettingsSectionsSubtitlefont(mSectionId));
            text.setText(Settings.getGbsettingsSectionsEmptytext(mSectionId));

            ((ImageView)mEmptyContainer.findViewById(com.obvizo.v2.R.id.bookmark_nocontent_icon)).setColorFilter(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));

            // Border
            int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);

            // A border side is colored only when the margin on that side is non-zero; with a zero
            // margin there is no gap for the border to show in.
            if (topMargin != 0) {
                View border = mMainContainer.findViewById(com.obvizo.v2.R.id.cell_border_top);
                border.setBackgroundColor(borderColor);
            }

            if (leftMargin != 0) {
                View border = mMainContainer.findViewById(com.obvizo.v2.R.id.cell_border_left);
                border.setBackgroundColor(borderColor);
            }

            if (rightMargin != 0) {
                View border = mMainContainer.findViewById(com.obvizo.v2.R.id.cell_border_right);
                border.setBackgroundColor(borderColor);
            }

            if (bottomMargin != 0) {
                View border = mMainContainer.findViewById(com.obvizo.v2.R.id.cell_border_bottom);
                border.setBackgroundColor(borderColor);
            }

            // The bottom margin passed here is the floating-button padding dimension, not the
            // section's bottomMargin, which only applies to the empty panel.
            setTemplateMargins(leftMargin, topMargin, rightMargin, getResources().getDimensionPixelOffset(R.dimen.floatingbutton_list_bottom_padding), true);
            
        }

        // These run on every onCreateView, including when the container is reused, so the list
        // content and the swipe handling are set up each time the view is requested.
        refreshScreen();

        setUpItemTouchHelper();
       return mMainContainer;
    }

    @Override
    protected void processOnCellClick(final View v, final GBRecyclerViewIndicator gbListIndicator, int position) {

        // Collect the ids of all bookmarked items to pass them to the detail screen
        final Activity activity = getActivity();

        Intent mIntent = new Intent(activity, BookmarkDetailActivity.class);


        // The id list follows the iteration order of mFavoritesMap's keys, and position is used as
        // an index into it.
        ArrayList<GBItem> items = new ArrayList<>(mFavoritesMap.keySet());
        ArrayList<String> itemsId = new ArrayList<>();
        for (GBItem item : items) itemsId.add(item.getId());

        // An empty list or an out-of-range position starts no activity, so the tap does nothing.
        if (!itemsId.isEmpty() && position >= 0 && position < itemsId.size()) {
            mIntent.putStringArrayListExtra("items_ids", itemsId);
            mIntent.putExtra("selectedItem", position);
            // The extra named sectionIndex carries mSectionId, the section id string.
            mIntent.putExtra("sectionIndex", mSectionId);

            Activity act = getActivity();
            GBLog.w(TAG, act.getClass().getName());
            act.startActivity(mIntent);

            act.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(final String sectionIndex) {
        return new BookmarkListClassicRecyclerAdapter(getActivity(), sectionIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner manager is created on the first resume only; each later resume asks the
        // existing one to refresh its banner.
        if (bannerManager == null)
            bannerManager = new AdsBannerManager(getActivity(), this, false, mSectionId);
        else
            bannerManager.refreshBanner(getActivity());
    }

    @Override
    public void onAdExists(View v) {
        // Any previous ad view is removed first, so the slot holds only the latest banner.
        mAdView.removeAllViews();
        mAdView.addView(v);
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdExists(GBNativeAd ad) { }

    @Override
    public void onAdFailed() {
        mAdView.setVisibility(View.GONE);
    }

    @Override
    protected void refreshLayoutComponents() {
        mRecyclerView.setVisibility(mFavoritesMap.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // Exactly one of the list and the empty panel is visible. INVISIBLE keeps the hidden one's
        // layout space rather than collapsing it.
        mEmptyContainer.setVisibility(!mFavoritesMap.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    private void setUpItemTouchHelper() {

        //Create Callback
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

                // The flag is set before deleteBookmark is called, so further swipes are ignored
                // until the flag is cleared elsewhere.
                if (!mIsDeleting) {
                    BookmarkListClassicIndicator indicator = (BookmarkListClassicIndicator) ((GBRecyclerViewHolder)viewHolder).getCurrentRecyclerViewIndicator();

                    // A negative indicator position means the swiped row has no bookmark behind
                    // it, so nothing is deleted.
                    if (getRecyclerAdapter().getGBListIndicatorPosition(viewHolder.getAdapterPosition()) >= 0) {
                        GBLog.i(TAG, "position " + getRecyclerAdapter().getGBListIndicatorPosition(viewHolder.getAdapterPosition()));
                        mIsDeleting = true;
                        deleteBookmark(indicator.getObjectData(), getRecyclerAdapter().getGBListIndicatorPosition(viewHolder.getAdapterPosition()));
                    }
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){

                    View itemView = viewHolder.itemView;
                    // The icon box has a side of one third of the row height. For a row 150 px
                    // tall, width is 50, so the icon spans right-100 to right-50 across and top+50
                    // to bottom-50 down, which is a 50 px square.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    Paint p = new Paint();
                    p.setColor(Color.parseColor("#D32F2F"));
                    // While swiping left, dX is negative, so the red strip grows from the row's
                    // right edge by the distance swiped.
                    RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                    c.drawRect(background,p);

                    Bitmap icon = UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(R.drawable.ic_delete));
                    RectF icon_dest = new RectF((float) itemView.getRight() - 2*width ,(float) itemView.getTop() + width,(float) itemView.getRight() - width, (float)itemView.getBottom() - width);
                    c.drawBitmap(icon,null,icon_dest,p);
                }
                // The superclass call performs the row's own translation, so the red strip and the
                // icon are drawn behind the moving row.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        //Attach to recycler view
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        // A new helper is made and attached on each onCreateView, using the recycler view supplied
        // by the base class.
        itemTouchHelper.attachToRecyclerView(getRecyclerView());
    }
}
