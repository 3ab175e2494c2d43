package io.privobex.android.sdk.streaming;

/**
 * What the stream sends right now: bits per second and frames per second.
 */
public class StreamStatsReport {
    private final long bitrate;
    private final int fps;

    public StreamStatsReport(long bitrate, int fps) {
        this.bitrate = bitrate;
        this.fps = fps;
    }

    public long getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }
}
