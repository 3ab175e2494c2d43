/*
 * Fixed streaming sizes, each constant holding a FrameFilter built from its width and height, such
 * as 1280 by 720 for _720p.
 */
package io.privobex.android.sdk.streaming;

import io.privobex.android.sdk.streaming.proguard.FrameFilter;

public enum Resolution {
    _360p(new FrameFilter(640, 360)),
    _720p(new FrameFilter(1280, 720)),
    _1080p(new FrameFilter(1920, 1080));

    private FrameFilter size;

    Resolution(FrameFilter size) {
        this.size = size;
    }

    public FrameFilter getSize() {
        return size;
    }
}
