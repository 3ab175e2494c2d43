// Stand-in for the SDK vendor's modified ExoPlayer HLS source (not in stock ExoPlayer, served nowhere):
// plays the stream with stock HlsMediaSource. The vendor's app-level AES key/IV and live-edge sync
// count are kept for callers but not applied, since stock HLS has no hook for them.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ModifyHlsMediaSource {
    private ModifyHlsMediaSource() {
    }

    public static final class Factory {
        private final HlsMediaSource.Factory delegate;
        public final byte[] appEncryptionKey;
        public final String appEncryptionInitVector;
        public final int liveEdgeSyncCount;

        public Factory(DataSource.Factory dataSourceFactory, byte[] appEncryptionKey,
                       String appEncryptionInitVector, int liveEdgeSyncCount) {
            this.delegate = new HlsMediaSource.Factory(dataSourceFactory);
            this.appEncryptionKey = appEncryptionKey;
            this.appEncryptionInitVector = appEncryptionInitVector;
            this.liveEdgeSyncCount = liveEdgeSyncCount;
        }

        public MediaSource createMediaSource(Uri uri) {
            return delegate.createMediaSource(uri);
        }
    }
}
