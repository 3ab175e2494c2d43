package io.privobex.android.sdk.streaming;

import io.privobex.android.sdk.streaming.proguard.CameraBackend;

/**
 * Forwards every call to the backend and keeps no state of its own.
 */
public class CameraController {

    public CameraBackend backend;

    public CameraController(CameraBackend backend) {
        this.backend = backend;
    }

    /**
     * check the camera which is opening for the preview.
     * @return zero: It's backward-camera, otherwise forward-camera.
     */
    public int currentCamera() {
        // Matches StreamConfig.CAMERA_BACK (0) and CAMERA_FRONT (1).
        return backend.getCurrentCamera();
    }

    /**
     * check flash is opening for the preview.
     * @return true: flash opening, otherwise not opening.
     */
    public boolean isflashOpening() {
        return backend.isFlashOn();
    }

    /**
     * switch the preview camera
     */
    public boolean switchCamera() {
        return backend.switchCamera();
    }

    /**
     * switch flash light for preview
     */
    public boolean toggleFlash() {
        return backend.toggleFlash();
    }

}
