// Stand-in for the video vendor's Android utility library (no registry serves it), written from its
// callers in io/privobex: counts attempts up to a maximum and runs delayed ones on the main looper.
package com.ikala.android.controller;

import android.os.Handler;
import android.os.Looper;

public class RetryDelayController {

    private static final long BASE_DELAY_MILLIS = 1000L;

    private static final int MAX_BACKOFF_SHIFT = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable attempt;

    private boolean exponentialBackoff;

    private int maxCount = Integer.MAX_VALUE;

    private int count;

    public RetryDelayController(final Retriable retriable) {
        attempt = new Runnable() {
            @Override
            public void run() {
                retriable.retry();
            }
        };
    }

    /** With backoff the n-th delayed attempt waits 2^(n-1) s instead of 1 s. */
    public void enableExponentialBackoff(boolean enable) {
        exponentialBackoff = enable;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean canRetry() {
        return count < maxCount;
    }

    /** Runs an attempt after the delay. */
    public void retry() {
        handler.removeCallbacks(attempt);
        long delay = exponentialBackoff
                ? BASE_DELAY_MILLIS << Math.min(Math.max(count - 1, 0), MAX_BACKOFF_SHIFT)
                : BASE_DELAY_MILLIS;
        count++;
        handler.postDelayed(attempt, delay);
    }

    /** Runs an attempt now. */
    public void retryImmediately() {
        handler.removeCallbacks(attempt);
        count++;
        attempt.run();
    }

    /** Drops a pending attempt and starts the count again. */
    public void stop() {
        handler.removeCallbacks(attempt);
        count = 0;
    }
}
