package io.privobex.android.sdk.streaming.proguard;

/**
 * The video encoder as BitrateController steers it: target and measured bitrate, and the share of
 * frames dropped for lack of bandwidth.
 */
public interface EncoderControl {
    int getBitrate();

    void setBitrate(int bitrate);

    int getActualBitrate();

    float getDropRate();
}
