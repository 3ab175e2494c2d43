/*
 * Holds a byte array of the given size, marked ready from the start.
 */
package io.privobex.android.sdk.streaming.proguard;

public class FrameBuffer {
    public byte[] data;
    public boolean ready = true;

    public FrameBuffer(int id, int size) {
        data = new byte[size];
    }
}
