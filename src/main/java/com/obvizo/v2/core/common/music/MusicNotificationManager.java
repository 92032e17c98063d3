/*
 * Builds and keeps up to date the foreground media notification for the music service's session,
 * and turns taps on its buttons into transport-control calls. The constructor gets a controller
 * for the service's session token and prepares one broadcast PendingIntent per button action.
 * startNotification takes a snapshot of metadata and playback state, builds the notification,
 * registers both the controller callback and this receiver, and puts the service in the
 * foreground. From then on the callback rebuilds and reposts the notification on every state or
 * metadata change. mStarted is shared by these paths and can also be cleared from outside through
 * setStarted.
 */
package com.obvizo.v2.core.common.music;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.obvizo.siga.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.music.utils.AlbumArtCache;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Keeps track of a notification and updates it automatically for a given
 * MediaSession.
 */
public class MusicNotificationManager extends BroadcastReceiver {
	/**
	 * Shared by every PendingIntent here; the five broadcasts still stay distinct because their
	 * intent actions differ.
	 */
	private static final int REQUEST_CODE = 100;
	/**
	 * The same id is used by startForeground, notify and cancel, so all of them act on one
	 * notification.
	 */
	private static final int NOTIFICATION_ID = 103;
	private MusicService mMusicService;
	private MediaSessionCompat.Token mSessionToken;
	private MediaControllerCompat mController;
	private MediaControllerCompat.TransportControls mTransportControls;

	/**
	 * Latest snapshots from the controller; createNotification reads both, and onReceive reads the
	 * metadata for the play button.
	 */
	private PlaybackStateCompat mPlaybackState;
	private MediaMetadataCompat mMetadata;

	private final PendingIntent mPauseIntent;
	private final PendingIntent mPlayIntent;
	private final PendingIntent mStopIntent;
	private final PendingIntent mPreviousIntent;
	private final PendingIntent mNextIntent;

	private final int mNotificationColor;

	private NotificationManagerCompat mNotificationManager;

	/**
	 * Both are filled from metadata in createNotification; the stop button reads the section id,
	 * and startNotification compares the playlist id.
	 */
	private String mSectionId;
	private String mPlaylistId;

	/**
	 * True after a successful startNotification until stopNotification, a stopped or none state,
	 * or setStarted(false); it decides whether startNotification rebuilds anything.
	 */
	private boolean mStarted;
	private boolean mIsLiveStream;

	public MusicNotificationManager(MusicService service) throws RemoteException {
		mMusicService = service;

		// Must come first because it creates mController and mTransportControls; MusicService sets
		// its session token before it constructs this object, so a token is available here.
		updateSessionToken();

		mNotificationColor = Color.DKGRAY;

		mNotificationManager = NotificationManagerCompat.from(service);

		String pkg = mMusicService.getPackageName();
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action, and
		// setPackage limits delivery to this app's package.
		mPauseIntent = PendingIntent.getBroadcast(mMusicService, REQUEST_CODE, new Intent("com.obvizo.siga.pause").setPackage(pkg),
				PendingIntent.FLAG_CANCEL_CURRENT);
		mPlayIntent = PendingIntent.getBroadcast(mMusicService, REQUEST_CODE, new Intent("com.obvizo.siga.play").setPackage(pkg),
				PendingIntent.FLAG_CANCEL_CURRENT);
		mStopIntent = PendingIntent.getBroadcast(mMusicService, REQUEST_CODE, new Intent("com.obvizo.siga.stop").setPackage(pkg),
				PendingIntent.FLAG_CANCEL_CURRENT);
		mPreviousIntent = PendingIntent.getBroadcast(mMusicService, REQUEST_CODE, new Intent("com.obvizo.siga.prev").setPackage(pkg),
				PendingIntent.FLAG_CANCEL_CURRENT);
		mNextIntent = PendingIntent.getBroadcast(mMusicService, REQUEST_CODE, new Intent("com.obvizo.siga.next").setPackage(pkg),
				PendingIntent.FLAG_CANCEL_CURRENT);

		// Removes every notification this app has posted, not only NOTIFICATION_ID.
		mNotificationManager.cancelAll();
	}

