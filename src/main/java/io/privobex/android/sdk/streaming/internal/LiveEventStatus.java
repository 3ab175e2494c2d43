package io.privobex.android.sdk.streaming.internal;

/**
 * A live event's status as the server names it.
 */
public enum LiveEventStatus {
    ready,
    started,
    ended
}
