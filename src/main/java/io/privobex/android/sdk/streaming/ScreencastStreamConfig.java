/*
 * Carries the MediaProjection plus the output size and density for a screencast stream. Builder
 * defaults to 426 by 240 at 160 dpi, and the constructor drops values that are not positive.
 */
package io.privobex.android.sdk.streaming;

import android.media.projection.MediaProjection;

/**
 * ScreencastStreamConfig is for the configuration of screencast streaming when calling {@link StreamManager#prepare(ScreencastStreamConfig)}.
 */
public class ScreencastStreamConfig {

    public MediaProjection mediaProjection;
    public int outputWidth;
    public int outputHeight;
    public int densityDpi;

    private ScreencastStreamConfig(MediaProjection mediaProjection, int width, int height, int densityDpi) {
        this.mediaProjection = mediaProjection;
        // Width and height are kept only as a pair of positive values, otherwise both stay 0; for
        // example, videoResolution(0, 720) yields 0 by 0.
        if (width > 0 && height > 0) {
            this.outputWidth = width;
            this.outputHeight = height;
        }
        // A density of 0 or below leaves densityDpi at 0.
        if (densityDpi > 0) {
            this.densityDpi = densityDpi;
        }
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public static class Builder {
        public MediaProjection mediaProjection;
        public int outputWidth = 426;
        public int outputHeight = 240;
        public int densityDpi = 160;

        public ScreencastStreamConfig build() {
            // The projection is not checked, so a null projection passes through to the config.
            return new ScreencastStreamConfig(mediaProjection, outputWidth, outputHeight, densityDpi);
        }

        public ScreencastStreamConfig.Builder densityDpi(int densityDpi) {
            this.densityDpi = densityDpi;
            return this;
        }

        public ScreencastStreamConfig.Builder mediaProjection(MediaProjection mediaProjection) {
            this.mediaProjection = mediaProjection;
            return this;
        }

        public ScreencastStreamConfig.Builder videoResolution(int outputWidth, int outputHeight) {
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            return this;
        }
    }
}
