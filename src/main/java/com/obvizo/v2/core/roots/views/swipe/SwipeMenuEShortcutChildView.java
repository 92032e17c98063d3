/*
 * One clickable shortcut icon inside a shortcut row. initUI stores the link and listener, creates
 * its ImageView once, and chooses the side spacing from the alignment of the element's location.
 * It sizes the icon and sets margins so that only the gaps between icons get spacing. It loads the
 * bitmap through DataManager and tints it unless the icon is flagged as colored. A click on this
 * view hands the stored link to the listener.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

/**
 * Class : SwipeMenuEShortcutChildView
 * Stores the elements and properties to describe an shortcut item (image)
 */
public class SwipeMenuEShortcutChildView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "SwipeMenuEShortcutChildView";

    /** ImageView displaying the shortcut icon, created on first initUI */
    private ImageView viewImageIcon;

    /** ElementShortcutLink which contains different informations retieve from the json (id,icon, sectionId...)*/
    private GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink;

    /** Interface listening to click event */
    private GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener;


    public SwipeMenuEShortcutChildView(Context context) {
        super(context);
    }

    public SwipeMenuEShortcutChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuEShortcutChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Generate and display the content for this element
     * We use the different parameters as icon, font facecolor, background and other parameters to display it.
     */
    public void initUI(SwipeMenuEShortcutView.SwipeShortcutUIParams uiParams,
                       GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink,
                       GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener linkClickListener,
                       GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation,
                       int position, boolean lastPosition) {
        this.elementShortcutLink = elementShortcutLink;
        this.onElementIndicatorClickListener = linkClickListener;

        // Created only once, so calling initUI again reuses the same ImageView instead of adding a
        // second icon.
        if (viewImageIcon == null) {
            viewImageIcon = new ImageView(getContext());
            addView(viewImageIcon);
        }

        int horizontalAlign;

        // HEADER and FOOTER use their own gravity; every other location falls back to the body
        // gravity.
        switch (elementLocation) {
            case HEADER:
                horizontalAlign = uiParams.mHeaderHorizontalAlignGravity;
                break;
            case FOOTER:
                horizontalAlign = uiParams.mFooterHorizontalAlignGravity;
                break;
            default:
                horizontalAlign = uiParams.mBodyHorizontalAlignGravity;
        }

        int padding;

        // Centered rows take one spacing dimension, and every other gravity takes the left-aligned
        // one.
        if(horizontalAlign == Gravity.CENTER_HORIZONTAL){
            padding = getResources().getDimensionPixelSize(R.dimen.browsing_swipe_shortcut_align_centered_sides_padding);
        } else {
            padding = getResources().getDimensionPixelSize(R.dimen.browsing_swipe_shortcut_align_left_sides_padding);
        }

        // The cast holds because addView on this LinearLayout gave the icon LinearLayout params.
        LayoutParams params = (LayoutParams) viewImageIcon.getLayoutParams();
        params.height = params.width = getResources().getDimensionPixelSize(R.dimen.browsing_swipe_shortcut_child_icon_size);
        // Margins go only between icons. With three icons at positions 0, 1 and 2 and padding p,
        // the margins are (0,p), (p,p) and (p,0), so neighbours sit 2p apart and the row edges get
        // none.
        params.rightMargin = lastPosition ? 0 : padding;
        params.leftMargin = position == 0 ? 0 : padding;

        viewImageIcon.setLayoutParams(params);
        Bitmap baseBitmap = DataManager.instance().getSettingsBitmap(elementShortcutLink.getIcon().getImageUrl());

        // Icons not flagged as colored are recoloured with shortcutsIconColor; colored icons keep
        // the bitmap as loaded.
        Bitmap bitmap = !elementShortcutLink.getIcon().isColored()
                ? UiUtils.createColoredBitmap(baseBitmap, uiParams.shortcutsIconColor)
                : baseBitmap;

        viewImageIcon.setImageBitmap(bitmap);

        // Set on the whole child view, so a tap anywhere in it, not just on the image, reaches
        // onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Forwards the link only for clicks on this view itself, and only when a listener was
        // supplied.
        if(v == this && onElementIndicatorClickListener != null)
            onElementIndicatorClickListener.onClick(elementShortcutLink);
    }
}
