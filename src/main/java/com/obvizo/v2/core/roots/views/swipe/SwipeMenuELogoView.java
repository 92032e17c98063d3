/*
 * Inflates a logo layout, and initUI finds the logo image, its title and their container and
 * styles them from the header settings. It aligns both the container and the title with the
 * header's horizontal gravity and caps the logo height with a dimension resource. It also paints
 * this whole view with the header background colour. Callers fill the image and title through the
 * getters, which return null before initUI.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;

/**
 * Class : SwipeMenuELogoView
 * store the different ui elments describing a logo item (logo, textViews ...)
 */
public class SwipeMenuELogoView extends RelativeLayout {

    private GBTextView viewTextLogo;

    private ImageView viewImageLogo;

    private LinearLayout viewsContainer;

    public SwipeMenuELogoView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuELogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuELogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation only; the views are found in initUI, not here.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_logo_layout, this, true);
    }

    /**
     * Reads only header fields of uiParams, whatever location the element is placed in.
     */
    public void initUI(SwipeBaseElementUIParams uiParams) {
        viewImageLogo = (ImageView) findViewById(com.obvizo.v2.R.id.iv_browsing_element_image_logo);
        viewTextLogo = (GBTextView) findViewById(com.obvizo.v2.R.id.tv_browsing_element_logo_title);
        viewsContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.layout_browsing_element_container);
        // Container gravity places the image and title as blocks, and the title's own gravity
        // aligns its text lines inside it.
        viewsContainer.setGravity(uiParams.mHeaderHorizontalAlignGravity);
        viewTextLogo.setGravity(uiParams.mHeaderHorizontalAlignGravity);
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.browsing_swipe_logo_max_height);
        viewImageLogo.setMaxHeight(maxHeight);
        // Set on this RelativeLayout rather than on the inner container, so any area around the
        // container gets the colour too.
        setBackgroundColor(uiParams.mHeaderBackgroundcolor);
    }

    public GBTextView getViewTextLogo() {
        return viewTextLogo;
    }

    public ImageView getViewImageLogo() {
        return viewImageLogo;
    }
}
