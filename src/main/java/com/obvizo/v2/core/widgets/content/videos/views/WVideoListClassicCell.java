/*
 * Lays out one row of a video list in a compact style, with a thumbnail, title, subtitle and
 * duration label. Each constructor inflates the row layout into mContent and then binds the title,
 * subtitle and image through findViews. initUI must come next: it applies fonts, padding, right
 * alignment for RTL and thumbnail size, chooses which duration view to use, and registers the cell
 * as a pre-draw listener on the title. Before a draw, onPreDraw gives the subtitle the lines the
 * title leaves free out of four, but only while isDataChanged is set.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Layout de la cellule (widget video list) en mode "classic"
 * 
 *
 */
public class WVideoListClassicCell extends WidgetCommonCell implements ViewTreeObserver.OnPreDrawListener {

	
	private static final String TAG = "WVideoListClassicCell";
	
	public   ImageView 			mImage;
	public   GBTextView				mTitle, mSubtitle;
	/**
	 * Looked up in initUI, not findViews, so it stays null until initUI has run.
	 */
	public	 TextView			mDuration;
	
	/** indique si les datas dans le texteView ont changées **/
	private boolean isDataChanged = false;
	

	
	/**
	 * Constructeur à partir d'un <code>Context</code>
	 * @param context
	 * 	{@link Context}
	 */
	public WVideoListClassicCell(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_video_list_classic_cell, mContent, true);
        
        // Must follow the inflate call, because the views it looks up live in the layout just
        // added to mContent.
        findViews();
	}
	
	
	
	/**
	 * Constructeur à partir d'un <code>Context</code> et d'un <code>AttributeSet</code>
	 * @param context
	 * 	{@link Context}
	 * @param attributeSet
	 * 	{@link AttributeSet}
	 */
	public WVideoListClassicCell(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_video_list_classic_cell, mContent, true);
        
        findViews();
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
	public WVideoListClassicCell(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_video_list_classic_cell, mContent, true);
        
        findViews();
	}



	@Override
	public void initUI(WidgetCommonBaseUIParameters parameters) {
		super.initUI(parameters);

		final int minPadding = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
		mContent.setPadding(minPadding, minPadding, minPadding, minPadding);

		mTitle.setGBSettingsFont(parameters.mTitleFont);
		mSubtitle.setGBSettingsFont(parameters.mSubtitleFont);

		// When RTL is off, the gravity set by the layout is kept.
		if (parameters.mIsRtl) {
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}

		ViewGroup.LayoutParams params = mImage.getLayoutParams();
		if (parameters.mShowThumb) {
			mImage.setVisibility(View.VISIBLE);
			Resources res = getResources();

			// SQUARE uses one dimension for both sides, while WIDE reads separate width and height
			// dimensions.
			switch (parameters.mThumbFormat) {
				case SQUARE:
					params.width  = res.getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
					params.height = res.getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
					break;

				case WIDE:
					params.width  = res.getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_w);
					params.height = res.getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_h);
					break;
					
				// Any other format keeps the layout's own size, though params are still written
				// back below.
				default:
					break;
			}
			mImage.setLayoutParams(params);
			// With a thumbnail, the duration goes in the bottom label; without one, a separate
			// label is used.
			mDuration = (TextView) findViewById(com.obvizo.v2.R.id.cell_duration_bottom);
		} else {
			
			mDuration = (TextView) findViewById(com.obvizo.v2.R.id.cell_duration_no_thumb);
		}
		mTitle.getViewTreeObserver().addOnPreDrawListener(this);
	}
	@Override
    protected void findViews() {
		mTitle      = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_title);
		mSubtitle   = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_subtitle);
		mImage      = (ImageView) findViewById(com.obvizo.v2.R.id.cell_image);
    }
	
	@Override
	public boolean onPreDraw() {
		if(isDataChanged && mTitle != null && mSubtitle != null){
			// Le sous-titre prend les lignes laissées libres par le titre (4 lignes au total)
			int nbRows = 4 - mTitle.getLineCount();
			// A title of four or more lines would give zero or less, so the subtitle still keeps
			// one line.
			if( nbRows <= 0){
				nbRows = 1;
			}
			// Skips the redraw when the limit already matches.
			if( nbRows != mSubtitle.getMaxLines()){
				mSubtitle.setMaxLines(nbRows);
				mSubtitle.invalidate();
				
			}
			
			// Cleared so the line count is recomputed only once for each data change.
			isDataChanged = false;
		}
		// Returning true lets the current draw pass go ahead.
		return true;
	}	
}
