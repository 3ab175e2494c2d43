// Stand-in for the video device of the SDK's player view: MD360Player's MDVRLibrary, which no registry
// serves, renders video through OpenGL with 360/plane projections. This plain stand-in keeps the
// display, interactive and projection modes it is given and hands the GLSurfaceView's own surface to
// the player once it exists; it draws no projection of its own.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;

public class MDVRLibrary {

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    private int displayMode;
    private int interactiveMode;
    private int projectionMode;
    private int textureWidth;
    private int textureHeight;
    private boolean resumed;
    private boolean destroyed;

    private MDVRLibrary(Builder builder, GLSurfaceView view) {
        this.displayMode = builder.displayMode;
        this.interactiveMode = builder.interactiveMode;
        this.projectionMode = builder.projectionMode;
        final IOnSurfaceReadyCallback callback = builder.callback;
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (!destroyed && callback != null) {
                    callback.onSurfaceReady(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void onResume(Context context) {
        resumed = true;
    }

    public void onPause(Context context) {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onTextureResize(float width, float height) {
        textureWidth = (int) width;
        textureHeight = (int) height;
    }

    /**
     * Empty in this stub; the library uses this call to rebuild its video texture for a changed
     * player.
     */
    public void notifyPlayerChanged() {
    }

    /**
     * Empty here; the library passes the new orientation on to its interactive-mode handling.
     */
    public void onOrientationChanged(Activity activity) {
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public int getProjectionMode() {
        return projectionMode;
    }

    /**
     * This and the two switches below only record the mode; the library also changes how it
     * renders and takes input.
     */
    public void switchDisplayMode(Activity activity, int mode) {
        displayMode = mode;
    }

    public void switchInteractiveMode(Activity activity, int mode) {
        interactiveMode = mode;
    }

    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
    }

    public static class Builder {
        private int displayMode;
        private int interactiveMode;
        private int projectionMode;
        private IOnSurfaceReadyCallback callback;

        public Builder displayMode(int mode) {
            displayMode = mode;
            return this;
        }

        public Builder interactiveMode(int mode) {
            interactiveMode = mode;
            return this;
        }

        public Builder projectionMode(int mode) {
            projectionMode = mode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            this.callback = callback;
            return this;
        }

        public MDVRLibrary build(GLSurfaceView view) {
            return new MDVRLibrary(this, view);
        }
    }
}
