package com.obvizo.v2.core.articles.detail.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom bar of the classic detail screen, its buttons side by side.
 */
public class ArticleDetailClassicToolbar extends ArticleDetailBaseToolbar {

    public ArticleDetailClassicToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Buttons sit in one row, side by side, along the bottom bar.
        setOrientation(HORIZONTAL);
    }
}
