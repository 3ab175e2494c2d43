package io.privobex.android.sdk.streaming.proguard;

/**
 * Where the muxer's FLV tags go. channel is the stream channel of the tag (6 video, 8 audio).
 */
public interface VideoSink {
    void write(Tag tag, int channel);
}
