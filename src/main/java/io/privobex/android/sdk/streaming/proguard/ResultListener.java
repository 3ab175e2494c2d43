/*
 * Callbacks for progress and errors. ErrorNotifier wraps a listener and an exception as a Runnable
 * that calls the one-argument onError, and it does nothing when the listener is null.
 */
package io.privobex.android.sdk.streaming.proguard;

public interface ResultListener {
    void onProgress(int progress);
    void onError(Exception e);
    void onError(Exception e, String message);

    class ErrorNotifier implements Runnable {
        public ResultListener listener;
        public Exception e;

        public ErrorNotifier(ResultListener listener, Exception e) {
            this.listener = listener;
            this.e = e;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
