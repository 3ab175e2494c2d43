/*
 * Base for byte processors. reset and onTick do nothing, and ZeroFillProcessor overrides process.
 */
package io.privobex.android.sdk.streaming.proguard;

public class ByteProcessor {
    public void reset() {
    }

    public boolean process(byte[] data, byte[] outBuffer, long pts, int segmentIndex) {
        throw null;
    }

    public void onTick(int currentFrame) {
        int fps = currentFrame / 2;
    }
}
