/*
 * Empty AnalyticsListener that inherits only the interface's default methods.
 */
package io.privobex.android.sdk.media;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public class PlayerAnalyticsListener implements AnalyticsListener {
}
