/*
 * Plays the url of the "player_url" extra full screen. If the url matches a YouTube watch, embed
 * or short link, the video id goes to the YouTube standalone player and this activity ends.
 * Otherwise a VideoView fills a black frame and gets playback controls unless "is_live" is set;
 * the activity closes when the video completes. Playback pauses in onPause and starts again in
 * onResume.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Full-screen player of a video or live video stream (extras "player_url", "is_live"; the
 * "exoplayer_enabled" choice has the framework's player here). A YouTube url is handed to the
 * YouTube player.
 */
public class VideoPlayerActivity extends Activity {

    /**
     * Group 1 is the id: six or more letters, digits, underscores or dashes after watch?v=, embed/
     * or youtu.be/. For example, youtu.be/abcdef123 gives abcdef123.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:youtube\\.com/(?:watch\\?v=|embed/)|youtu\\.be/)([\\w-]{6,})");

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("player_url");
        boolean isLive = getIntent().getBooleanExtra("is_live", false);

        // String.valueOf turns a missing extra into "null", so the matcher never gets a null
        // input.
        Matcher youtube = YOUTUBE_ID.matcher(String.valueOf(url));
        if (youtube.find()) {
            // The app's music is stopped on both paths before a video starts.
            Utils.stopMusicService();
            startActivity(YouTubeStandalonePlayer.createVideoIntent(this, getString(R.string.maps_api_key), youtube.group(1)));
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);

        // Live streams get no playback controls.
        if (!isLive) {
            MediaController controller = new MediaController(this);
            controller.setAnchorView(mVideoView);
            mVideoView.setMediaController(controller);
        }
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });
        Utils.stopMusicService();
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        // Null when the YouTube path finished the activity before the view was created.
        if (mVideoView != null) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
        }
    }
}
