package com.obvizo.v2.core.widgets.content.videos.views;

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
 * Layout de la cellule (widget video list) en mode "carte"
 * 
 *
 */
public class WVideoListCardCell extends WidgetUnderNavbarCommonCell {

	
	
	/**
	 * Settings for the card layout, built once per widget and passed to initUI, which casts back
	 * to this type, so any other parameter class there fails with a ClassCastException.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;

        public boolean mShowText;
        
        @Override
        public WidgetCommonBaseUIParameters generateWidgetParameters(String sectionId, String widgetId) {
        	super.generateWidgetParameters(sectionId, widgetId);

            // The card spans the full width, so the side margins set by the base class are reset
            // to zero here.
            mMarginLeft = 0;
            mMarginRight = 0;
            
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);
            
            // When false, initUI hides the subtitle field, not a separate text field.
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            
            return this;
        }
    }
    
    /**
     * CARD puts the infos block below the thumbnail; SPLIT shows the triangle and aligns the infos
     * block with its top.
     */
    public static enum CardViewType {
		CARD,
		SPLIT
	}
	
	/**
	 * Container de l'image miniature
	 */
	private ViewGroup viewThumbnailContainer;
	
	/**
	 * Triangle affiché en mode split
	 */
	private TriangleShapeView viewTriangleShape;
	
	/**
	 * Container pour les 3 labels
	 */
	private LinearLayout viewLinearInfosContainer;
	
	/**
	 * Libellé titre
	 */
	private GBTextView viewTextTitle;
	
	/**
	 * Libellé sous-titre
	 */
	private GBTextView viewTextSubtitle;
	
	/**
	 * Libellé infos
	 */
	private GBTextView viewTextInfos;
	
	/**
	 * Image miniature
	 */
	private ImageView viewImageThumbnail;
	
	/**
	 * Type de vue Layout utilisé actuellement (carte / split)
	 */
	private CardViewType currentCardViewType = null;

	
	
