/*
 * A little-swipe menu row for a classic link, with a title, icon, background image, bottom divider
 * and bullet counter. Every constructor calls initLayout, which inflates the row and binds all six
 * child views, so the fields and getters are ready right after construction. The other views in
 * this package bind theirs in initUI instead. initUI only styles the bullet counter, and
 * toggleBulletVisibility shows or hides the bullet while shifting the icon to match.
 */
package com.obvizo.v2.core.roots.views.little_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.BulletCounterView;
import com.obvizo.v2.core.common.views.GBTextView;

public class LittleSwipeMenuEClassicLinkView extends RelativeLayout {

	public ViewGroup viewInfosContainer;
	public GBTextView viewTextTitle;
	public ImageView viewImageIcon;
	public ImageView viewImageBackground;
	public View viewBottomDivider;
	public BulletCounterView viewBulletCounter;

	public LittleSwipeMenuEClassicLinkView(Context context) {
		super(context);
		initLayout();
	}

	public LittleSwipeMenuEClassicLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public LittleSwipeMenuEClassicLinkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	/**
	 * This runs from the constructors, so an override in a subclass executes before that
	 * subclass's own field initializers.
	 */
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.browsing_little_swipe_classic_link_layout, this, true);
		this.viewInfosContainer = (ViewGroup) this.findViewById(R.id.layout_browsing_element_container);
		this.viewImageIcon = (ImageView) this.findViewById(R.id.iv_browsing_element_icon);
		this.viewTextTitle = (GBTextView) this.findViewById(R.id.tv_browsing_element_title);
		this.viewImageBackground = (ImageView) this.findViewById(R.id.iv_browsing_element_bg);
		this.viewBottomDivider = this.findViewById(R.id.v_browsing_bottom_divider);
		this.viewBulletCounter = (BulletCounterView) this.findViewById(R.id.view_bullet_counter);
	}

	public void initUI(LittleSwipeBaseElementUIParams params) {

		// This uses the default bullet text size dimension, not the tab-bar one that the tab-bar
		// indicators use.
		int textSizeBullet = getResources().getDimensionPixelSize(R.dimen.browsing_default_bullet_textsize);
		viewBulletCounter.initUI(textSizeBullet, params.bulletColor, params.bulletBackgroundColor);

	}

	public ViewGroup getViewInfosContainer() {
		return viewInfosContainer;
	}

	public ImageView getViewImageIcon() {
		return viewImageIcon;
	}

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	public ImageView getViewImageBackground() {
		return viewImageBackground;
	}

	public View getViewBottomDivider() {
		return viewBottomDivider;
	}

	/**
	 * Methode permettant centrer l'image de l'icone a l'absence de bulle
	 */
	public void toggleBulletVisibility(boolean visible) {
		if(visible){
			// LayoutParams here is RelativeLayout.LayoutParams, so the icon's parent must be a
			// RelativeLayout. While the bullet is shown, the icon moves down by the half-bullet
			// dimension.
			RelativeLayout.LayoutParams layParam = (LayoutParams) viewImageIcon.getLayoutParams();
			layParam.topMargin = (int) getResources().getDimensionPixelSize(R.dimen.browsing_default_bullet_halfsize);
			viewImageIcon.setLayoutParams(layParam);
			viewBulletCounter.setVisibility(VISIBLE);
		} else {
			RelativeLayout.LayoutParams layParam = (LayoutParams) viewImageIcon.getLayoutParams();
			// The margin goes back to 0, and GONE rather than INVISIBLE means the bullet takes no
			// space, leaving the icon unshifted.
			layParam.topMargin = 0;
			viewImageIcon.setLayoutParams(layParam);
			viewBulletCounter.setVisibility(GONE);
		}
	}
}
