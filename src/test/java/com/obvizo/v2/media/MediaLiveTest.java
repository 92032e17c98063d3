/*
 * Robolectric tests that drive the live sections through their screens and read the results from a
 * media controller attached to a freshly built MusicService session. Each test starts from
 * SectionsTestSupport.reset. The radio URL is registered with ShadowMediaPlayer so the shadow
 * player has media info for the stream. The radio test toggles play and stop, following playback
 * state, title, button selection and the spinning circle, then turns the live off. The other tests
 * follow the live video's stop command and player activity, check small-screen sizing, check the
 * live plus history pager, and check routing with parameters.
 */
package com.obvizo.v2.media;

import static com.obvizo.v2.TestSupport.show;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.sections.SectionsTestSupport.showSection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvizo.standin.MediaApi;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.R;
import com.obvizo.v2.sections.SectionsTestSupport;
import com.obvizo.v2.core.common.activities.VideoPlayerActivity;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.live.fragments.LivePlusRadioClassic;
import com.obvizo.v2.core.live.views.SCProgressCircle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Properties;

/**
 * Live radio, live video, live plus and a live opened with parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLiveTest {

    /**
     * Stream the radio section plays; reset registers it with ShadowMediaPlayer before any test
     * opens the section.
     */
    static final String RADIO = "https://content.backend.example/live/radio.mp3";

    /**
     * Rebuilt in every reset, so no playback state carries over between tests; state() and title()
     * read through it.
     */
    private MediaControllerCompat mController;

    @Before
    public void reset() throws Exception {
        SectionsTestSupport.reset();
        // MediaInfo(3_600_000, 0) gives the stream a one-hour duration and no preparation delay,
        // so playback can start as soon as play is pressed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RADIO), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Only create() runs, with no start command; the controller on the next line attaches to
        // this service's session token.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        mController = new MediaControllerCompat(service, service.getSessionToken());
    }

    private int state() {
        // A null playback state, before the session has published any, counts as STATE_NONE, so
        // waitUntil conditions can poll state() without a null check.
        return mController.getPlaybackState() == null ? PlaybackStateCompat.STATE_NONE : mController.getPlaybackState().getState();
    }

    private String title() {
        // Assumes metadata is already set; the tests call it only after playback has started.
        return mController.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    /** The song the stand-in has on air now. */
    private static String songOnAir() {
        // Integer division changes the title once per songLength milliseconds, and it wraps after
        // 1000 songs; for example, a clock of 7_200_000_000 with songLength 3_600_000 gives 2000,
        // and 2000 % 1000 = 0, which yields "Song 0".
        return "Song " + (System.currentTimeMillis() / MediaApi.songLength) % 1000;
    }

    @Test
    public void theRadioPlaysAndStopsItsStreamAndItsPlayerFollows() throws Exception {
        // One hour per song keeps songOnAir() steady between the click and the title assertion
        // below.
        MediaApi.songLength = 3_600_000;
        FragmentActivity activity = showSection("radio");
        View player = activity.findViewById(R.id.live_player);
        // The player becomes visible only once the live info has loaded, so the test waits for it
        // before touching its views.
        waitUntil(() -> player.getVisibility() == View.VISIBLE);
        SCProgressCircle circle = activity.findViewById(R.id.live_progress_circle);
        View play = activity.findViewById(R.id.live_player_play_button);

        // The same button starts and stops playback; its selected state and the circle's spinning
        // follow the playback state.
        play.performClick();
        waitUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(play.isSelected());
        assertTrue(circle.isSpinning());
        assertEquals(songOnAir(), title());

        // the live feed is read again every 30 s: the song on air goes to the player
        MediaApi.songLength = 10_000;
        // Idling 31 s of main-looper time lets the 30 s refresh run; waitUntil then polls until
        // the title matches songOnAir() computed with the 10 s length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitUntil(() -> title().equals(songOnAir()));

        // A second click on the same button stops the stream.
        play.performClick();
        waitUntil(() -> state() == PlaybackStateCompat.STATE_STOPPED);
        assertFalse(play.isSelected());
        assertFalse(circle.isSpinning());

        // off air: the description instead of the player
        MediaApi.liveOn = false;
        // The section is shown again so it reads liveOn afresh; off air, the player is INVISIBLE
        // rather than GONE.
        FragmentActivity off = showSection("radio");
        waitUntil(() -> off.findViewById(R.id.live_off_description).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, off.findViewById(R.id.live_player).getVisibility());
    }

    @Test
    public void theLiveVideoStopsTheMusicAndOpensThePlayer() throws Exception {
        // Pressing play in the live video section does two things: it sends MusicService a stop
        // command, and it starts VideoPlayerActivity.
        FragmentActivity activity = showSection("livevideo");
        activity.findViewById(R.id.live_player_play_button).performClick();
        Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
        // Other started services may be queued before the command intent, so the loop skips them
        // until it reaches the ACTION_CMD one.
        while (!"ACTION_CMD".equals(stop.getAction())) {
            stop = shadowOf(activity.getApplication()).getNextStartedService();
        }
        assertEquals(MusicService.class.getName(), stop.getComponent().getClassName());
        assertEquals("CMD_STOP", stop.getStringExtra("CMD_NAME"));
        // The player intent carries the stream URL in player_url and is_live set to true.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://content.backend.example/live/tv.m3u8", player.getStringExtra("player_url"));
        assertTrue(player.getBooleanExtra("is_live", false));

        // The live has no controls: left and back, it plays on
        ActivityController<VideoPlayerActivity> playing = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup();
        // Pausing and resuming stands for leaving the screen and coming back; the VideoView must
        // still be in its START state afterwards.
        playing.pause().resume();
        VideoView video = TestSupport.findViews(playing.get().getWindow().getDecorView(), VideoView.class).get(0);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    // On a short screen the live players take their small size, once converted to pixels
    @Test
    @Config(qualifiers = "xhdpi")
    public void onAShortScreenTheLivePlayersTakeTheirSmallSize() throws Exception {
        // Both sections use the live_progress_circle id. Under xhdpi the dimension is converted at
        // that density, so the test compares against getDimensionPixelSize rather than a fixed
        // number.
        for (String live : new String[] {"radio", "livevideo"}) {
            FragmentActivity activity = showSection(live);
            int small = activity.getResources().getDimensionPixelSize(R.dimen.liveplus_player_size_small_screens);
            assertEquals(small, activity.findViewById(R.id.live_progress_circle).getLayoutParams().width);
        }
    }

    @Test
    public void liveplusPagesItsSongHistoryAndPlaysFromTheCurrentSong() throws Exception {
        FragmentActivity activity = showSection("liveplus");
        ViewPager history = activity.findViewById(R.id.liveplus_infos_pager);
        // The history pager holds four songs and opens on index 3, the last page, which is the
        // current song.
        waitUntil(() -> history.getVisibility() == View.VISIBLE && history.getAdapter().getCount() == 4);
        assertEquals(3, history.getCurrentItem());
        // The cell tagged "firstView" is the current song's cell; its title must be the song on
        // air.
        waitUntil(() -> history.findViewWithTag("firstView") != null);
        View current = history.findViewWithTag("firstView");
        assertEquals(songOnAir(), ((TextView) current.findViewById(R.id.liveplus_cell_title)).getText().toString());
        current.findViewById(R.id.liveplus_cell_play_button).performClick();
        waitUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        // The metadata records which section started playback under the "__SECTION_ID__" key.
        assertEquals("liveplus", mController.getMetadata().getString("__SECTION_ID__"));
    }

    @Test
    public void aLiveSectionOpensWithParameters() throws Exception {
        Properties params = new Properties();
        params.setProperty("liveTitle", "Night show");
        // The same section and type with template "radio" routes to the not-found page. With
        // "livePlus" it builds LivePlusRadioClassic, which shows the liveTitle parameter as its
        // title.
        assertTrue(FragmentFactory.createSimpleNavbarFragmentWithParams("liveplus", "live", "radio", params) instanceof NotFoundFragment);
        LivePlusRadioClassic live = (LivePlusRadioClassic) FragmentFactory.createSimpleNavbarFragmentWithParams("liveplus", "live", "livePlus", params);
        FragmentActivity activity = show(live);
        assertEquals("Night show", ((TextView) activity.findViewById(R.id.live_title)).getText().toString());
    }
}
