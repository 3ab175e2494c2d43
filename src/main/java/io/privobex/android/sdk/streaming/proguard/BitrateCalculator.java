/*
 * Picks bitrate values from the frame's pixel count, with three bands for the normal rate and two
 * for the low rate.
 */
package io.privobex.android.sdk.streaming.proguard;

public class BitrateCalculator {
    /**
     * For example, 1280x720 is 921600 pixels, exactly the middle band's limit, so it gets
     * 2000*1024 = 2048000. 1920x1080 gets 3584000.
     */
    static public int computeVideoBitrate(int width, int height) {
        int bitrate;
        int pixels = width * height;
        if (pixels <= 480 * 480) {
            bitrate = 600 * 1024;
        } else if (pixels <= 1280 * 720) {
            bitrate = 2000 * 1024;
        } else {
            bitrate = 3500 * 1024;
        }
        return bitrate;
    }

    static public int computeLowBitrate(int width, int height) {
        return width * height <= 480 * 480 ? (500 * 1024) : (1000 * 1024);
    }
}
