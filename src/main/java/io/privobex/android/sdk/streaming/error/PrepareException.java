/*
 * Subclasses name which preparation step failed, so callers can catch the base type or a specific
 * failure. Every constructor only wraps the underlying cause.
 */
package io.privobex.android.sdk.streaming.error;

/**
 * Why preparing the camera or the screen capture failed.
 */
public class PrepareException extends Exception {
    public PrepareException(Throwable cause) {
        super(cause);
    }

    /**
     * Preparation was refused rather than failing during setup.
     */
    public static class RequestRejectedException extends PrepareException {
        public RequestRejectedException(Throwable cause) {
            super(cause);
        }
    }

    public static class CameraInitFailException extends PrepareException {
        public CameraInitFailException(Throwable cause) {
            super(cause);
        }
    }

    public static class ScreenCaptureInitFailException extends PrepareException {
        public ScreenCaptureInitFailException(Throwable cause) {
            super(cause);
        }
    }
}
