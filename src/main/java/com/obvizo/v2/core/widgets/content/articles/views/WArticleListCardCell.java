/*
 * Builds an article cell shown either as a card, with the infos below the thumbnail, or as a split
 * view, with a coloured triangle and the infos aligned to it. The layout is inflated into
 * mContent, findViews binds its parts, and initUI styles the texts and paints the content and the
 * triangle in one colour. switchCardViewType applies the layout for a type, and both
 * initUnderNavbarMode and initStandardMode call it with the stored type. A non-null type must
 * therefore be stored first, through setCurrentCardViewType or a direct switchCardViewType call.
 * WArticleListCardCellUIParameters supplies the fonts and the show-text flag per cell type.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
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
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * Main article card cell view
 *
 */
public class WArticleListCardCell extends WidgetUnderNavbarCommonCell {

	/**
	 * Article card cell current view type
	 */
	public enum CardViewType {
		/** Like a card */
		CARD,
		/** Split in two parts */
		SPLIT
	};
	
	/** Current card view type */
	private CardViewType currentCardViewType = null;

	/** Title, subtitle and infos text views */
	private GBTextView viewTextTitle, viewTextSubtitle, viewTextInfos;
	/** Thumbnail */
	private ViewGroup viewThumbnailContainer;
	/**
	 * Bound by findViews and not changed by this class; callers reach it through
	 * getViewImageThumbnail.
	 */
	private ImageView viewImageThumbnail;
	/** Split view "triangle" */
	private TriangleShapeView viewTriangleShape;
	/** Linear Layout wrapping the title/subtitle/infos */
	private LinearLayout viewLinearInfosContainer;
	
	public WArticleListCardCell(Context context) {
		super(context);
		//Inflates the cell layout.
		LayoutInflater.from(context).inflate(R.layout.widget_article_card_cell, mContent, true);
	}
	
