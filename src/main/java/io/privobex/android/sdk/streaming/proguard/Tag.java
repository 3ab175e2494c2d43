package io.privobex.android.sdk.streaming.proguard;

/**
 * One FLV tag: type 8 audio or 9 video, its timestamp in ms, and the first size bytes of data.
 */
public class Tag {
    public int type;
    public int timestamp;
    public byte[] data;
    public int size;
    /** An inter frame may be dropped under congestion; key frames and headers may not. */
    public boolean interFrame;
}
