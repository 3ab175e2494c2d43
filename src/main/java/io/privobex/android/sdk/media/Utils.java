/*
 * Gathers helpers for the media service. CMS video, live and playlist records become MediaItems
 * whose metadata feeds the session and whose extras carry the collector URL, render type, ad tag,
 * text tracks and the encryption key and IV; toMediaItem then turns one into a browser item
 * without the encryption entries. The player helpers find the video renderer, list its formats,
 * and pin or release one through the DefaultTrackSelector, reading and writing the same
 * KEY_CURRENT_VIDEO_FORMAT_INDEX. The rest are small null-tolerant conversions of strings, URLs,
 * live states and layout params.
 */
package io.privobex.android.sdk.media;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import io.privobex.android.sdk.media.api.CmsServiceEndPoint;

import java.security.SecureRandom;
import java.util.ArrayList;

import okhttp3.HttpUrl;

/**
 * Helpers of the media service: CMS records to session metadata, player track lookups, and small
 * value checks.
 */
final class Utils {
    /**
     * Bundle keys of each format entry that getVideoFormats builds.
     */
    static final String KEY_VIDEO_WIDTH = "width";
    static final String KEY_VIDEO_HEIGHT = "height";
    static final String KEY_VIDEO_BITRATE = "bitrate";
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
    }

    /**
     * Two nulls are equal, and a null never equals a non-null value.
     */
    static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** The throwable's message, or its class name when it has none. */
    static String message(Throwable t) {
        // A null throwable gives an empty string rather than failing.
        if (t == null) {
            return "";
        }
        return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
    }

    static String getString(Bundle bundle, String key, String defaultValue) {
        // A missing bundle falls back to the default, just as a missing key does.
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getString(key, defaultValue);
    }

    /**
     * Each character is drawn uniformly by SecureRandom from 26 lowercase letters and 10 digits;
     * length 0 gives an empty string.
     */
    static String randomStr(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** The edge host that serves a stream URL, or null. */
    static String toEdge(String mediaUri) {
        // Empty input gives null, and Uri also gives null for a URL that has no host.
        if (TextUtils.isEmpty(mediaUri)) {
            return null;
        }
        return Uri.parse(mediaUri).getHost();
    }

    static HttpUrl parseUrl(String url) {
        // Null for empty input and for any text that OkHttp cannot parse as an http or https URL.
        return TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
    }

    /** scheme://host[:port]/ of the URL. */
    static String getBaseUrl(HttpUrl url) {
        // Only path, query and fragment are reset, so any user info in the URL is kept.
        return url.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }

    /**
     * A live event's status as LiveStatsListener counts it: 4 ended, 2 started, 0 otherwise.
     */
    static int parseLiveStatus(String status) {
        // Matching is exact and case-sensitive, so Ended or null both give 0.
        if ("ended".equals(status)) {
            return 4;
        }
        if ("started".equals(status)) {
            return 2;
        }
        return 0;
    }

    /** Layout params of the type the view's parent takes. */
    static ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view, int width, int height) {
        // Checked from the specific layouts to the generic one: any other ViewGroup gets
        // MarginLayoutParams, and a view with no ViewGroup parent gets plain LayoutParams.
        Object parent = view.getParent();
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height);
        } else if (parent instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(width, height);
        } else if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(width, height);
        } else if (parent instanceof ViewGroup) {
            return new ViewGroup.MarginLayoutParams(width, height);
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    static MediaItem videoInfoMediaMetadataHelper(CmsServiceEndPoint.VideoDetail video) {
        // The title is written to both the title and the display-title keys.
        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, video.id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, video.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, video.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, video.synopsis)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, video.poster_url)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, video.stream_url);
        // Duration is stored only when positive, so an empty or unreadable value leaves
        // METADATA_KEY_DURATION unset rather than 0.
        long durationMs = parseDurationMs(video.duration);
        if (durationMs > 0) {
            metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs);
        }

        Bundle extras = new Bundle();
        extras.putString("KEY_C_URL", video.collector_url);
        // Only a projection of exactly equirectangular selects 360 rendering; anything else, null
        // included, renders plain.
        extras.putInt(PrivobexMediaCore.KEY_VIDEO_RENDER_TYPE, "equirectangular".equals(video.projection)
                ? PrivobexMediaCore.VIDEO_RENDER_TYPE_360 : PrivobexMediaCore.VIDEO_RENDER_TYPE_PLAIN);
        // The ad tag and the text tracks are added only when present and non-empty, so an absent
        // key means there are none.
        if (video.ad_tag != null && !TextUtils.isEmpty(video.ad_tag.url)) {
            extras.putString(PrivobexMediaCore.ImaHelperBase.KEY_AD_TAG, video.ad_tag.url);
        }
        if (video.text_tracks != null && video.text_tracks.length > 0) {
            extras.putParcelableArray(PrivobexMediaCore.EXTRA_TEXT_TRACKS_INFO, video.text_tracks);
        }
        // The key text is Base64-decoded to bytes and stored together with the IV string; with no
        // key, neither entry is written.
        if (!TextUtils.isEmpty(video.enc_aes_key)) {
            extras.putByteArray("EXTRA_ENCRYPTION_KEY", Base64.decode(video.enc_aes_key, Base64.DEFAULT));
            extras.putString("EXTRA_ENCRYPTION_IV", video.enc_aes_iv);
        }
        return new MediaItem(metadata.build(), extras);
    }

    /**
     * A live event adds its status and broadcast start to the video fields. A live event that has
     * no stream URL of its own plays its RTMP URL.
     */
    static MediaItem liveVideoMediaMetadataHelper(CmsServiceEndPoint.LiveVideoDetail live) {
        // The cover image stands in for a missing poster; both fallbacks write into the live
        // record itself before the shared video conversion reads it.
        if (TextUtils.isEmpty(live.poster_url)) {
            live.poster_url = live.cover_url;
        }
        if (TextUtils.isEmpty(live.stream_url)) {
            live.stream_url = live.rtmp_stream_url;
        }
        // Reuses the video conversion, then adds the live fields to the same extras bundle that
        // the MediaItem holds.
        MediaItem item = videoInfoMediaMetadataHelper(live);
        Bundle extras = item.getExtras();
        extras.putString("status", live.status);
        extras.putString("broadcast_started_at", live.started_at);
        extras.putBoolean("dvr_enabled", live.dvr_enabled);
        return item;
    }

    static MediaItem playlistItemMediaMetadataHelper(CmsServiceEndPoint.PlaylistItem playlistItem) {
        MediaItem item = videoInfoMediaMetadataHelper(playlistItem.video);
        // A playlist-level collector URL replaces the video's own; an empty one keeps the video's.
        if (!TextUtils.isEmpty(playlistItem.collector_url)) {
            item.getExtras().putString("KEY_C_URL", playlistItem.collector_url);
        }
        return item;
    }

    /**
     * Playable when it has a stream; an ended live event is browsable for its recordings.
     */
    static MediaBrowserCompat.MediaItem toMediaItem(MediaItem item) {
        MediaMetadataCompat metadata = item.getMetadata();
        Bundle extras = item.getExtras();
        MediaDescriptionCompat base = metadata.getDescription();
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        String mediaUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        // The browser gets a copy of the extras with the encryption key and IV removed, while the
        // MediaItem's own bundle keeps them.
        Bundle sharedExtras = new Bundle(extras);
        sharedExtras.remove("EXTRA_ENCRYPTION_KEY");
        sharedExtras.remove("EXTRA_ENCRYPTION_IV");
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(base.getTitle())
                .setDescription(base.getDescription())
                .setIconUri(base.getIconUri())
                .setMediaUri(TextUtils.isEmpty(mediaUri) ? null : Uri.parse(mediaUri))
                .setExtras(sharedExtras)
                .build();
        int flags = 0;
        // An ended live item with a stream URL gets both PLAYABLE and BROWSABLE; an item with no
        // stream URL that is not an ended live event gets flags 0.
        if (!TextUtils.isEmpty(mediaUri)) {
            flags |= MediaBrowserCompat.MediaItem.FLAG_PLAYABLE;
        }
        // Browsable needs both the live prefix on the id and an ended status in the extras, so a
        // live event still running is at most playable.
        if (mediaId != null && mediaId.startsWith(PrivobexMediaCore.LIVE_ID_PREFIX)
                && PrivobexMediaCore.LIVE_EXTRA_EVENT_STATE_ENDED.equals(extras.getString("status"))) {
            flags |= MediaBrowserCompat.MediaItem.FLAG_BROWSABLE;
        }
        return new MediaBrowserCompat.MediaItem(description, flags);
    }

    /** "HH:MM:SS", "MM:SS" or plain seconds, to milliseconds; 0 when unreadable. */
    static long parseDurationMs(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        try {
            double seconds = 0;
            for (String part : duration.split(":")) {
                // Each colon-separated part multiplies the running total by 60 before adding:
                // 1:02:03.5 gives (1*60+2)*60+3.5 = 3723.5 s; an empty part, as in :5, throws and
                // yields 0.
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            // The cast truncates toward zero, dropping any fraction of a millisecond.
            return (long) (seconds * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first renderer of the track type, or -1. */
    static int getRendererIndex(SimpleExoPlayer player, int trackType) {
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == trackType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The video formats of the first video track group as bundles of width, height and bitrate
     * under KEY_ALL_VIDEO_FORMATS, and the chosen one's index under KEY_CURRENT_VIDEO_FORMAT_INDEX
     * (-1 for adaptive).
     */
    static Bundle getVideoFormats(SimpleExoPlayer player, DefaultTrackSelector trackSelector) {
        Bundle result = new Bundle();
        int renderer = getRendererIndex(player, C.TRACK_TYPE_VIDEO);
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        ArrayList<Bundle> formats = new ArrayList<>();
        int current = -1;
        // With no video renderer, or before any tracks are mapped, the result holds an empty list
        // and index -1.
        if (renderer >= 0 && info != null) {
            TrackGroupArray groups = info.getTrackGroups(renderer);
            if (groups.length > 0) {
                TrackGroup group = groups.get(0);
                // Formats are added in group order, so list index i is track i of group 0,
                // matching the index that setVideoFormat takes.
                for (int i = 0; i < group.length; i++) {
                    Format format = group.getFormat(i);
                    Bundle bundle = new Bundle();
                    bundle.putInt(KEY_VIDEO_WIDTH, format.width);
                    bundle.putInt(KEY_VIDEO_HEIGHT, format.height);
                    bundle.putInt(KEY_VIDEO_BITRATE, format.bitrate);
                    formats.add(bundle);
                }
                DefaultTrackSelector.SelectionOverride override =
                        trackSelector.getParameters().getSelectionOverride(renderer, groups);
                // An override of exactly one track reports that track; no override, or one
                // spanning several tracks, reports -1.
                if (override != null && override.length == 1) {
                    current = override.tracks[0];
                }
            }
        }
        result.putParcelableArrayList(PrivobexMediaCore.KEY_ALL_VIDEO_FORMATS, formats);
        result.putInt(PrivobexMediaCore.KEY_CURRENT_VIDEO_FORMAT_INDEX, current);
        return result;
    }

    /**
     * Fixes the video to the format at KEY_CURRENT_VIDEO_FORMAT_INDEX of the first video track
     * group; a negative or unknown index goes back to adaptive selection.
     */
    static void setVideoFormat(Bundle extras, SimpleExoPlayer player, DefaultTrackSelector trackSelector) {
        int renderer = getRendererIndex(player, C.TRACK_TYPE_VIDEO);
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (renderer < 0 || info == null) {
            return;
        }
        TrackGroupArray groups = info.getTrackGroups(renderer);
        // A missing index reads as -1, which clears the overrides.
        int index = extras.getInt(PrivobexMediaCore.KEY_CURRENT_VIDEO_FORMAT_INDEX, -1);
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        // With 3 formats in the first group, index 2 pins track 2 of group 0, while index 3 or -1
        // clears this renderer's overrides.
        if (index < 0 || groups.length == 0 || index >= groups.get(0).length) {
            builder.clearSelectionOverrides(renderer);
        } else {
            builder.setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(0, index));
        }
        // Nothing changes in the player until the rebuilt parameters are set back on the selector.
        trackSelector.setParameters(builder);
    }
}
