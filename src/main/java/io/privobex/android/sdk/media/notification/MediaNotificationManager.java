/*
 * Keeps one media notification in step with the service's media session. A controller built from
 * the service's session token feeds metadata and playback state through SessionCallback into
 * updateNotification. updateNotification builds the notification and either posts it or hands it
 * to startForeground. In every playback state except paused, the play/pause action marks the
 * notification ongoing, and that flag decides whether the service enters or leaves the foreground.
 * Stopped or empty states dismiss the notification only after a 500 ms debounce on the handler,
 * and the callbacks and clear receiver are live only between start and stop.
 */
package io.privobex.android.sdk.media.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.session.MediaButtonReceiver;

import io.privobex.android.sdk.media.R;
import io.privobex.android.sdk.media.PrivobexMediaService;

/**
 * Shows the media notification for PrivobexMediaService. It puts the service in the foreground while
 * playback is not paused, and it is also the receiver for the clear broadcast.
 */
public class MediaNotificationManager extends BroadcastReceiver {

    /**
     * The same string is matched in addActionFor and in onReceive, so the clear button, swiping
     * the notification away and the receiver all meet on it.
     */
    static final String CUSTOM_ACTION_CLEAR = "io.privobex.android.sdk.media.clear";

    /**
     * One id serves startForeground, notify and cancel, so every path updates or removes the same
     * notification.
     */
    private final static int NOTIFICATION_ID = 33;

    private final NotificationOptions options;

    /**
     * Replaced whenever the session token changes; the callback and transportControls belong to
     * the current one.
     */
    private MediaControllerCompat mediaController;
    private MediaSessionCompat.Token sessionToken;
    private NotificationManagerCompat notificationManager;

    /**
     * The last known state and metadata; the callbacks write them, and updateNotification also
     * re-reads them from the controller.
     */
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat metadata;

    private PrivobexMediaService service;

    @SuppressWarnings("RestrictedApi")
    private MediaControllerCompat.TransportControls transportControls;

    /**
     * Tells updateNotification whether to enter or leave the foreground, and tells
     * dismissNotification whether to stop it.
     */
    private boolean foregroundStarted = false;
    /**
     * Prevents the callback and receiver from being registered or unregistered twice;
     * refreshSessionToken reads it to restore registration on a new controller.
     */
    private boolean receiverRegistered = false;
    /**
     * True from the first posted notification until dismissal; late artwork is applied only while
     * it is set.
     */
    private boolean notificationShown = false;
    /**
     * Set by the clear broadcast so that the next playback-state callback is swallowed instead of
     * rebuilding the notification that was just dismissed.
     */
    private boolean clearRequested;

    private SessionCallback callback;
    private PendingIntent pausePendingIntent;
    private PendingIntent playPendingIntent;
    private PendingIntent previousPendingIntent;
    private PendingIntent nextPendingIntent;
    private PendingIntent clearPendingIntent;

    /**
     * Set only on Android O and later, and only when the options supply a channel.
     */
    private NotificationChannel channel;

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that created
     * this object; the debounced dismissal runs there.
     */
    private Handler handler = new Handler();