	public void startNotification(String sectionId, String playlistId) {
		// If the section turns the notification player off, nothing is registered and the service
		// is not moved to the foreground.
		if (Settings.getGbsettingsSectionsDisablenotificationplayer(sectionId)) {
			return;
		}
		// Rebuilds only when not started or when the playlist changed; otherwise the callback
		// keeps the notification current. playlistId must not be null here because equals is
		// called on it.
		if (!mStarted || !playlistId.equals(mPlaylistId)) {
			mMetadata = mController.getMetadata();
			mPlaybackState = mController.getPlaybackState();

			Notification notification = createNotification();
			// Null means metadata or playback state is missing; mStarted then stays false, so the
			// next call tries again.
			if (notification != null) {
				// A stopped state clears mStarted but leaves both registered
				mController.unregisterCallback(mCb);
				try {
					mMusicService.unregisterReceiver(this);
				} catch (IllegalArgumentException e) {
					// ignore if the receiver is not registered.
				}
				// Unregistering first and then registering leaves exactly one registration of the
				// callback and one of the receiver.
				mController.registerCallback(mCb);
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.obvizo.siga.next");
				// Both stop and pause are registered, since addPlayPauseAction shows stop for a live
				// stream and pause otherwise, and the item may change while started.
				filter.addAction("com.obvizo.siga.stop");
				filter.addAction("com.obvizo.siga.pause");
				filter.addAction("com.obvizo.siga.play");
				filter.addAction("com.obvizo.siga.prev");
				mMusicService.registerReceiver(this, filter);

				// Shows the notification and makes the service a foreground service, as required
				// after MusicService starts itself with startForegroundService.
				mMusicService.startForeground(NOTIFICATION_ID, notification);

				mStarted = true;
			}
		}
	}

	public void stopNotification() {
		if (mStarted) {
			mStarted = false;
			mController.unregisterCallback(mCb);
			// stopForeground(true) removes the notification only while the service is in the
			// foreground; the cancel call also removes one left posted after an earlier
			// stopForeground(false).
			mMusicService.stopForeground(true);
			try {
				mNotificationManager.cancel(NOTIFICATION_ID);
				mMusicService.unregisterReceiver(this);
			} catch (IllegalArgumentException e) {
				// ignore if the receiver is not registered.
			}
		}
	}

