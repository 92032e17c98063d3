/*
 * Binds a GBUser to the Twitter cover cell. getViewCell creates the cell and getUIParameters
 * builds the section's font parameters. All binding happens in refreshCell on every refresh, since
 * initCell does nothing. The user is serialised back to JSON so that fields without getters can be
 * read by key, while name, photo and user id come from the GBUser getters.
 */
package com.obvizo.v2.core.twitter.list.indicators;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.twitter.list.views.TwitterListPhotoCoverCell;
import com.obvizo.v2.data.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the profile of a Twitter feed (its "user" item: name, photo, "cover", "description",
 * "screenName" and the "tweets", "followers" and "following" counts) to the cover cell.
 */
public class TwitterListPhotoCoverIndicator extends GBRecyclerViewIndicator<TwitterListPhotoCoverCell, GBUser, CommonListCellBaseUIParameters> {

    private static final String TAG = TwitterListPhotoCoverIndicator.class.getSimpleName();

    public TwitterListPhotoCoverIndicator(GBUser user) {
        super(user);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new CommonListCellBaseUIParameters().generateParameters(sectionId);
    }

    @Override
    public TwitterListPhotoCoverCell getViewCell(Context context, ViewGroup parent) {
        return new TwitterListPhotoCoverCell(context);
    }

    /**
     * Left empty because refreshCell sets every value, so a reused holder is fully rebound each
     * time.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<TwitterListPhotoCoverCell> holder, CommonListCellBaseUIParameters uiParameters) {
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<TwitterListPhotoCoverCell> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters p, int position, int column) {
        GBUser user = getObjectData();
        JSONObject profile;
        try {
            // If toJson cannot be parsed, an empty object is used instead. Every optString below
            // then gives "", and the cell still shows the name, photo and user id.
            profile = new JSONObject(user.toJson());
        } catch (JSONException e) {
            GBLog.e(TAG, "Bad profile", e);
            profile = new JSONObject();
        }
        String sectionId = p.mSectionId;
        DataManager dataManager = DataManager.instance();
        // All texts are white. The name uses the section's title font and title size, while the
        // description and the counts use the subtitle font with the subtitle and infos sizes.
        // Counts go through optString, so a numeric "followers": 1500 arrives as "1500".
        holder.getView().initUI(holder.getView().getContext(), profile.optString("cover"), user.getPhoto(),
                user.getName(), Color.WHITE, dataManager.getTypeface(p.mTitleFont.getUrlFont()), Settings.getGbsettingsSectionsTitlefontSize(sectionId),
                profile.optString("description"), Color.WHITE, dataManager.getTypeface(p.mSubtitleFont.getUrlFont()), Settings.getGbsettingsSectionsSubtitlefontSize(sectionId),
                profile.optString("tweets"), profile.optString("followers"), profile.optString("following"),
                Color.WHITE, dataManager.getTypeface(p.mSubtitleFont.getUrlFont()), Settings.getGbsettingsSectionsInfosfontSize(sectionId),
                0, 0, Color.WHITE, 0, Color.WHITE,
                0.5f, 0, profile.optString("screenName"), user.getUserId(), sectionId);
    }
}
