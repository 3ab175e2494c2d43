/*
 * Measures one wall-clock interval. start() records the time only if not already running, so
 * repeated starts keep the first time. stop() reports start and end times to the listener and
 * resets, and does nothing when not running.
 */
package io.privobex.android.sdk.media;

class ElapsedTimer {
    private long startTime;
    private boolean running;
    private final TimerListener listener;

    ElapsedTimer(TimerListener l) {
        listener = l;
    }

    private long now() {
        return System.currentTimeMillis();
    }

    boolean isRunning() {
        return running;
    }

    void reset() {
        startTime = 0;
        running = false;
    }

    void start() {
        if (!running) {
            startTime = now();
            running = true;
        }
    }

    void stop() {
        if (running) {
            if (listener != null) {
                long endTime = now();
                listener.onElapsed(startTime, endTime);
            }
            reset();
        }
    }

    interface TimerListener {
        void onElapsed(long startTime, long endTime);
    }
}
