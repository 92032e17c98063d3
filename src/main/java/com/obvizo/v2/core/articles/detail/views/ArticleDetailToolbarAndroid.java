package com.obvizo.v2.core.articles.detail.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A column of buttons dropping from the navbar's overflow button, shown and hidden by it.
 */
public class ArticleDetailToolbarAndroid extends ArticleDetailBaseToolbar {

    public ArticleDetailToolbarAndroid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Hides the column when shown and shows it when gone. GONE also frees its space in the layout.
     */
    public void toggleToolbar(Activity activity) {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        // Raised above its siblings so the column drops over the content below the navbar.
        bringToFront();
    }
}
