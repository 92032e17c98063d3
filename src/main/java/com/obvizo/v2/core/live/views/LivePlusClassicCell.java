/*
 * Inflates the cell layout into itself at construction. initUI must run before any other method,
 * because it looks up the play button, the progress circle and the loading indicator that the
 * other methods use. initUI colours and sizes the texts and controls, then fills the title,
 * artist, jacket and duration from the song, or shows the default thumbnail when there is no song.
 * refreshUI maps the player state to the button's selected and enabled flags, the loading spinner
 * and the circle's spin.
 */
package com.obvizo.v2.core.live.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.music.utils.MetadataList;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.live.adapters.LiveplusClassicInfosCellAdapter;

/**
 * One page of the live-plus pager: a song's jacket, title, artist and duration, with the play
 * button and its progress circle on the current song.
 */
public class LivePlusClassicCell extends RelativeLayout {

    private ImageButton mPlayButton;
    private SCProgressCircle mProgressCircle;
    private ProgressBar mLoadingIndicator;

    public LivePlusClassicCell(Context context) {
        super(context);
        // Passing true attaches the inflated views as children of this cell, so findViewById on
        // the cell finds them.
        LayoutInflater.from(context).inflate(R.layout.liveplus_classic_cell, this, true);
    }

    public void initUI(int backgroundColor, int playerColor, int infosColor, int infosSize, Typeface infosTypeface,
                       MetadataList.Metadata metadata, LiveplusClassicInfosCellAdapter adapter, String defaultThumbUrl) {
        setBackgroundColor(backgroundColor);
        TextView title = (TextView) findViewById(com.obvizo.v2.R.id.liveplus_cell_title);
        TextView artist = (TextView) findViewById(com.obvizo.v2.R.id.liveplus_cell_artist);
        TextView duration = (TextView) findViewById(com.obvizo.v2.R.id.liveplus_cell_duration);
        ImageView jacket = (ImageView) findViewById(com.obvizo.v2.R.id.liveplus_cell_jacket_picture);
        mPlayButton = (ImageButton) findViewById(com.obvizo.v2.R.id.liveplus_cell_play_button);
        mProgressCircle = (SCProgressCircle) findViewById(com.obvizo.v2.R.id.liveplus_cell_progress_circle);
        mLoadingIndicator = (ProgressBar) findViewById(com.obvizo.v2.R.id.liveplus_cell_loading_indicator);

        title.setTextColor(playerColor);
        title.setTypeface(infosTypeface);
        // The title is set 2 units larger than the artist: an infos size of 14 gives a title of 16
        // and an artist of 14, in sp.
        title.setTextSize(infosSize + 2);
        artist.setTextColor(infosColor);
        artist.setTypeface(infosTypeface);
        artist.setTextSize(infosSize);
        duration.setTextColor(infosColor);
        duration.setTextSize(infosSize);
        // MULTIPLY tints the button's image with the player colour.
        mPlayButton.setColorFilter(playerColor, PorterDuff.Mode.MULTIPLY);
        // mutate gives this indicator its own drawable state, so the tint does not spread to other
        // views sharing the same drawable.
        mLoadingIndicator.getIndeterminateDrawable().mutate().setColorFilter(playerColor, PorterDuff.Mode.MULTIPLY);
        // The rim is drawn at 15% opacity of the player colour, the inner ring at 40% and the
        // spinning bar at full colour, with a stroke width taken from a dimension resource.
        mProgressCircle.initUI(UiUtils.addOpacity(playerColor, 0.15f), UiUtils.addOpacity(playerColor, 0.4f), playerColor,
                getResources().getDimensionPixelSize(R.dimen.live_progress_width));

        // Without a song the text fields keep their layout text and only the default thumbnail is
        // shown.
        if (metadata != null) {
            title.setText(metadata.getTitle());
            artist.setText(metadata.getArtist());
            DataManager.instance().loadItemImage(metadata.getCoverartUrl(), jacket,
                    BitmapFactory.decodeResource(getResources(), R.drawable.live_plus_default_thumb_retina));
        } else {
            jacket.setImageDrawable(DataManager.instance().getSettingsDrawable(defaultThumbUrl));
        }
        // The duration is shown only when it is positive, so a live song with duration 0 leaves it
        // hidden; INVISIBLE keeps its space in the layout.
        duration.setVisibility(metadata != null && metadata.getDuration() > 0 ? VISIBLE : INVISIBLE);
        if (metadata != null && metadata.getDuration() > 0) {
            duration.setText(Utils.milliSecondsToTimer(metadata.getDuration()));
        }
    }

    public View getPlayButton() {
        return mPlayButton;
    }

    public void stopSpinning() {
        mProgressCircle.stopSpinning();
    }

    public void refreshUI(boolean isPlaying, boolean isLoading) {
        mPlayButton.setSelected(isPlaying);
        // The button is disabled while buffering or connecting, so it cannot be pressed until the
        // state settles.
        mPlayButton.setEnabled(!isLoading);
        mLoadingIndicator.setVisibility(isLoading ? VISIBLE : INVISIBLE);
        // The circle spins only while playing; stopSpinning also resets its angle.
        if (isPlaying) {
            mProgressCircle.spin();
        } else {
            mProgressCircle.stopSpinning();
        }
    }
}