	/**
	 * Changes only the flag and registers or unregisters nothing; MusicService clears it before a
	 * stop so that its next startNotification call rebuilds the notification.
	 */
	public void setStarted(boolean started) {
		this.mStarted = started;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action == null) {
			return;
		}
		switch (action) {
		case "com.obvizo.siga.play":
			// Replays the media id of the last metadata; mMetadata is set because a button exists
			// only after createNotification succeeded.
			mTransportControls.playFromMediaId(mMetadata.getDescription().getMediaId(), null);
			break;
		case "com.obvizo.siga.pause":
			mTransportControls.pause();
			break;
		case "com.obvizo.siga.stop":
			// Per-section setting: the custom "ACTION_RESET" action reaches
			// MusicService.handleResetRequest; otherwise a plain stop is sent.
			if (Settings.getGbsettingsSectionsLivenobufferwhenstopped(mSectionId)) {
				mTransportControls.sendCustomAction("ACTION_RESET", null);
			} else {
				mTransportControls.stop();
			}
			break;
		case "com.obvizo.siga.next":
			mTransportControls.skipToNext();
			break;
		case "com.obvizo.siga.prev":
			mTransportControls.skipToPrevious();
			break;
		default:
			break;
		}
	}

	private void updateSessionToken() throws RemoteException {
		MediaSessionCompat.Token freshToken = mMusicService.getSessionToken();
		// Acts only when the token differs from the one held, including a change from null; a null
		// fresh token drops the token but keeps the old controller object.
		if ((mSessionToken == null && freshToken != null) || (mSessionToken != null && !mSessionToken.equals(freshToken))) {
			if (mController != null) {
				mController.unregisterCallback(mCb);
			}
			mSessionToken = freshToken;
			if (mSessionToken != null) {
				mController = new MediaControllerCompat(mMusicService, mSessionToken);
				mTransportControls = mController.getTransportControls();
				// The callback goes onto the new controller only while started, matching what
				// startNotification registers.
				if (mStarted) {
					mController.registerCallback(mCb);
				}
			}
		}
	}

	private PendingIntent createContentIntent(MediaDescriptionCompat description) {
		Intent openUI = new Intent(mMusicService, SplashscreenActivity.class);
		openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The data URI is the internal link, or an empty string when the ids are missing.
		openUI.setData(Uri.parse(createInternalLink(description)));
		return PendingIntent.getActivity(mMusicService, REQUEST_CODE, openUI, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	private String createInternalLink(MediaDescriptionCompat description) {
		String sectionId = description.getMediaId();
		String itemId = mMetadata.getString("__UNFORMATTED_ID__");
		// If either id is missing, no section/item link is built.
		if (TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(itemId)) {
			return "";
		}
		// For example, section "12" and item "34" give the custom scheme followed by
		// "#!section=12&item=34".
		return String.format(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "#!section=%s&item=%s", sectionId, itemId);
	}

	/**
	 * Creates a notification given the current state.
	 *
	 * @return The notification object.
	 */
	private Notification createNotification() {
		// A null return tells both callers not to post anything.
		if (mMetadata == null || mPlaybackState == null) {
			return null;
		}

		mSectionId = mMetadata.getString("__SECTION_ID__");
		mPlaylistId = mMetadata.getString("__PLAYLIST_ID__");
		// String.valueOf turns a null section id into "null" instead of throwing.
		mIsLiveStream = (Settings.getGbsettingsSectionsType(String.valueOf(mSectionId)) == SettingsConstants.ModuleType.LIVE);

		// The channel id must match the one MusicService.onCreate checks.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mMusicService, "media_channel");

		// Initializing attributes
		MediaDescriptionCompat mediaDescription = mMetadata.getDescription();
		Bitmap art;
		String artUrl;
		// Uses the cached large thumbnail; when the cache returns null, a placeholder icon is
		// decoded instead.
		if ((artUrl = mMetadata.getString("__LARGE_THUMBNAIL__")) != null && !artUrl.isEmpty()) {
			art = AlbumArtCache.getInstance().getBigImage(artUrl);
			if (art == null) {
				// use a placeholder art when no cached art is available
				art = BitmapFactory.decodeResource(mMusicService.getResources(), R.drawable.ic_audiotrack_white_24dp);
			}
		} else {
			art = BitmapFactory.decodeResource(mMusicService.getResources(), R.drawable.icon);
		}

		// Adding actions
		int previousIconId = R.drawable.ic_skip_previous_white_24dp;
		int nextIconId = R.drawable.ic_skip_next_white_24dp;
		// Index of the play/pause action shown in the compact view
		int i = 0;
		if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
			builder.addAction(previousIconId, mMusicService.getString(R.string.label_previous), mPreviousIntent);
			// Example: with previous allowed the actions are [prev, play/pause, next] and i is 1;
			// without it, play/pause is first and i stays 0.
			i = 1;
		}
		addPlayPauseAction(builder);
		if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
			builder.addAction(nextIconId, mMusicService.getString(R.string.label_next), mNextIntent);
		}

		// Setting other builder attributes
		builder.setColorized(true);

		// The cancel button sends the media-button broadcast built by createActionIntent.
		android.support.v4.media.app.NotificationCompat.MediaStyle mediaStyle = new android.support.v4.media.app.NotificationCompat.MediaStyle()
				.setShowActionsInCompactView(i).setMediaSession(mSessionToken).setShowCancelButton(true)
				.setCancelButtonIntent(createActionIntent());
		builder.setStyle(mediaStyle).setColor(mNotificationColor)
				.setSmallIcon(R.drawable.ic_audiotrack_white_24dp).setVisibility(Notification.VISIBILITY_PUBLIC).setContentIntent(createContentIntent(mediaDescription))
				.setContentTitle(mediaDescription.getTitle()).setContentText(mediaDescription.getSubtitle()).setLargeIcon(art);

		if (!mIsLiveStream) {
			builder.setUsesChronometer(true);
		}

		// Must run after the other builder calls, since it overrides the when time and the
		// chronometer setting.
		setNotificationPlaybackState(builder);

		return builder.build();
	}

	private PendingIntent createActionIntent() {
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		intent.setPackage(mMusicService.getPackageName());
		// Wraps a KEYCODE_UNKNOWN key-down event in ACTION_MEDIA_BUTTON, addressed to this
		// package.
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN));
		return PendingIntent.getBroadcast(mMusicService, 0, intent, 0);
	}

	private void addPlayPauseAction(NotificationCompat.Builder builder) {
		String label;
		int icon;
		PendingIntent intent;
		if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
			label = mMusicService.getString(R.string.label_pause);
			// While playing, a live stream gets the stop icon and stop intent, although the label
			// is still the pause text.
			icon = mIsLiveStream ? R.drawable.ic_stop_white_24dp : R.drawable.ic_pause_white_24dp;
			intent = mIsLiveStream ? mStopIntent : mPauseIntent;
		} else {
			label = mMusicService.getString(R.string.label_play);
			icon = R.drawable.ic_play_arrow_white_24dp;
			intent = mPlayIntent;
		}
		builder.addAction(new NotificationCompat.Action(icon, label, intent));
	}

	private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
		// On the first build from startNotification mStarted is still false, so this branch runs;
		// the when time and the ongoing flag are set only when the callback rebuilds later.
		if (mPlaybackState == null || !mStarted) {
			mMusicService.stopForeground(false);
			return;
		}
		if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING && mPlaybackState.getPosition() >= 0) {
			// Example: at position 90 000 ms the when time is now minus 90 000, so the chronometer
			// shows 1:30 and keeps counting.
			builder.setWhen(System.currentTimeMillis() - mPlaybackState.getPosition()).setShowWhen(true);
			if (!mIsLiveStream) {
				builder.setUsesChronometer(true);
			}
		} else {
			// Any state other than playing hides the timestamp and stops the chronometer.
			builder.setWhen(0).setShowWhen(false).setUsesChronometer(false);
		}

		// Make sure that the notification can be dismissed by the user when we
		// are not playing:
		builder.setOngoing(mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING);
	}

	/**
	 * Registered only while started; it is the only path that reposts the notification after the
	 * first build.
	 */
	private final MediaControllerCompat.Callback mCb = new MediaControllerCompat.Callback() {
		@Override
		public void onPlaybackStateChanged(PlaybackStateCompat state) {
			mPlaybackState = state;
			// Leaves the foreground but keeps the notification posted and the callback registered.
			if (state.getState() == PlaybackStateCompat.STATE_STOPPED || state.getState() == PlaybackStateCompat.STATE_NONE) {
				mStarted = false;
				mMusicService.stopForeground(false);
			} else {
				Notification notification = createNotification();
				if (notification != null) {
					mNotificationManager.notify(NOTIFICATION_ID, notification);
				}
			}
		}

		@Override
		public void onMetadataChanged(MediaMetadataCompat metadata) {
			mMetadata = metadata;
			Notification notification = createNotification();
			if (notification != null) {
				mNotificationManager.notify(NOTIFICATION_ID, notification);
			}
		}

		@Override
		public void onSessionDestroyed() {
			super.onSessionDestroyed();
			try {
				// Gets a controller for the service's current token; a RemoteException is ignored
				// and the old controller stays.
				updateSessionToken();
			} catch (RemoteException ex) {
				// ignore
			}
		}
	};
}
