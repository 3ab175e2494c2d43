/*
 * Has the same reset and process signatures as ByteProcessor but does not extend it.
 */
package io.privobex.android.sdk.streaming.proguard;

public class NullByteProcessor {
    public void reset() {
        throw null;
    }

    public boolean process(byte[] data, byte[] outBuffer, long pts, int segmentIndex) {
        throw null;
    }
}
