/*
 * Turns media-session commands into CMS lookups and playback for on-demand, live and playlist
 * content. Each load picks a CMS call from the shape of the media id, cancels any call still in
 * flight and records the new one in pendingCall. The matching DetailCallback acts only if its call
 * is still the pending one, and then either plays the item or puts the session into an error
 * state. Queue skips read the session's queue and the service's mPlaylistCurrentIndex, move that
 * index and load the chosen entry's media id. Stopping releases playback and schedules the service
 * to stop itself.
 */
package io.privobex.android.sdk.media;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.collection.SimpleArrayMap;

import com.squareup.moshi.JsonDataException;

import io.privobex.android.sdk.media.api.CmsServiceEndPoint;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Session callback for content. A media id is looked up in the CMS ("live:" ids as live events,
 * "playlistId|itemId" ids as playlist items, others as videos) and then played; the queue set by
 * the service drives skipping.
 */
final class ContentPlaybackCallback extends VideoPlayback {

    private Call<?> pendingCall;

    ContentPlaybackCallback(PrivobexMediaService service) {
        super(service);
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        // Within this class mShouldPause is cleared here and in playQueueIndex, and set only by
        // onStop.
        service.mShouldPause = false;
        load(mediaId, extras);
    }

    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        // The superclass handles prepare first; the CMS lookup then runs as it does for play, but
        // without clearing mShouldPause.
        super.onPrepareFromMediaId(mediaId, extras);
        load(mediaId, extras);
    }

    @Override
    public void onSkipToQueueItem(long id) {
        List<MediaSessionCompat.QueueItem> queue = service.mMediaSession.getController().getQueue();
        // With no queue on the session there is nothing to skip to; an id that matches no queue
        // entry is also ignored.
        if (queue == null) {
            return;
        }
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getQueueId() == id) {
                playQueueIndex(queue, i);
                return;
            }
        }
    }

    @Override
    public void onSkipToNext() {
        List<MediaSessionCompat.QueueItem> queue = service.mMediaSession.getController().getQueue();
        // Moves forward only while a next entry exists: at index 2 of a 3-item queue, 3 < 3 fails
        // and nothing happens.
        if (queue != null && service.mPlaylistCurrentIndex + 1 < queue.size()) {
            playQueueIndex(queue, service.mPlaylistCurrentIndex + 1);
        }
    }

    @Override
    public void onSkipToPrevious() {
        List<MediaSessionCompat.QueueItem> queue = service.mMediaSession.getController().getQueue();
        // Stops at the first entry, so index 0 leaves playback unchanged.
        if (queue != null && service.mPlaylistCurrentIndex > 0) {
            playQueueIndex(queue, service.mPlaylistCurrentIndex - 1);
        }
    }

    @Override
    public void onStop() {
        // Sets the pause flag, releases the player, then asks the service to schedule its own
        // stop.
        service.mShouldPause = true;
        release();
        service.scheduleSelfStop();
    }

    /**
     * Back from an ad: the content resumes.
     */
    @Override
    public void playWithExtras(Bundle extras) {
        // The extras are not used here; the call goes straight to onPlay.
        onPlay();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Rotation and pixel ratio are dropped; controllers receive only the height and width.
        SimpleArrayMap<String, Serializable> map = new SimpleArrayMap<>();
        map.put("KEY_VOD_VIDEO_HEIGHT", height);
        map.put("KEY_VOD_VIDEO_WIDTH", width);
        sendExtras(map);
    }

    private void playQueueIndex(List<MediaSessionCompat.QueueItem> queue, int index) {
        // Index and active queue id are updated before the lookup starts, so states later built
        // from stateBuilder name the new entry while its details are still being fetched.
        service.mPlaylistCurrentIndex = index;
        stateBuilder.setActiveQueueItemId(queue.get(index).getQueueId());
        service.mShouldPause = false;
        load(queue.get(index).getDescription().getMediaId(), null);
    }

    private void load(String mediaId, Bundle extras) {
        // A null id, or a service without a CMS endpoint, makes the request a no-op and sets no
        // error state.
        if (mediaId == null || service.mCmsServiceEndPoint == null) {
            return;
        }
        CmsServiceEndPoint cms = service.mCmsServiceEndPoint;
        // Live ids drop the prefix for the CMS call, and toItem puts it back on the returned id:
        // the prefix plus abc asks the CMS for abc and plays under the prefixed id again.
        if (mediaId.startsWith(PrivobexMediaCore.LIVE_ID_PREFIX)) {
            enqueue(cms.getLiveVideoDetailInPlayback(mediaId.substring(PrivobexMediaCore.LIVE_ID_PREFIX.length())),
                    new DetailCallback<CmsServiceEndPoint.LiveVideoDetail>(extras) {
                        @Override
                        MediaItem toItem(CmsServiceEndPoint.LiveVideoDetail body) {
                            body.id = PrivobexMediaCore.LIVE_ID_PREFIX + body.id;
                            return Utils.liveVideoMediaMetadataHelper(body);
                        }
                    });
        } else if (mediaId.indexOf('|') > 0) {
            // The branch test indexOf > 0 needs at least one character before the first separator,
            // so p1|v9 splits into playlist p1 and item v9, while |v9 is looked up as a plain
            // video.
            int separator = mediaId.indexOf('|');
            final String playlistId = mediaId.substring(0, separator);
            final String itemId = mediaId.substring(separator + 1);
            enqueue(cms.getPlaylistItemDetail(playlistId, itemId),
                    new DetailCallback<CmsServiceEndPoint.PlaylistItem>(extras) {
                        @Override
                        MediaItem toItem(CmsServiceEndPoint.PlaylistItem body) {
                            // The video's id is rewritten to the combined form, which equals the
                            // requested media id, so the session reports the id that was asked
                            // for.
                            body.video.id = playlistId + '|' + itemId;
                            return Utils.playlistItemMediaMetadataHelper(body);
                        }
                    });
        } else {
            // Any other id, including one that starts with the separator, is fetched as a single
            // video.
            enqueue(cms.getVideoDetail(mediaId), new DetailCallback<CmsServiceEndPoint.VideoDetail>(extras) {
                @Override
                MediaItem toItem(CmsServiceEndPoint.VideoDetail body) {
                    return Utils.videoInfoMediaMetadataHelper(body);
                }
            });
        }
    }

    private <T> void enqueue(Call<T> call, DetailCallback<T> callback) {
        // Keeps one lookup in flight: a new load cancels the previous call, and the identity check
        // in DetailCallback drops any late reply from it.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        pendingCall = call;
        call.enqueue(callback);
    }

    /**
     * The item's metadata goes to the session and its extras to the controllers; the caller's
     * extras, on top of the item's, are the play options.
     */
    private void play(MediaItem item, Bundle extras) {
        // The current playback is released before the new metadata reaches the session.
        release();
        service.mMediaSession.setMetadata(item.getMetadata());

        SimpleArrayMap<String, Serializable> sessionExtras = new SimpleArrayMap<>();
        // Controllers get the item's render type, or plain when the item has none.
        sessionExtras.put(PrivobexMediaCore.KEY_VIDEO_RENDER_TYPE,
                item.getExtras().getInt(PrivobexMediaCore.KEY_VIDEO_RENDER_TYPE, PrivobexMediaCore.VIDEO_RENDER_TYPE_PLAIN));
        sendExtras(sessionExtras);

        // Copying the item's extras leaves the MediaItem unchanged; a caller extra with the same
        // key wins, so a caller KEY_C_URL replaces the item's.
        Bundle config = new Bundle(item.getExtras());
        if (extras != null) {
            config.putAll(extras);
        }
        prepareFromMetadata(item, config, isAudioDisabled());
    }

    private void fail(String reason, String message) {
        // Puts the session into STATE_ERROR at position 0 with play-from-media-id as the only
        // action; the reason becomes the error message and the detail goes into the extras.
        playbackState = PlaybackStateCompat.STATE_ERROR;
        Bundle errorExtras = new Bundle();
        errorExtras.putString(PrivobexMediaCore.EVENT_PLAYER_ERROR_MESSAGE, message);
        service.mMediaSession.setPlaybackState(this, stateBuilder
                .setState(playbackState, 0L, getPlaybackSpeed())
                .setActions(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, reason)
                .setExtras(errorExtras)
                .build());
    }

    /**
     * Carries the caller's extras through the asynchronous call to play; each subclass only turns
     * the response body into a MediaItem.
     */
    private abstract class DetailCallback<T> implements Callback<T> {
        private final Bundle extras;

        DetailCallback(Bundle extras) {
            this.extras = extras;
        }

        abstract MediaItem toItem(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A reply for a call that is no longer pending, because it was cancelled or replaced
            // by a later load, is dropped.
            if (call != pendingCall) {
                return;
            }
            pendingCall = null;
            // A non-2xx status or an empty body fails: 404 maps to NOT_FOUND and any other code to
            // UNKNOWN, with a detail such as HTTP 500.
            if (!response.isSuccessful() || response.body() == null) {
                fail(response.code() == 404 ? PrivobexMediaCore.ErrorReason.NOT_FOUND
                        : PrivobexMediaCore.ErrorReason.UNKNOWN, "HTTP " + response.code());
                return;
            }
            play(toItem(response.body()), extras);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (call != pendingCall) {
                return;
            }
            pendingCall = null;
            // A Moshi JsonDataException counts as bad data and any other throwable as a network
            // error, with its message or class name as the detail.
            fail(t instanceof JsonDataException ? PrivobexMediaCore.ErrorReason.DATA_DESERIALIZE_ERROR
                    : PrivobexMediaCore.ErrorReason.NETWORK_ERROR, Utils.message(t));
        }
    }
}
