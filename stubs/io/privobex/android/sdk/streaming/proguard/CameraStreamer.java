// Stand-in for the video SDK's camera streamer, which is not in the tree: the real one drives the
// camera device, the encoders and the RTMP publishing connection, none of which can be had here (no
// camera, no RTMP server). This plain stand-in keeps the state StreamManagerCore drives - the camera in
// use and its flash, the preview, the publish URL and the audio processor and image filter - and
// answers through the CameraListener as the publisher does: connected once publishing (re)starts with
// a URL, stopped when released. It sends no frames, so its byte rate and frame rate stay 0.
package io.privobex.android.sdk.streaming.proguard;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class CameraStreamer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ScreencastConfig config;
    private CameraListener listener;
    private int cameraId;
    private boolean flashOn;
    private SurfaceTexture previewTexture;
    private int previewWidth;
    private int previewHeight;
    private ByteProcessor audioProcessor;
    private GlRendererBase imageFilter;
    private String publishUrl;
    private boolean streaming;

    public void configure(ScreencastConfig config) {
        this.config = config;
        this.cameraId = config.getCamera();
        this.flashOn = false;
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    public void startPreview(SurfaceTexture texture, int width, int height) {
        previewTexture = texture;
        setPreviewSize(width, height);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void stopPreview(boolean releaseTexture) {
        if (releaseTexture) {
            previewTexture = null;
        }
        flashOn = false;
    }

    public boolean isPreviewing() {
        return previewTexture != null;
    }

    /** Stops publishing (reported through onProgress) and forgets the filter. */
    public void release() {
        stopPreview(true);
        if (imageFilter != null) {
            imageFilter.destroy();
            imageFilter = null;
        }
        if (streaming) {
            streaming = false;
            final CameraListener l = listener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onProgress(100);
                    }
                }
            });
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    /** Moves to the next camera the device has; false with fewer than two. */
    public boolean switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return false;
        }
        cameraId = (cameraId + 1) % count;
        flashOn = false;
        return true;
    }

    /** Only the back camera of a previewing streamer has a torch. */
    public boolean toggleFlash() {
        if (!isPreviewing() || cameraId != Camera.CameraInfo.CAMERA_FACING_BACK) {
            return false;
        }
        flashOn = !flashOn;
        return true;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setAudioProcessor(ByteProcessor processor) {
        audioProcessor = processor;
    }

    public void setImageFilter(GlRendererBase renderer) {
        if (imageFilter != null && imageFilter != renderer) {
            imageFilter.destroy();
        }
        imageFilter = renderer;
    }

    public void startStreaming(String url) {
        publishUrl = url;
    }

    /** (Re)connects to the publish URL given to startStreaming. */
    public void restartStreaming() {
        final CameraListener l = listener;
        final boolean connected = !TextUtils.isEmpty(publishUrl);
        streaming = connected;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (connected) {
                    l.onErrorMessage(null, null);
                } else {
                    l.onErrorMessage(new IllegalStateException("No publish url"), null);
                }
            }
        });
    }

    public boolean isStreaming() {
        return streaming;
    }

    public int getByteRate() {
        return 0;
    }

    public int getFps() {
        return 0;
    }
}
