/*
 * Connects a MediaSessionCompat to an ExoPlayer instance. Session callbacks such as onPlayFromUri,
 * onPlay, onPause, onSeekTo and onCustomAction build or drive the player, and the player's state,
 * error and caption events are turned back into PlaybackStateCompat updates and session extras on
 * the owning service. A play request releases any earlier player, resolves a content type from the
 * extras and the uri scheme, and may build a DRM session manager. It then creates the player and a
 * media source, merged with side-loaded subtitle sources when the extras list them, and
 * prepareFromMetadata attaches listeners and prepares the player. Audio focus and the
 * becoming-noisy receiver are tracked in fields that onPlay, onPause, applyPauseState and release
 * keep in step, and instances reach each other through the service's mVideoPlaybackMap, keyed by
 * action names.
 */
package io.privobex.android.sdk.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.collection.SimpleArrayMap;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.ModifyHlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.ikala.android.httptask.iKalaHttpUtils;

import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.media.api.CmsServiceEndPoint;
import io.privobex.android.sdk.media.extractor.MediaExtractorFactory;
import io.privobex.android.sdk.media.extractor.rtmp.upstream.MediaSourceIoException;
import io.privobex.android.sdk.media.extractor.rtmp.upstream.RtmpExtractorFactory;
import io.privobex.android.sdk.media.MediaItem;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serves at once as the session callback and as the listener for audio focus, player, video and
 * media-source events, so one object both receives commands and reports the state of its own
 * player.
 */
abstract class VideoPlayback extends MediaSessionCompat.Callback implements AudioManager.OnAudioFocusChangeListener, Player.EventListener, VideoListener, MediaSourceEventListener {

    /**
     * Owns the media session, the playback map, the playlist index and the extras store that this
     * class reads and writes.
     */
    final PrivobexMediaService service;
    private final AudioManager audioManager;

    /**
     * The media source for the current item; release clears it, and prepareFromMetadata returns
     * before preparing when it is null.
     */
    protected MediaSource source;
    /**
     * Built once in the constructor and shared by the SS, DASH, HLS, progressive and subtitle
     * sources; the RTMP source uses its own factories instead.
     */
    private DataSource.Factory dataSourceFactory;
    /**
     * Null before the first play request and after release, which is why most methods check it
     * before use.
     */
    SimpleExoPlayer player;
    /**
     * Recreated with each player; setSurface toggles the video renderer through it, and the format
     * commands read and change tracks through it.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Added to each newly built player in prepareFromMetadata, but only when it is non-null.
     */
    private PlayerAnalyticsListener analyticsListener;
    /**
     * At most one framework MediaDrm is held: releaseMediaDrm runs before a new one is created and
     * again in release.
     */
    private FrameworkMediaDrm mediaDrm;
    /**
     * Set by setupPlayer and read by createMediaSource for SS and DASH sources, so setupPlayer
     * must run before the media source is built.
     */
    private DrmSessionManager drmSessionManager;
    /**
     * Holds a PlaybackStateCompat state rather than an ExoPlayer state; onAudioFocusChange reads
     * it to decide whether playback should resume after a loss.
     */
    int playbackState;
    /**
     * Reused for every published state, so actions, error message and extras carry over between
     * builds unless overwritten, which is why prepareFromMetadata resets the error and extras.
     */
    PlaybackStateCompat.Builder stateBuilder;
    /**
     * Remembered even while no player exists, so a surface attached early is applied once
     * prepareFromMetadata builds the player.
     */
    private Surface surface;

    // 0: no focus, 1: no focus but may duck, 2: focused
    private int audioFocusState = AudioManager.AUDIOFOCUS_NONE;
    /**
     * Set when focus is lost while playing or when a prepare wants to start playing;
     * applyFocusChange consumes it on the next focus gain or duck by setting playWhenReady true
     * and clearing it.
     */
    private boolean resumeOnFocusGain;

    /**
     * Created on the constructing thread; the RTMP source delivers its load events to this object
     * through it.
     */
    private Handler handler = new Handler();

