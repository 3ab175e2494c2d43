/*
 * A media browser service serves browse trees of on-demand videos, live videos and playlists, each
 * fetched asynchronously from a CMS REST endpoint, and reports failures to controllers as session
 * events. A connection must first pass onGetRoot. That method restores the credential, records the
 * REST host and identity, builds the shared HTTP client and CMS endpoint, and installs the
 * playback callbacks on the session. Load requests detach their Result and answer it from Retrofit
 * callbacks, choosing the request by the prefix of the id. mMediaMetadataMap caches the child
 * videos of a live and the loaded items of each playlist, so later pages and the session queue can
 * be built from memory. The same session also holds the controller extras, the notification state
 * and a delayed self-stop.
 */
package io.privobex.android.sdk.media;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.ikala.android.httptask.iKalaHttpUtils;
import com.squareup.moshi.JsonDataException;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.media.api.CmsServiceEndPoint;
import io.privobex.android.sdk.media.MediaItem;
import io.privobex.android.sdk.media.browse.PagingHelper;
import io.privobex.android.sdk.media.notification.MediaNotificationManager;
import io.privobex.android.sdk.media.notification.NotificationOptions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PrivobexMediaService extends MediaBrowserServiceCompat {

    /**
     * Also used as the tag of the media session created in onCreate.
     */
    private static final String TAG = PrivobexMediaService.class.getSimpleName();
    // null leaves an optional query parameter out of the request
    static final String OPTIONAL_NULL = null;
    /**
     * Sort value for the first page of live lists when the browse options carry no "sort";
     * DEFAULT_SORT_VOD plays the same role for on-demand lists.
     */
    static final String DEFAULT_SORT_LIVE = "-start_time";
    static final String DEFAULT_SORT_VOD = "-created_at";

    // The controller may put key-value pairs into the extra of MediaBrowser to
    // convey parameters that the service may need, instead of using an additional command.
    static final String KEY_REST_HOST = "KEY_REST_HOST";
    /**
     * Names both the nested bundle inside the root extras and the parcelable stored in that bundle
     * under the same key.
     */
    static final String KEY_CREDENTIAL = "KEY_CREDENTIAL";
    /**
     * Root extras key for the identity token; present but empty selects the guest identity in
     * onGetRoot.
     */
    static final String KEY_IDENTITY = "KEY_IDENTITY";

    static final String KEY_COLLECTOR_URL = "KEY_C_URL";
    static final String KEY_LIVE_EXTRA = "KEY_LIVE_EXTRA";
    static final String KEY_LIVE_RTMP_EDGE_STREAM_URLS = "KEY_LIVE_RTMP_URLS";
    static final String KEY_LIVE_CURRENT_RTMP_EDGE_STREAM_URLS_INDEX = "KEY_RTMP_URLS_INDEX";
    static final String KEY_PLAYLIST_AD_EVERY = "KEY_PLAYLIST_AD_EVERY";
    static final String KEY_PLAYLIST_AD_ONCE = "KEY_PLAYLIST_AD_ONCE";

    /**
     * Joins a playlist id and a playlist item id into one media id, for example "p1" and 7 give
     * "p1|7".
     */
    private static final char PLAYLIST_ID_SEPARATOR = '|';

    static final String PLAYER_SURFACE = "PLAYER_SURFACE";
    static final String SURFACE_TAG = "SURFACE_TAG";

    // custom commands
    static final String COMMAND_SET_IDENTITY = "KEY_IDENTITY";

    // power saving
    static final long STOP_SELF_DELAY = 1000 * 3;

    // actions for playback
    static final String ACTION_PLAY_CONTENT = "ACTION_PLAY_CONTENT";
    static final String ACTION_PLAY_AD = "ACTION_PLAY_AD";
    static final String ACTION_HAS_POSTROLL = "ACTION_HAS_POSTROLL";
    static final String ACTION_STOP_CONTENT = "ACTION_STOP_CONTENT";
    static final String ACTION_STOP_AD = "ACTION_STOP_AD";
    static final String ACTION_ALL_ADS_COMPLETED = "ACTION_ALL_ADS_COMPLETED";
    static final String ACTION_ATTACH_SURFACE = "ACTION_ATTACH_SURFACE";
    static final String ACTION_DETACH_SURFACE = "ACTION_DETACH_SURFACE";

    /**
     * Identity whose token the CMS endpoint is built with; onGetRoot replaces it, and a changed
     * token also discards the endpoint.
     */
    Identity mIdentity;
    /**
     * Built lazily by createCmsService; set to null whenever the REST host or identity token
     * changes, so the next accepted root rebuilds it.
     */
    CmsServiceEndPoint mCmsServiceEndPoint;

    // Playback
    PrivobexMediaSession mMediaSession;
    /**
     * Maps an action key to its playback callback; onGetRoot fills only ACTION_PLAY_CONTENT and
     * ACTION_PLAY_AD, and the map stays null until a root is first accepted.
     */
    SimpleArrayMap<String, VideoPlayback> mVideoPlaybackMap;
    /**
     * Serialises the read-modify-write of the session extras in putExtras and removeExtras, so two
     * concurrent updates cannot overwrite each other's keys.
     */
    final Object mExtrasLock = new Object();

    /**
     * Keyed either by a "live:<id>" item id, holding that live's child videos, or by a playlist
     * id, holding every playlist item loaded so far.
     */
    SimpleArrayMap<String, List<MediaBrowserCompat.MediaItem>> mMediaMetadataMap;

    /**
     * Playlist id that currently backs the session queue; when more pages of that playlist load,
     * the queue is rebuilt from the cache.
     */
    String mQueueId;
    int mPlaylistCurrentIndex = -1;

    boolean mShouldPause = false;
    boolean mShouldPlaylistAutoSkipToNext = true;

    /**
     * True between onBind or onRebind and the next onUnbind.
     */
    private boolean mIsBound;
    /**
     * REST host of the last accepted root request, compared on each onGetRoot to decide whether
     * the endpoint must be rebuilt.
     */
    private String mRestHost;
    /**
     * Application label, used as the root id; parent ids that start with it are loaded as
     * on-demand video lists.
     */
    private String mClientAppName;

    /**
     * Created with the looper of the thread that constructs the service, and used only to post and
     * cancel the delayed self-stop.
     */
    private Handler mDelaySuicideHandler = new Handler();
    private MediaNotificationManager mPrivobexNotificationManager;

    /**
     * The host is passed for both of the first two parameters. The interceptor reads
     * Credential.getKey() on every request, so a changed key reaches the X-App-Token header
     * without rebuilding the endpoint.
     */
    void createCmsService() {
        mCmsServiceEndPoint = io.privobex.android.sdk.authentication.internal.Utils.createMemberRetrofit(mRestHost, mRestHost, mIdentity, new Interceptor[] {new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().addHeader("X-App-Token", Credential.getKey()).build());
            }
        }}).create(CmsServiceEndPoint.class);
    }

    /**
     * Merges the given entries into the session extras. A value counts as changed only when
     * Utils.equals finds it differs from the stored one, and setExtras is called only if at least
     * one entry changed; putting {"EXTRA_FG_IS_ENABLED": true} twice writes the session once.
     */
    public void putExtras(SimpleArrayMap<String, Serializable> extras) {
        synchronized (mExtrasLock) {
            boolean changed = false;
            // Starts from the current extras, so keys absent from the map are kept.
            Bundle bundle = getControllerExtras();
            for (int i = 0; i < extras.size(); ++i) {
                String key = extras.keyAt(i);
                Serializable value = extras.valueAt(i);
                if (!Utils.equals(value, bundle.get(key))) {
                    bundle.putSerializable(key, value);
                    changed = true;
                }
            }

            if (changed) {
                mMediaSession.setExtras(bundle);
            }
        }
    }

    /**
     * A null array does nothing. Empty keys are skipped, and a key that is not present is not
     * counted as a change, so removing only absent keys leaves the session untouched.
     */
    public void removeExtras(String[] keys) {
        if (keys == null)
            return;

        synchronized (mExtrasLock) {
            boolean changed = false;
            Bundle bundle = getControllerExtras();
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (bundle.containsKey(key)) {
                    bundle.remove(key);
                    changed = true;
                }
            }

            if (changed) {
                mMediaSession.setExtras(bundle);
            }
        }
    }

    /**
     * The id is recorded with the queue so that loadPlaylistItems can tell whether a newly loaded
     * page belongs to the queued playlist.
     */
    void setQueue(String id, List<MediaSessionCompat.QueueItem> queue) {
        mQueueId = id;
        mMediaSession.setQueue(queue);
    }

    /**
     * Runs in four steps. If the options name an activity class, that activity becomes the session
     * activity. A crash handler is installed once. Any earlier notification manager is stopped
     * before a new one starts. Finally the foreground flag is written into the extras.
     */
    void setupNotification(NotificationOptions notificationOptions) {
        if (notificationOptions != null && !TextUtils.isEmpty(notificationOptions.getTargetClassName())) {
            try {
                Context context = getApplicationContext();
                Intent openActivity = new Intent(context, Class.forName(notificationOptions.getTargetClassName()));
                // Request code 99 with FLAG_UPDATE_CURRENT means a later call with a different
                // class updates the same pending intent instead of adding another one.
                PendingIntent launchIntent = PendingIntent.getActivity(context, 99 /*requestCode*/, openActivity,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                mMediaSession.setSessionActivity(launchIntent);
            } catch (ClassNotFoundException e) {
                // An unknown class name only prints the stack trace; the session activity stays as
                // it was and setup continues.
                e.printStackTrace();
            }
        }

        // The instanceof check keeps repeated calls from installing another crash handler on top
        // of an existing one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(new CrashHandler.Clearable() {
                @Override
                public void clear() {
                    // The field is read when the crash happens, so whichever manager is current at
                    // that moment has its notification dismissed.
                    if (mPrivobexNotificationManager != null) {
                        mPrivobexNotificationManager.dismissNotification();
                    }
                }
            }));
        }

        // The old manager is stopped before it is replaced, so two managers never run at once.
        if (mPrivobexNotificationManager != null) {
            mPrivobexNotificationManager.stop();
        }

        // If constructing or starting the manager throws RemoteException, the exception is ignored
        // and the foreground flag is not set to true.
        try {
            mPrivobexNotificationManager = new MediaNotificationManager(this, notificationOptions);
            mPrivobexNotificationManager.start();

            SimpleArrayMap<String, Serializable> extrasMap = new SimpleArrayMap<>();
            extrasMap.put("EXTRA_FG_IS_ENABLED", true);
            putExtras(extrasMap);
        } catch (RemoteException ignore) {
        }
    }

    /**
     * Does nothing when no manager was ever created. The manager is stopped but kept in the field,
     * so isNotificationShowing then depends on the state of its receiver.
     */
    void hideNotification() {
        if (mPrivobexNotificationManager != null) {
            mPrivobexNotificationManager.stop();

            SimpleArrayMap<String, Serializable> extrasMap = new SimpleArrayMap<>();
            extrasMap.put("EXTRA_FG_IS_ENABLED", false);
            putExtras(extrasMap);
        }
    }

    /** The session's extras; none have been set before the first play. */
    Bundle getControllerExtras() {
        // Callers always get a bundle they can modify and pass back to setExtras.
        Bundle extras = mMediaSession.getController().getExtras();
        return extras != null ? extras : new Bundle();
    }

    public boolean isBound() {
        return mIsBound;
    }

    boolean isNotificationShowing() {
        // Counts as showing only when a manager exists and it reports its receiver as registered.
        return mPrivobexNotificationManager != null && mPrivobexNotificationManager.isReceiverRegistered();
    }

    void scheduleSelfStop() {
        // Clearing every pending message first means repeated calls restart the 3000 ms countdown
        // instead of stacking several stops.
        mDelaySuicideHandler.removeCallbacksAndMessages(null);
        mDelaySuicideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is read when the delay ends, not when the stop was scheduled, so
                // playback that starts during the delay keeps the service alive.
                PlaybackStateCompat state = mMediaSession.getController().getPlaybackState();

                // Suicide can only happen if it's NOT playing.
                if (state != null && state.getState() != PlaybackStateCompat.STATE_PLAYING) {
                    // A null playback state also keeps the service running.
                    stopSelf();
                }
            }
        }, STOP_SELF_DELAY);
    }

    /**
     * Cancels any pending delayed stop, with the same removal used when scheduling.
     */
    void cancelSelfStop() {
        mDelaySuicideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Copies the current metadata and overrides one string entry; an empty key or a null value is
     * ignored.
     */
    public void updateMetadata(String metadataKey, String metadataValue) {
        if (TextUtils.isEmpty(metadataKey) || metadataValue == null) {
            return;
        }

        try {
            MediaMetadataCompat currentMetadata = mMediaSession.getController().getMetadata();
            // MediaMetadataCompat.Builder.putString throws IllegalArgumentException for a key the
            // library reserves for a non-text type, and the catch below logs it and leaves the
            // metadata unchanged.
            MediaMetadataCompat newMetadata = new MediaMetadataCompat.Builder(currentMetadata).putString(metadataKey, metadataValue).build();
            mMediaSession.setMetadata(newMetadata);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Update MediaMetadata failed: " + e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Marks the service bound before the base class hands out its binder.
        mIsBound = true;
        return super.onBind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        mIsBound = true;
    }

    /**
     * MediaButtonReceiver.handleIntent forwards a media-button key event from a start intent to
     * the session's controller, and ignores intents that carry no such event.
     */
    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        MediaButtonReceiver.handleIntent(mMediaSession, startIntent);
        return super.onStartCommand(startIntent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is swiped away, the notification is hidden and the service stops,
        // even while a client is bound.
        super.onTaskRemoved(rootIntent);

        hideNotification();
        stopSelf();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cleared before the base class handles the unbind.
        mIsBound = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialises the base HTTP client before anything else; the cached client used for CMS
        // calls is set up later, in onGetRoot.
        io.privobex.android.sdk.base.internal.Utils.initOkHttpClient();
        // The session routes media buttons to MediaButtonReceiver through its component name; no
        // explicit media button PendingIntent is given.
        mMediaSession = new PrivobexMediaSession(this, TAG, new ComponentName(this.getPackageName(), MediaButtonReceiver.class.getName()) /* mbrComponent */, null /* mbrIntent */);
        mMediaMetadataMap = new SimpleArrayMap<>();
    }

    @Override
    public void onDestroy() {
        // Content playback is stopped only if a root was ever accepted, because the callback map
        // is created there.
        super.onDestroy();
        if (mVideoPlaybackMap != null) {
            mVideoPlaybackMap.get(ACTION_PLAY_CONTENT).onStop();
        }
        if (mPrivobexNotificationManager != null) {
            mPrivobexNotificationManager.stop();
        }
        mMediaMetadataMap.clear();
        mDelaySuicideHandler.removeCallbacksAndMessages(null);
        // The callback is detached before release so that the released session no longer refers to
        // the playback callbacks.
        mMediaSession.setCallback(null);
        mMediaSession.release();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle extras) {
        // A process that is not yet authorized must receive a credential in the root extras;
        // missing extras or a missing credential bundle refuse the connection with a null root.
        if (!Credential.isAuthorized()) {
            if (extras == null) {
                return null;
            }

            Bundle credentialBundle = extras.getBundle(KEY_CREDENTIAL);

            if (credentialBundle == null) {
                return null;
            }

            // The class loader must be set before reading, or the Credential parcelable cannot be
            // unmarshalled in this process.
            credentialBundle.setClassLoader(Credential.class.getClassLoader());
            // Reading the credential out of the bundle restores it in this process.
            credentialBundle.getParcelable(KEY_CREDENTIAL);
        }

        // Checked again because only a successful restore of the credential makes the process
        // authorized.
        if (!Credential.isAuthorized()) {
            return null;
        }

        // Every root request must name a non-empty REST host, even when the process is already
        // authorized.
        if (extras == null || TextUtils.isEmpty(extras.getString(KEY_REST_HOST))) {
            return null;
        }
        // A different host invalidates the endpoint, which is rebuilt further down with the new
        // host.
        if (!TextUtils.equals(mRestHost, extras.getString(KEY_REST_HOST))) {
            mCmsServiceEndPoint = null;
        }
        mRestHost = extras.getString(KEY_REST_HOST);
        Credential.setContext(this);

        // The identity is resolved as follows. If the key is present, its token replaces the
        // identity, and an empty token selects the guest. If the key is absent, the earlier
        // identity is kept, and a first connection without it is refused. For example, a first
        // connect with token "abc" and a second connect without the key keeps "abc".
        if (extras != null && extras.containsKey(KEY_IDENTITY)) {
            String identityToken = extras.getString(KEY_IDENTITY);
            // A different token discards the endpoint so that requests are rebuilt with the new
            // identity.
            if (mIdentity != null && !TextUtils.equals(mIdentity.getToken(), identityToken)) {
                mCmsServiceEndPoint = null;
            }
            if (TextUtils.isEmpty(identityToken)) {
                mIdentity = Identity.GUEST;
            } else {
                mIdentity = new Identity(identityToken);
            }
        } else if (mIdentity == null) {
            return null;
        }

        // The shared HTTP client is built only once per process. Its cache goes in whichever cache
        // directory has more free space, and it uses half that space, capped at 500 MB. For
        // example, 2 GB free internally and 3 GB externally give halves of 1 GB and 1.5 GB, so the
        // external directory is chosen and the size is capped to 524,288,000 bytes.
        if (iKalaHttpUtils.getOkHttpClient() == null) {
            File cacheDir = null;
            // Shifting right by one halves the available byte count.
            long cacheSpace = iKalaHttpUtils.getAvailableSpace(getCacheDir()) >> 1;
            long appExternalCacheSpace = iKalaHttpUtils.getAvailableSpace(getExternalCacheDir()) >> 1;
            if (appExternalCacheSpace > cacheSpace) {
                cacheSpace = appExternalCacheSpace;
                cacheDir = new File(this.getExternalCacheDir(), this.getClass().getSimpleName());
            } else {
                cacheDir = new File(this.getCacheDir(), this.getClass().getSimpleName());
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // The maximum amount of cache we will use is 500 MB
            long maxCacheSpace = 50 * 1024 * 1024 * 10;
            // A cache smaller than the cap keeps its computed size.
            if (cacheSpace >= maxCacheSpace) {
                cacheSpace = maxCacheSpace;
            }
            builder = iKalaHttpUtils.initCache(builder, cacheDir, cacheSpace);
            iKalaHttpUtils.initOkHttpClient(builder);
        }
        if (mCmsServiceEndPoint == null) {
            createCmsService();
        }

        // The playback callbacks are created on the first accepted root only. The content callback
        // becomes the session callback, and the ad callback is kept in the map.
        if (mVideoPlaybackMap == null) {
            mVideoPlaybackMap = new SimpleArrayMap<>();
            mVideoPlaybackMap.put(ACTION_PLAY_CONTENT, new ContentPlaybackCallback(this));
            mVideoPlaybackMap.put(ACTION_PLAY_AD, new AdPlaybackCallback(this));
            mMediaSession.setCallback(mVideoPlaybackMap.get(ACTION_PLAY_CONTENT));
        }

        // The root id is the app label, which loadChildren treats as an on-demand video list; a
        // label of "Demo" gives root "Demo", whose children are VODs.
        mClientAppName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        return new MediaBrowserServiceCompat.BrowserRoot(mClientAppName /* Root name */, null /* Optional*/);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Passes null options, so every filter falls back to its default.
        loadChildren(parentId, result, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result, @NonNull Bundle extras) {
        loadChildren(parentId, result, extras);
    }

    @Override
    public void onLoadItem(String itemId, @NonNull final Result<MediaBrowserCompat.MediaItem> result) {
        // Detaching lets the answer come later from a Retrofit callback. The id form picks the
        // request: "live:<id>" fetches a live, "plist:<id>" fetches a playlist, and anything else
        // is treated as a video id.
        result.detach();
        if (itemId.startsWith("live:")) {
            String liveId = itemId.substring("live:".length());

            mCmsServiceEndPoint.getLiveVideoDetailInBrowsing(liveId).enqueue(new retrofit2.Callback<CmsServiceEndPoint.LiveVideoDetail>() {

                @Override
                public void onFailure(Call<CmsServiceEndPoint.LiveVideoDetail> call, Throwable t) {
                    // A Moshi JsonDataException means the body could not be parsed; any other
                    // throwable is reported as a network error.
                    String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                    result.sendResult(null);
                    sendErrorEvent(reason, Utils.message(t));
                }

                @Override
                public void onResponse(Call<CmsServiceEndPoint.LiveVideoDetail> call, Response<CmsServiceEndPoint.LiveVideoDetail> response) {
                    // A non-null error body marks an HTTP failure here; the result is null and the
                    // status is reported as a session event.
                    if (response.errorBody() != null) {
                        result.sendResult(null);
                        handleErrorResponse(response);
                        return;
                    }

                    // Prefixing the id makes the item's media id match the form that loadChildren
                    // routes to loadLiveDetail; id "42" becomes "live:42".
                    response.body().id = "live:" + response.body().id;
                    MediaBrowserCompat.MediaItem mediaItem = Utils.toMediaItem(Utils.liveVideoMediaMetadataHelper(response.body()));

                    // Child videos are cached under the requested item id, so a following
                    // loadChildren("live:42") is answered from memory by loadLiveDetail.
                    if (mediaItem.isBrowsable() && response.body().videos != null && response.body().videos.length > 0) {
                        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
                        for (CmsServiceEndPoint.VideoDetail videoDetail : response.body().videos) {
                            items.add(Utils.toMediaItem(Utils.videoInfoMediaMetadataHelper(videoDetail)));
                        }
                        mMediaMetadataMap.put(itemId, items);
                    }

                    result.sendResult(mediaItem);
                }
            });
        } else if (itemId.startsWith("plist:")) {
            String playlistId = itemId.substring("plist:".length());
            mCmsServiceEndPoint.getPlaylist(playlistId).enqueue(new retrofit2.Callback<CmsServiceEndPoint.Playlist>() {

                @Override
                public void onFailure(Call<CmsServiceEndPoint.Playlist> call, Throwable t) {
                    String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                    result.sendResult(null);
                    sendErrorEvent(reason, Utils.message(t));
                }

                @Override
                public void onResponse(Call<CmsServiceEndPoint.Playlist> call, Response<CmsServiceEndPoint.Playlist> response) {
                    if (response.isSuccessful()) {

                        // The playlist item is always browsable, and its media id is the raw
                        // playlist id without the "plist:" prefix.
                        MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder()
                                .setDescription(response.body().synopsis)
                                .setTitle(response.body().title)
                                /*
                                 * The CmsService has "id" in Playlist, and we treat it as a media id.
                                 * */
                                .setMediaId(response.body().id)
                                .setIconUri(Uri.parse(response.body().poster_url))
                                .build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
                        result.sendResult(mediaItem);

                    } else {
                        result.sendResult(null);
                        handleErrorResponse(response);
                    }
                }
            });
        } else {
            mCmsServiceEndPoint.getVideoDetail(itemId).enqueue(new retrofit2.Callback<CmsServiceEndPoint.VideoDetail>() {

                @Override
                public void onFailure(Call<CmsServiceEndPoint.VideoDetail> call, Throwable t) {
                    String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                    result.sendResult(null);
                    sendErrorEvent(reason, Utils.message(t));
                }

                @Override
                public void onResponse(Call<CmsServiceEndPoint.VideoDetail> call, Response<CmsServiceEndPoint.VideoDetail> response) {
                    if (response.isSuccessful()) {
                        // A successful response with no body yields a null item and sends no error
                        // event.
                        if (response.body() == null) {
                            result.sendResult(null);
                            return;
                        }
                        MediaItem mediaItem = Utils.videoInfoMediaMetadataHelper(response.body());
                        result.sendResult(Utils.toMediaItem(mediaItem));

                    } else {
                        result.sendResult(null);
                        handleErrorResponse(response);
                    }
                }
            });
        }
    }

    private void loadChildren(String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle option) {
        // Routing is by prefix, and the app label is tested first. For example, "vods" loads VOD
        // lists, "live:42" loads a live's videos, "lives" loads live lists, and any other id, such
        // as "p1", is treated as a playlist id.
        result.detach();
        if (parentId.startsWith(mClientAppName)
            || parentId.startsWith("vods")){
            loadVideos(parentId, result, option);
        } else if (parentId.startsWith("live:")) {
            loadLiveDetail(parentId, result, option);
        } else if (parentId.startsWith("lives")) {
            loadLiveVideos(parentId, result, option);
        } else {
            loadPlaylistItems(parentId, result, option);
        }
    }

    /**
     * Converts an HTTP status into a reason string for controllers; 429 becomes TOO_MANY_REQUESTS,
     * and any status not listed, such as 500, becomes UNKNOWN.
     */
    private void reportHttpError(int code, String message) {
        String reason = null;
        switch (code) {
            case 401:
                reason = "UNAUTHORIZED";
                break;
            case 423:
                reason = "NOT_PUBLIC";
                break;
            case 429:
                reason = "TOO_MANY_REQUESTS";
                break;
            case 403:
                reason = "MEDIA_PERMISSION_DENIAL";
                break;
            case 404:
                reason = "NOT_FOUND";
                break;
            default:
                reason = "UNKNOWN";
                break;
        }

        sendErrorEvent(reason, message);
    }

    /**
     * The message is the text of the error body, the exception's message if reading it fails, or
     * an empty string when there is no body.
     */
    private void handleErrorResponse(Response response) {
        String message = "";
        if (response.errorBody() != null) {
            try {
                message = response.errorBody().string();
            } catch (IOException e) {
                message = Utils.message(e);
            }
        }

        int code = response.code();
        reportHttpError(code, message);
    }

    /**
     * Controllers learn why a browse or item result came back null through this session event,
     * which carries the reason and the message.
     */
    private void sendErrorEvent(String reason, String message) {
        Bundle event = new Bundle();
        event.putString("KEY_MEDIA_BROWSER_ERROR_REASON", reason);
        event.putString("KEY_MEDIA_BROWSER_ERROR_MESSAGE", message);
        mMediaSession.sendSessionEvent("EVENT_MEDIA_BROWSER_SERVICE_ERROR", event);
    }

    /**
     * A paging parent id fetches the next-page URL that PagingHelper extracts, and an empty URL
     * means no further page, so the result is null. Otherwise the first page is requested with
     * sort, owner and category filters from the options. Absent filters are null and left out of
     * the request, and the sort defaults to DEFAULT_SORT_VOD.
     */
    private void loadVideos(final String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle option) {
        Callback<CmsServiceEndPoint.VideoDetail[]> videoCallback = new Callback<CmsServiceEndPoint.VideoDetail[]>() {
            @Override
            public void onResponse(Call<CmsServiceEndPoint.VideoDetail[]> call, Response<CmsServiceEndPoint.VideoDetail[]> response) {
                if (!response.isSuccessful()) {
                    result.sendResult(null);
                    handleErrorResponse(response);
                } else {
                    // An empty page gives a null result rather than an empty list, and no error
                    // event is sent.
                    if (response.body().length <= 0) {
                        result.sendResult(null);
                    } else {
                        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<MediaBrowserCompat.MediaItem>();
                        for (CmsServiceEndPoint.VideoDetail metaData : response.body())
                            mediaItems.add(Utils.toMediaItem(Utils.videoInfoMediaMetadataHelper(metaData)));
                        // PagingHelper.addPagingItem receives the finished list, the response and
                        // the parent id before the list is sent.
                        PagingHelper.addPagingItem(mediaItems, response, parentId);
                        result.sendResult(mediaItems);
                    }
                }
            }

            @Override
            public void onFailure(Call<CmsServiceEndPoint.VideoDetail[]> call, Throwable t) {
                String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                result.sendResult(null);
                sendErrorEvent(reason, Utils.message(t));
            }
        };
        Call<CmsServiceEndPoint.VideoDetail[]> call;
        if (PagingHelper.isPaging(parentId)) {
            String pagingUrl = PagingHelper.getNextPage(parentId);
            if (TextUtils.isEmpty(pagingUrl)) {
                result.sendResult(null);
                return;
            }
            call = mCmsServiceEndPoint.getVideoInfoPaging(PagingHelper.getNextPage(parentId));
        } else {
            String sort = Utils.getString(option, "sort", DEFAULT_SORT_VOD);
            String ownerMemberId = Utils.getString(option, "owner_member_id", OPTIONAL_NULL);
            String categoryIds = Utils.getString(option, "category_ids", OPTIONAL_NULL);
            call = mCmsServiceEndPoint.getVideoInfo(sort, ownerMemberId, categoryIds);
        }
        call.enqueue(videoCallback);
    }

    /**
     * Works like loadVideos, but for live lists: the first page also takes "status" and "types"
     * filters, and the sort defaults to DEFAULT_SORT_LIVE.
     */
    private void loadLiveVideos(final String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle option) {
        Callback<CmsServiceEndPoint.LiveVideoDetail[]> videoCallback = new Callback<CmsServiceEndPoint.LiveVideoDetail[]>() {
            @Override
            public void onResponse(Call<CmsServiceEndPoint.LiveVideoDetail[]> call, Response<CmsServiceEndPoint.LiveVideoDetail[]> response) {
                if (!response.isSuccessful()) {
                    result.sendResult(null);
                    handleErrorResponse(response);
                } else {
                    // As with VOD lists, an empty page gives a null result without an error event.
                    if (response.body().length <= 0) {
                        result.sendResult(null);
                    } else {
                        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<MediaBrowserCompat.MediaItem>();
                        for (CmsServiceEndPoint.LiveVideoDetail metaData : response.body()) {
                            mediaItems.add(Utils.toMediaItem(Utils.liveVideoMediaMetadataHelper(metaData)));
                        }
                        PagingHelper.addPagingItem(mediaItems, response, parentId);
                        result.sendResult(mediaItems);
                    }
                }
            }

            @Override
            public void onFailure(Call<CmsServiceEndPoint.LiveVideoDetail[]> call, Throwable t) {
                String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                result.sendResult(null);
                sendErrorEvent(reason, Utils.message(t));
            }
        };
        Call<CmsServiceEndPoint.LiveVideoDetail[]> call;
        if (PagingHelper.isPaging(parentId)) {
            String pagingUrl = PagingHelper.getNextPage(parentId);
            if (TextUtils.isEmpty(pagingUrl)) {
                result.sendResult(null);
                return;
            }
            call = mCmsServiceEndPoint.getLiveVideoInfoPaging(PagingHelper.getNextPage(parentId));
        } else {
            String sort = Utils.getString(option, "sort", DEFAULT_SORT_LIVE);
            String ownerMemberId = Utils.getString(option, "owner_member_id", OPTIONAL_NULL);
            String categoryIds = Utils.getString(option, "category_ids", OPTIONAL_NULL);
            String status = Utils.getString(option, "status", OPTIONAL_NULL);
            String types = Utils.getString(option, "types", OPTIONAL_NULL);
            call = mCmsServiceEndPoint.getLiveVideoInfo(sort, ownerMemberId, categoryIds, status, types);
        }
        call.enqueue(videoCallback);
    }

    private void loadLiveDetail(final String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle option) {
        // Answered from memory when onLoadItem has already cached this live's videos under the
        // same "live:<id>" key.
        if (mMediaMetadataMap.containsKey(parentId)) {
            result.sendResult(mMediaMetadataMap.get(parentId));
        } else {
            String liveId = parentId.substring("live:".length());

            mCmsServiceEndPoint.getLiveVideoDetailInBrowsing(liveId).enqueue(new retrofit2.Callback<CmsServiceEndPoint.LiveVideoDetail>() {

                @Override
                public void onFailure(Call<CmsServiceEndPoint.LiveVideoDetail> call, Throwable t) {
                    String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                    result.sendResult(null);
                    sendErrorEvent(reason, Utils.message(t));
                }

                @Override
                public void onResponse(Call<CmsServiceEndPoint.LiveVideoDetail> call, Response<CmsServiceEndPoint.LiveVideoDetail> response) {
                    if (response.errorBody() != null) {
                        result.sendResult(null);
                        handleErrorResponse(response);
                        return;
                    }

                    response.body().id = "live:" + response.body().id;

                    // Only a live whose status is "ended" lists its recorded videos. Any other
                    // status, such as one still running, yields an empty list rather than null.
                    boolean hasValidStatusForPlaylist = TextUtils.equals(response.body().status, "ended");

                    List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
                    if (hasValidStatusForPlaylist && response.body().videos != null && response.body().videos.length > 0) {
                        for (CmsServiceEndPoint.VideoDetail videoDetail : response.body().videos) {
                            items.add(Utils.toMediaItem(Utils.videoInfoMediaMetadataHelper(videoDetail)));
                        }
                    }

                    result.sendResult(items);
                }
            });
        }
    }

    private void loadPlaylistItems(final String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result, Bundle option) {
        // A paging parentId carries both the next page and the playlist id.
        String playlistId = PagingHelper.getPlaylistId(parentId);
        String nextPage = PagingHelper.getNextPage(parentId);

        // The cache is used only for paging ids of a playlist that is already cached; a first-page
        // request always goes to the network.
        if (mMediaMetadataMap.containsKey(playlistId) && mMediaMetadataMap.get(playlistId) != null
                && PagingHelper.isPaging(parentId)) {
            List<MediaBrowserCompat.MediaItem> all = mMediaMetadataMap.get(playlistId);

            int start = PagingHelper.getStartIndex(nextPage);
            // The end is clamped to the cached size and made exclusive. With 25 cached items and a
            // next page covering indices 20 to 29, start is 20 and end is min(29, 24) + 1 = 25, so
            // five items are served.
            int end = Math.min(PagingHelper.getEndIndex(nextPage), all.size() - 1) + 1;
            // A start past the cached items, such as 30 with 25 cached, skips the cache and
            // fetches the page from the network.
            if (all.size() > start
                    && start >= 0 && end >= 0 && start <= end) {
                // subList returns a view backed by the cached list, not a copy.
                result.sendResult(all.subList(start, end));
                return;
            }
        }

        Callback<CmsServiceEndPoint.PlaylistItem[]> callback = new Callback<CmsServiceEndPoint.PlaylistItem[]>() {
            @Override
            public void onResponse(Call<CmsServiceEndPoint.PlaylistItem[]> call, Response<CmsServiceEndPoint.PlaylistItem[]> response) {
                if (!response.isSuccessful()) {
                    result.sendResult(null);
                    // Unlike the other loaders, the parent id is sent as the error message instead
                    // of the response body.
                    reportHttpError(response.code(), parentId);
                } else {
                    if (response.body().length <= 0) {
                        result.sendResult(null);
                    } else {
                        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<MediaBrowserCompat.MediaItem>();
                        for (CmsServiceEndPoint.PlaylistItem playlistItem : response.body()) {
                            /*
                             * The same video may appear more than once in a playlist, so its id
                             * is made unique from the playlist id and the item id.
                             * */
                            playlistItem.video.id = playlistItem.playlist_id + PLAYLIST_ID_SEPARATOR + playlistItem.id;
                            // The conversion reads the rewritten id, so each item's media id is of
                            // the form "p1|7".
                            mediaItems.add(Utils.toMediaItem(Utils.playlistItemMediaMetadataHelper(playlistItem)));
                        }

                        List<MediaBrowserCompat.MediaItem> visibleItems;
                        // A first page replaces the cache with a copy taken before the paging
                        // entry is added below, so the cache holds only real items. A later page
                        // is appended to the cached list, which then holds every page loaded so
                        // far.
                        if (!PagingHelper.isPaging(parentId)) {
                            mMediaMetadataMap.put(playlistId, new ArrayList<>(mediaItems));
                            visibleItems = mediaItems;
                        } else {
                            visibleItems = mMediaMetadataMap.get(playlistId);
                            if (visibleItems != null) {
                                visibleItems.addAll(mediaItems);
                            }
                        }

                        // When this playlist backs the session queue, the queue is rebuilt from
                        // all loaded items, so appending a page extends it.
                        if (TextUtils.equals(mQueueId, playlistId) && visibleItems != null) {
                            setQueue(playlistId, toQueueItems(visibleItems));
                        }

                        PagingHelper.addPagingItem(mediaItems, response, parentId);
                        result.sendResult(mediaItems);
                    }
                }
            }

            @Override
            public void onFailure(Call<CmsServiceEndPoint.PlaylistItem[]> call, Throwable t) {
                String reason = t instanceof JsonDataException ? "DATA_DESERIALIZE_ERROR" : "NETWORK_ERROR";
                result.sendResult(null);
                sendErrorEvent(reason, Utils.message(t));
            }
        };
        Call<CmsServiceEndPoint.PlaylistItem[]> call;
        if (PagingHelper.isPaging(parentId)) {
            // A paging id without a next page means the list is complete, and the result is null.
            if (TextUtils.isEmpty(nextPage)) {
                result.sendResult(null);
                return;
            }
            call = mCmsServiceEndPoint.getPlaylistItemInfoPaging(nextPage);
        } else {
            // A first page is requested by the parent id itself, which serves as the playlist id.
            call = mCmsServiceEndPoint.getPlaylistItemInfo(parentId);
        }
        call.enqueue(callback);
    }

    /**
     * Converts media items into queue items, numbered from 0 in list order; three items get ids 0,
     * 1 and 2. Rebuilding after a page is appended keeps earlier ids unchanged and continues the
     * numbering.
     */
    List<MediaSessionCompat.QueueItem> toQueueItems(List<MediaBrowserCompat.MediaItem> mediaItems) {
        List<MediaSessionCompat.QueueItem> queueItems = new ArrayList<>();
        for (MediaBrowserCompat.MediaItem mediaItem : mediaItems) {
            // Each queue item takes its position in the queue as its id.
            queueItems.add(new MediaSessionCompat.QueueItem(mediaItem.getDescription(), queueItems.size() /* key */));
        }

        return queueItems;
    }
}
