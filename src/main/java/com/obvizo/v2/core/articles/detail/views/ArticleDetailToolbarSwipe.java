package com.obvizo.v2.core.articles.detail.views;

import android.content.Context;
import android.view.Gravity;

/**
 * The column of buttons in the side menu that slides from the detail screen's edge.
 */
public class ArticleDetailToolbarSwipe extends ArticleDetailBaseToolbar {

    public ArticleDetailToolbarSwipe(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Buttons stack from the top of the menu, each centred across its width.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    }
}
