// Stand-in for the video vendor's modified ExoPlayer HLS source (ModifyHlsMediaSource, not part of any
// ExoPlayer release, so no registry serves it). Its factory makes ExoPlayer's own HLS source over the
// given data sources. The vendor's app-side encryption key and IV and its live-edge sync count are
// taken but not applied: streams that need them do not play.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ModifyHlsMediaSource {
    private ModifyHlsMediaSource() {
    }

    public static final class Factory {
        private final HlsMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory, byte[] appEncryptionKey, String appEncryptionInitVector,
                       int liveEdgeSyncCount) {
            factory = new HlsMediaSource.Factory(dataSourceFactory);
        }

        public MediaSource createMediaSource(Uri uri) {
            return factory.createMediaSource(uri);
        }
    }
}
