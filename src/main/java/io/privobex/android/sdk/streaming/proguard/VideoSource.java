package io.privobex.android.sdk.streaming.proguard;

/**
 * A source of video frames and its configuration. Sources are camera sources unless a subclass
 * says otherwise.
 */
public class VideoSource {
    private final SourceConfig config;
    private SourceType sourceType = SourceType.SOURCE_CAMERA;

    public VideoSource(SourceConfig config) {
        this.config = config;
    }

    public SourceConfig getConfig() {
        return config;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }
}
