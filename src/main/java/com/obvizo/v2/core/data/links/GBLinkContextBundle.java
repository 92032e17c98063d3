package com.obvizo.v2.core.data.links;

import android.content.Context;

/**
 * Where a link was opened from: the context to start screens with.
 */
public class GBLinkContextBundle {

    private final Context mContext;

    private GBLinkContextBundle(Context context) {
        mContext = context;
    }

    /**
     * A link tapped in a web view (the link and its section are not needed to open it).
     */
    public static GBLinkContextBundle createWebviewContext(Context context, String url, String sectionId) {
        // The url and section id are dropped; only the context is kept.
        return new GBLinkContextBundle(context);
    }

    public Context getContext() {
        return mContext;
    }
}
