/*
 * Runs a RetryableTask on a Handler and re-posts it after each failed attempt until the task
 * reports it is not retryable or the retry limit is reached. A success ends the cycle, since only
 * the failure listener schedules more work. One RetryState follows a task across attempts, so its
 * attempt count grows with each execution. Delays are either fixed or randomly grown from the
 * attempt count, with a floor of minDelayMs.
 */
package io.privobex.android.sdk.media;

import android.os.Handler;

import com.google.android.gms.tasks.Task;

import java.util.Random;

class RetryScheduler {
    interface RetryableTask {
        boolean isRetryable();

        Task<Void> execute();
    }

    private static class RetryState {
        private final RetryableTask task;
        /**
         * Counts executions, incremented in runAttempt before execute, so it is already 1 during
         * the first run.
         */
        private int attempts = 0;

        private RetryState(RetryableTask task) {
            this.task = task;
        }

        private int getAttempts() {
            return attempts;
        }

        private boolean isTaskRetryable() {
            return task.isRetryable();
        }

        Task<Void> runAttempt() {
            ++attempts;
            return task.execute();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the scheduler, and
     * every attempt runs there.
     */
    private final Handler handler = new Handler();
    private int maxRetries = 5;
    private long baseDelayMs = 1000;
    private boolean exponential = false;
    private long minDelayMs = 1000;

    public RetryScheduler(int maxRetries, long baseDelayMs, boolean exponential, long minDelayMs) {
        this.maxRetries = maxRetries;
        this.baseDelayMs = baseDelayMs;
        this.exponential = exponential;
        this.minDelayMs = minDelayMs;
    }

    // Delay = baseDelay times a random factor below 2^min(attempts, 10) when exponential,
    // else baseDelay; never less than minDelay.
    private long computeDelay(RetryState state) {
        int factor = 1;
        if (exponential) {
            // After the third attempt the range is 8, so the factor is 0 to 7 and a 1000 ms base
            // gives 0 to 7000 ms, floored to 1000 to 7000. A factor of 0 is possible, which is why
            // the floor matters. The cap of 10 limits the range to 1024.
            int range = (int) Math.pow(2, Math.min(state.getAttempts(), 10));
            factor = new Random().nextInt(range);
        }
        return Math.max(baseDelayMs * factor, minDelayMs);
    }

    private Runnable buildRetryRunnable(RetryState state) {
        return new Runnable() {
            private void retryOnFailure(RetryState state, Exception e) {
                if (shouldRetry(state)) {
                    handler.postDelayed(buildRetryRunnable(state), computeDelay(state));
                }
            }

            @Override
            public void run() {
                // Each retry posts a fresh Runnable holding the same RetryState, so attempts keep
                // accumulating.
                state.runAttempt().addOnFailureListener(e -> retryOnFailure(state, e));
            }
        };
    }

    private boolean shouldRetry(RetryState state) {
        // With maxRetries 5, failures of attempts 1 to 5 schedule another run and a failure of
        // attempt 6 stops, for at most six executions.
        return state.isTaskRetryable() && state.getAttempts() - 1 < maxRetries;
    }

    public void schedule(RetryableTask task) {
        handler.post(buildRetryRunnable(new RetryState(task)));
    }
}
