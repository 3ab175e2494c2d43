/*
 * ByteProcessor that leaves data alone when enabled and zeroes it in place otherwise. It always
 * returns false and ignores the other arguments.
 */
package io.privobex.android.sdk.streaming.proguard;

public class ZeroFillProcessor extends ByteProcessor {

    public boolean enabled;

    public ZeroFillProcessor(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean process(byte[] data, byte[] outBuffer, long pts, int segmentIndex) {
        // when disabled, the data is overwritten with zeros
        if (!enabled) {
            // For example, when disabled, data {5, 7} becomes {0, 0}, and outBuffer is never
            // written.
            for (int i = 0; i < data.length; i++) {
                data[i] = 0;
            }
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