	/**
	 * Constructeur à partir d'un <code>Context</code>
	 * @param context
	 * 	{@link Context}
	 */
	public WVideoListCardCell(Context context) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
        // Only inflated here; the view fields stay null until the base class calls findViews, and
        // initUI relies on them.
        inflater.inflate(R.layout.widget_video_card_cell, mContent, true);
	}
	
	
	
	/**
	 * Constructeur à partir d'un <code>Context</code> et d'un <code>AttributeSet</code>
	 * @param context
	 * 	{@link Context}
	 * @param attributeSet
	 * 	{@link AttributeSet}
	 */
	public WVideoListCardCell(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_video_card_cell, mContent, true);
	}
	


	/**
	 * Constructeur à partir d'un <code>Context</code>, d'un <code>AttributeSet</code> et d'un <code>defStyle</code>
	 * @param context
	 * 	{@link Context}
	 * @param attributeSet
	 * 	{@link AttributeSet}
	 * @param defStyle
	 * 	Style
	 */
	public WVideoListCardCell(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_video_card_cell, mContent, true);
	}

    @Override
    protected void findViews() {
        viewThumbnailContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameWVideoListCardThumbnailContainer);
        viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWVideoListCardTitle);
        viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWVideoListCardSubtitle);
        viewTextInfos = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWVideoListCardInfos);
        viewImageThumbnail = (ImageView) findViewById(com.obvizo.v2.R.id.ivWVideoListCardThumbnailImage);
        viewTriangleShape = (TriangleShapeView) findViewById(com.obvizo.v2.R.id.viewWVideoListCardTriangleShape);
        viewLinearInfosContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.linearWVideoListCardInfosVerticalLayout);

    }
    
    @Override
    public void initUI(WidgetCommonBaseUIParameters generalParams) {
        super.initUI(generalParams);
        UIParameters params = (UIParameters) generalParams;

        viewTextTitle.setGBSettingsFont(params.mUneTitleFont);
        viewTextSubtitle.setGBSettingsFont(params.mUneSubtitleFont);
        viewTextInfos.setGBSettingsFont(params.mUneTextFont);

        // mShowInfos comes from the base parameters, not from this class.
        viewTextInfos.setVisibility(params.mShowInfos ? View.VISIBLE : View.GONE);
        viewTextSubtitle.setVisibility(params.mShowText ? View.VISIBLE : View.GONE);
        
        // La couleur de la cellule dépend de celle choisie dans les réglages
        int cellColor = getSplitCardColor(generalParams);
        // The triangle takes the same color as the cell background so it reads as part of the
        // cell.
        mContent.setBackgroundColor(cellColor);
        viewTriangleShape.setColor(cellColor);
    }

    @Override
    public void initUnderNavbarMode() {
    	// La vue principale remplit tout l'écran
    	mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false, false, mSectionId));
    	
        // currentCardViewType starts null, and a switch on a null enum throws
        // NullPointerException, so setCurrentCardViewType must be called before this mode is set
        // up.
        switchCardViewType(currentCardViewType, true);
    }

    @Override
    public void initStandardMode() {
    	// La vue principale remplit tout l'écran
    	mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false, true, mSectionId));

    	switchCardViewType(currentCardViewType, false);
    }

	/**
	 * Gestion du mode d'affichage "SPLIT" ou "CARTE"
	 * @param cardViewType
	 * 	Type d'affichage (split ou carte)
	 * @param isUnderNavbar
	 * 	Si <code>true</code>, la vue est sous la navbar
	 */
	public void switchCardViewType(CardViewType cardViewType, boolean isUnderNavbar) {
		// Layout params are edited in place and never reset between branches, so rules added
		// earlier stay on the params; switching CARD to SPLIT keeps BELOW as well as ALIGN_TOP.
		switch(cardViewType) {
		// Si la vue est en type "CARTE"
		case CARD:
			// Cache le triangle
			getViewTriangleShape().setVisibility(View.GONE);
			// Redéfinit la marge du haut
			RelativeLayout.LayoutParams infosContainerLayoutParams = (RelativeLayout.LayoutParams) viewLinearInfosContainer.getLayoutParams();
			// In card mode the infos block sits under the thumbnail container.
			infosContainerLayoutParams.addRule(RelativeLayout.BELOW, com.obvizo.v2.R.id.frameWVideoListCardThumbnailContainer);
			infosContainerLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_top_margin);
			viewLinearInfosContainer.setLayoutParams(infosContainerLayoutParams);
			
			// Supprime la marge droite du champ du sous-titre
			LinearLayout.LayoutParams layoutParamsSubtitle = (LinearLayout.LayoutParams) getViewTextSubtitle().getLayoutParams();
			layoutParamsSubtitle.rightMargin = 0;
			getViewTextSubtitle().setLayoutParams(layoutParamsSubtitle);
			
			// Redéfinit la hauteur du container
			ViewGroup.LayoutParams thumbnailContainerLayoutParams = viewThumbnailContainer.getLayoutParams();
			// The thumbnail height depends on whether the cell lies under the navbar, which is why
			// the mode is passed through.
			thumbnailContainerLayoutParams.height = WidgetUtils.getWidgetCardThumbnailHeight(getContext(), isUnderNavbar, mSectionId);
			viewThumbnailContainer.setLayoutParams(thumbnailContainerLayoutParams);
			
			break;
			
		// Si la vue est en type "SPLIT"
		case SPLIT:
			// Affiche le triangle
			getViewTriangleShape().setVisibility(View.VISIBLE);
			// Redéfinit la marge du haut
			RelativeLayout.LayoutParams infosContainerLayoutParamsSplit = (RelativeLayout.LayoutParams) viewLinearInfosContainer.getLayoutParams();
			// In split mode the infos block starts at the top of the triangle rather than under
			// the thumbnail.
			infosContainerLayoutParamsSplit.addRule(RelativeLayout.ALIGN_TOP, com.obvizo.v2.R.id.viewWVideoListCardTriangleShape);
			infosContainerLayoutParamsSplit.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_split_top_margin);
			viewLinearInfosContainer.setLayoutParams(infosContainerLayoutParamsSplit);

			// Redéfinit la marge droite du field sous-titre
			LinearLayout.LayoutParams layoutParamsSubtitleSplit = (LinearLayout.LayoutParams) getViewTextSubtitle().getLayoutParams();
			// Leaves room on the right of the subtitle in split mode; card mode sets this margin
			// back to 0.
			layoutParamsSubtitleSplit.rightMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_title_margin_right);
			getViewTextSubtitle().setLayoutParams(layoutParamsSubtitleSplit);
			
			// Redéfinit la hauteur du container
			ViewGroup.LayoutParams thumbnailContainerLayoutParamsSplit = viewThumbnailContainer.getLayoutParams();
			thumbnailContainerLayoutParamsSplit.height = WidgetUtils.getWidgetCardSplitThumbnailHeight(getContext(), isUnderNavbar, mSectionId);
			viewThumbnailContainer.setLayoutParams(thumbnailContainerLayoutParamsSplit);
			break;

		default:
			break;
		}
		
		// Stored after the layout change so the next mode setup reapplies the same type.
		currentCardViewType = cardViewType;
	}



	public LinearLayout getViewLinearInfosContainer() {
		return viewLinearInfosContainer;
	}



	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}



	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}



	public GBTextView getViewTextInfos() {
		return viewTextInfos;
	}



	public TriangleShapeView getViewTriangleShape() {
		return viewTriangleShape;
	}



	public ImageView getViewImageThumbnail() {
		return viewImageThumbnail;
	}



	public CardViewType getCurrentCardViewType() {
		return currentCardViewType;
	}



	/**
	 * Only stores the type; the layout changes on the next switchCardViewType or mode setup.
	 */
	public void setCurrentCardViewType(CardViewType currentCardViewType) {
		this.currentCardViewType = currentCardViewType;
	}

}
