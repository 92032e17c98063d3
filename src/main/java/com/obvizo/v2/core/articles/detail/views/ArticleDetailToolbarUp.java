package com.obvizo.v2.core.articles.detail.views;

import android.content.Context;
import android.view.Gravity;

/**
 * The buttons placed in the navbar itself, at its end.
 */
public class ArticleDetailToolbarUp extends ArticleDetailBaseToolbar {

    public ArticleDetailToolbarUp(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // END follows the layout direction, so the buttons sit right in LTR and left in RTL.
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }
}
