package io.privobex.android.sdk.media.extractor.rtmp.upstream;

import java.io.IOException;

/**
 * An RTMP read or connect failure; the cause is the underlying IOException.
 */
public class MediaSourceIoException extends IOException {
    public MediaSourceIoException(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