    private final IntentFilter noisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Pauses playback through onPause when audio is about to move to the loudspeaker, for example
     * on headphone unplug, which also sets the service's pause flag.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                onPause();
            }
        }
    };
    /**
     * Guards registration so the receiver is registered and unregistered at most once each, since
     * Context.unregisterReceiver throws for a receiver that is not registered.
     */
    private volatile boolean noisyReceiverRegistered;

    /**
     * Forwards cue text to the session extras under KEY_TEXT_TRACKS, but only while captioning is
     * enabled on the session; a null cue list sends an empty list.
     */
    private final TextOutput textOutput = new TextOutput() {
        @Override
        public void onCues(List<Cue> cues) {
            if (service.mMediaSession.getController().isCaptioningEnabled()) {
                ArrayList<CharSequence> textTracks = new ArrayList<>();
                if (cues != null) {
                    for (Cue cue : cues) {
                        textTracks.add(cue.text);
                    }
                }

                SimpleArrayMap<String, Serializable> extras = new SimpleArrayMap<>();
                extras.put("KEY_TEXT_TRACKS", textTracks);
                sendExtras(extras);
            }
        }
    };

    /**
     * Publishes STATE_NONE at position 0 right away so the session has a state before any play
     * request; getPlaybackSpeed yields 1.0 here because no player exists yet.
     */
    VideoPlayback(PrivobexMediaService service) {
        this.service = service;
        this.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

        this.playbackState = PlaybackStateCompat.STATE_NONE;

        stateBuilder = new PlaybackStateCompat.Builder()
                .setState(playbackState, 0L, getPlaybackSpeed());
        service.mMediaSession.setPlaybackState(this, stateBuilder.build());

        // Runs after the service field is set, because the HTTP factory reads the service's
        // package name for the user agent.
        dataSourceFactory = createDataSourceFactory();
    }

    /**
     * An rtmp scheme always wins over the caller's type. The value 5 is this class's own RTMP type
     * and sits just past the library's C.TYPE_OTHER. A type of -1 means "infer from the uri".
     */
    private static int resolveContentType(int contentType, Uri uri) {
        if (TextUtils.equals(uri.getScheme(), "rtmp")) {
            // RTMP streams are handled by their own progressive source
            return 5;
        } else {
            // For example, a uri whose path ends in .m3u8 with no CONTENT_TYPE (-1) is inferred as
            // C.TYPE_HLS, while an explicit CONTENT_TYPE is kept as given for any non-rtmp scheme.
            return contentType == -1 ? Util.inferContentType(uri) : contentType;
        }
    }

    /**
     * Returns null below API 18, where the framework MediaDrm API does not exist, and otherwise
     * builds a single-session or multi-session manager that fetches licenses over the OkHttp
     * factory.
     */
    private DefaultDrmSessionManager createDrmSessionManager(UUID uuid, String licenseUrl,
                                                                                   String[] keyRequestPropertiesArray,
                                                                                   boolean multiSession)
            throws UnsupportedDrmException {
        if (Util.SDK_INT < 18) {
            return null;
        }
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, createHttpDataSourceFactory());
        if (keyRequestPropertiesArray != null) {
            // Key request properties arrive as a flat name, value, name, value array; stopping at
            // length - 1 drops an unpaired trailing name, so {"A","1","B"} sets only A=1.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        // Releasing before creating keeps only one MediaDrm in the field, so repeated play
        // requests do not accumulate framework instances.
        releaseMediaDrm();
        mediaDrm = FrameworkMediaDrm.newInstance(uuid);
        return new DefaultDrmSessionManager(uuid, mediaDrm, drmCallback, null, multiSession);
    }

    /**
     * Returns null when drm_scheme_uuid is absent or empty; an UnsupportedDrmException is printed
     * and also yields null, so playback goes on without DRM.
     */
    private DrmSessionManager createDrmManager(Bundle metadataExtras) {
        DrmSessionManager drmSessionManager = null;
        if (metadataExtras.containsKey("drm_scheme_uuid")) {
            String drmSchemeUuid = metadataExtras.getString("drm_scheme_uuid");
            if (!TextUtils.isEmpty(drmSchemeUuid)) {
                UUID drmSchemeUuidUuid = UUID.fromString(drmSchemeUuid);
                String[] drmKeyRequestProperties = metadataExtras.getStringArray("drm_key_request_properties");
                // A single DRM session is used for all tracks of the item.
                boolean multiSession = false;
                try {
                    drmSessionManager = createDrmSessionManager(drmSchemeUuidUuid,
                            metadataExtras.getString("drm_license_url"), drmKeyRequestProperties, multiSession);
                } catch (UnsupportedDrmException e) {
                    e.printStackTrace();
                }

            }
        }
        return drmSessionManager;
    }

    /**
     * Builds the source for a resolved type: SS and DASH get the DRM manager from the field, HLS
     * gets an app-level key and IV instead, progressive gets neither, and RTMP uses its own
     * factories. Any explicit CONTENT_TYPE outside these cases reaches the default branch and
     * throws IllegalStateException.
     */
    private MediaSource createMediaSource(int type, Uri uri, Bundle metadataExtras) {
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(uri);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(uri);
            case C.TYPE_HLS:
                // Key and IV stay null when the extras or their keys are absent; both are passed
                // as-is to ModifyHlsMediaSource.Factory.
                byte[] appEncryptionKey = null;
                if (metadataExtras != null) {
                    appEncryptionKey = metadataExtras.getByteArray("EXTRA_ENCRYPTION_KEY");
                }

                String appEncryptionInitVector = null;
                if (metadataExtras != null) {
                    appEncryptionInitVector = metadataExtras.getString("EXTRA_ENCRYPTION_IV");
                }

                // Clamped by getHlsSyncInterval to 2 or 3.
                int liveEdgeSyncCount = getHlsSyncInterval(metadataExtras);


                return new ModifyHlsMediaSource.Factory(dataSourceFactory,
                                                        appEncryptionKey,
                                                        appEncryptionInitVector,
                                                        liveEdgeSyncCount)
                                               .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 5:
                // RTMP
                ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(new RtmpExtractorFactory(), new MediaExtractorFactory());
                ProgressiveMediaSource source = factory.createMediaSource(uri);
                // Only the RTMP source registers this object for load events, which arrive through
                // the handler's thread.
                source.addEventListener(handler, this);
                return source;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Defaults to 3 when the bundle is null or lacks the key, and maps anything outside 2..3 to 3:
     * 2 stays 2, while 0 or 5 become 3.
     */
    private static int getHlsSyncInterval(Bundle bundle) {
        int syncInterval = bundle != null ? bundle.getInt("PLAY_OPTION_HLS_LIVE_SYNC_INTERVAL_COUNT", 3) : 3;
        if (syncInterval > 3 || syncInterval < 2) {
            //default value
            syncInterval = 3;
        }
        return syncInterval;
    }

    /**
     * Builds a new track selector, load control and player on each call; it overwrites player and
     * trackSelector without releasing the old ones, so callers release first, as onPlayFromUri
     * does.
     */
    private void setupPlayer(int contentType, DrmSessionManager drmSessionManager, boolean disableAudio) {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl;
        // RTMP (type 5) gets tighter buffering: 3000 ms minimum and 10000 ms maximum buffer,
        // playback starts after 500 ms, and after a rebuffer it resumes once 1000 ms are buffered;
        // the allocator trims its memory on reset.
        if (contentType == 5) {
            loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                                                          .setBufferDurationsMs(3000, 10000, 500, 1000)
                                                          .createDefaultLoadControl();
        } else {
            loadControl = new DefaultLoadControl();
        }

        // DRM goes to the media sources, which take it from this field.
        this.drmSessionManager = drmSessionManager;
        // No listeners are attached here; prepareFromMetadata adds them after this returns.
        player = new SimpleExoPlayer.Builder(service, new DefaultRenderersFactory(service)).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

        // With audio disabled the player is muted to volume 0 and focus is given up, but playback
        // itself may still run; if abandoning focus fails, the volume is left unchanged.
        if (disableAudio) {
            this.applyPauseState(disableAudio);
        }
    }

    /**
     * Stores the surface even when no player exists. A null surface disables the video renderer so
     * video is not decoded without a target, and a non-null one re-enables it; parameters are
     * rebuilt only when the disabled flag actually has to change.
     */
    private void setSurface(Surface surface) {
        this.surface = surface;
        if (this.player != null) {
            // Disable player's video if passing a null surface.
            int i = Utils.getRendererIndex(this.player, C.TRACK_TYPE_VIDEO);
            boolean disabled = this.trackSelector.getParameters().getRendererDisabled(i);
            if (surface == null && !disabled) {
                this.trackSelector.setParameters(this.trackSelector.buildUponParameters().setRendererDisabled(i, true));
            }
            if (surface != null && disabled) {
                this.trackSelector.setParameters(this.trackSelector.buildUponParameters().setRendererDisabled(i, false));
            }

            this.player.setVideoSurface(surface);
        }
    }

    /**
     * When EXTRA_TEXT_TRACKS_INFO is present, the main source and one SingleSampleMediaSource per
     * listed text track are merged so subtitles play alongside the media; if the key is present
     * but the array is null, the main source alone is still wrapped in a MergingMediaSource.
     */
    private MediaSource createMediaSourceWithTracks(int contentType, Uri uri, Bundle metadataExtras) {
        MediaSource source = createMediaSource(contentType, uri, metadataExtras);

        if (metadataExtras != null && metadataExtras.containsKey("EXTRA_TEXT_TRACKS_INFO")) {
            List<MediaSource> list = new ArrayList<>();
            list.add(source);

            Parcelable[] textTracksInfo = metadataExtras.getParcelableArray("EXTRA_TEXT_TRACKS_INFO");
            if (textTracksInfo != null) {
                for (Parcelable textTrackItem : textTracksInfo) {
                    // Each element must be a CmsServiceEndPoint.TextTrack, or the cast throws
                    // ClassCastException.
                    CmsServiceEndPoint.TextTrack textTrack = (CmsServiceEndPoint.TextTrack) textTrackItem;
                    // Every subtitle track is flagged as a default selection, and its duration is
                    // left unset.
                    Format subtitleFormat = Format.createTextSampleFormat(textTrack.id, textTrack.mime_type,
                            C.SELECTION_FLAG_DEFAULT, textTrack.language);
                    MediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(Uri.parse(textTrack.url), subtitleFormat, C.TIME_UNSET);
                    list.add(subtitleSource);
                }
            }

            source = new MergingMediaSource(list.toArray(new MediaSource[list.size()]));
        }

        return source;
    }

    /**
     * Uses the shared OkHttp client with a user agent built from the package name; it serves both
     * media requests and DRM license requests.
     */
    private HttpDataSource.Factory createHttpDataSourceFactory() {
        return new OkHttpDataSourceFactory(iKalaHttpUtils.getOkHttpClient(), Util.getUserAgent(service, service.getPackageName()));
    }

    /**
     * Here pausing means muting. True gives up focus, unregisters the noisy receiver and sets
     * volume 0; false requests focus, registers the receiver and sets volume 1. A failed focus
     * call returns before the volume changes, so a denied request leaves a muted player at 0.
     */
    private void applyPauseState(boolean isPause) {
        if (player == null) {
            return;
        }
        if (isPause) {
            if (!this.abandonFocus()) {
                return;
            }
            unregisterNoisyReceiver();
            player.setVolume(0.0F);
        } else {
            if (!this.requestAudioFocus()) {
                return;
            }
            registerNoisyReceiver();
            player.setVolume(1.0F);
        }
    }

    /**
     * Bundle.getBoolean yields false when DISABLE_AUDIO is absent; the bundle must be non-null.
     */
    static boolean readAudioDisabled(Bundle sessionExtras) {
        return sessionExtras.getBoolean("DISABLE_AUDIO");
    }

    /**
     * Maps audioFocusState to the player: no focus clears playWhenReady, 1 ducks to volume 0.2,
     * and any other value sets volume 1.0. Both of the last two cases resume playback if
     * resumeOnFocusGain is pending, so a duck arriving after a prepare starts playback at volume
     * 0.2.
     */
    private void applyFocusChange() {
        if (audioFocusState == AudioManager.AUDIOFOCUS_NONE) {
            if (player != null) {
                this.player.setPlayWhenReady(false);
            }
        } else {
            if (audioFocusState == 1) {
                if (player != null) {
                    this.player.setVolume(0.2F);
                }
            } else {
                if (player != null) {
                    this.player.setVolume(1.0F);
                }
            }

            if (resumeOnFocusGain) {
                if (player != null) {
                    this.player.setPlayWhenReady(true);
                }
                resumeOnFocusGain = false;
            }
        }
    }

    /**
     * DefaultDataSourceFactory serves local file, asset and content uris itself and sends http and
     * https uris to the OkHttp factory.
     */
    public DataSource.Factory createDataSourceFactory() {
        return new DefaultDataSourceFactory(service, createHttpDataSourceFactory());
    }

    /**
     * The video, track and loading callbacks below are intentionally empty here; subclasses may
     * override them.
     */
    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Translates ExoPlayer states into session states and allowed actions. Skip previous and skip
     * next depend on service.mPlaylistCurrentIndex against the controller queue: index 0 of 3
     * enables only next, index 2 of 3 only previous, and a null queue enables neither.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        List<MediaSessionCompat.QueueItem> playlist = service.mMediaSession.getController().getQueue();
        boolean isSkipPrevEnabled = false;
        boolean isSkipNextEnabled = false;
        if (playlist != null) {
            isSkipPrevEnabled = service.mPlaylistCurrentIndex > 0;
            isSkipNextEnabled = service.mPlaylistCurrentIndex < playlist.size() - 1;
        }
        switch (playbackState) {
            case Player.STATE_ENDED:
                this.playbackState = PlaybackStateCompat.STATE_STOPPED;
                // After the end, seek and rewind stay available so the item can be replayed, but
                // play and pause are not offered.
                long actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_REWIND;
                if (isSkipPrevEnabled) {
                    actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                }
                if (isSkipNextEnabled) {
                    actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                }
                stateBuilder.setState(this.playbackState, player.getCurrentPosition(), getPlaybackSpeed()).setActions(actions).setBufferedPosition(player.getBufferedPosition());
                service.mMediaSession.setPlaybackState(this, stateBuilder.build());
                // Both ENDED and IDLE let the service schedule its own stop, while BUFFERING and
                // READY cancel that.
                service.scheduleSelfStop();
                break;
            case Player.STATE_IDLE:
                this.playbackState = PlaybackStateCompat.STATE_NONE;
                // An idle player can only accept a new item.
                actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
                if (isSkipPrevEnabled) {
                    actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                }
                if (isSkipNextEnabled) {
                    actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                }
                stateBuilder.setState(this.playbackState, player.getCurrentPosition(), getPlaybackSpeed()).setActions(actions).setBufferedPosition(player.getBufferedPosition());
                service.mMediaSession.setPlaybackState(this, stateBuilder.build());
                service.scheduleSelfStop();
                break;
            case Player.STATE_BUFFERING:
                this.playbackState = PlaybackStateCompat.STATE_BUFFERING;
                // During buffering both play and pause are offered, since the user may toggle
                // playWhenReady before the data arrives.
                actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND
                        | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE;
                if (isSkipPrevEnabled) {
                    actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                }
                if (isSkipNextEnabled) {
                    actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                }
                stateBuilder.setState(this.playbackState, player.getCurrentPosition(), getPlaybackSpeed()).setActions(actions);
                stateBuilder.setBufferedPosition(player.getBufferedPosition());
                service.mMediaSession.setPlaybackState(this, stateBuilder.build());
                service.cancelSelfStop();
                break;
            case Player.STATE_READY:
                // READY splits on playWhenReady: playing offers pause, paused offers play, so a
                // controller shows the one action that changes state.
                this.playbackState = playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_FAST_FORWARD
                        | PlaybackStateCompat.ACTION_REWIND;
                if (isSkipPrevEnabled) {
                    actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                }
                if (isSkipNextEnabled) {
                    actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                }

                actions |= (playWhenReady ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY);
                stateBuilder.setState(this.playbackState, player.getCurrentPosition(), getPlaybackSpeed()).setActions(actions);
                stateBuilder.setBufferedPosition(player.getBufferedPosition());
                service.mMediaSession.setPlaybackState(this, stateBuilder.build());
                service.cancelSelfStop();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    /**
     * Classifies the error into a category string published as an app error, with the full message
     * in the extras under EVENT_PLAYER_ERROR_MESSAGE; only play-from-media-id remains allowed
     * afterwards.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

        String errorCategory;

        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                final Exception exception = error.getSourceException();
                // InvalidResponseCodeException is checked before HttpDataSourceException because
                // it is a subclass and would otherwise be labelled a generic data source error.
                if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
                    errorCategory = "TEMPORARILY_UNAVAILABLE";
                } else if (exception instanceof HttpDataSource.HttpDataSourceException) {
                    errorCategory = "DATA_SOURCE_ERROR";
                } else if (exception instanceof MediaSourceIoException) {
                    // The wrapped exception is replaced by a source error built from its cause, so
                    // the published message describes the underlying IOException.
                    error = ExoPlaybackException.createForSource((IOException) exception.getCause());
                    errorCategory = "DATA_SOURCE_ERROR";
                } else if (exception instanceof BehindLiveWindowException) {
                    errorCategory = "SLOW_INTERNET_SPEED";
                } else if (exception instanceof HlsPlaylistTracker.PlaylistStuckException) {
                    errorCategory = "PLAYLIST_STUCK";
                } else {
                    errorCategory = "INTERNAL_ERROR";
                }
                break;

            case ExoPlaybackException.TYPE_RENDERER:
            case ExoPlaybackException.TYPE_UNEXPECTED:
            default:
                errorCategory = "INTERNAL_ERROR";
                break;
        }

        playbackState = PlaybackStateCompat.STATE_ERROR;
        Bundle mediaExtras = new Bundle();
        mediaExtras.putString("EVENT_PLAYER_ERROR_MESSAGE", Utils.message(error));
        stateBuilder.setState(playbackState, player.getCurrentPosition(), getPlaybackSpeed())
                    .setActions(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                    .setBufferedPosition(player.getBufferedPosition())
                    .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, errorCategory)
                    .setExtras(mediaExtras);

        service.mMediaSession.setPlaybackState(this, stateBuilder.build());
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

    }

    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    /**
     * Moves 5000 ms ahead, but only if the target lies before the duration: at 58000 of 60000 the
     * target 63000 is skipped. An unknown duration, C.TIME_UNSET, is negative, so fast-forward
     * then does nothing.
     */
    @Override
    public void onFastForward() {
        if (player != null) {
            long newPos = player.getCurrentPosition() + 5000L;
            if (newPos < player.getDuration()) {
                onSeekTo(newPos);
            }
        }
    }

    /**
     * Moves 5000 ms back and clamps at 0: from 3000 the seek goes to 0.
     */
    @Override
    public void onRewind() {
        if (player != null) {
            long newPos = player.getCurrentPosition() - 5000L;
            onSeekTo(newPos > 0 ? newPos : 0);
        }
    }

    /**
     * Publishes the new position at once while keeping the stored session state, instead of
     * waiting for a player state change.
     */
    @Override
    public void onSeekTo(long pos) {
        if (player != null) {
            player.seekTo(pos);
            updatePlaybackState();
        }
    }

    /**
     * Stored on the session because textOutput checks the session's captioning flag before sending
     * cues.
     */
    @Override
    public void onSetCaptioningEnabled(boolean enabled) {
        super.onSetCaptioningEnabled(enabled);
        service.mMediaSession.setCaptioningEnabled(enabled);
    }

    /**
     * Clears the pause flag, and when audio is enabled requests focus and registers the noisy
     * receiver. Playback starts only if audio is disabled or focus is held (state 2), so a denied
     * focus request leaves the player paused.
     */
    @Override
    public void onPlay() {
        service.mShouldPause = false;

        boolean isAudioDisable = this.isAudioDisabled();
        if (!isAudioDisable && requestAudioFocus()) {
            this.registerNoisyReceiver();
        }
        if (player != null) {
            this.player.setPlayWhenReady(isAudioDisable || this.audioFocusState == 2);
        }
    }

    /**
     * Setting mShouldPause keeps a later prepareFromMetadata from starting playback on its own.
     */
    @Override
    public void onPause() {
        service.mShouldPause = true;
        this.pausePlayback();
    }

    /**
     * Called by onCustomAction when ACTION_PLAY_AD or ACTION_PLAY_CONTENT routes to this instance;
     * empty here.
     */
    public void playWithExtras(Bundle extras) {

    }

    /**
     * Order matters: release clears the old player, setupPlayer stores the DRM manager that
     * createMediaSourceWithTracks then reads, and prepareFromMetadata with no item skips
     * rebuilding because the player now exists, then prepares the stored source and applies any
     * PLAY_OPTION_SEEK_TIME from the extras.
     */
    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        this.release();

        int contentType = -1;
        DrmSessionManager drmSessionManager = null;
        if (extras != null) {
            if (extras.containsKey("CONTENT_TYPE")) {
                contentType = extras.getInt("CONTENT_TYPE");
            }
            drmSessionManager = createDrmManager(extras);

        }
        contentType = resolveContentType(contentType, uri);
        boolean disableAudio = isAudioDisabled();

        setupPlayer(contentType, drmSessionManager, disableAudio);

        source = createMediaSourceWithTracks(contentType, uri, extras);

        prepareFromMetadata(null, extras, disableAudio);
    }

    @Override
    public void onPrepareFromMediaId(final String mediaId, final Bundle extras) {
        // Only marks the session as paused so that a following prepare does not start playback.
        service.mShouldPause = true;
    }

    /**
     * Rebuilds the player and source when the item's metadata carries a media uri; otherwise it
     * reuses an existing player, or publishes STATE_NONE and returns if none exists. In either
     * case it then attaches listeners, applies the surface, starts the service and prepares the
     * source.
     */
    protected void prepareFromMetadata(MediaItem playlistItem, Bundle config, boolean disableAudio) {
        MediaMetadataCompat mediaMetadataCompat = null;
        if (playlistItem != null) {
            mediaMetadataCompat = playlistItem.getMetadata();
        }
        Bundle extras = playlistItem != null ? playlistItem.getExtras() : new Bundle();

        // The resume flag is set before asking for focus, so if focus is not granted now, a later
        // focus gain still starts playback.
        if (!service.mShouldPause && !disableAudio) {
            this.resumeOnFocusGain = true;
            if (requestAudioFocus()) {
                registerNoisyReceiver();
            }
        }

        // Publishes buffering at position 0 with an unknown buffered position and clears any error
        // message and extras left by an earlier error.
        playbackState = PlaybackStateCompat.STATE_BUFFERING;
        service.mMediaSession.setPlaybackState(this, stateBuilder.setState(playbackState, 0, getPlaybackSpeed())
                .setBufferedPosition(-1L)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, null)
                .setExtras(null)
                .build());

        if (mediaMetadataCompat != null && !TextUtils.isEmpty(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))) {
            int contentType = -1;
            DrmSessionManager drmSessionManager = null;
            // CONTENT_TYPE in config is read only when config also names a DRM scheme; otherwise
            // DRM comes from the item's extras and the type is inferred from the uri.
            if (config == null || !config.containsKey("drm_scheme_uuid")) {
                drmSessionManager = createDrmManager(extras);
            } else {
                if (config.containsKey("CONTENT_TYPE")) {
                    contentType = config.getInt("CONTENT_TYPE");
                }
                drmSessionManager = createDrmManager(config);
            }
            Uri uri = Uri.parse(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            contentType = resolveContentType(contentType, uri);

            setupPlayer(contentType, drmSessionManager, disableAudio);

            source = createMediaSourceWithTracks(contentType, uri, config);
        } else if (player == null) {
            playbackState = PlaybackStateCompat.STATE_NONE;
            service.mMediaSession.setPlaybackState(this, stateBuilder.setBufferedPosition(0)
                    .setState(playbackState, 0L, getPlaybackSpeed())
                    .build());
            return;
        }

        // Autoplay needs focus held or audio disabled, and no pause requested through the service
        // flag.
        this.player.setPlayWhenReady((this.audioFocusState == 2 || disableAudio) && !service.mShouldPause);
        this.player.addListener(this);
        this.player.addVideoListener(this);
        this.player.addTextOutput(this.textOutput);
        if (this.analyticsListener != null) {
            this.player.addAnalyticsListener(this.analyticsListener);
        }

        // Re-applies a surface attached before this player existed.
        if (this.surface != null) {
            this.setSurface(this.surface);
        }

        // Starting the service keeps it running independently of bound clients while playback is
        // active.
        service.startService(new Intent(service.getApplicationContext(),
                PrivobexMediaService.class));

        // Without a source the player stays unprepared but keeps its listeners.
        if (source == null) {
            return;
        }

        player.prepare(source);
        // The start position is applied after prepare, and only when positive; 0 or negative
        // values start from the beginning.
        if (config != null && config.containsKey("PLAY_OPTION_SEEK_TIME")) {
            long seekTime = config.getLong("PLAY_OPTION_SEEK_TIME");
            if (seekTime > 0) {
                player.seekTo(seekTime);
            }
        }
    }

    /**
     * A null or empty key is ignored; otherwise a one-entry map goes to the service's extras
     * store.
     */
    protected void sendExtra(String key, Serializable extra) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SimpleArrayMap<String, Serializable> extras = new SimpleArrayMap<>();
        extras.put(key, extra);
        service.putExtras(extras);
    }

    protected void sendExtras(SimpleArrayMap<String, Serializable> extras) {
        service.putExtras(extras);
    }

    protected void sendExtraString(String key, String extra) {
        service.updateMetadata(key, extra);
    }

    /**
     * Forwards the listed keys to the service for removal from its extras.
     */
    protected void sendStringArray(String[] extra) {
        service.removeExtras(extra);
    }

    /**
     * Writes the flag into the session extras, where isAudioDisabled reads it, then mutes or
     * unmutes every playback in the service's map, not just this one.
     */
    void setAudioDisabled(boolean isDisabled) {
        SimpleArrayMap<String, Serializable> extras = new SimpleArrayMap<>();
        extras.put("DISABLE_AUDIO", isDisabled);
        this.sendExtras(extras);

        for (int i = 0; i < service.mVideoPlaybackMap.size(); i++) {
            service.mVideoPlaybackMap.valueAt(i).applyPauseState(isDisabled);
        }
    }

    /**
     * The noisy receiver is unregistered only if focus was released, but playWhenReady is cleared
     * in any case.
     */
    protected void pausePlayback() {
        if (this.abandonFocus()) {
            this.unregisterNoisyReceiver();
        }

        if (player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    /**
     * Pairs the session's current metadata with the controller extras.
     */
    protected MediaItem getPlaybackInfo() {
        return new MediaItem(this.service.mMediaSession.getController().getMetadata(), getSessionExtras());
    }

    boolean isAudioDisabled() {
        return readAudioDisabled(getSessionExtras());
    }

    /**
     * Reports 1.0 when no player exists.
     */
    protected float getPlaybackSpeed() {
        return player != null ? player.getPlaybackParameters().speed : 1.0f;
    }

    protected Bundle getSessionExtras() {
        return this.service.getControllerExtras();
    }

    /**
     * Detaches the surface before releasing, which also clears the remembered surface, so a view
     * must attach it again for the next item. DRM, focus and the receiver are released even when
     * no player exists.
     */
    public void release() {
        if (player != null) {
            if (surface != null) {
                setSurface(null);
            }
            this.player.removeTextOutput(this.textOutput);
            this.player.release();
            this.player = null;
            this.source = null;

            this.playbackState = PlaybackStateCompat.STATE_NONE;
            // Speed is fixed to 1.0 because the player that carried the speed is gone.
            service.mMediaSession.setPlaybackState(this, stateBuilder.setBufferedPosition(0)
                    .setState(playbackState, 0L, 1.0f)
                    .build());
        }

        this.releaseMediaDrm();
        this.abandonFocus();
        this.unregisterNoisyReceiver();
    }

    private void releaseMediaDrm() {
        if (mediaDrm != null) {
            this.mediaDrm.release();
            this.mediaDrm = null;
        }
    }

    private void registerNoisyReceiver() {
        if (!noisyReceiverRegistered) {
            service.registerReceiver(noisyReceiver, noisyIntentFilter);
            noisyReceiverRegistered = true;
        }
    }

    void unregisterNoisyReceiver() {
        if (noisyReceiverRegistered) {
            service.unregisterReceiver(noisyReceiver);
            noisyReceiverRegistered = false;
        }
    }

    /**
     * Republishes the stored state with fresh position and buffered position; nothing is published
     * when no player exists.
     */
    private void updatePlaybackState() {
        if (player == null) {
            return;
        }
        service.mMediaSession.setPlaybackState(this, stateBuilder
                .setBufferedPosition(player.getBufferedPosition())
                .setState(playbackState, player.getCurrentPosition(), getPlaybackSpeed())
                .build());
    }

    /**
     * GAIN becomes 2, a duckable transient loss becomes 1, and a full or transient loss becomes
     * none; other values are stored as received. Example: LOSS_TRANSIENT while playing sets the
     * resume flag and stops playWhenReady, and a later GAIN restores volume 1.0 and resumes.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        audioFocusState = focusChange;

        final boolean lossTransient = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
        final boolean lossTransientCanDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocusState = 2;
        } else if (lossTransient || lossTransientCanDuck || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            audioFocusState = lossTransientCanDuck ? 1 : AudioManager.AUDIOFOCUS_NONE;
            if (playbackState == PlaybackStateCompat.STATE_PLAYING && audioFocusState == AudioManager.AUDIOFOCUS_NONE) {
                resumeOnFocusGain = true;
            }
        }

        this.applyFocusChange();
    }

    /**
     * Returns true at once when no focus is held; otherwise it resets the state only when the
     * release is granted.
     */
    boolean abandonFocus() {
        if (audioFocusState == AudioManager.AUDIOFOCUS_NONE) {
            return true;
        }
        final int result = audioManager.abandonAudioFocus(this);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AudioManager.AUDIOFOCUS_NONE;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for full, long-term focus on the music stream; a denied request leaves the stored state
     * unchanged and returns false.
     */
    private boolean requestAudioFocus() {
        if (audioFocusState == 2) {
            return true;
        }

        final int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = 2;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ignored while the session is inactive; unknown commands return without calling the receiver,
     * and known ones reply with result code 0.
     */
    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        if (!service.mMediaSession.isActive()) {
            return;
        }
        final Bundle controllerExtras;
        switch (command) {
            case "COMMAND_GET_VIDEO_FORMATS":
                // Formats are listed only once the track selector has mapped track info; before
                // that an empty bundle is sent.
                if (player != null && trackSelector.getCurrentMappedTrackInfo() != null) {
                    controllerExtras = Utils.getVideoFormats(player, trackSelector);
                } else {
                    controllerExtras = new Bundle();
                }
                break;
            case "COMMAND_GET_PLAYBACK_SPEED":
                controllerExtras = new Bundle();
                controllerExtras.putFloat("KEY_CURRENT_PLAYBACK_SPEED", getPlaybackSpeed());
                break;
            default:
                return;
        }
        cb.send(0, controllerExtras);
    }

    @Override
    public void onCustomAction(final String action, final Bundle extras) {
        // Handled before the active check so an identity can be set even while the session is
        // inactive; the class loader lets the Identity parcelable be unpacked, and the CMS service
        // is rebuilt for it.
        if ("KEY_IDENTITY".equals(action)) {
            extras.setClassLoader(Identity.class.getClassLoader());
            service.mIdentity = extras.getParcelable("KEY_IDENTITY");
            service.mCmsServiceEndPoint = null;
            service.createCmsService();
        }

        if (!service.mMediaSession.isActive()) {
            return;
        }

        switch (action) {
            case "ACTION_ALL_ADS_COMPLETED":
                // The flag makes repeated completion events skip content only once, until
                // ACTION_HAS_POSTROLL clears it again.
                if (service.mShouldPlaylistAutoSkipToNext) {
                    break;
                }

                service.mShouldPlaylistAutoSkipToNext = true;
                service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT").onSkipToNext();
                break;
            case "ACTION_HAS_POSTROLL":
                service.mShouldPlaylistAutoSkipToNext = false;
                break;
            case "ACTION_PLAY_AD":
                // fallthrough control
            case "ACTION_PLAY_CONTENT": {
                // The session's callback is switched to the instance stored under the action name,
                // so later session commands go to the ad or content playback.
                VideoPlayback videoPlayback = service.mVideoPlaybackMap.get(action);
                service.mMediaSession.setCallback(videoPlayback);
                videoPlayback.playWithExtras(extras);
                break;
            }
            case "ACTION_ATTACH_SURFACE": {
                Surface surface = extras.getParcelable("PLAYER_SURFACE");
                // SURFACE_TAG selects the target playback in the map, which need not be this
                // instance.
                VideoPlayback playback = service.mVideoPlaybackMap.get(extras.getString("SURFACE_TAG"));
                playback.setSurface(surface);
                break;
            }
            case "ACTION_DETACH_SURFACE": {
                VideoPlayback playback = service.mVideoPlaybackMap.get(extras.getString("SURFACE_TAG"));
                playback.setSurface(null);
                break;
            }
            case "ACTION_STOP_CONTENT":
                service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT").pausePlayback();
                break;
            case "ACTION_STOP_AD":
                service.mVideoPlaybackMap.get("ACTION_PLAY_AD").release();
                break;
            case "DISABLE_AUDIO":
                boolean disableAudio = extras.getBoolean("DISABLE_AUDIO");
                // Audio cannot be disabled while the notification is showing, so the flag is
                // forced to false and a warning is logged.
                if (service.isNotificationShowing() && disableAudio) {
                    setAudioDisabled(false);
                    Log.w("Privobex", "You should NOT disable audio while foreground flag is enabled!");
                    return;
                }

                setAudioDisabled(disableAudio);
                return;
            case "COMMAND_SET_PLAYBACK_SPEED":
                if (player == null) {
                    break;
                }
                float newSpeed = extras.getFloat("KEY_CURRENT_PLAYBACK_SPEED");
                // Zero and negative speeds are rejected; pitch stays 1.0, so a speed of 1.5 plays
                // faster without a pitch change.
                if (newSpeed <= 0) {
                    Log.w("Privobex", "Playback speed should be positive float");
                    break;
                }
                player.setPlaybackParameters(new PlaybackParameters(newSpeed, 1.0f));
                break;
            case "SET_FORMAT_INDEX": {
                // A format change needs both a player and CURRENT_VIDEO_FORMAT_INDEX, which
                // Utils.setVideoFormat reads from the extras.
                if (player == null || !extras.containsKey("CURRENT_VIDEO_FORMAT_INDEX")) {
                    break;
                }
                Utils.setVideoFormat(extras, player, trackSelector);
                break;
            }
            default:
                break;
        }
    }
}
