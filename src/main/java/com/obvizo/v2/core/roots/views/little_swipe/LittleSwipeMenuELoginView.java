/*
 * A little-swipe menu row for the login element, with a rounded profile image and a title. The
 * constructors only inflate the layout. initUI binds the three child views, sets the profile image
 * radius and picks a background color by location, so the getters return null until initUI runs.
 */
package com.obvizo.v2.core.roots.views.little_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;

public class LittleSwipeMenuELoginView extends RelativeLayout {

	private static final String TAG = "LittleSwipeMenuELoginView";
	private RoundedImageView viewImageProfile;
	private GBTextView viewTextTitle;
	private LinearLayout viewRootContainer;

	public LittleSwipeMenuELoginView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.browsing_little_swipe_login_layout, this, true);
	}

	public LittleSwipeMenuELoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.browsing_little_swipe_login_layout, this, true);
	}

	public LittleSwipeMenuELoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.browsing_little_swipe_login_layout, this, true);
	}

	public void initUI(LittleSwipeBaseElementUIParams params, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
		// The cast requires layout_browsing_element_container to be a LinearLayout in the inflated
		// layout.
		this.viewRootContainer = (LinearLayout) this.findViewById(R.id.layout_browsing_element_container);
		this.viewImageProfile = (RoundedImageView) this.findViewById(R.id.iv_browsing_element_user_photo);
		this.viewTextTitle = (GBTextView) this.findViewById(R.id.tv_browsing_element_title);

		this.viewImageProfile.setImageRadius(1);

		// Only HEADER and FOOTER change the background, and at most one of the two checks can
		// match. Any other location leaves the view's current background as it is.
		if(location == GBBaseBrowsingElementItem.BrowsingElementLocation.HEADER){
			this.setBackgroundColor(params.mHeaderBackgroundcolor);
		}
		if(location == GBBaseBrowsingElementItem.BrowsingElementLocation.FOOTER){
			this.setBackgroundColor(params.mFooterBackgroundcolor);
		}
	}

	public LinearLayout getViewRootContainer() {
		return viewRootContainer;
	}

	public RoundedImageView getViewImageProfile() {
		return viewImageProfile;
	}

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

}
