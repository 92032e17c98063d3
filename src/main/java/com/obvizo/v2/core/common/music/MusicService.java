/*
 * Hosts playback as a media browser service: it owns the MediaSessionCompat, passes session
 * callbacks and start commands to a PlaybackManager, and copies that manager's state and metadata
 * back into the session and the notification. PlaybackManager reports events through the Callback
 * methods, and most of them rebuild the session's playback state in updatePlaybackState, which
 * also starts or updates the notification. The service starts itself when playback begins, and a
 * handler stops it 30 seconds after a start command if nothing is playing then. onGetRoot returns
 * a root named after the app, and onLoadChildren detaches without sending children.
 */
package com.obvizo.v2.core.common.music;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.music.player.PlaybackManager;
import com.obvizo.v2.core.common.music.utils.QueueManager;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.notifications.utils.NotificationUtils;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.lang.ref.WeakReference;
import java.util.List;

public class MusicService extends MediaBrowserServiceCompat implements PlaybackManager.Callback {

	public static final String TAG = "MusicService";
	private MediaSessionCompat mMediaSession;

	private PlaybackManager mPlaybackManager;

	private MusicNotificationManager mMusicNotificationManager;

	private QueueManager mQueueManager;

	/**
	 * Set once the service has started itself; the delayed stop clears it, so the next playback
	 * start runs startService again.
	 */
	private boolean mServiceStarted;

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// The same channel id that the notification builder uses.
		NotificationUtils.checkNotificationChannels("media_channel");
		mMediaSession = new MediaSessionCompat(this, TAG);
		mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
		mMediaSession.setCallback(new MediaSessionCallback());
		// Must come before the notification manager is constructed, because its constructor reads
		// this token.
		setSessionToken(mMediaSession.getSessionToken());

