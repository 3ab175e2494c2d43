/*
 * Hosts one GLSurfaceView rendered through an MDVRLibrary and keeps it in step with a media
 * session. When the library's surface is ready, the Surface is sent to the session as custom
 * action "ACTION_ATTACH_SURFACE" under the given tag, and surface destruction sends
 * "ACTION_DETACH_SURFACE". Video dimensions are read from controller extras under the given keys,
 * which sets the texture size and aspect ratio. A throttled update compares that aspect ratio with
 * the view's own: a match switches the library to full-plane mode in place, otherwise the surface
 * and library are rebuilt with the configured mode. Application-level activity and configuration
 * callbacks, registered in setupSurface and removed in release or on the activity's destruction,
 * forward start, stop, orientation and destroy events to the library.
 */
package io.privobex.android.sdk.media;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.asha.vrlib.MDVRLibrary;
import com.ikala.android.utils.iKalaUtils;

class VideoGLSurfaceView extends ViewGroup {
    private final SurfaceHolder.Callback surfaceCallback;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private final ComponentCallbacks componentCallbacks;
    private final MDVRLibrary.Builder builder;
    private final MDVRLibrary.IOnSurfaceReadyCallback surfaceReadyCallback;
    /**
     * Applied to each GLSurfaceView that setupSurface creates.
     */
    private final boolean zOrderOverlay;
    private int projectionMode;
    /**
     * Cleared by every setupSurface and set in onSurfaceReady; until then texture sizes are stored
     * but not pushed to the library.
     */
    private boolean surfaceReady;
    /**
     * Video width over height, 0 until extras supply a non-zero height and reset to 0 by release.
     */
    private float aspectRatio;
    private MDVRLibrary vrLibrary;
    private GLSurfaceView glSurfaceView;
    /**
     * Set by onPause and onResume; the surface-ready and activity-started callbacks read it so
     * they do not resume a paused library.
     */
    private boolean paused;

    public VideoGLSurfaceView(Context context, boolean zOrderOverlay, String tag, String metaDataHeightKey, String metaDataWidthKey, MediaControllerCompat controller, int displayMode, int interactiveMode, int projectionMode) {
        super(context);
        this.zOrderOverlay = zOrderOverlay;
        this.projectionMode = projectionMode;
        // The lifecycle callbacks compare activities with this reference by identity, so only this
        // activity's events act.
        final Activity activity = iKalaUtils.getActivity(this);
        surfaceReadyCallback = new MDVRLibrary.IOnSurfaceReadyCallback() {
            @Override
            public void onSurfaceReady(Surface surface) {
                // Without a controller the surface is never marked ready, so texture sizes are
                // never applied to the library.
                if (controller == null) {
                    return;
                }
                surfaceReady = true;
                if (!paused) {
                    vrLibrary.onResume(getContext());
                }
                // Applies a size that may have arrived from extras before the surface existed,
                // since updateTextureSize only stores it until then.
                vrLibrary.onTextureResize(textureWidth, textureHeight);
                Bundle data = new Bundle();
                data.putString("SURFACE_TAG", tag);
                data.putParcelable("PLAYER_SURFACE", surface);
                controller.getTransportControls().sendCustomAction("ACTION_ATTACH_SURFACE", data);
            }
        };
        // Kept so that each setupSurface can build a new library with a different projection mode.
        builder = MDVRLibrary.with(activity)
                             .displayMode(displayMode)
                             .interactiveMode(interactiveMode);
        surfaceCallback = new SurfaceHolder.Callback() {
            // Its surfaceView back-reference is set on surface creation and cleared on
            // destruction, so extras changes arriving afterwards are ignored.
            private final SurfaceExtrasCallback extrasCallback = new SurfaceExtrasCallback(metaDataHeightKey, metaDataWidthKey);
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Size tracking needs a width key and a controller. It reads the current extras
                // once and then registers for changes, and surfaceDestroyed checks the same
                // width-key condition to unregister.
                if (!TextUtils.isEmpty(metaDataWidthKey) && controller != null) {
                    extrasCallback.surfaceView = VideoGLSurfaceView.this;
                    VideoGLSurfaceView.this.updateTextureSize(controller.getExtras(), metaDataWidthKey, metaDataHeightKey);
                    controller.registerCallback(extrasCallback);
                }
                if (vrLibrary != null) {
                    vrLibrary.notifyPlayerChanged();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
                // A new surface size can change the view's aspect ratio, so the projection choice
                // is re-evaluated.
                scheduleUpdate();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (controller == null) {
                    return;
                }
                if (!TextUtils.isEmpty(metaDataWidthKey)) {
                    controller.unregisterCallback(extrasCallback);
                    extrasCallback.surfaceView = null;
                }
                Bundle data = new Bundle();
                data.putString("SURFACE_TAG", tag);
                controller.getTransportControls().sendCustomAction("ACTION_DETACH_SURFACE", data);
            }
        };
        componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                if (vrLibrary == null) {
                    return;
                }
                // Configuration changes reach the library as orientation changes of the captured
                // activity.
                vrLibrary.onOrientationChanged(activity);
            }

