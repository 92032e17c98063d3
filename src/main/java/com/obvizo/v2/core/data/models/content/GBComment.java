/*
 * Holds a comment read from feed JSON: the shared item fields come from GBItem, and the author,
 * text and avatar url each fall back to "" when the feed leaves them out.
 */
package com.obvizo.v2.core.data.models.content;

import org.json.JSONObject;

/**
 * A comment of an article or a video.
 */
public class GBComment extends GBItem {

    private static final long serialVersionUID = 1L;

    protected String mAuthor;
    protected String mContent;
    protected String mAuthorAvatarUrl;

    public GBComment(JSONObject json) {
        super(json);
        mAuthor = json.optString("author", "");
        mContent = json.optString("content", "");
        mAuthorAvatarUrl = json.optString("authorAvatarUrl", "");
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getContent() {
        return mContent;
    }

    public String getAuthorAvatarUrl() {
        return mAuthorAvatarUrl;
    }
}
