package io.privobex.android.sdk.streaming;

/**
 * An image filter drawn over the camera picture on the GL thread: onInit with the frame size,
 * onDraw for each frame with the texture to draw, onDestroy when it is removed.
 */
public abstract class BaseImageFilter {
    public abstract void onInit(int width, int height);

    public abstract void onDraw(int textureId, int frameBufferId);

    public abstract void onDestroy();
}
