/*
 * Steers an encoder's bitrate from its drop rate on a repeating Handler timer. startMonitoring
 * schedules the first check after 3 s. Each check updates a streak counter, may step the bitrate
 * through EncoderControl, and schedules the next check. stopMonitoring resets the counter and
 * clears every pending check.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.os.Handler;
import android.os.Message;

public class BitrateController {
    public Handler handler;

    public BitrateController(EncoderControl ctrl, int minBps, int maxBps) {
        // Handler's no-argument constructor binds to the calling thread's Looper, so the
        // controller must be built on a thread that has one, and every check runs on that thread.
        handler = new BitrateHandler(ctrl, minBps, maxBps);
    }

    public void startMonitoring() {
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    public void stopMonitoring() {
        handler.sendEmptyMessage(1);
    }

    public static class BitrateHandler extends Handler {
        // Counts consecutive 3-second checks:
        // positive while the stream keeps up, negative while the drop rate is high.
        public int adjustStep;
        public EncoderControl ctrl;
        public int minBitrate;
        public int maxBitrate;

        public BitrateHandler(EncoderControl ctrl, int minBitrate, int maxBitrate) {
            this.ctrl = ctrl;
            this.minBitrate = minBitrate;
            this.maxBitrate = maxBitrate;
        }

        /**
         * A bad check pulls any positive streak straight to 0 before counting down, and a good
         * check lifts a negative streak to 0. From 5, a drop rate of 0.4 gives 0, then -1 on the
         * next bad check.
         */
        public final void adjustBitrate() {
            float dropRate = ctrl.getDropRate();
            if (dropRate >= 0.3f) {
                adjustStep = Math.min(adjustStep - 1, 0);
            } else if (dropRate <= 0.05f && isWithinTolerance(ctrl.getBitrate(), ctrl.getActualBitrate())) {
                adjustStep = Math.max(adjustStep + 1, 0);
            } else {
                adjustStep = 0;
            }
        }

        /**
         * The gap is measured relative to the first argument. A configured 2048000 and an actual
         * 1980000 differ by about 3.3%, which passes.
         */
        public final boolean isWithinTolerance(int currentBitrate, int targetBitrate) {
            float diff = (float) (currentBitrate - targetBitrate);
            diff /= (float) currentBitrate;
            return Math.abs(diff) < 0.05f;
        }

        // lowers the bitrate after 3 bad checks, raises it after 10 good ones
        public final boolean applyStep() {
            boolean result = false;
            if (adjustStep <= -3 || adjustStep >= 10) {
                int currentBitrate = ctrl.getBitrate();
                // For example, after three bad checks at 2048000 with a minimum of 614400, the
                // rate drops to 1536000. Each step is clamped so it never goes below the minimum
                // or above the maximum.
                if (adjustStep <= -3 && currentBitrate > minBitrate) {
                    ctrl.setBitrate(Math.max(currentBitrate - 512000, minBitrate));
                    adjustStep = 0;
                    result = true;
                } else if (adjustStep >= 10 && currentBitrate < maxBitrate) {
                    ctrl.setBitrate(Math.min(currentBitrate + 0x32000, maxBitrate));
                    adjustStep = 0;
                    result = true;
                } else {
                    // At a bound the streak is still reset, so a full new run of checks is needed
                    // before another try.
                    adjustStep = 0;
                }
            }
            return result;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    adjustBitrate();
                    boolean rateChanged = applyStep();
                    sendEmptyMessageDelayed(0, rateChanged ? 6000 : 3000);
                    break;
                case 1:
                    adjustStep = 0;
                    // Also removes the pending check, which ends the loop until startMonitoring is
                    // called again.
                    removeCallbacksAndMessages(null);
                    break;
            }
        }
    }
}
