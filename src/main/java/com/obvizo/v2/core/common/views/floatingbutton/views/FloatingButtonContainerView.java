/*
 * Fills its parent and holds a main FloatingButtonView in the bottom-right corner, with a hidden
 * vertical column of secondary buttons stacked above it. Callers queue secondary buttons with
 * addSecondaryFloatingButton, then build them with cleanAndCommit; initUI styles the main button
 * and shows it. A tap on the main button calls the listener set with
 * setOnMainFloatingButtonListener if there is one; otherwise it toggles the menu through
 * setMenuOpened. A tap on a secondary button closes the menu and reports that button's index to
 * the menu click listener.
 */
package com.obvizo.v2.core.common.views.floatingbutton.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers its parent and holds a main floating button in the bottom right corner. With secondary
 * buttons, the main button opens and closes them as a menu over a dimmed screen; a tap on one is
 * reported with its index, in the order they were added.
 */
public class FloatingButtonContainerView extends FrameLayout {

    private FloatingButtonView mMainButton;
    private LinearLayout mSecondaryButtonsContainer;
    /**
     * Parameters queued for the next cleanAndCommit, which empties the list after building.
     */
    private final List<FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters> mSecondaryParameters = new ArrayList<>();
    private GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener mOnMenuClickListener;
    private View.OnClickListener mOnMainFloatingButtonListener;
    /**
     * True only while the column of secondary buttons is visible.
     */
    private boolean mMenuOpened;

    public FloatingButtonContainerView(Context context) {
        super(context);
        init();
    }

    public FloatingButtonContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps any layout params already set; otherwise the container fills its parent.
        if (getLayoutParams() == null) {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.floating_button_margin);
        int size = getResources().getDimensionPixelSize(R.dimen.floating_button_size);

        mSecondaryButtonsContainer = new LinearLayout(getContext());
        mSecondaryButtonsContainer.setOrientation(LinearLayout.VERTICAL);
        mSecondaryButtonsContainer.setGravity(Gravity.RIGHT);
        LayoutParams secondaryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // The right margin centres the smaller secondary buttons over the main one, by half the
        // size difference. The bottom margin lifts the column above the main button. With margin
        // 16, size 56 and secondary size 40, that gives right 24 and bottom 88.
        secondaryParams.setMargins(margin, margin, margin + (size - getResources().getDimensionPixelSize(R.dimen.floating_button_secondary_size)) / 2, margin * 2 + size);
        addView(mSecondaryButtonsContainer, secondaryParams);
        mSecondaryButtonsContainer.setVisibility(View.GONE);

        mMainButton = new FloatingButtonView(getContext());
        LayoutParams mainParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(mMainButton, mainParams);
        // Stays hidden until initUI is called.
        mMainButton.setVisibility(View.GONE);
        mMainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An external listener takes the place of the menu toggle entirely.
                if (mOnMainFloatingButtonListener != null) {
                    mOnMainFloatingButtonListener.onClick(view);
                } else {
                    setMenuOpened(!mMenuOpened);
                }
            }
        });
    }

    public void initUI(String sectionId, FloatingButtonView.FloatingButtonUIParameters parameters) {
        mMainButton.initUI(parameters);
        // The main button appears only once it has been styled here.
        mMainButton.setVisibility(View.VISIBLE);
    }

    public void setOnMainFloatingButtonListener(View.OnClickListener listener) {
        mOnMainFloatingButtonListener = listener;
    }

    /**
     * Returns this, so several calls can be chained before cleanAndCommit.
     */
    public FloatingButtonContainerView addSecondaryFloatingButton(FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters parameters) {
        mSecondaryParameters.add(parameters);
        return this;
    }

    /**
     * Builds the secondary buttons added so far, then forgets them for the next build.
     */
    public void cleanAndCommit() {
        // Removes the buttons of the previous build, so each commit replaces the whole menu
        // instead of adding to it.
        mSecondaryButtonsContainer.removeAllViews();
        for (int i = 0; i < mSecondaryParameters.size(); i++) {
            // Final copy of the loop counter for the listener: the index of the button in the
            // order it was added for this build.
            final int index = i;
            FloatingButtonSecondaryContainerView secondary = new FloatingButtonSecondaryContainerView(getContext());
            secondary.initUI(mSecondaryParameters.get(i));
            secondary.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMenuOpened(false);
                    if (mOnMenuClickListener != null) {
                        // Reports the tapped view, null and the button's index.
                        mOnMenuClickListener.onItemClick(view, null, index);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Space below each secondary button, which also separates it from the next.
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.common_padding);
            mSecondaryButtonsContainer.addView(secondary, params);
        }
        mSecondaryParameters.clear();
    }

    public void setOnMenuClickListener(GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener listener) {
        mOnMenuClickListener = listener;
    }

    /**
     * Shows the secondary buttons over a dimmed screen, which closes them on tap, or hides them.
     */
    public void setMenuOpened(boolean opened) {
        // The menu never opens while no secondary buttons have been built, so the main-button
        // toggle then shows nothing.
        mMenuOpened = opened && mSecondaryButtonsContainer.getChildCount() > 0;
        mSecondaryButtonsContainer.setVisibility(mMenuOpened ? View.VISIBLE : View.GONE);
        // When open, the container is tinted black at 40% opacity; since it fills its parent, the
        // whole screen darkens.
        setBackgroundColor(mMenuOpened ? UiUtils.addOpacity(Color.BLACK, 0.4f) : Color.TRANSPARENT);
        setClickable(mMenuOpened);
        // While open, a tap on the dimmed area closes the menu. When closed, the listener is
        // removed and the container stops being clickable, so touches go through to the views
        // underneath.
        setOnClickListener(mMenuOpened ? new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMenuOpened(false);
            }
        } : null);
        if (!mMenuOpened) {
            setClickable(false);
        }
    }
}
