package io.privobex.android.sdk.media.extractor;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

/**
 * An RTMP stream carries FLV, so its extractor is the FLV one.
 */
public final class MediaExtractorFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[] {new FlvExtractor()};
    }
}
