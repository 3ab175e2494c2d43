package io.privobex.android.sdk.streaming;

/**
 * The transcoding profile of a live event. The server takes it as its lowercase name without the
 * leading underscore, e.g. "720p_and_source".
 */
public enum Profile {
    _360P,
    _720P,
    _720P_AND_SOURCE;

    @Override
    public String toString() {
        return name().substring(1).toLowerCase(java.util.Locale.US);
    }
}
