/*
 * Holds the camera, output size, frame rate, height cap and bitrate cap for camera streaming.
 * Builder checks the frame rate, bitrate and height in their setters, and build copies every field
 * into the private constructor.
 */
package io.privobex.android.sdk.streaming;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StreamConfig is for the configuration of normal live streaming when calling {@link StreamManager#prepare(StreamConfig, TextureView)}
 */
public class StreamConfig {

    /**
     * A lint-only restriction to the two camera constants; with class retention it is not visible
     * through runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({CAMERA_BACK, CAMERA_FRONT})
    public @interface CAMERA_TYPE {}

    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;

    public int outputWidth;
    public int outputHeight;

    public boolean fitAllCamera = true;
    public int maxVideoHeight;
    public int camera;
    public boolean frontCameraFlipHorizontally;
    public int fps;
    /**
     * Null means no cap was set through the builder.
     */
    public Integer maxBitrate;

    private StreamConfig(int width, int height, boolean fitAllCamera, int maxVideoHeight, int camera,
                         boolean frontCameraFlipHorizontally, int fps, Integer maxBitrate) {
        this.outputWidth = width;
        this.outputHeight = height;
        this.fitAllCamera = fitAllCamera;
        this.maxVideoHeight = maxVideoHeight;
        this.camera = camera;
        this.frontCameraFlipHorizontally = frontCameraFlipHorizontally;
        this.fps = fps;
        this.maxBitrate = maxBitrate;
    }

    public int getCamera() {
        return camera;
    }

    public boolean getFitAllCamera() {
        return fitAllCamera;
    }

    public int getFps() {
        return fps;
    }

    public boolean getFrontCameraFlipHorizontally() {
        return frontCameraFlipHorizontally;
    }

    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    public int getMaxVideoHeight() {
        return maxVideoHeight;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public static class Builder {

        public int outputWidth;
        public int outputHeight;

        public boolean fitAllCamera = true;
        /**
         * Defaults: back camera (0), 30 fps, a height cap of 720, flipping on and no bitrate cap;
         * the output size stays 0 by 0 until videoResolution is called.
         */
        public int maxVideoHeight = 720;
        public int camera;
        public boolean frontCameraFlipHorizontally = true;
        public int fps = 30;
        public Integer maxBitrate;

        public StreamConfig build() {
            return new StreamConfig(outputWidth, outputHeight, fitAllCamera, maxVideoHeight, camera,
                    frontCameraFlipHorizontally, fps, maxBitrate);
        }

        public Builder camera(int camera) {
            this.camera = camera;
            return this;
        }

        public Builder fitAllCamera(boolean fitAllCamera) {
            this.fitAllCamera = fitAllCamera;
            return this;
        }

        /**
         *
         * @param fps should be 20 or 30
         * @return this {@link Builder} that can chain to other setter or build method.
         */
        public Builder fps(int fps) throws IllegalArgumentException {
            // Only 20 and 30 pass; for example, 25 throws and leaves the earlier value in place.
            if (fps == 30 || fps == 20) {
                this.fps = fps;
            } else {
                throw new IllegalArgumentException("FPS is invalid, this value should be 20 or 30");
            }
            return this;
        }

        public Builder frontCameraFlipHorizontally(boolean flip) {
            this.frontCameraFlipHorizontally = flip;
            return this;
        }

        @Deprecated
        public Builder highestResolution(Resolution resolution) {
            // Takes the height from the resolution's FrameFilter and bypasses the 240 check in
            // maxVideoHeight.
            maxVideoHeight = resolution.getSize().getHeight();
            return this;
        }

        public Builder maxBitrate(Integer bitrate) throws IllegalArgumentException {
            // Values from 100000 up are kept; a null argument fails on unboxing with
            // NullPointerException before this check can run.
            if (bitrate < 100000) {
                throw new IllegalArgumentException("max bitrate is invalid, should be >= 100000");
            } else {
                maxBitrate = bitrate;
            }
            return this;
        }

        public Builder maxVideoHeight(int height) throws IllegalArgumentException {
            // For example, 239 throws and 240 is accepted.
            if (height < 240) {
                throw new IllegalArgumentException(String.format(
                        "the height: %d should be greater than or equal 240", height));
            } else {
                maxVideoHeight = height;
                return this;
            }
        }

        /**
         * Not checked, so zero or negative sizes pass straight into the config.
         */
        public Builder videoResolution(int outputWidth, int outputHeight) {
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            return this;
        }
    }
}
