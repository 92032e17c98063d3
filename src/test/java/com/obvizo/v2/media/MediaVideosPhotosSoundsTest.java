/*
 * Tests for the video, photo and sound sections, each starting from SectionsTestSupport.reset. The
 * video tests check which cell indicator class each list template uses for its first two rows.
 * They then follow list to detail page to player through the activity intents Robolectric
 * captures, and the play helper is shared by those steps. The photo test opens the slideshow at
 * the tapped photo, flings it with synthetic touch sequences and drags down to close it. The
 * sounds test builds a MusicService, binds a controller to its session, and drives playback
 * through list taps, notification broadcasts and transport controls, ending with the service
 * stopping itself when idle.
 */
package com.obvizo.v2.media;

import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.sections.SectionsTestSupport.cell;
import static com.obvizo.v2.sections.SectionsTestSupport.indicator;
import static com.obvizo.v2.sections.SectionsTestSupport.loadedList;
import static com.obvizo.v2.sections.SectionsTestSupport.showSection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.sections.SectionsTestSupport;
import com.obvizo.v2.core.common.activities.PhotoSlideshowActivity;
import com.obvizo.v2.core.common.activities.VideoPlayerActivity;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.views.TouchImageView;
import com.obvizo.v2.core.videos.detail.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.core.videos.list.indicators.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Videos (lists, detail, player), photos (list, slideshow) and sounds (background playback with
 * its notification).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaVideosPhotosSoundsTest {

    /**
     * Audio the sounds section plays; the sounds test registers it with ShadowMediaPlayer as 2000
     * ms long.
     */
    static final String TONE = "https://content.backend.example/media/tone.wav";

    @Before
    public void reset() throws Exception {
        SectionsTestSupport.reset();
    }

    @Test
    public void eachVideoTemplateShowsItsCells() throws Exception {
        // Each row holds a section id, the expected indicator class for row 0 and the expected
        // class for row 1. The "une" templates give their first row a different cell, for example
        // VideoListGridUne1Indicator followed by VideoListGridUne2Indicator.
        Object[][] templates = {
                {"videos", VideoListClassicIndicator.class, VideoListClassicIndicator.class},
                {"videos_une", VideoListClassicUneIndicator.class, VideoListClassicIndicator.class},
                {"videos_grid", VideoListGridCellIndicator.class, VideoListGridCellIndicator.class},
                {"videos_gridune", VideoListGridUne1Indicator.class, VideoListGridUne2Indicator.class},
                {"videos_minimal", VideoListMinimalIndicator.class, VideoListMinimalIndicator.class}};
        for (Object[] template : templates) {
            GBRecyclerView list = loadedList(showSection((String) template[0]));
            // The section id is the assertion message, so a failure names the template that broke.
            assertEquals((String) template[0], template[1], indicator(list, 0).getClass());
            assertEquals((String) template[0], template[2], indicator(list, 1).getClass());
        }
        // "duration" video item: the classic row shows the video's length (75 s)
        View row = loadedList(showSection("videos")).getChildAt(0);
        // 75 seconds is shown as minutes and seconds: 75 / 60 = 1 and 75 % 60 = 15, giving "1:15".
        assertEquals("1:15", ((android.widget.TextView) row.findViewById(R.id.duration_left)).getText().toString());
    }

    /** Taps a video and plays it from its detail page. */
    private static Intent play(String sectionId, int position) throws Exception {
        // The helper returns the player intent so callers can either check its extras or start
        // VideoPlayerActivity with it.
        FragmentActivity host = showSection(sectionId);
        GBRecyclerView list = loadedList(host);
        // Tapping the row starts the detail activity, whose pager must open on the same index as
        // the tapped row.
        list.getChildAt(position).performClick();
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        VideoDetailToolbarUpActivity detail = Robolectric.buildActivity(VideoDetailToolbarUpActivity.class, detailIntent).setup().get();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(position, pager.getCurrentItem());
        // The pager adds its page views after layout, so the test waits before searching them.
        waitUntil(() -> pager.getChildCount() > 0);
        View page = null;
        // ViewPager children are not kept in page order and include neighbouring pages, so the
        // visible page is the one whose left edge equals the current scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        page.findViewById(R.id.video_detail_play_button).performClick();
        // The detail page's play button starts VideoPlayerActivity.
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        return player;
    }

    @Test
    public void aVideoDetailPlaysItsVideoAndAYouTubeOneGoesToTheYouTubePlayer() throws Exception {
        Intent player = play("videos", 1);
        // Position 1 is the list's second video, hence "2.mp4".
        assertEquals("https://content.backend.example/videos/2.mp4", player.getStringExtra("player_url"));
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        // A child under the content view shows that the player built its layout for a playable
        // URL.
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) != null);

        // Item 3 of the minimal list is a YouTube video. The player activity hands it to an
        // ACTION_VIEW intent on the watch URL and finishes itself.
        Intent youtube = play("videos_minimal", 3);
        VideoPlayerActivity handOff = Robolectric.buildActivity(VideoPlayerActivity.class, youtube).setup().get();
        Intent watch = shadowOf(handOff).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=sigaVideo01"), watch.getData());
        assertTrue(handOff.isFinishing());
    }

    @Test
    public void aPhotoOpensTheSlideshowAtItselfWhichFlingsOnePhotoAndClosesWhenDraggedDown() throws Exception {
        FragmentActivity host = showSection("photos");
        GBRecyclerView photos = loadedList(host);
        // Cell 4 of the six photos; the intent's infos carry all six URLs and mark the tapped one
        // as selected.
        cell(photos, 4).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoSlideshowActivity.PhotoSlideshowInfos infos = (PhotoSlideshowActivity.PhotoSlideshowInfos) intent.getSerializableExtra("slideshow_infos");
        assertEquals(6, infos.getListUrls().size());
        assertEquals(infos.getListUrls().get(4), infos.getSelectedUrl());

        PhotoSlideshowActivity slideshow = Robolectric.buildActivity(PhotoSlideshowActivity.class, intent).setup().get();
        GBRecyclerView pages = slideshow.findViewById(R.id.cell_recyclerview);
        waitUntil(() -> pages.getVisibility() == View.VISIBLE && pages.getChildCount() > 0);
        assertEquals(6, pages.getAdapter().getItemCount());
        assertEquals(4, pages.getCurrentPagePosition());
        // a quick swipe back, then forth, moves one photo each
        for (int[] fling : new int[][]{{60, 3}, {-60, 4}}) {
            // Each fling is a down event at x=160, then four moves 10 ms apart of fling[0] px
            // each, then an up event 40 ms after the down. For {60, 3}, x runs 160, 220, 280, 340,
            // 400, a 240 px swipe right that moves back from page 4 to page 3; {-60, 4} swipes
            // left by the same amount, back to page 4.
            long time = SystemClock.uptimeMillis();
            pages.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 200, 0));
            for (int step = 1; step <= 4; step++) {
                pages.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 160 + step * fling[0], 200, 0));
            }
            pages.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 160 + 4 * fling[0], 200, 0));
            // One second of main-looper time lets the snap settle before the page position is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(fling[1], pages.getCurrentPagePosition());
        }
        pages.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The drag goes straight down from y=100 in five 60 px steps, reaching 400 (300 px over 60
        // ms). The photo view treats this as a dismiss, and the activity is finishing after 2 s of
        // idle time.
        TouchImageView photo = pages.getChildAt(0).findViewById(R.id.iv_photo);
        long time = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int step = 1; step <= 5; step++) {
            photo.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 100, 100 + step * 60, 0));
        }
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("dragged down, the slideshow closes", slideshow.isFinishing());
    }

    @Test
    public void soundsPlayInTheBackgroundDrivenByTheMediaNotification() throws Exception {
        // 2000 ms duration with no preparation delay; the later seekTo(1500) falls inside it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TONE), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        MediaControllerCompat controller = new MediaControllerCompat(service, service.getSessionToken());

        FragmentActivity host = showSection("sounds");
        GBRecyclerView sounds = loadedList(host);
        // Row 1 is "Episode 2". The session metadata and the foreground notification's title must
        // both show it, and the notification carries three actions.
        sounds.getChildAt(1).performClick();
        waitUntil(() -> controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Episode 2", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals("sounds", controller.getMetadata().getString("__SECTION_ID__"));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Episode 2", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, notification.actions.length);

        // the notification's buttons drive the player
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.obvizo.siga.next").setPackage(service.getPackageName()));
        // The next broadcast is scoped to the app's package. The wait needs both the new title and
        // a playing state, so a title set before playback resumes does not pass.
        waitUntil(() -> "Episode 3".equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);

        // stopped, then played again: one tap on next moves one episode on
        controller.getTransportControls().stop();
        waitUntil(() -> controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_STOPPED);
        // After a stop, tapping row 0 restarts from Episode 1. The wait below accepts any title
        // other than Episode 1, and the assertion then pins it to Episode 2, so one next moves
        // exactly one episode.
        sounds.getChildAt(0).performClick();
        waitUntil(() -> "Episode 1".equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.obvizo.siga.next").setPackage(service.getPackageName()));
        waitUntil(() -> !"Episode 1".equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Episode 2", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // 1500 ms fits within the 2000 ms duration, and the state's position must reach it.
        controller.getTransportControls().seekTo(1500);
        waitUntil(() -> controller.getPlaybackState().getPosition() >= 1500);
        // After pause, the notification's middle action (index 1) switches its title to the play
        // label.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.obvizo.siga.pause").setPackage(service.getPackageName()));
        waitUntil(() -> controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.obvizo.siga.R.string.label_play),
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0).actions[1].title);

        // idle for 30 s after a start command, the service stops itself
        service.onStartCommand(new Intent(), 0, 1);
        // 31 s is past the 30 s idle delay that follows onStartCommand, after which the service
        // has stopped itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
