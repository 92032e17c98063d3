/*
 * Stacks three children in one frame: the menu container behind, the content container above it,
 * and a shadow strip. It opens the menu by shifting the content sideways with translationX, not by
 * a new layout. mMode picks the side. The translation is 0 when closed and +mBehindWidth (left) or
 * -mBehindWidth (right) when open; applyTranslation moves the shadow with the content and fades
 * the menu by how much of it is covered. Drags are picked up in onInterceptTouchEvent once past
 * the touch slop and inside the start area, followed in onTouchEvent, and settled on release at
 * the nearer end.
 */
package com.obvizo.v2.core.common.views.slidesmenumanager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side menu that slides the content aside to show a menu behind it, from the left or the right
 * edge. attachToActivity moves the activity's content above the menu; the menu opens with
 * showMenu/toggle, or by dragging the content (touch mode above: margin, fullscreen or none), and
 * closes with showContent or a tap on the content.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Values for attachToActivity: the window's decor view or the activity's android.R.id.content.
     */
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    /**
     * Values for setMode: the side where the menu sits.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * Where a drag may start while the menu is closed: a strip at the menu's edge (MARGIN),
     * anywhere (FULLSCREEN) or nowhere (NONE).
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private static final int ANIMATION_DURATION = 250;
    /**
     * Width of that strip in dp; isInTouchArea converts it with the screen density.
     */
    private static final int MARGIN_DP = 48;

    private final FrameLayout mViewBehind;
    private final FrameLayout mViewAbove;
    private final View mViewShadow;

    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Menu width in px, and the distance the content travels. The default is 80% of the screen
     * width: 1080 → 864.
     */
    private int mBehindWidth;
    /**
     * Starts at 0, so the menu is not faded until setFadeDegree is called.
     */
    private float mFadeDegree;
    private boolean mMenuShowing;

    private final int mTouchSlop;
    private float mDownX;
    /**
     * Content translation at touch-down; a drag adds the finger's movement to it.
     */
    private float mDownTranslation;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehindWidth = Math.round(getResources().getDisplayMetrics().widthPixels * 0.8f);
        mViewBehind = new FrameLayout(context);
        // Hidden while closed; moveContentTo and drags make it visible before it is uncovered.
        mViewBehind.setVisibility(INVISIBLE);
        mViewAbove = new FrameLayout(context);
        mViewShadow = new View(context);
        addView(mViewBehind, new LayoutParams(mBehindWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(mViewAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The shadow starts 0 px wide, so it stays hidden until setShadowWidthRes sets a width.
        addView(mViewShadow, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutSides();
    }

    /**
     * Takes the activity's content (or whole window for SLIDING_WINDOW) as the content above the
     * menu.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // SLIDING_WINDOW takes the decor view's first child, so that whole view moves; otherwise
        // only the first child of the content frame moves.
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child moves under this menu. This view then takes its place and fills the
        // parent.
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContent(content);
    }

    public void setContent(View content) {
        mViewAbove.removeAllViews();
        mViewAbove.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        mViewBehind.removeAllViews();
        mViewBehind.addView(menu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        mMode = mode;
        layoutSides();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        mTouchModeAbove = touchModeAbove;
    }

    public void setBehindWidth(int behindWidth) {
        mBehindWidth = behindWidth;
        layoutSides();
    }

    public void setBehindWidthRes(int resId) {
        setBehindWidth(getResources().getDimensionPixelSize(resId));
    }

    public void setShadowWidthRes(int resId) {
        // Changes the width in the existing layout params; layoutSides then places the shadow
        // again for the new width.
        mViewShadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
        layoutSides();
    }

    public void setShadowDrawable(int resId) {
        mViewShadow.setBackgroundResource(resId);
    }

    /**
     * How much the menu is darkened while it is partly covered, from 0 (not at all) to 1.
     */
    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    public void showMenu() {
        moveContentTo(openedTranslation(), true);
    }

    public void showContent() {
        moveContentTo(0, true);
    }

    public void toggle() {
        if (mMenuShowing)
            showContent();
        else
            showMenu();
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    private void layoutSides() {
        int gravity = mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        LayoutParams behindParams = (LayoutParams) mViewBehind.getLayoutParams();
        behindParams.width = mBehindWidth;
        behindParams.gravity = gravity;
        mViewBehind.setLayoutParams(behindParams);
        LayoutParams shadowParams = (LayoutParams) mViewShadow.getLayoutParams();
        shadowParams.gravity = gravity;
        mViewShadow.setLayoutParams(shadowParams);
        // The shadow sits just outside the content's edge that uncovers the menu
        mViewShadow.setScaleX(mMode == RIGHT ? -1 : 1);
        // Applies the current translation again, so the shadow offset and the fade match the new
        // side or width.
        applyTranslation(mViewAbove.getTranslationX());
    }

    private int openedTranslation() {
        // The sign sets the direction: a left menu pushes the content right, a right menu pushes
        // it left.
        return mMode == RIGHT ? -mBehindWidth : mBehindWidth;
    }

    private void moveContentTo(final float translation, boolean animated) {
        // Set before any animation starts, so isMenuShowing and toggle see the target state right
        // away.
        mMenuShowing = translation != 0;
        if (mMenuShowing)
            mViewBehind.setVisibility(VISIBLE);
        if (!animated) {
            applyTranslation(translation);
            mViewBehind.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
            return;
        }
        // Animates from the current translation, so a move continues smoothly from where a drag
        // left the content.
        final float start = mViewAbove.getTranslationX();
        ValueAnimator animator = ValueAnimator.ofFloat(start, translation);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyTranslation((Float) animation.getAnimatedValue());
                // The menu is hidden only on the last frame of a close, so it stays visible while
                // the content slides back.
                if (animation.getAnimatedFraction() >= 1f)
                    mViewBehind.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
            }
        });
        animator.start();
    }

    private void applyTranslation(float translation) {
        mViewAbove.setTranslationX(translation);
        int shadowWidth = mViewShadow.getLayoutParams().width;
        // Puts the shadow just beyond the content's edge: in left mode at translation minus its
        // width (300 - 10 → 290).
        mViewShadow.setTranslationX(mMode == RIGHT ? translation + shadowWidth : translation - shadowWidth);
        // The shadow is hidden when the content is closed or the shadow has no width.
        mViewShadow.setVisibility(translation != 0 && shadowWidth > 0 ? VISIBLE : INVISIBLE);
        // Guarded against a zero width. The fraction is 0 when closed and 1 when open. Alpha = 1 -
        // fade × (1 - fraction): fade 0.5 at half open gives 0.75.
        float openedFraction = mBehindWidth == 0 ? 0 : Math.abs(translation) / mBehindWidth;
        mViewBehind.setAlpha(1f - mFadeDegree * (1f - openedFraction));
    }

    private boolean isInTouchArea(float x) {
        // While the menu shows, a drag may start anywhere, so it can close the menu.
        if (mMenuShowing || mTouchModeAbove == TOUCHMODE_FULLSCREEN)
            return true;
        if (mTouchModeAbove == TOUCHMODE_NONE)
            return false;
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        // The strip lies on the menu's side: in left mode x ≤ 48 dp, which is 96 px at density 2.
        return mMode == RIGHT ? x >= getWidth() - margin : x <= margin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // Records the starting point for later moves and clears any earlier drag state.
                mDownTranslation = mViewAbove.getTranslationX();
                mDragging = false;
                // A touch on the uncovered content while the menu shows closes it
                return mMenuShowing && isOnContent(mDownX);
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from the children only once the finger has moved past the slop
                // from a start point inside the allowed area.
                if (isInTouchArea(mDownX) && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mViewBehind.setVisibility(VISIBLE);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A drag can also begin here, for moves that reach this view directly instead of
                // through interception.
                if (!mDragging && isInTouchArea(mDownX) && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mViewBehind.setVisibility(VISIBLE);
                }
                if (mDragging) {
                    float translation = mDownTranslation + event.getX() - mDownX;
                    float opened = openedTranslation();
                    // Clamps between closed and open: [0, W] in left mode, [-W, 0] in right mode.
                    // With W 800, a start at 0 and a move of 900 px, the translation is 800.
                    applyTranslation(opened > 0 ? Math.max(0, Math.min(opened, translation)) : Math.min(0, Math.max(opened, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging)
                    moveContentTo(Math.abs(mViewAbove.getTranslationX()) > mBehindWidth / 2f ? openedTranslation() : 0, true);
                else if (mMenuShowing)
                    showContent();
                mDragging = false;
                return true;
            default:
                // Every event is consumed, so the rest of the gesture keeps coming to this view.
                return true;
        }
    }

    private boolean isOnContent(float x) {
        // The content spans from its translation to that value plus this view's width; in right
        // mode at -800 that is -800 to width - 800.
        float left = mViewAbove.getTranslationX();
        return x >= left && x <= left + getWidth();
    }
}
