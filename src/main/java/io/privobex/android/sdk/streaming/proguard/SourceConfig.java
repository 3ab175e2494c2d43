package io.privobex.android.sdk.streaming.proguard;

/**
 * The picture a video source delivers: its size and frame rate.
 */
public class SourceConfig {
    public final int width;
    public final int height;
    public final int fps;

    public SourceConfig(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
