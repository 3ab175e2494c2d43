package io.privobex.android.sdk.streaming.internal;

/**
 * How a live event's video is projected: flat, or 360 degrees.
 */
public enum Projection {
    rectangular,
    equirectangular
}
