/*
 * Builds a map list cell that shows a place's title, subtitle, address and distance in one of two
 * layouts: CARD, with the info block under the thumbnail, or SPLIT, with a visible triangle and
 * the info block aligned to it. The constructors inflate the layout into the base class's
 * mContent, and findViews caches the child views from it. initUI then applies fonts, optional
 * rows, right-to-left gravity and the background colour from the UIParameters built by
 * generateWidgetParameters. The chosen type is kept in currentCardViewType so that
 * initUnderNavbarMode and initStandardMode can apply it again with the right thumbnail height.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.TriangleShapeView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

public class WMapListCardCell extends WidgetUnderNavbarCommonCell {

    private GBTextView mTitle;
    private GBTextView mSubtitle;
    private ViewGroup mThumbnailContainer;
    private ImageView mImage;
    private TriangleShapeView mTriangleShape;
    private LinearLayout mLinearInfosContainer;

    public GBTextView viewTextAddress;
    public ViewGroup viewContainerAddress;
    public GBTextView viewTextDistance;

    /**
     * Starts as null and is set by setCurrentCardViewType or switchCardViewType; both mode
     * initializers switch on it, so a type must be stored before either of them runs.
     */
    private CardViewType currentCardViewType = null;

    /**
     * Each constructor inflates the same layout into mContent, attaching it as a child; the ids
     * looked up in findViews must exist in that layout.
     */
    public WMapListCardCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_card_cell, mContent, true);
    }

    public WMapListCardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_card_cell, mContent, true);
    }

    public WMapListCardCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_card_cell, mContent, true);
    }


    /**
     * Runs super.initUI first so the base settings are in place, then adds the card-specific fonts
     * and rows.
     */
    public void initUI(UIParameters uiParameters) {
        super.initUI(uiParameters);

        Resources res = getResources();

        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        viewTextDistance.setGBSettingsFont(uiParameters.mDistanceFont);

        // The subtitle is only made visible when mShowInfos is set; otherwise its visibility stays
        // as the layout defines it.
        if (uiParameters.mShowInfos) {
            mSubtitle.setGBSettingsFont(uiParameters.mTextFont);
            mSubtitle.setVisibility(View.VISIBLE);
        }

        if (uiParameters.mShowText) {
            ImageView imgAddress;

            // The container is looked up by the same id that findViews stores in
            // viewContainerAddress.
            findViewById(com.obvizo.v2.R.id.layoutWMapListCardAddressContainer).setVisibility(VISIBLE);
            viewTextAddress.setGBSettingsFont(uiParameters.mSubtitleFont);

            // Right-to-left layouts use the right-hand icon so the pin sits at the start of the
            // reading direction.
            if (uiParameters.mIsRtl)
                imgAddress = (ImageView)findViewById(com.obvizo.v2.R.id.ivWMapListCardAddressIconRight);
            else
                imgAddress = (ImageView)findViewById(com.obvizo.v2.R.id.ivWMapListCardAddressIconLeft);

            // Fill the address icon with the color from the font properties.
            Drawable iDrawable = DataManager.getVectorDrawableFromResource(R.drawable.location_icon);
            // The vector drawable is drawn to a bitmap so it can be recoloured, which makes the
            // pin match the subtitle font colour used for the address text.
            Bitmap iBitmap = UiUtils.drawableToBitmap(iDrawable);
            iBitmap = UiUtils.createColoredBitmap(iBitmap, uiParameters.mSubtitleFont.getColor());
            imgAddress.setImageBitmap(iBitmap);
            imgAddress.setVisibility(VISIBLE);
        }

        // Text gravity is only changed for right-to-left; otherwise each view keeps the gravity
        // from the layout.
        if (uiParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
            viewTextAddress.setGravity(Gravity.RIGHT);
            viewTextDistance.setGravity(Gravity.RIGHT);
        }

        // The same colour goes on the content and the triangle so the triangle blends into the
        // card behind it.
        int backgroundColor = getSplitCardColor (uiParameters);

        mContent.setBackgroundColor(backgroundColor);
        mTriangleShape.setColor(backgroundColor);
    }

    /**
     * Each lookup casts the view found by id; the cast fails if the layout declares a different
     * view type for that id.
     */
    @Override
    protected void findViews() {
        viewTextAddress = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWMapListCardAddressText);
        viewContainerAddress = (ViewGroup)findViewById(com.obvizo.v2.R.id.layoutWMapListCardAddressContainer);
        viewTextDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.map_distance);
        mThumbnailContainer = (ViewGroup)findViewById(com.obvizo.v2.R.id.frameWMapListCardThumbnailContainer);
        mTitle = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWMapListCardTitle);
        mSubtitle = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWMapListCardSubtitle);
        mImage = (ImageView)findViewById(com.obvizo.v2.R.id.ivWMapListCardThumbnailImage);
        mTriangleShape = (TriangleShapeView) findViewById(com.obvizo.v2.R.id.viewWMapListCardTriangleShape);
        mLinearInfosContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.linearWMapListCardInfosVerticalLayout);
    }


    public enum CardViewType {
        CARD, SPLIT
    }

    /**
     * The under-navbar and standard modes differ only in the third boolean passed for the minimum
     * height and in the forRoot flag, which selects the thumbnail height.
     */
    @Override
    public void initUnderNavbarMode() {
        mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false, false, mSectionId));
        switchCardViewType(currentCardViewType, true);
    }

    @Override
    public void initStandardMode() {
        mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false, true, mSectionId));
        switchCardViewType(currentCardViewType, false);
    }

    /**
     * Change the card view type (Card or split)<br>
     * Updates the triangle visibility, the infos container position, the subtitle right margin
     * and the thumbnail height according to the chosen type.
     * @param cardViewType the view type to apply
     * @param forRoot whether the cell is displayed under the navbar
     */
    public void switchCardViewType(CardViewType cardViewType, boolean forRoot) {
        switch (cardViewType) {
            case CARD :
                // Hide the triangle view.
                getViewTriangleShape().setVisibility(View.GONE);

                // Change the margin top of the linear layout containing the infos (Title, subtitle...)
                // Place it below the thumbnail with a fixed marginTop.
                RelativeLayout.LayoutParams linearParamsCard = (RelativeLayout.LayoutParams)mLinearInfosContainer.getLayoutParams();
                // Anchors the info block under the thumbnail container so the text starts below
                // the image.
                linearParamsCard.addRule(RelativeLayout.BELOW, com.obvizo.v2.R.id.frameWMapListCardThumbnailContainer);
                linearParamsCard.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_top_margin);
                mLinearInfosContainer.setLayoutParams(linearParamsCard);

                // Dynamically change the card's subtitle margin right property as soon as the view type change.
                LinearLayout.LayoutParams tvTitleParamsCard = (LinearLayout.LayoutParams)getViewTextSubtitle().getLayoutParams();
                // A zero right margin lets the subtitle use the full width, since no image sits
                // beside it in this layout.
                tvTitleParamsCard.rightMargin = 0;
                getViewTextSubtitle().setLayoutParams(tvTitleParamsCard);

                // Compute and change the height of the image in the Card view.
                ViewGroup.LayoutParams imageParamsCard = mThumbnailContainer.getLayoutParams();
                // The height comes from WidgetUtils and depends on forRoot and the section, so it
                // is computed again each time the type or mode changes.
                imageParamsCard.height = WidgetUtils.getWidgetCardThumbnailHeight(getContext(), forRoot, mSectionId);
                mThumbnailContainer.setLayoutParams(imageParamsCard);
                break;
            // The triangle becomes visible and the info block is aligned to its top, so the text
            // starts at the triangle rather than under the image.
            case SPLIT : // Split
                // Show the triangle view.
                getViewTriangleShape().setVisibility(View.VISIBLE);

                // Change the margin top of the linear layout containing the infos (Title, subtitle...)
                // In the split view, align its top with the triangle view and apply the split marginTop.
                RelativeLayout.LayoutParams linearParamsSplit = (RelativeLayout.LayoutParams)mLinearInfosContainer.getLayoutParams();
                linearParamsSplit.addRule(RelativeLayout.ALIGN_TOP, com.obvizo.v2.R.id.viewWMapListCardTriangleShape);
                linearParamsSplit.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_split_top_margin);
                mLinearInfosContainer.setLayoutParams(linearParamsSplit);

                // Dynamically change the card's subtitle margin right property as soon as the view type is Split.
                // Right margin should be set for not superimposing title and pictures.
                LinearLayout.LayoutParams tvTitleParamsSplit = (LinearLayout.LayoutParams)getViewTextSubtitle().getLayoutParams();
                // The subtitle gets a right margin so its text does not run over the picture
                // beside it.
                tvTitleParamsSplit.rightMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_title_margin_right);
                getViewTextSubtitle().setLayoutParams(tvTitleParamsSplit);

                // Compute and change the height of the image in the split view.
                ViewGroup.LayoutParams imageParamsSplit = mThumbnailContainer.getLayoutParams();
                // This uses the split-specific height helper rather than the card one, with the
                // same forRoot and section inputs.
                imageParamsSplit.height = WidgetUtils.getWidgetCardSplitThumbnailHeight(getContext(), forRoot, mSectionId);
                mThumbnailContainer.setLayoutParams(imageParamsSplit);
                break;
        }

        // The type is stored only after the layout has been updated, so later mode initializers
        // apply the same type again.
        currentCardViewType = cardViewType;
    }

    /**
     * Stores the type without changing any layout; the change is only applied when a mode
     * initializer or switchCardViewType runs.
     */
    public void setCurrentCardViewType(CardViewType cardViewType) {
        currentCardViewType = cardViewType;
    }

    public GBTextView getViewTextTitle() {
        return mTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public ViewGroup getViewThumbnailContainer() {
        return mThumbnailContainer;
    }

    public ImageView getViewImageThumbnail() {
        return mImage;
    }

    public TriangleShapeView getViewTriangleShape() {
        return mTriangleShape;

    }

    public LinearLayout getViewLinearInfosContainer() {
        return mLinearInfosContainer;

    }

    public GBTextView getViewTextAddress() {
        return viewTextAddress;
    }

    public ViewGroup getViewContainerAddress() {
        return viewContainerAddress;
    }

    public GBTextView getViewTextDistance() {
        return viewTextDistance;
    }

    public CardViewType getCurrentCardViewType() {
        return currentCardViewType;
    }


    /**
     * Adds the address-row flag and the distance and text fonts to the base parameters; the title
     * and subtitle fonts are inherited fields that are filled here as well.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {
        public boolean mShowText;
        public GBSettingsFont mDistanceFont;
        public GBSettingsFont mTextFont;

        @Override
        public UIParameters generateWidgetParameters(String type, String sectionId) {
            super.generateWidgetParameters(type, sectionId);

            // The margins are zeroed after super has run, so they replace whatever the base
            // generator set.
            mMarginLeft = 0;
            mMarginRight = 0;
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(sectionId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(sectionId);
            mTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(sectionId);
            mDistanceFont = WidgetsSettings.getGbsettingsWidgetsUnedistancefont(sectionId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(sectionId);

            // Returns itself so the call can be chained right after construction.
            return this;
        }
    }

}
