/*
 * Extends GBItem's common fields with article fields read from the same feed JSON. Each field has
 * its own fallback, so an absent key gives an empty string, false, 0 or a 0.0 coordinate.
 */
package com.obvizo.v2.core.data.models.content;

import org.json.JSONObject;

/**
 * An article: its html content, author, comments and position (0, 0 when the feed gives none).
 */
public class GBArticle extends GBItem {

    private static final long serialVersionUID = 1L;

    protected String mAuthor;
    protected String mContent;
    protected boolean mCommentsEnabled;
    protected String mCommentsUrl;
    protected int mNbComments;
    protected String mPostCommentUrl;
    protected double mLatitude;
    protected double mLongitude;

    public GBArticle(JSONObject json) {
        // The superclass runs first, reading the shared fields and keeping the whole JSON string.
        super(json);
        mAuthor = json.optString("author", "");
        mContent = json.optString("content", "");
        // Comments stay disabled unless the feed sends true.
        mCommentsEnabled = json.optBoolean("commentsEnabled", false);
        mCommentsUrl = json.optString("commentsUrl", "");
        // The count comes from the feed, not from loading the comments, and is 0 when absent.
        mNbComments = json.optInt("nbComments", 0);
        mPostCommentUrl = json.optString("postCommentUrl", "");
        // With no coordinates in the feed, both values are 0, the same as a real position at 0, 0.
        mLatitude = json.optDouble("latitude", 0);
        mLongitude = json.optDouble("longitude", 0);
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isCommentsEnabled() {
        return mCommentsEnabled;
    }

    public String getCommentsUrl() {
        return mCommentsUrl;
    }

    public int getNbComments() {
        return mNbComments;
    }

    /**
     * @return the url that posts a comment, with [name], [email] and [content] to fill in
     */
    public String getPostCommentUrl() {
        return mPostCommentUrl;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
