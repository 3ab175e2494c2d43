package io.privobex.android.sdk.streaming.proguard;

/**
 * The camera operations a CameraController forwards to. The current camera is the open camera's
 * id (StreamConfig.CAMERA_BACK or CAMERA_FRONT).
 */
public abstract class CameraBackend {
    public abstract int getCameraId();

    public abstract boolean switchCamera();

    public abstract boolean toggleFlash();

    public abstract boolean isFlashOn();

    public int getCurrentCamera() {
        return getCameraId();
    }
}
