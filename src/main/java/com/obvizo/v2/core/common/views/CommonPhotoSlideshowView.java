/*
 * A full-screen photo slideshow: it inflates a layout holding a horizontal paging recycler, a row
 * of indicator dots and an overlay image. initUI builds the adapter and dots from the slideshow
 * infos, then refreshSlideShowContent adds the URLs once, jumps to the selected URL, hides the
 * recycler and loads the selected image into the overlay. When that load succeeds or fails, the
 * overlay slides from the caller's starting Y position into place and then gives way to the
 * recycler. In portrait at zoom 1, each page can be dragged vertically while it fades, and on
 * release it either springs back or closes the activity with a fade. initUI must run before
 * refreshSlideShowContent or updateSlideshowItems, because both use the adapter and infos it
 * stores.
 */
package com.obvizo.v2.core.common.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.activities.PhotoSlideshowActivity;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class CommonPhotoSlideshowView extends RelativeLayout {
    private static final String TAG = CommonPhotoSlideshowView.class.getSimpleName();
    private static final SettingsConstants.ThumbFormat THUMBNAIL_FORMAT = SettingsConstants.ThumbFormat.SQUARE;

    public GBRecyclerView mRecyclerView;
    public RecyclerPagerIndicatorDots mPagerIndicatorDots;

    private ProductSlideshowAdapter mPagerAdapter;
    /**
     * Stored by initUI and read later by startOverlayImageAnimation for the overlay's starting
     * height and its start Y position.
     */
    private PhotoSlideshowActivity.PhotoSlideshowInfos photoSlideshowInfos;

    public ImageView mIVOverlayAnimatedImage;
    public Activity mActivity;

    private static int LAYOUT_ID = R.layout.common_photo_slideshow_layout;

    /**
     * Guards updateSlideshowItems so the URL list reaches the adapter only once; later lists are
     * ignored, even if they differ.
     */
    private boolean isInitialized;

    public CommonPhotoSlideshowView(Context context) {
        super(context);
        initializeLayout();
    }

    public CommonPhotoSlideshowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeLayout();
    }

    public CommonPhotoSlideshowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeLayout();
    }

    private void initializeLayout() {
        isInitialized = false;
        // Attached to this view, so the findViewById lookups below search the inflated children.
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID, this, true);
        mRecyclerView = (GBRecyclerView) findViewById(com.obvizo.v2.R.id.cell_recyclerview);
        mPagerIndicatorDots = (RecyclerPagerIndicatorDots) findViewById(com.obvizo.v2.R.id.layoutPagerIndicatorDotsContainer);
        mIVOverlayAnimatedImage = (ImageView) findViewById(com.obvizo.v2.R.id.iv_overlay_animated_image);
        // The context must be an Activity or this cast throws; the drag gesture later finishes
        // this activity.
        mActivity = (Activity) getContext();
    }

    public void initUI(PhotoSlideshowActivity.PhotoSlideshowInfos slideshowInfos) {
        photoSlideshowInfos = slideshowInfos;

        mPagerAdapter = new ProductSlideshowAdapter(getContext(), slideshowInfos.getSectionId());
        mRecyclerView.setGBAdapter(mPagerAdapter);
        mRecyclerView.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT);
        mRecyclerView.setBackgroundColor(slideshowInfos.getBackgroundColor());

        mPagerIndicatorDots.setDotsSize(slideshowInfos.getDotSize());

        // The dots follow the recycler's paging and use the on and off colors from the infos.
        mPagerIndicatorDots.setRecyclerView(
            mRecyclerView,
            PagerBaseIndicatorDots.IndicatorDotDesignType.DESIGN_EMPTY_RING_INSIDE_DOT,
            slideshowInfos.getPagerOnColor(),
            slideshowInfos.getPagerOffColor()
        );

        // Both this view and the recycler get the background color, so no other color shows around
        // or between pages.
        setBackgroundColor(slideshowInfos.getBackgroundColor());
        refreshSlideShowContent(slideshowInfos.getListUrls(), slideshowInfos.getSelectedUrl());
    }

    /**
     * Does nothing when urls is null. The selected URL is matched case-insensitively and the first
     * match wins: for [a.jpg, B.JPG] with b.jpg, index 1 is selected. If nothing matches, the
     * current page stays.
     */
    public void refreshSlideShowContent(List<String> urls, String selectedUrl) {
        if (urls == null) {
            return;
        }
        updateSlideshowItems(urls);
        if (selectedUrl != null) {
            for (int i = 0; i < urls.size(); i++) {
                if (selectedUrl.equalsIgnoreCase(urls.get(i))) {
                    selectedSlideshowIndex(i);
                    break;
                }
            }
        }

        // The recycler stays hidden until the overlay animation ends, so only the sliding overlay
        // image is visible at first.
        mRecyclerView.setVisibility(View.GONE);
        DataManager.instance().loadItemImage(
            selectedUrl,
            mIVOverlayAnimatedImage,
            null,
            false,
            true,
            false,
            false,
            new DataManager.OnLoadItemImageListener() {

                // Success and failure both start the animation, so the recycler is shown even when
                // the image cannot be loaded.
                @Override
                public void onImageLoadedSuccess() {
                    startOverlayImageAnimation();
                }

                @Override
                public void onImageLoadedFailed() {
                    startOverlayImageAnimation();
                }
            }
        );
    }

    /**
     * The height is set to the original image height before the first layout. The pre-draw
     * listener then reads the laid-out screen position, starts the slide from there and stretches
     * the overlay to full height.
     */
    private void startOverlayImageAnimation() {
        ViewGroup.LayoutParams params = mIVOverlayAnimatedImage.getLayoutParams();
        params.height = photoSlideshowInfos.getImageOriginalHeight();
        mIVOverlayAnimatedImage.setLayoutParams(params);

        mRecyclerView.setVisibility(View.GONE);
        mIVOverlayAnimatedImage.getViewTreeObserver()
            .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int[] location = new int[2];
                    mIVOverlayAnimatedImage.getLocationOnScreen(location);
                    // Starts at the caller's Y offset from where the overlay is laid out. For
                    // example, a start Y of 600 with the overlay top at 200 on screen gives fromY
                    // 400, so it slides up 400 px over 400 ms.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, photoSlideshowInfos.getImageYStarterPos() - location[1], 0);
                    translateAnimation.setDuration(400);

                    ViewGroup.LayoutParams params = mIVOverlayAnimatedImage.getLayoutParams();
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the overlay fills the view
                    // while it moves.
                    params.height = -1;
                    mIVOverlayAnimatedImage.setLayoutParams(params);

                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Swaps the overlay for the recycler, which already sits on the
                            // selected index.
                            mIVOverlayAnimatedImage.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    });

                    mIVOverlayAnimatedImage.startAnimation(translateAnimation);
                    try {
                        // The listener removes itself so the animation starts once and not on
                        // every later frame. Returning true lets the current frame draw.
                        mIVOverlayAnimatedImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    } catch (Exception e) {
                        GBLog.e(TAG, e.getMessage(), e);
                    }
                    return true;
                }
            });
    }

    /**
     * Only the first call adds items, with async adding allowed; see isInitialized.
     */
    public void updateSlideshowItems(List<String> urls) {
        if(!isInitialized) {
            mPagerAdapter.addListData(urls, true);
            isInitialized = true;
        }
    }

    /**
     * Skipped when the dots already show this position. Otherwise the recycler scrolls first and
     * the dots then follow.
     */
    public void selectedSlideshowIndex(int position) {
        if (position != mPagerIndicatorDots.getCurrentDotSelectionPosition()) {
            mRecyclerView.scrollToPosition(position);             
            mPagerIndicatorDots.selectOnDotPageSelected(position);    
        }
    }

    /**
     * One page per URL string; the indicator's content is the image URL.
     */
    private class SlideshowItemIndicator extends GBRecyclerViewIndicator<RelativeLayout, String, CommonListCellBaseUIParameters> {

        public SlideshowItemIndicator(String content) {
            super(content);
        }

        @Override
        public CommonListCellBaseUIParameters getUIParameters(String content) {
            return new CommonListCellBaseUIParameters().generateParameters(content);
        }

        @Override
        public RelativeLayout getViewCell(Context context, ViewGroup parent) {
            return (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.photo_slideshow_view, null, false);
        }

        @Override
        public void initCell(GBRecyclerViewHolder<RelativeLayout> holder, CommonListCellBaseUIParameters uiParameters) {
            ViewGroup container = (ViewGroup) holder.getView().findViewById(com.obvizo.v2.R.id.container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // Forces each page to exactly the screen width, so the horizontal pager shows one
            // photo per screen.
            params.width = UiUtils.getScreenWidth(holder.getView().getContext());
            container.setLayoutParams(params);
        }

        @Override
        public void refreshCell(
            GBRecyclerViewHolder<RelativeLayout> holder,
            GBBaseRecyclerAdapter adapter,
            CommonListCellBaseUIParameters uiParameters,
            int position,
            int size
        ) {
            // Loads the bound URL into the zoomable image with no load callback. Click and long
            // press are only logged.
            TouchImageView photo = (TouchImageView) holder.getView().findViewById(com.obvizo.v2.R.id.iv_photo);
            DataManager.instance().loadItemImage(
                getObjectData(),
                photo,
                null,
                false,
                true,
                false,
                false,
                null
            );

            photo.setListener(new TouchImageView.ImageTouchListener() {
                @Override
                public void setOnLongPress() {
                    GBLog.d(TAG, "onImageLongPress");
                }

                @Override
                public void setOnClick() {
                    GBLog.d(TAG, "onImageClick");
                }
            });
            // A new drag listener is made on each rebind, so drag state never carries over from an
            // earlier URL in a recycled cell.
            photo.setOnTouchListener(new OnTouchImplementation(mActivity, photo));

        }
    }

    /**
     * Horizontal linear adapter with one column; addListData wraps each URL string in a
     * SlideshowItemIndicator before handing them all over at once.
     */
    private class ProductSlideshowAdapter extends GBBaseRecyclerAdapter<String> {

        public ProductSlideshowAdapter(Context context, String sectionId) {
            super(context, new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(GBBaseAdapterConfigs.HORIZONTAL)
                .build(), sectionId);
        }

        @Override
        public GBRecyclerLayoutManagerType getLayoutManagerType() {
            return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
        }

        @Override
        public int getGBColumnsCount() {
            return 1;
        }

        @Override
        public void addListData(List<String> calendarEventList, boolean addInAsyncThreadIfNecessary) {
            List<GBRecyclerViewIndicator> allRecylerIndicatorsList = new ArrayList<GBRecyclerViewIndicator>();
            for (String calendarData : calendarEventList) {
                allRecylerIndicatorsList.add(new SlideshowItemIndicator(calendarData));
            }
            addGBListIndicators(allRecylerIndicatorsList, addInAsyncThreadIfNecessary);
        }
    }

    /**
     * Drag-to-dismiss handler for one page. Its fields keep gesture state between events from DOWN
     * through UP or CANCEL.
     */
    private class OnTouchImplementation implements View.OnTouchListener {

        /**
         * The offset between the finger's raw Y and the top margin at DOWN. During a move,
         * topMargin = Y - _yDelta: a DOWN at 500 with margin 0 gives 500, and a move to 650 gives
         * margin 150.
         */
        private int _yDelta;
        /**
         * Last alpha applied while dragging; the spring-back and fling fades start from it.
         */
        private float _alpha;
        private Activity mActivity;
        private View targetView;
        private VelocityTracker mVelocityTracker;
        /**
         * Running mean of the Y velocity (px/s) over MOVE events, with _nbMesures as the sample
         * count. Both are reset on UP and CANCEL.
         */
        private int _averageVelocity;
        private int _nbMesures;

        public OnTouchImplementation(Activity context, View v) {
            targetView = v;
            mActivity = context;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Uses the velocity computed on the last MOVE, so it is false until a tracker exists
            // and a MOVE has been measured.
            boolean verticalScroll = mVelocityTracker != null && Math.abs(mVelocityTracker.getYVelocity()) > Math.abs(mVelocityTracker.getXVelocity()) ? true : false;
            int itemCount = mRecyclerView.getAdapter().getItemCount();

            //On empêche les parents d'intercepter le geste en cas de multi-touch, de scroll vertical ou d'image unique
            if (view.getParent() != null && ((event.getPointerCount() > 1) || verticalScroll || itemCount == 1)) {
                // The recycler is told as well, so its horizontal paging does not take the
                // gesture.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                mRecyclerView.requestDisallowInterceptTouchEvent(true);
            }

            // Dragging only happens in portrait with the image at zoom 1, so pinch and panning of
            // a zoomed image stay with TouchImageView. All other events are still consumed.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (view instanceof TouchImageView) {
                    TouchImageView touchImageView = (TouchImageView) view;
                    if (touchImageView.getCurrentZoom() == 1) {
                        // Raw screen Y is used because the view moves under the finger, so
                        // view-relative Y would shift with each margin change.
                        final int Y = (int) event.getRawY();
                        // LayoutParams resolves to RelativeLayout.LayoutParams through the
                        // enclosing class, so the photo's parent must supply that type for this
                        // cast.
                        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                        // The mask strips the pointer index, so second-finger events match the
                        // POINTER cases and do not disturb the drag.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {

                            case MotionEvent.ACTION_DOWN:

                                if (mVelocityTracker == null) {
                                    mVelocityTracker = VelocityTracker.obtain();
                                } else {
                                    mVelocityTracker.clear();
                                }
                                mVelocityTracker.addMovement(event);

                                _yDelta = Y - layoutParams.topMargin;
                                _alpha = 1f;
                                break;

                            case MotionEvent.ACTION_UP:
                                // Springs back when the drag is slow (under 20% of screen height
                                // per second) or the last velocity opposes the average, and the
                                // page is less than 30% of the recycler's height away. For
                                // example, 300 px/s on a 2000 px screen is 0.15, and a top of 400
                                // in 1800 is 0.22, so it springs back. Otherwise it flings when
                                // under 35%, else it finishes immediately.
                                if ((Math.abs(mVelocityTracker.getYVelocity() / getResources().getDisplayMetrics().heightPixels) < 0.2f
                                    || (mVelocityTracker.getYVelocity() > 0 && _averageVelocity < 0)
                                    || (mVelocityTracker.getYVelocity() < 0 && _averageVelocity > 0))
                                    && Math.abs((float) view.getTop() / mRecyclerView.getHeight()) < 0.3f) {
                                    view.setAlpha(1f);
                                    AnimationSet animationSet = new AnimationSet(false);
                                    // Animates from half the dragged margin back to zero over 500
                                    // ms while the opacity returns to 1.
                                    TranslateAnimation transSet = new TranslateAnimation(0, 0, layoutParams.topMargin / 2, 0);
                                    transSet.setDuration(500);
                                    animationSet.addAnimation(transSet);

                                    AlphaAnimation alphaSet = new AlphaAnimation(_alpha, 1);
                                    alphaSet.setDuration(500);

                                    animationSet.addAnimation(alphaSet);
                                    view.startAnimation(animationSet);
                                    // Fresh MATCH_PARENT params drop the dragged margin. They are
                                    // applied below for all branches; the fling branch re-applies
                                    // the current params unchanged.
                                    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                } else {
                                    if (Math.abs((float) view.getTop() / mRecyclerView.getHeight()) < 0.35f) {
                                        doFling(view);
                                    } else {
                                        mActivity.finish();
                                        mActivity.overridePendingTransition(0, R.anim.fade_out);
                                    }
                                }

                                view.setLayoutParams(layoutParams);
                                _averageVelocity = 0;
                                _nbMesures = 0;

                                break;

                            // Extra pointers are ignored by the drag; they only matter for the
                            // parent-intercept check above.
                            case MotionEvent.ACTION_POINTER_DOWN:
                                break;

                            case MotionEvent.ACTION_POINTER_UP:
                                break;

                            case MotionEvent.ACTION_MOVE:

                                mVelocityTracker.addMovement(event);
                                // 1000 units give velocity in pixels per second.
                                mVelocityTracker.computeCurrentVelocity(1000);
                                _nbMesures++;
                                // Incremental mean (old × (n−1) + v) / n: old 100, n 3, v 400
                                // gives (200 + 400) / 3 = 200.
                                _averageVelocity = (int) (_averageVelocity * (_nbMesures - 1) + mVelocityTracker.getYVelocity()) / _nbMesures;

                                // Opacity falls as the page moves away: a top of 450 in an 1800 px
                                // recycler gives 0.75.
                                _alpha = (1f - Math.abs((float) view.getTop() / mRecyclerView.getHeight()));
                                view.setAlpha(_alpha);

                                layoutParams.topMargin = Y - _yDelta;

                                view.setLayoutParams(layoutParams);
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                // A cancelled gesture always springs back, with the same 500 ms
                                // animation as a short release, and resets the params and
                                // averages.
                                view.setAlpha(1f);
                                AnimationSet animationSet = new AnimationSet(false);
                                TranslateAnimation transSet = new TranslateAnimation(0, 0, layoutParams.topMargin / 2, 0);
                                transSet.setDuration(500);
                                animationSet.addAnimation(transSet);

                                AlphaAnimation alphaSet = new AlphaAnimation(_alpha, 1);
                                alphaSet.setDuration(500);

                                animationSet.addAnimation(alphaSet);
                                view.startAnimation(animationSet);
                                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                _averageVelocity = 0;
                                _nbMesures = 0;
                                break;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Throws the page in the direction of the last velocity with a decelerating slide and a
         * fade to 0.4 opacity. When the animation ends, it closes the activity with a fade-out.
         */
        public void doFling(final View view) {
            LayoutParams layoutParamsMain = (LayoutParams) view.getLayoutParams();

            AnimationSet animationSet = new AnimationSet(false);
            // Sign of the last Y velocity (±1) times height / 2.3: with a height of 1800 and a
            // velocity of −900, the end offset is about −783 px.
            TranslateAnimation transSet = new TranslateAnimation(0, 0, layoutParamsMain.topMargin / 2, (mVelocityTracker.getYVelocity() / Math.abs(mVelocityTracker.getYVelocity()) * mRecyclerView.getHeight() / 2.3f));

            // A zero average is replaced by the sign of the last velocity, so the next line
            // divides by a nonzero value whenever that velocity is nonzero.
            _averageVelocity = _averageVelocity == 0 ? (int) Math.round(mVelocityTracker.getYVelocity() / Math.abs(mVelocityTracker.getYVelocity())) : _averageVelocity;

            // Remaining distance divided by average speed: for an average of 50, a height of 1800
            // and a margin of 200, (900 − 100) / 50 = 16, giving a 160 ms duration. A faster
            // average gives a shorter animation.
            int velocity = (int) Math.round((_averageVelocity / Math.abs(_averageVelocity) * mRecyclerView.getHeight() / 2f - layoutParamsMain.topMargin / 2) / _averageVelocity);

            animationSet.setInterpolator(new DecelerateInterpolator(2f));
            transSet.setDuration(Math.round(velocity * 10));

            animationSet.addAnimation(transSet);

            AlphaAnimation alphaSet = new AlphaAnimation(_alpha, 0.4f);
            // Uses the same duration as the slide, so the fade and the movement end together.
            alphaSet.setDuration(Math.round(velocity * 10));
            animationSet.addAnimation(alphaSet);

            animationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Hidden before finishing so the page does not reappear at its laid-out
                    // position once the animation ends.
                    view.setVisibility(View.INVISIBLE);
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, R.anim.fade_out);
                }
            });
            view.startAnimation(animationSet);
        }
    }
}
