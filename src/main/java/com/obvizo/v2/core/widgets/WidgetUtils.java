package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * Sizes shared by the widget cells.
 */
public class WidgetUtils {

    /**
     * Thumbnail height of a card cell: 16:9 of the screen width, plus the navbar's height when
     * the cell begins under it.
     */
    public static int getWidgetCardThumbnailHeight(Context context, boolean underNavbar, String sectionId) {
        // Integer maths, multiplying first: a 1080 px width gives 1080 * 9 / 16 = 607, the .5
        // dropped.
        return UiUtils.getScreenWidth(context) * 9 / 16 + (underNavbar ? NavbarUtils.getNavbarHeight(sectionId) : 0);
    }

    /**
     * Thumbnail height of a split cell: 3:4 of the screen width, plus the navbar's height when the
     * cell begins under it.
     */
    public static int getWidgetCardSplitThumbnailHeight(Context context, boolean underNavbar, String sectionId) {
        // A 1080 px width gives 810 before the navbar height is added.
        return UiUtils.getScreenWidth(context) * 3 / 4 + (underNavbar ? NavbarUtils.getNavbarHeight(sectionId) : 0);
    }
}
