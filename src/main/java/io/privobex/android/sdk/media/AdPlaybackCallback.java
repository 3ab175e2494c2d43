/*
 * Plays ad URIs on the media session and hands every other request to the callback stored under
 * "ACTION_PLAY_CONTENT" in the service's mVideoPlaybackMap. A hand-off first installs that content
 * callback on the session, so later transport calls go straight to it, and then forwards the
 * original call. Fast-forward, rewind, seek and skip-to-next and skip-to-previous do nothing
 * during an ad. Ad video size changes are published as session extras under ad-specific keys.
 */
package io.privobex.android.sdk.media;

import android.net.Uri;
import android.os.Bundle;

import androidx.collection.SimpleArrayMap;

import java.io.Serializable;

final class AdPlaybackCallback extends VideoPlayback {
    private final PrivobexMediaService mediaService = service;

    AdPlaybackCallback(PrivobexMediaService mediaService) {
        super(mediaService);
        stateBuilder.setActiveQueueItemId(-2L);
    }


    @Override
    public void playWithExtras(Bundle extras) {
        // Only a bundle carrying AD_TAG starts ad playback: the tag string becomes the URI and the
        // same extras are passed on, so onPlayFromUri takes its ad branch.
        if (extras == null) {
            return;
        }
        if (!extras.containsKey("AD_TAG")) {
            return;
        }
        onPlayFromUri(Uri.parse(extras.getString("AD_TAG")), extras);
    }

    @Override
    public void onFastForward() {

    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        VideoPlayback cb = mediaService.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
        mediaService.mMediaSession.setCallback(cb);
        cb.onPlayFromMediaId(mediaId, extras);
    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        // A URI with no AD_TAG counts as content: the content callback is installed and receives
        // the URI with null extras, not the caller's bundle.
        if (extras == null || !extras.containsKey("AD_TAG")) {
            VideoPlayback cb = mediaService.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
            mediaService.mMediaSession.setCallback(cb);
            cb.onPlayFromUri(uri, null);
            return;
        }
        super.onPlayFromUri(uri, extras);
    }

    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        VideoPlayback cb = mediaService.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
        mediaService.mMediaSession.setCallback(cb);
        cb.onPrepareFromMediaId(mediaId, extras);
    }

    @Override
    public void onRewind() {

    }

    @Override
    public void onSeekTo(long position) {

    }

    @Override
    public void onSkipToNext() {

    }

    @Override
    public void onSkipToPrevious() {

    }

    @Override
    public void onSkipToQueueItem(long id) {
        VideoPlayback cb = mediaService.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
        mediaService.mMediaSession.setCallback(cb);
        cb.onSkipToQueueItem(id);

    }

    @Override
    public void onStop() {
        VideoPlayback cb = mediaService.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
        mediaService.mMediaSession.setCallback(cb);
        cb.onStop();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width and height are boxed to Integer, which is Serializable, to fit the map's value
        // type.
        SimpleArrayMap<String, Serializable> map = new SimpleArrayMap<>();
        map.put("KEY_AD_VIDEO_HEIGHT", height);
        map.put("KEY_AD_VIDEO_WIDTH", width);
        sendExtras(map);
    }

}