		try {
			mMusicNotificationManager = new MusicNotificationManager(this);
		} catch (RemoteException e) {
			// Rethrown unchecked, so service creation fails instead of running without a
			// notification manager.
			throw new IllegalStateException("Could not create a MusicNotificationManager", e);
		}
		mQueueManager = new QueueManager();
		mPlaybackManager = new PlaybackManager(this, mQueueManager);
		mPlaybackManager.setCallback(this);
		// Publishes an initial playback state built from the new manager's state.
		updatePlaybackState(null);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Service#onStartCommand(android.content.Intent, int,
	 * int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			final String action = intent.getAction();
			final String command = intent.getStringExtra("CMD_NAME");
			// "ACTION_CMD" intents carry a "CMD_NAME" extra; any other intent goes to
			// MediaButtonReceiver, which sends its key event to the session callback.
			if ("ACTION_CMD".equals(action)) {
				if ("CMD_PAUSE".equals(command)) {
					mPlaybackManager.pause(true);
				} else if ("CMD_STOP".equals(command)) {
					mPlaybackManager.pause(false);
					mPlaybackManager.stop(false);
					mMusicNotificationManager.stopNotification();
				}
			} else {
				MediaButtonReceiver.handleIntent(mMediaSession, intent);
			}
		}
		/* Reset the delay handler to enqueue a message to stop the service if nothing is playing */
		mDelayedStopHandler.removeCallbacksAndMessages(null);
		// Each start command restarts the 30-second timer, so the service is stopped only after 30
		// quiet seconds in which nothing is playing.
		mDelayedStopHandler.sendEmptyMessageDelayed(0, 30_000);
		// START_STICKY lets the system recreate the service with a null intent, which the null
		// check above covers.
		return START_STICKY;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		mMediaSession.release();
		mPlaybackManager.stop(false);
		mMusicNotificationManager.stopNotification();
		super.onDestroy();
	}

	@Override
	public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
		return new MediaBrowserServiceCompat.BrowserRoot(getString(R.string.app_name), null);
	}

	@Override
	public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
		// Detaching without sending a result leaves the request pending.
		result.detach();
	}

	// Callback listeners

	@Override
	public void onPlaybackStart() {
		// Drops any pending delayed stop so that a playing service is not stopped.
		mDelayedStopHandler.removeCallbacksAndMessages(null);
		if (!mServiceStarted) {
			// On Oreo and later a foreground-service start obliges the service to call
			// startForeground soon afterwards; startNotification does this unless the section
			// turns the player off.
			if (Utils.hasOreo_API26()) {
				startForegroundService(new Intent(getApplicationContext(), MusicService.class));
			} else {
				startService(new Intent(getApplicationContext(), MusicService.class));
			}
			mServiceStarted = true;
		}
		updatePlaybackState(null);
	}

	@Override
	public void onPlaybackStatusChanged() {
		updatePlaybackState(null);
	}

	@Override
	public void onUpdateMetadata(MediaMetadataCompat metadata, boolean sendDurationAndSeekbar) {
		// Copies the given metadata, or starts empty, and adds the section and playlist ids that
		// the notification reads back.
		MediaMetadataCompat.Builder builder = metadata != null ? new MediaMetadataCompat.Builder(metadata) : new MediaMetadataCompat.Builder();
		builder.putString("__SECTION_ID__", mPlaybackManager.getSectionId());
		builder.putString("__PLAYLIST_ID__", mPlaybackManager.getPlaylistId());

		if (sendDurationAndSeekbar) {
			long duration = mPlaybackManager.getDuration();
			// -1 means the duration is unknown, so the duration key is left out.
			if (duration != -1) {
				builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
			}
		}
		mMediaSession.setMetadata(builder.build());

		// Reads back the state this service last published; a notification is started only while
		// playing or paused.
		PlaybackStateCompat state = mMediaSession.getController().getPlaybackState();
		if (state != null) {
			if (state.getState() == PlaybackStateCompat.STATE_PLAYING || state.getState() == PlaybackStateCompat.STATE_PAUSED) {
				mMusicNotificationManager.startNotification(
					mPlaybackManager.getSectionId(),
					mPlaybackManager.getPlaylistId()
				);
			}
		}
	}

	@Override
	public void onError(String error) {
		updatePlaybackState(error);
	}

	@Override
	public void onCompletion() {
		mMusicNotificationManager.stopNotification();
	}

	@Override
	public void onQueueUpdated() {
		mMediaSession.setQueue(mQueueManager.getPlayingQueue());
	}

	/**
	 * Update the current media player state, optionally showing an error
	 * message.
	 *
	 * @param error
	 *            if not null, error message to present to the user.
	 */
	private void updatePlaybackState(String error) {
		// Falls back to -1 when no playback manager exists yet.
		long position = (mPlaybackManager != null) ? mPlaybackManager.getCurrentStreamPosition() : -1;

		PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
		long actions = getAvailableActions();
		// -1 means no action mask is set, so the builder keeps its default.
		if (actions != -1) {
			stateBuilder.setActions(actions);
		}
		int state = mPlaybackManager.getState();

		if (error != null) {
			stateBuilder.setErrorMessage(error);
			// An error replaces the manager's state with STATE_ERROR.
			state = PlaybackStateCompat.STATE_ERROR;
		}

		MediaSessionCompat.QueueItem activeQueueItem = mQueueManager.getCurrentMusic();
		if (activeQueueItem != null) {
			stateBuilder.setActiveQueueItemId(activeQueueItem.getQueueId());
		}

		// Speed 1 and the elapsed-realtime stamp let clients work out the current position.
		stateBuilder.setState(state, position, 1, SystemClock.elapsedRealtime());
		mMediaSession.setPlaybackState(stateBuilder.build());

		if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
			mMusicNotificationManager.startNotification(mPlaybackManager.getSectionId(), mPlaybackManager.getPlaylistId());
			if (!mMediaSession.isActive()) {
				mMediaSession.setActive(true);
			}
		}
		// Paused or stopped leaves the foreground but keeps the notification posted.
		if ((state == PlaybackStateCompat.STATE_PAUSED) || (state == PlaybackStateCompat.STATE_STOPPED)) {
			stopForeground(false);
		}
		if (state == PlaybackStateCompat.STATE_STOPPED) {
			// Rebuilds only if the notification manager's started flag was cleared or the playlist
			// changed, for example after handleStopRequest.
			mMusicNotificationManager.startNotification(mPlaybackManager.getSectionId(), mPlaybackManager.getPlaylistId());
		}
	}

	/**
	 * Get all actions available for media session depending on section type
	 *
	 * @return Bit mask flags
	 */
	private long getAvailableActions() {
		String sectionId = mPlaybackManager.getSectionId();
		// A section id of "-1" returns the -1 sentinel, so updatePlaybackState sets no actions.
		if (sectionId != null && sectionId.equals("-1")) {
			return -1;
		}
		long actions = -1;
		SettingsConstants.ModuleType sectionType = Settings.getGbsettingsSectionsType(String.valueOf(sectionId));

		if (sectionType == SettingsConstants.ModuleType.SOUND) {
			// SOUND allows skipping both ways, so the notification shows previous and next
			// buttons; LIVE below allows neither, and any other type stays -1.
			actions = PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY
					| PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
		} else if (sectionType == SettingsConstants.ModuleType.LIVE) {
			actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_FROM_URI;
		}

		// Pause is added only while playing and only when a mask exists.
		if (actions != -1 && mPlaybackManager.isPlaying()) {
			actions = actions | PlaybackStateCompat.ACTION_PAUSE;
		}
		return actions;
	}

	/**
	 * Implementation of the Callback of MediaSessionCompat.
	 *
	 */
	private final class MediaSessionCallback extends MediaSessionCompat.Callback {

		@Override
		public void onCustomAction(String action, Bundle extras) {
			// "ACTION_RESET" also arrives from the notification's stop button;
			// "ACTION_SEND_PLAYLIST" needs non-null extras.
			switch (action) {
			case "ACTION_SEND_PLAYLIST":
				// Set queue
				mPlaybackManager.setPlaylist(extras);
				mPlaybackManager.play(extras.getString("BUNDLE_MEDIA_ID"), extras);
				break;
			case "ACTION_REQUEST_METADATA":
				// Broadcast last metadata
				String sectionId = extras.getString("section_id");
				mPlaybackManager.broadcastLastestMetadata(sectionId);
				break;
			case "ACTION_RESET":
				handleResetRequest();
				break;
			case "ACTION_UPDATE_LIVE_METADATA":
				// Update metadata for live stream
				mPlaybackManager.updateLiveMetadata(extras);
				break;
			}
		}

		@Override
		public void onPlay() {
			// Replays the current media id with its stored extras; if there is no current id,
			// nothing happens.
			String mediaId = mPlaybackManager.getCurrentMediaId();
			if (mediaId != null) {
				handlePlayRequest(mediaId, mPlaybackManager.getExtras());
			}
		}

		@Override
		public void onPlayFromMediaId(String mediaId, Bundle extras) {
			handlePlayRequest(mediaId, extras);
		}

		@Override
		public void onPause() {
			/* Live streams are reset or stopped instead of paused */
			if (mPlaybackManager.isLiveStream()) {
				if (Settings.getGbsettingsSectionsLivenobufferwhenstopped(mPlaybackManager.getSectionId())) {
					handleResetRequest();
				} else {
					handleStopRequest();
				}
			} else {
				handlePauseRequest();
			}
		}

		@Override
		public void onStop() {
			handleStopRequest();
		}

		@Override
		public void onSkipToPrevious() {
			handleSkipToPreviousRequest();
		}

		@Override
		public void onSkipToNext() {
			handleSkipToNextRequest();
		}

		@Override
		public void onSeekTo(long position) {
			// The long is cast to int, so positions above Integer.MAX_VALUE milliseconds do not
			// fit and wrap.
			handleSeekTo((int) position);
		}
	}

	private void handlePlayRequest(String mediaId, Bundle bundle) {
		mPlaybackManager.play(mediaId,bundle);
	}

	private void handlePauseRequest() {
		mPlaybackManager.pause(true);
	}

	private void handleStopRequest() {
		mPlaybackManager.pause(false);
		// Clearing the started flag before the stop makes the next startNotification call build a
		// fresh notification instead of skipping.
		mMusicNotificationManager.setStarted(false);
		mPlaybackManager.stop(true);
	}

	private void handleSkipToPreviousRequest() {
		mPlaybackManager.skipToPrevious();
	}

	private void handleSkipToNextRequest() {
		mPlaybackManager.skipToNext();
	}

	private void handleSeekTo(int position) {
		mPlaybackManager.seekTo(position);
	}

	public void handleResetRequest() {
		// Unlike handleStopRequest, this resets the manager first and then stops it with false.
		mPlaybackManager.reset();
		mMusicNotificationManager.setStarted(false);
		mPlaybackManager.stop(false);
	}

	/**
	 * The weak reference means a pending message does not keep a destroyed service in memory.
	 */
	private static class DelayedStopHandler extends Handler {
		private final WeakReference<MusicService> mWeakReference;

		private DelayedStopHandler(MusicService service) {
			mWeakReference = new WeakReference<>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			MusicService service = mWeakReference.get();
			if (service != null && service.mPlaybackManager != null) {
				// Stops only when nothing is playing, and clears mServiceStarted so that the next
				// playback start runs startService again.
				if (!service.mPlaybackManager.isPlaying()) {
					service.stopSelf();
					service.mServiceStarted = false;
				}
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the service.
	 */
	private DelayedStopHandler mDelayedStopHandler = new DelayedStopHandler(this);
}