            @Override
            public void onLowMemory() {

            }
        };
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity act, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity act) {
                if (!paused && activity == act && vrLibrary != null) {
                    vrLibrary.onResume(act);
                }
            }

            @Override
            public void onActivityResumed(Activity act) {

            }

            @Override
            public void onActivityPaused(Activity act) {

            }

            @Override
            public void onActivityStopped(Activity act) {
                if (activity == act && vrLibrary != null) {
                    vrLibrary.onPause(act);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity act, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity act) {
                if (activity != act) {
                    return;
                }
                // When the owning activity is destroyed, both callbacks unregister themselves and
                // the library is destroyed.
                act.getApplication().unregisterActivityLifecycleCallbacks(this);
                act.getApplication().unregisterComponentCallbacks(componentCallbacks);
                if (vrLibrary != null) {
                    vrLibrary.onDestroy();
                }
            }
        };
        setupSurface(projectionMode);
    }

    /**
     * Each call registers both callbacks, creates a new GLSurfaceView and builds a new library, so
     * it must alternate with release. Callers are the constructor, onAttachedToWindow after a
     * release, and the projection rebuild.
     */
    private void setupSurface(int projectionMode) {
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        getContext().getApplicationContext().registerComponentCallbacks(componentCallbacks);
        glSurfaceView = new GLSurfaceView(getContext());
        glSurfaceView.setZOrderMediaOverlay(zOrderOverlay);
        addView(glSurfaceView);
        // Resetting the update time makes a scheduleUpdate within 150 ms of setup wait, not run at
        // once.
        lastUpdateTime = System.currentTimeMillis();
        vrLibrary = builder.projectionMode(projectionMode)
                           .asVideo(surfaceReadyCallback)
                           .build(glSurfaceView);
        surfaceReady = false;
        // vrLibrary is already assigned when the holder callback can first fire, so
        // surfaceCreated's notifyPlayerChanged reaches the new library.
        glSurfaceView.getHolder().addCallback(surfaceCallback);
    }

    private static class SurfaceExtrasCallback extends MediaControllerCompat.Callback {
        final String heightKey;
        final String widthKey;
        VideoGLSurfaceView surfaceView;

        SurfaceExtrasCallback(String atHeightKey, String atWidthKey) {
            heightKey = atHeightKey;
            widthKey = atWidthKey;
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            if (surfaceView == null) {
                return;
            }
            surfaceView.updateTextureSize(extras, widthKey, heightKey);
        }
    }

    /**
     * A missing or zero height (getInt gives 0) is ignored to avoid dividing by zero; 1920 by 1080
     * gives an aspect ratio of about 1.778. Sizes are stored even before the surface is ready and
     * applied later in onSurfaceReady.
     */
    private void updateTextureSize(Bundle extras, String widthKey, String heightKey) {
        if (extras == null) {
            return;
        }
        int height = extras.getInt(heightKey);
        if (height == 0) {
            return;
        }
        int width = extras.getInt(widthKey);
        aspectRatio = (float) width / height;
        textureWidth = width;
        textureHeight = height;
        if (!surfaceReady) {
            return;
        }
        vrLibrary.onTextureResize(width, height);
        scheduleUpdate();
    }

    private void release(boolean rightNow) {
        // Cancels a pending projection update so it cannot fire during teardown.
        removeCallbacks(updateRunnable);
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        getContext().getApplicationContext().unregisterComponentCallbacks(componentCallbacks);
        vrLibrary.onPause(getContext());
        if (rightNow) {
            // Removing the holder callback before the view keeps surfaceDestroyed from running for
            // this rebuild, so no detach action is sent; the false branch removes the view first
            // and lets it run.
            glSurfaceView.getHolder().removeCallback(surfaceCallback);
            removeView(glSurfaceView);
        } else {
            removeView(glSurfaceView);
            glSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
        vrLibrary.onDestroy();
        vrLibrary = null;
        glSurfaceView = null;
        aspectRatio = 0;
    }

    private long lastUpdateTime;
    /**
     * Last size from extras; it survives rebuilds so the next onSurfaceReady can apply it.
     */
    private int textureWidth;
    private int textureHeight;

    // Runs the update at most once every 150 ms.
    synchronized void scheduleUpdate() {
        removeCallbacks(updateRunnable);
        // Each call cancels the pending run and records its own time. Calls at 0 and 100 ms run
        // once at 250 ms, while a call more than 150 ms after the previous one posts immediately.
        boolean delayFirst = System.currentTimeMillis() - lastUpdateTime <= 150;
        if (delayFirst) {
            postDelayed(updateRunnable, 150);
        } else {
            post(updateRunnable);
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    private Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            if (vrLibrary == null) {
                return;
            }
            int mode;
            // A zero height gives Infinity or NaN, which never passes the tolerance test, so the
            // configured mode is chosen.
            float displayAspectRatio = (float) getWidth() / getHeight();
            // When the view matches the video's aspect ratio, use projection mode 209.
            if (Math.abs(aspectRatio - displayAspectRatio) < 0.005f) {
                mode = PrivobexMediaCore.PLANE_PROJECTION_MODE_FULL;
            } else {
                mode = VideoGLSurfaceView.this.projectionMode;
            }
            // Projection mode 201 is never switched away from.
            if (vrLibrary.getProjectionMode() == 201) {
                return;
            }
            if (vrLibrary.getProjectionMode() == mode) {
                return;
            }
            Activity activity = iKalaUtils.getActivity(VideoGLSurfaceView.this);
            // Full-plane mode is switched in place with GL rendering paused around the switch. Any
            // other target tears down and rebuilds, which resets surfaceReady and sends the new
            // surface through attach again.
            if (mode == PrivobexMediaCore.PLANE_PROJECTION_MODE_FULL) {
                glSurfaceView.onPause();
                vrLibrary.switchProjectionMode(activity, mode);
                glSurfaceView.onResume();
            } else {
                release(true);
                setupSurface(mode);
            }
        }
    };

    public MDVRLibrary getMDVRLibrary() {
        return vrLibrary;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds only after release has cleared the view; on the first attach the constructor
        // has already set it up.
        if (glSurfaceView != null) {
            return;
        }
        setupSurface(projectionMode);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The GL view, when present as the first child, fills this view's bounds.
        if (getChildCount() > 0 && getChildAt(0) == glSurfaceView) {
            glSurfaceView.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the GL view's measured size, or 0x0 while no GL view is attached.
        if (getChildCount() > 0 && getChildAt(0) == glSurfaceView) {
            glSurfaceView.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(glSurfaceView.getMeasuredWidth(), glSurfaceView.getMeasuredHeight());
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    public void onPause() {
        paused = true;
        if (vrLibrary != null) {
            vrLibrary.onPause(getContext());
        }
    }

    public void onResume() {
        paused = false;
        if (vrLibrary != null) {
            vrLibrary.onResume(getContext());
        }
    }

    /**
     * Consumes every touch that reaches this view.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * The stored mode is used for rebuilds and whenever the aspect ratios differ, and it takes
     * effect through the throttled update.
     */
    void setPlaneProjectionMode(int projectionMode) {
        this.projectionMode = projectionMode;
        scheduleUpdate();
    }
}
