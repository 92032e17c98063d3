package com.obvizo.v2.core.data.models.content;

import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONObject;

/**
 * A video: an article whose url is the video's stream, with its length in seconds.
 */
public class GBVideo extends GBArticle {

    private static final long serialVersionUID = 1L;

    protected int mLength;

    public GBVideo(JSONObject json) {
        super(json);
        mLength = json.optInt("length", 0);
    }

    /**
     * @return the length in seconds, 0 when unknown
     */
    public int getLength() {
        return mLength;
    }

    /**
     * @return the length as "m:ss"
     */
    public String getDuration() {
        // 1000L makes the product a long, so lengths above 2,147,483 s do not overflow; e.g. 95
        // gives 95000 ms.
        return Utils.milliSecondsToTimer(mLength * 1000L);
    }
}
