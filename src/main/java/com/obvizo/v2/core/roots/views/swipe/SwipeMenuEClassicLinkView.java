/*
 * A row view for a classic link in the swipe menu. It inflates its layout into itself when
 * constructed and then waits for initUI. initUI looks up the icon, title, background, content and
 * bullet-counter children and styles the bullet counter from the supplied UI params. The getters
 * hand those children to callers so they can fill them in. The getters return null until initUI
 * has run.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.BulletCounterView;
import com.obvizo.v2.core.common.views.GBTextView;

public class SwipeMenuEClassicLinkView extends RelativeLayout
{
    private LinearLayout viewInfosContainer;
    private ImageView viewImageIcon;
    private GBTextView viewTextTitle;
    private ImageView viewImageBackground;
    private BulletCounterView viewBulletCounter;
    private ViewGroup viewLayoutContent;


    /**
     * Each constructor inflates the same layout with attachToRoot set to true, so the layout's
     * root becomes a child of this RelativeLayout. The inner views only exist after this call,
     * which is why the lookups can't move into a field initializer.
     */
    public SwipeMenuEClassicLinkView(Context context)
    {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.browsing_swipe_classic_link_layout, this, true);
    }

    public SwipeMenuEClassicLinkView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.browsing_swipe_classic_link_layout, this, true);
    }

    public SwipeMenuEClassicLinkView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.browsing_swipe_classic_link_layout, this, true);
    }


    /**
     * Must be called once after construction and before any getter is used, since this is the only
     * place the child fields are assigned. The lookups use ids from the v2 R class while the
     * layout comes from the siga R class, so both must refer to the same inflated views.
     */
    public void initUI(SwipeBaseElementUIParams uiParams)
    {
        viewLayoutContent = (ViewGroup) findViewById(com.obvizo.v2.R.id.layout_content);
        viewInfosContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.layout_browsing_element_container);
        viewImageIcon = (ImageView) findViewById(com.obvizo.v2.R.id.iv_browsing_element_icon);
        viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tv_browsing_element_title);
        viewImageBackground = (ImageView) findViewById(com.obvizo.v2.R.id.iv_browsing_element_bg);
        viewBulletCounter = (BulletCounterView) findViewById(com.obvizo.v2.R.id.view_bullet_counter);

        // The size is read as whole pixels from the dimension resource, so the bullet counter gets
        // an integer pixel size rather than a dp value.
        int bulletTextSize = getResources().getDimensionPixelSize(R.dimen.browsing_default_bullet_textsize);
        viewBulletCounter.initUI(bulletTextSize, uiParams.bulletColor, uiParams.bulletBackgroundColor);
    }


    public LinearLayout getViewInfosContainer()
    {
        return viewInfosContainer;
    }

    public ImageView getViewImageIcon()
    {
        return viewImageIcon;
    }

    public GBTextView getViewTextTitle()
    {
        return viewTextTitle;
    }

    public ImageView getViewImageBackground()
    {
        return viewImageBackground;
    }

    public ViewGroup getViewLayoutContent()
    {
        return viewLayoutContent;
    }

    public BulletCounterView getViewBulletCounter()
    {
        return viewBulletCounter;
    }
}
