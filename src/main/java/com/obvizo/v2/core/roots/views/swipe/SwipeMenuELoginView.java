/*
 * Inflates a login layout into this RelativeLayout at construction, and initUI then looks up the
 * profile photo and the bottom and right name text views and rounds the photo. Callers fill these
 * views through the getters, so initUI must run first or the getters return null. The "displayed"
 * name view is never looked up in the layout; it is only the reference a caller stores with the
 * setter.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;

/**
 * Class : SwipeMenuELoginView
 * store the different ui elments describing a login item (logo, textViews ...)
 */
public class SwipeMenuELoginView extends RelativeLayout {

    private static final String TAG = "SwipeMenuELoginView";

    /**
     * Null until initUI runs, because init only inflates and the lookup happens in initUI.
     */
    private RoundedImageView viewImageProfile;

    private GBTextView viewTextProfileNameBottom;

    private GBTextView viewTextProfileNameRight;

    /**
     * Not found in the inflated layout; it holds whatever view was last passed to
     * setViewTextProfileNameDisplayed, and stays null until then.
     */
    private GBTextView viewTextProfileNameDisplayed;

    private LinearLayout viewRootContainer;

    public SwipeMenuELoginView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuELoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuELoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Only attaches the layout to this view; the child lookups are left to initUI.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_login_layout, this, true);
    }

    /**
     * Looks up the four layout views on each call, so calling it again rebinds the same fields to
     * the current children.
     */
    public void initUI(SwipeBaseElementUIParams uiParams) {
        viewRootContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.layout_browsing_element_container);
        viewImageProfile = (RoundedImageView) findViewById(com.obvizo.v2.R.id.iv_browsing_element_user_photo);
        viewTextProfileNameBottom = (GBTextView) findViewById(com.obvizo.v2.R.id.tv_browsing_element_bottom_title);
        viewTextProfileNameRight = (GBTextView) findViewById(com.obvizo.v2.R.id.tv_browsing_element_right_title);
        viewImageProfile.setImageRadius(1.0F);
    }

    public RoundedImageView getViewImageProfile() {
        return viewImageProfile;
    }

    public GBTextView getViewTextProfileNameDisplayed() {
        return viewTextProfileNameDisplayed;
    }

    public LinearLayout getViewRootContainer() {
        return viewRootContainer;
    }

    public GBTextView getViewTextProfileNameBottom() {
        return viewTextProfileNameBottom;
    }

    public GBTextView getViewTextProfileNameRight() {
        return viewTextProfileNameRight;
    }

    /**
     * Stores the caller's choice of name view; the getter above just returns this stored
     * reference.
     */
    public void setViewTextProfileNameDisplayed(GBTextView viewTextProfileNameDisplayed) {
        this.viewTextProfileNameDisplayed = viewTextProfileNameDisplayed;
    }
}
