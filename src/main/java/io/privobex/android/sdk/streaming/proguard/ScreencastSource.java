/*
 * A VideoSource built from a SourceConfig that sets its source type to screencast.
 */
package io.privobex.android.sdk.streaming.proguard;

public class ScreencastSource extends VideoSource {
    public ScreencastSource(SourceConfig config) {
        super(config);
        setSourceType(SourceType.SOURCE_SCREENCAST);
    }

}