	public WArticleListCardCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		//Inflates the cell layout.
		LayoutInflater.from(context).inflate(R.layout.widget_article_card_cell, mContent, true);
	}
	
	public WArticleListCardCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//Inflates the cell layout.
		LayoutInflater.from(context).inflate(R.layout.widget_article_card_cell, mContent, true);
	}
	
	/**
	 * Initialize widget cell UI elements parameters
	 *
	 * @param params
	 */
	public void initUI(final WArticleListCardCellUIParameters params) {
		// The base initUI runs before the fonts, visibilities and colour below are applied.
		super.initUI(params);
		
		//fonts + titles
		viewTextTitle.setGBSettingsFont(params.mUneTitleFont);
		viewTextSubtitle.setGBSettingsFont(params.mUneSubtitleFont);
		viewTextInfos.setGBSettingsFont(params.mUneTextFont);
		
		// Unlike the banner cells, both views are shown or hidden on every call, so they always
		// follow the current flags.
		viewTextSubtitle.setVisibility(params.mShowInfos ? View.VISIBLE : View.GONE);
		viewTextInfos.setVisibility(params.mShowText ? View.VISIBLE : View.GONE);
		
		// One colour is used for both the content background and the triangle, so the two match.
		int backgroundColor = getSplitCardColor(params);
		
		mContent.setBackgroundColor(backgroundColor);
		viewTriangleShape.setColor(backgroundColor);
	}
	
	@Override
	public void initUnderNavbarMode() {
		// The minimum height is derived from the screen for this section. The two modes differ
		// only in the third flag here and in the isUnderNavbar value passed on.
		mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(
				getContext(), false, false, mSectionId));
		
		// Re-applies the stored type. A null type makes the switch throw a NullPointerException,
		// so a type must be set first.
		switchCardViewType(currentCardViewType, true);
	}
	
	@Override
	public void initStandardMode() {
		// Same as the under-navbar mode, but with the third flag true and isUnderNavbar false.
		mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(
				getContext(), false, true, mSectionId));
		
		switchCardViewType(currentCardViewType, false);
	}
	
	/**
	 * Switch current card view type (card or split view)
	 */
	public void switchCardViewType(final CardViewType cardViewType, boolean isUnderNavbar) {
		// A switch on an enum calls ordinal() on it, so cardViewType must not be null.
		switch (cardViewType) {
		case CARD:
			getViewTriangleShape().setVisibility(View.GONE);
			
			// The cast assumes the infos container's parent is a RelativeLayout; any other parent
			// throws a ClassCastException.
			RelativeLayout.LayoutParams relativeLayoutParamsCard = (RelativeLayout.LayoutParams) viewLinearInfosContainer.getLayoutParams();
			relativeLayoutParamsCard.addRule(RelativeLayout.BELOW, com.obvizo.v2.R.id.frameWArticleListCardThumbnailContainer);
			relativeLayoutParamsCard.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_top_margin);
			viewLinearInfosContainer.setLayoutParams(relativeLayoutParamsCard);
			
			LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) getViewTextSubtitle().getLayoutParams();
			// Split mode gives the subtitle a right margin, so switching back to a card must reset
			// it to 0.
			viewParams.rightMargin = 0;
			getViewTextSubtitle().setLayoutParams(viewParams);

			ViewGroup.LayoutParams containerParams = viewThumbnailContainer.getLayoutParams();
			// The thumbnail height depends on isUnderNavbar and the section, so each mode change
			// recomputes it.
			containerParams.height = WidgetUtils.getWidgetCardThumbnailHeight(getContext(), isUnderNavbar, mSectionId);
			viewThumbnailContainer.setLayoutParams(containerParams);
			
			break;
			
		case SPLIT:
			getViewTriangleShape().setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) viewLinearInfosContainer.getLayoutParams();
			// The infos are aligned with the top of the triangle, not placed below the thumbnail,
			// and use the split top margin.
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, com.obvizo.v2.R.id.viewWArticleListCardTriangleShape);
			relativeLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_split_top_margin);
			viewLinearInfosContainer.setLayoutParams(relativeLayoutParams);
			
			LinearLayout.LayoutParams viewParams2 = (LinearLayout.LayoutParams) getViewTextSubtitle().getLayoutParams();
			// This right margin applies only in split mode; the CARD branch resets it to 0.
			viewParams2.rightMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_title_margin_right);
			getViewTextSubtitle().setLayoutParams(viewParams2);

			ViewGroup.LayoutParams containerParams2 = viewThumbnailContainer.getLayoutParams();
			// The split variant of the thumbnail height, taking the same inputs as the card one.
			containerParams2.height = WidgetUtils.getWidgetCardSplitThumbnailHeight(getContext(), isUnderNavbar, mSectionId);
			viewThumbnailContainer.setLayoutParams(containerParams2);
			
			break;
			
		default:
			break;
		}
		
		// Stored after the layout change, so later mode switches re-apply the same type.
		currentCardViewType = cardViewType;
	}

	@Override
	protected void findViews() {
		viewThumbnailContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameWArticleListCardThumbnailContainer);
		viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWArticleListCardTitle);
		viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWArticleListCardSubtitle);
		viewTextInfos = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWArticleListCardInfos);
		viewImageThumbnail = (ImageView) findViewById(com.obvizo.v2.R.id.ivWArticleListCardThumbnailImage);
		viewTriangleShape = (TriangleShapeView) findViewById(com.obvizo.v2.R.id.viewWArticleListCardTriangleShape);
		viewLinearInfosContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.linearWArticleListCardInfosVerticalLayout);
	}
	
	/**
	 * Get the title view
	 * 
	 * @return
	 */
	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	/**
	 * Get the subtitle view
	 * 
	 * @return
	 */
	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}

	/**
	 * Get the infos view
	 * 
	 * @return
	 */
	public GBTextView getViewTextInfos() {
		return viewTextInfos;
	}

	/**
	 * Get the thumbnail container view
	 * 
	 * @return
	 */
	public ViewGroup getViewThumbnailContainer() {
		return viewThumbnailContainer;
	}

	/**
	 * Get the thumbnail image view
	 * 
	 * @return
	 */
	public ImageView getViewImageThumbnail() {
		return viewImageThumbnail;
	}

	/**
	 * Get the triangle view
	 * 
	 * @return
	 */
	public TriangleShapeView getViewTriangleShape() {
		return viewTriangleShape;
	}

	/**
	 * Get the infos container view
	 * 
	 * @return
	 */
	public LinearLayout getViewLinearInfosContainer() {
		return viewLinearInfosContainer;
	}
	
	/**
	 * Get the current card view type
	 * 
	 * @return
	 */
	public CardViewType getCurrentCardViewType() {
		return currentCardViewType;
	}
	
	/**
	 * Set the current card view type
	 * 
	 * @param type
	 */
	public void setCurrentCardViewType(CardViewType type) {
		// Only records the type. The layout changes on the next call to switchCardViewType,
		// initUnderNavbarMode or initStandardMode.
		currentCardViewType = type;
	}
	
	/**
	 * Article list card cell UI parameters
	 */
	public static class WArticleListCardCellUIParameters extends WidgetCommonBaseUIParameters {
		
		/**
		 * The Une fonts for the title, subtitle and infos text, read per cell type.
		 */
		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;
		public GBSettingsFont mUneTextFont;
		public boolean mShowText;
		
		@Override
		public WArticleListCardCellUIParameters generateWidgetParameters(String groupId, String cellTypeAttr) {
			// The base values come first. Then the side margins are forced to 0, and the fonts and
			// the show-text flag are read for this cell type. The method returns this for
			// chaining.
			super.generateWidgetParameters(groupId, cellTypeAttr);
			
			mMarginLeft = 0;
			mMarginRight = 0;
			
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(cellTypeAttr);
			mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(cellTypeAttr);
			mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(cellTypeAttr);
			
			mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(cellTypeAttr);

			return this;
		}
		
	}
	
}
