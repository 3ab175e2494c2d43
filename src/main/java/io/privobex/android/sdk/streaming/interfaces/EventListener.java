package io.privobex.android.sdk.streaming.interfaces;

import io.privobex.android.sdk.streaming.StreamStatsReport;

/**
 * Hears a stream's stats while it streams, and the error that ended it with its live event id.
 */
public interface EventListener {
    void onStreamStatsReportUpdate(StreamStatsReport report);

    void onError(Exception e, String liveEventId);
}
