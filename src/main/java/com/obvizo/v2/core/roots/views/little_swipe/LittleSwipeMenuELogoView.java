/*
 * A little-swipe menu header row showing a logo image. The constructors inflate the layout, then
 * initUI binds the logo view and paints the row with the header background color. getViewImageLogo
 * returns null before initUI runs.
 */
package com.obvizo.v2.core.roots.views.little_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;

public class LittleSwipeMenuELogoView extends LinearLayout {

	private ImageView viewImageLogo;

	public LittleSwipeMenuELogoView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_logo_layout, this, true);
	}

	public LittleSwipeMenuELogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_logo_layout, this, true);
	}

	public LittleSwipeMenuELogoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_logo_layout, this, true);
	}

	public void initUI(LittleSwipeBaseElementUIParams parameters) {
		viewImageLogo = (ImageView) this.findViewById(R.id.iv_browsing_element_image_logo);
		// initUI takes no location, so the header color is used wherever the row is placed.
		setBackgroundColor(parameters.mHeaderBackgroundcolor);
	}

	public ImageView getViewImageLogo() {
		return viewImageLogo;
	}
}
