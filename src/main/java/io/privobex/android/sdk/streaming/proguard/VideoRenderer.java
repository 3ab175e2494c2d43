/*
 * Declares a renderer's operations: registering ScreencastConfig listeners and VideoSink targets,
 * reading and setting rotation, mirroring and size, and taking a SurfaceTexture, texture id or
 * texture update.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.graphics.SurfaceTexture;

public interface VideoRenderer {

    boolean addListener(ScreencastConfig listener);

    boolean addSink(VideoSink videoSink);

    int getRotation();

    boolean isRunning();

    boolean isMirrored();

    void setSize(int width, int height);

    void setMirrored(boolean mirrored);

    void setRotation(int rotation);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setTextureId(int textureId);

    void updateTexture(SurfaceTexture surfaceTexture, int width, int height);
}
