// Stand-in for the vendor's com.ikala.android retry scheduler, which no registry serves: runs a
// Retriable now or after a delay (fixed, or doubling with each retry), at most maxCount delayed times
// until stop() resets it.
package com.ikala.android.controller;

import android.os.Handler;
import android.os.Looper;

public class RetryDelayController {
    private static final long BASE_DELAY_MS = 1000;

    private final Retriable retriable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            retriable.retry();
        }
    };
    private boolean exponential;
    private int maxCount = Integer.MAX_VALUE;
    private int count;

    public RetryDelayController(Retriable retriable) {
        this.retriable = retriable;
    }

    public void enableExponentialBackoff(boolean enabled) {
        exponential = enabled;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean canRetry() {
        return count < maxCount;
    }

    /** Runs the first attempt at once; it does not count against maxCount. */
    public void retryImmediately() {
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public void retry() {
        if (!canRetry()) {
            return;
        }
        long delay = exponential ? BASE_DELAY_MS << Math.min(count, 10) : BASE_DELAY_MS;
        count++;
        handler.removeCallbacks(task);
        handler.postDelayed(task, delay);
    }

    public void stop() {
        handler.removeCallbacks(task);
        count = 0;
    }
}
