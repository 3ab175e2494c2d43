/*
 * Mutable holder of screencast settings. Every field is public and each setter writes one field
 * with no checks, so the getters return whatever was last stored, either directly or through a
 * setter. create() is the only place that presets values, and anything not set there or later
 * keeps Java's default of 0, false or null.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.media.projection.MediaProjection;

public class ScreencastConfig {

    /**
     * null until a caller sets it, since create leaves it alone.
     */
    public MediaProjection mediaProjection;
    public float scale;
    public int quality;
    public boolean micEnabled;
    public boolean audioEnabled;
    public FrameFilter frameFilter;
    /**
     * rotation and rotationDegrees are independent fields, and neither setter touches the other.
     */
    public int rotation;
    /**
     * fps and frameRate are separate fields. create gives them different values, and neither
     * setter updates the other.
     */
    public int fps;
    /**
     * bitrate and maxBitrate are independent, and nothing here keeps bitrate at or below
     * maxBitrate.
     */
    public int bitrate;
    public boolean cameraEnabled;
    public int mode;
    public int width;
    public int height;
    /**
     * Written by setDensityDpi and read by getDpi.
     */
    public int dpi;
    public int frameRate;
    public int keyFrameInterval;
    public int rotationDegrees;
    public int maxBitrate;
    public int camera;
    /**
     * maxVideoHeight, the front-camera flip, the two camera rotations, fitAllCamera and
     * aspectRatio have setters here but no getters, so they are read through their public fields.
     */
    public int maxVideoHeight;
    public boolean frontCameraFlipHorizontally;
    public int frontCameraRotation;
    public int backCameraRotation;
    public boolean fitAllCamera;
    public float aspectRatio;

    /**
     * Presets mode 1, frameRate 2, maxBitrate 20 and fps 5, and turns the camera off. bitrate,
     * width, height, dpi and mediaProjection stay at 0 or null until set.
     */
    public static ScreencastConfig create() {
        ScreencastConfig screencastConfig = new ScreencastConfig();

        screencastConfig.setMode(1);
        screencastConfig.setFrameRate(2);
        screencastConfig.setMaxBitrate(20);
        screencastConfig.setFps(5);
        screencastConfig.setCameraEnabled(false);

        return screencastConfig;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public float getScale() {
        return scale;
    }

    public int getQuality() {
        return quality;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public FrameFilter getFrameFilter() {
        return frameFilter;
    }

    public int getRotation() {
        return rotation;
    }

    public int getFps() {
        return fps;
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public int getMode() {
        return mode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDpi() {
        return dpi;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getKeyFrameInterval() {
        return keyFrameInterval;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    /**
     * Stores the reference as given, so the caller's projection object is the one held here.
     */
    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setFrameFilter(FrameFilter frameFilter) {
        this.frameFilter = frameFilter;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDensityDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public void setMaxVideoHeight(int maxVideoHeight) {
        this.maxVideoHeight = maxVideoHeight;
    }

    public void setFrontCameraFlipHorizontally(boolean flip) {
        this.frontCameraFlipHorizontally = flip;
    }

    public void setFrontCameraRotation(int rotation) {
        this.frontCameraRotation = rotation;
    }

    public void setBackCameraRotation(int rotation) {
        this.backCameraRotation = rotation;
    }

    public void setFitAllCamera(boolean fitAllCamera) {
        this.fitAllCamera = fitAllCamera;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
