/*
 * Supplies ExoPlayer with a data source that pulls bytes from an RtmpClient. open connects and
 * reports an unknown length, read copies bytes into the player's buffer and counts them for
 * transfer listeners, and close releases both the transfer and the client. read relies on a
 * successful open, because open is what sets client.
 */
package io.privobex.android.sdk.media.extractor.rtmp.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

import net.butterflytv.rtmp_client.RtmpClient;

/**
 * Makes the data sources that read rtmp:// streams.
 */
public final class RtmpExtractorFactory implements DataSource.Factory {
    @Override
    public DataSource createDataSource() {
        return new RtmpDataSource();
    }

    /**
     * Reads a live RTMP stream, whose length is unknown. Connection and read failures come out as
     * MediaSourceIoException.
     */
    static final class RtmpDataSource extends BaseDataSource {
        private RtmpClient client;
        private Uri uri;

        RtmpDataSource() {
            // Passing true to BaseDataSource marks this as a network source for the transfer
            // listeners.
            super(true);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            // Listeners are told the transfer is starting before the connection attempt, while
            // transferStarted comes only after it succeeds.
            transferInitializing(dataSpec);
            client = new RtmpClient();
            try {
                client.open(dataSpec.uri.toString(), false);
            } catch (IOException e) {
                // A failed connect closes and drops the half-opened client, so a later close()
                // does not close it again. uri also stays null, so close() skips transferEnded.
                client.close();
                client = null;
                throw new MediaSourceIoException(e);
            }
            uri = dataSpec.uri;
            transferStarted(dataSpec);
            // A live stream has no known end, so the length is LENGTH_UNSET.
            return C.LENGTH_UNSET;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int read;
            try {
                read = client.read(buffer, offset, length);
            } catch (IOException e) {
                throw new MediaSourceIoException(e);
            }
            // The client signals the end of the stream with -1, which becomes ExoPlayer's
            // end-of-input result without adding to the transferred byte count.
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesTransferred(read);
            return read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() {
            // uri is set only after a successful open, so transferEnded pairs with exactly one
            // transferStarted. A repeated close does nothing.
            if (uri != null) {
                uri = null;
                transferEnded();
            }
            if (client != null) {
                client.close();
                client = null;
            }
        }
    }
}
