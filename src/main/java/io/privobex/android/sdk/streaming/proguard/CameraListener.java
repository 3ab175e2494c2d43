package io.privobex.android.sdk.streaming.proguard;

/**
 * Hears the publisher: onProgress when it has stopped, onErrorMessage with no exception and no
 * message once connected (otherwise with the failure and the server's numeric code, if any), and
 * onError when a running stream breaks.
 */
public interface CameraListener {
    void onProgress(int percentage);

    void onError(Exception e);

    void onErrorMessage(Exception exception, String errorMessage);
}