    /**
     * Null options fall back to the defaults. Nothing is registered yet here, so
     * refreshSessionToken only creates the controller and registers no callbacks.
     */
    public MediaNotificationManager(PrivobexMediaService service, NotificationOptions options) throws RemoteException {
        this.service = service;

        if (options == null) {
            options = new NotificationOptions.Builder().build();
        }
        this.options = options;

        refreshSessionToken();

        notificationManager = NotificationManagerCompat.from(service);
        callback = new SessionCallback();
        String pkg = this.service.getPackageName();
        // These intents go through MediaButtonReceiver, which passes the key event to the media
        // session, not to this class.
        pausePendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.service, PlaybackStateCompat.ACTION_PAUSE);
        playPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.service, PlaybackStateCompat.ACTION_PLAY);
        previousPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        nextPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        // FLAG_CANCEL_CURRENT replaces any earlier clear intent with request code 100, and
        // setPackage keeps delivery inside this app, where the receiver registered in
        // registerCallbacks handles it.
        clearPendingIntent = PendingIntent.getBroadcast(this.service, 100,
                new Intent(CUSTOM_ACTION_CLEAR).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Runs before any build, because buildNotification reads the channel field.
        createChannel();
    }

    /**
     * A resource id of 0 means the option was not set; for example, firstNonZero(0, defaultIcon)
     * yields defaultIcon, while any set id wins.
     */
    private int firstNonZero(int a, int b) {
        return a != 0 ? a : b;
    }

    private void startForegroundNotification(Notification notification) {
        // startForeground also posts the notification, which is why updateNotification returns
        // right after calling this.
        service.startForeground(NOTIFICATION_ID, notification);
        foregroundStarted = true;
    }

    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        boolean isOngoing;
        // Reached only after buildNotification checked playbackState for null; buffering and every
        // other non-paused state show pause and mark the notification ongoing.
        if (playbackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            label = service.getString(R.string.label_pause);
            icon = firstNonZero(options.getPauseDrawableResId(), R.drawable.ic_pause_white_24dp);
            intent = pausePendingIntent;
            isOngoing = true;
        } else {
            label = service.getString(R.string.label_play);
            icon = firstNonZero(options.getPlayDrawableResId(), R.drawable.ic_play_arrow_white_24dp);
            intent = playPendingIntent;
            isOngoing = false;
        }
        builder.addAction(icon, label, intent)
                .setOngoing(isOngoing);
    }

    private void addActionFor(NotificationCompat.Builder builder, String action) {
        String label;
        int icon;
        PendingIntent intent;
        // An unknown action name adds no button; "playback" delegates so that its label and
        // ongoing flag follow the state.
        switch (action) {
            case "io.privobex.android.sdk.media.playback":
                addPlayPauseAction(builder);
                return;
            case "io.privobex.android.sdk.media.next":
                icon = firstNonZero(options.getSkipNextDrawableResId(), R.drawable.ic_skip_next_white_24dp);
                label = service.getString(R.string.label_next);
                intent = nextPendingIntent;
                break;
            case "io.privobex.android.sdk.media.prev":
                icon = firstNonZero(options.getSkipPrevDrawableResId(), R.drawable.ic_skip_previous_white_24dp);
                label = service.getString(R.string.label_previous);
                intent = previousPendingIntent;
                break;
            case "io.privobex.android.sdk.media.clear":
                icon = firstNonZero(options.getClearDrawableResId(), R.drawable.ic_clear_white_24dp);
                label = service.getString(R.string.label_clear);
                intent = clearPendingIntent;
                break;
            default:
                return;
        }
        builder.addAction(icon, label, intent);
    }

    /**
     * The bitmap is applied only if the notification is still shown and the current artwork
     * URI equals the one fetched. A late fetch therefore never repaints a dismissed notification
     * or one for another item.
     */
    private void loadLargeIcon(final String url, final NotificationCompat.Builder builder) {
        ArtworkLoader.getInstance().fetch(service, url, new ArtworkLoader.ArtworkCallback() {
            @Override
            public void onFetched(String uriString, Bitmap bitmap) {
                if (notificationShown && metadata != null && metadata.getDescription().getIconUri() != null
                        && metadata.getDescription().getIconUri().toString().equals(uriString)) {
                    builder.setLargeIcon(bitmap);
                    // The same builder is rebuilt, so the large icon is the only difference from
                    // the notification already posted.
                    notificationManager.notify(NOTIFICATION_ID, builder.build());
                }
            }
        });
    }

    /**
     * With false the notification stays visible after leaving the foreground, which is how a
     * paused notification remains; true removes it.
     */
    private void stopForegroundNotification(boolean removeNotification) {
        service.stopForeground(removeNotification);
        foregroundStarted = false;
    }

    private Notification buildNotification() throws Exception {
        // Until both metadata and a state have arrived there is nothing to show, and null makes
        // updateNotification skip posting.
        if (metadata == null || playbackState == null) {
            return null;
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, "io.privobex.android.sdk.media");
        int[] actionsIndices;
        // Without custom actions the order is previous, play/pause, next, clear, so compact index
        // 1 is the play/pause button.
        if (options.getActions() == null) {
            notificationBuilder.addAction(firstNonZero(options.getSkipPrevDrawableResId(), R.drawable.ic_skip_previous_white_24dp),
                    service.getString(R.string.label_previous), previousPendingIntent);
            addPlayPauseAction(notificationBuilder);
            notificationBuilder.addAction(firstNonZero(options.getSkipNextDrawableResId(), R.drawable.ic_skip_next_white_24dp),
                    service.getString(R.string.label_next), nextPendingIntent);
            notificationBuilder.addAction(firstNonZero(options.getClearDrawableResId(), R.drawable.ic_clear_white_24dp),
                    service.getString(R.string.label_clear),
                    clearPendingIntent);
            actionsIndices = new int[] { 1 };
        } else {
            for (String s : options.getActions()) {
                addActionFor(notificationBuilder, s);
            }
            // These indices count positions among the buttons actually added, so a name that adds
            // nothing shifts every later position.
            actionsIndices = options.getCompatActionIndices();
        }

        MediaDescriptionCompat description = metadata.getDescription();
        // A large icon from the options wins; otherwise the artwork URI is looked up in the
        // loader's cache, and iconUrl stays set so that a cache miss can be fetched below.
        Bitmap largeIcon = options.getLargeIcon();
        String iconUrl = null;
        if (largeIcon == null && description.getIconUri() != null) {
            iconUrl = description.getIconUri().toString();
            largeIcon = ArtworkLoader.getInstance().getCached(iconUrl);
        }

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(actionsIndices)
                .setMediaSession(sessionToken);

        // The delete intent is the clear broadcast, so swiping the notification away acts like
        // pressing clear.
        notificationBuilder.setStyle(style)
                .setColor(options.getColor())
                .setSmallIcon(options.getSmallIcon() != 0 ? options.getSmallIcon() : R.drawable.site_icon_white_24px)
                .setVisibility(1)
                .setUsesChronometer(true)
                .setContentTitle(description.getTitle())
                .setContentText(description.getDescription())
                .setLargeIcon(largeIcon)
                .setDeleteIntent(clearPendingIntent);

        // Without a channel from the options, the id given to the builder's constructor stays in
        // place.
        if (supportsChannels() && channel != null) {
            notificationBuilder.setChannelId(channel.getId());
        }

        String targetClassname = options.getTargetClassName();
        // The class is resolved by name at each build; if no class has that name, the notification
        // has no tap action.
        if (!TextUtils.isEmpty(targetClassname)) {
            try {
                Class<?> clazz = Class.forName(targetClassname);
                Intent intent = new Intent(service, clazz);
                PendingIntent pendingIntent = PendingIntent.getActivity(service, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
            } catch (ClassNotFoundException ignored) {}
        }

        // Runs after setUsesChronometer(true) above and may turn the chronometer off again.
        applyTimeInfo(notificationBuilder);
        // A fetch starts only when a URI exists and neither the options nor the cache gave a
        // bitmap; the callback later reuses this builder.
        if (iconUrl != null && largeIcon == null) {
            loadLargeIcon(iconUrl, notificationBuilder);
        }

        return notificationBuilder.build();
    }

    // Whether to show time on this notification.

    private void applyTimeInfo(NotificationCompat.Builder builder) {
        if (playbackState == null) {
            service.stopForeground(true);
            return;
        }
        // In any other case the time is cleared and hidden and the chronometer is turned off, so
        // no stale time shows.
        if (playbackState.getState() != PlaybackStateCompat.STATE_PLAYING
                || playbackState.getPosition() < 0 || !hasNonLiveMediaId()) {
            builder.setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
            return;
        }
        // when is set to now minus the position; for example, position 30000 ms puts it 30 s in
        // the past, so the chronometer reads 0:30 and keeps counting.
        builder.setWhen(System.currentTimeMillis() - playbackState.getPosition())
                .setShowWhen(true)
                .setUsesChronometer(true);
    }

    private void createChannel() {
        if (!supportsChannels()) {
            return;
        }
        channel = options.getChannel();
        if (channel == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    // Schedules an update for 500ms later. If before updating some new data comes, the update
    // will be canceled.

    private void scheduleUpdate() {
        // Dropping every pending message first means only the latest stopped or none state is
        // acted on.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // The state is read again after the delay, so if playback resumed in the meantime
                // the notification stays.
                playbackState = mediaController.getPlaybackState();
                if (playbackState == null || playbackState.getState() == PlaybackStateCompat.STATE_STOPPED ||
                    playbackState.getState() == PlaybackStateCompat.STATE_NONE) {
                    dismissNotification();
                }
            }
        }, 500);
    }

    // Registers this class as receiver and MediaController callback.

    private void registerCallbacks() {
        if (mediaController != null && !receiverRegistered) {
            // Setting manager before registering lets the callback reach this object.
            callback.manager = this;
            mediaController.registerCallback(callback);
            IntentFilter filter = new IntentFilter(CUSTOM_ACTION_CLEAR);
            service.registerReceiver(this, filter);
            receiverRegistered = true;
        }
    }

    // Whether this notification should show the time bar. Only VoD shows time bar.

    private boolean hasNonLiveMediaId() {
        // A missing or empty media id counts the same as a live one.
        return (metadata != null &&
                !TextUtils.isEmpty(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) &&
                !metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).startsWith("live:"));
    }

    private void cancelScheduledUpdate() {
        handler.removeCallbacksAndMessages(null);
    }

    static boolean supportsChannels() {
        // Notification channels exist only from Android O, API 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    // Unregisters this class as receiver and MediaController callback.

    @SuppressWarnings("RestrictedApi")
    private void unregisterCallbacks() {
        if (mediaController != null && receiverRegistered) {
            mediaController.unregisterCallback(callback);
            // Once manager is null, any callback that still arrives returns early.
            callback.manager = null;
            try {
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // this means no receiver registered.
            }
            receiverRegistered = false;
        }
    }

    @SuppressWarnings("RestrictedApi")
    private void updateNotification() {
        // Fresh values from the controller overwrite whatever the callback just stored.
        metadata = mediaController.getMetadata();
        playbackState = mediaController.getPlaybackState();

        // None and stopped are left to the debounced path in scheduleUpdate; this method never
        // dismisses.
        if (playbackState == null || playbackState.getState() == PlaybackStateCompat.STATE_NONE
                || playbackState.getState() == PlaybackStateCompat.STATE_STOPPED) {
            return;
        }

        Notification notification;
        // Any exception while building skips this update, and a notification already posted stays
        // as it was.
        try {
            notification = buildNotification();
            if (notification == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        notificationShown = true;
        // addPlayPauseAction sets ongoing for every state except paused, so this flag in effect
        // means "not paused".
        boolean isPlaybackPlaying =
                (notification.flags & Notification.FLAG_ONGOING_EVENT)
                        == Notification.FLAG_ONGOING_EVENT;

        // Leaving the foreground keeps the notification and falls through to notify, so the paused
        // view replaces the ongoing one; entering the foreground posts through startForeground and
        // returns.
        if (foregroundStarted) {
            if (!isPlaybackPlaying) {
                stopForegroundNotification(false);
            }
        } else {
            if (isPlaybackPlaying) {
                startForegroundNotification(notification);
                return;
            }
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Takes the current media session token from the service and, when it has changed,
     * re-creates the media controller for it.
     * @throws RemoteException
     */
    @SuppressWarnings("RestrictedApi")
    private void refreshSessionToken() throws RemoteException {
        MediaSessionCompat.Token newToken = service.getSessionToken();
        // A first token counts as a change, and so does any change, including one to null; an
        // equal token keeps the current controller.
        if ((sessionToken == null && newToken != null) ||
                (sessionToken != null && !sessionToken.equals(newToken))) {
            // Callbacks are removed from the old controller first and registered on the new one
            // only if they were registered before.
            boolean wasRegistered = receiverRegistered;
            unregisterCallbacks();
            sessionToken = newToken;
            if (sessionToken != null) {
                mediaController = new MediaControllerCompat(service, sessionToken);
                transportControls = mediaController.getTransportControls();
                if (wasRegistered) {
                    registerCallbacks();
                }
            }
        }
    }

    public void dismissNotification() {
        // The notification is cancelled first, and the foreground is then left with removal, so
        // the notification is gone either way.
        notificationManager.cancel(NOTIFICATION_ID);
        notificationShown = false;
        if (foregroundStarted) {
            stopForegroundNotification(true);
        }
    }

    public void stop() {
        // Unregistering first stops a late callback from posting again after the dismissal.
        unregisterCallbacks();
        dismissNotification();
    }

    public void start() {
        registerCallbacks();
        // Builds at once from the controller's current state instead of waiting for the first
        // callback.
        updateNotification();
    }

    public boolean isReceiverRegistered() {
        return receiverRegistered;
    }

    /**
     * A static class with an explicit manager reference, which unregisterCallbacks sets to null so
     * that stray calls are ignored.
     */
    private static class SessionCallback extends android.support.v4.media.session.MediaControllerCompat.Callback {

        private MediaNotificationManager manager;

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (manager == null) {
                return;
            }
            // Stored here, although updateNotification then reads the metadata from the controller
            // again.
            manager.metadata = metadata;
            manager.updateNotification();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (manager == null) {
                return;
            }
            manager.playbackState = state;
            // Exactly one state change after a clear is consumed, the one expected from the pause
            // or stop sent in onReceive.
            if (manager.clearRequested) {
                manager.clearRequested = false;
                return;
            }
            // Stopped or none is debounced by 500 ms, while any other state cancels a pending
            // dismissal and updates at once; for example, stopped followed by playing within 500
            // ms never dismisses.
            if (state.getState() == PlaybackStateCompat.STATE_NONE ||
                    state.getState() == PlaybackStateCompat.STATE_STOPPED) {
                manager.scheduleUpdate();
            } else {
                manager.cancelScheduledUpdate();
                manager.updateNotification();
            }
        }

        @Override
        public void onSessionDestroyed() {
            if (manager == null) {
                return;
            }
            try {
                // The token is read again, and a new controller is built only if the token
                // changed.
                manager.refreshSessionToken();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case CUSTOM_ACTION_CLEAR:
                // When the service reports itself bound, playback is paused; otherwise it is
                // stopped.
                if (service.isBound()) {
                    transportControls.pause();
                } else {
                    transportControls.stop();
                }
                // Unless the state was already paused, the command above is expected to change the
                // state, and that callback is swallowed; a null state also sets the flag.
                clearRequested = playbackState == null
                        || playbackState.getState() != PlaybackStateCompat.STATE_PAUSED;
                dismissNotification();
                break;
        }
    }
}
