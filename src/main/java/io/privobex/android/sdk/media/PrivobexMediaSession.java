/*
 * Media session that hands its token to a hosting MediaBrowserServiceCompat and starts active with
 * empty extras and metadata, handling media buttons and transport controls. It records whichever
 * callback is installed, so a playback-state update is applied only when it comes from the current
 * callback. A callback that has been replaced therefore cannot overwrite the state the new one
 * publishes.
 */
package io.privobex.android.sdk.media;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

class PrivobexMediaSession extends MediaSessionCompat {
    private MediaSessionCompat.Callback callback;

    PrivobexMediaSession(Context context, String tag, ComponentName mbrComponent, PendingIntent mbrIntent) {
        super(context, tag, mbrComponent, mbrIntent);
        if (context instanceof MediaBrowserServiceCompat) {
            ((MediaBrowserServiceCompat) context).setSessionToken(getSessionToken());
        }
        setExtras(new Bundle());
        setFlags(FLAG_HANDLES_MEDIA_BUTTONS | FLAG_HANDLES_TRANSPORT_CONTROLS);
        setActive(true);
        setMetadata(new MediaMetadataCompat.Builder().build());
    }

    void setPlaybackState(MediaSessionCompat.Callback cb, PlaybackStateCompat state) {
        // Updates from any callback other than the current one are silently dropped.
        if (callback != cb) {
            return;
        }
        super.setPlaybackState(state);
    }

    @Override
    public void setCallback(Callback callback, Handler handler) {
        // Storing the callback before installing it is what setPlaybackState compares against.
        this.callback = callback;
        super.setCallback(callback, handler);
    }


}
