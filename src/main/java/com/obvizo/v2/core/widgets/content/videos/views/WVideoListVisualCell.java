package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * Layout de la cellule (widget video list) en mode "visual"
 * 
 *
 */
public class WVideoListVisualCell extends WidgetUnderNavbarCommonCell implements ViewTreeObserver.OnPreDrawListener {

	  public   ImageView   mImage;
	  public   GBTextView  mTitle, mSubtitle, mDuration;	
  

	
	/**
	 * Constructeur à partir d'un <code>Context</code>
	 * @param context
	 * 	{@link Context}
	 */
	public WVideoListVisualCell(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Only the constructors with one and three arguments inflate here; views are found later
		// through findViews.
		inflater.inflate(R.layout.widget_video_list_visual_cell, mContent, true);
	}
    

	
	@Override
	protected void findViews() {
		mTitle		= (GBTextView)  findViewById(com.obvizo.v2.R.id.cell_title);
		mSubtitle	= (GBTextView)  findViewById(com.obvizo.v2.R.id.cell_subtitle);
		mDuration   = (GBTextView)   findViewById(com.obvizo.v2.R.id.cell_duration);
		mImage		= (ImageView)    findViewById(com.obvizo.v2.R.id.cell_image);
		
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
	public WVideoListVisualCell(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_video_list_visual_cell, mContent, true);
	}
    
	

	/**
	 * Constructeur à partir d'un <code>Context</code> et d'un <code>AttributeSet</code>
	 * @param context
	 * 	{@link Context}
	 * @param attributeSet
	 * 	{@link AttributeSet}
	 */
	public WVideoListVisualCell(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		LayoutInflater inflater = LayoutInflater.from(context);
    	inflater.inflate(R.layout.widget_video_list_visual_cell, mContent, true);
	}
	
	
	@Override
	public void initUI(WidgetCommonBaseUIParameters parameters) {
		super.initUI(parameters);

		mTitle.setGBSettingsFont(parameters.mTitleFont);
		mSubtitle.setGBSettingsFont(parameters.mSubtitleFont);

		if (parameters.mIsRtl) {
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}

		// The image is only made visible here, never hidden, so its visibility in the layout file
		// holds when mShowThumb is false.
		if (parameters.mShowThumb) {
			mImage.setVisibility(View.VISIBLE);
		}
		
		mTitle.getViewTreeObserver().addOnPreDrawListener(this);
	}


	@Override
	public void initUnderNavbarMode() {
		// The image sizing depends on whether the cell lies under the navbar; only the last
		// argument differs from initStandardMode.
		setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_article_visual_size), true);
	}


	@Override
	public void initStandardMode() {
		setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_article_visual_size), false);
	}

	@Override
	public boolean onPreDraw() {
		// Exécuté avant le dessin, une fois le nombre de lignes du titre connu
		if( mTitle != null   && mSubtitle != null){ 
			// Le sous-titre prend les lignes laissées libres par le titre (3 lignes au total)
			int nbRows = 3 - mTitle.getLineCount(); 
			// Unlike the classic cell, this one allows 0 lines, so a long title can hide the
			// subtitle.
			if(nbRows < 0)
				nbRows = 0;
			// The value is compared first so setMaxLines only asks for a new layout on a real
			// change; this method runs before every draw.
			if( nbRows != mSubtitle.getMaxLines()){			
				mSubtitle.setMaxLines(nbRows);
				mSubtitle.invalidate();
			}
			
		}
		
		return true;
	}
}
