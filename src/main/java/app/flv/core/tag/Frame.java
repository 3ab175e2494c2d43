package app.flv.core.tag;

import okio.Buffer;

/**
 * An audio or video tag: its header and the tag body as it goes into the file.
 */
public class Frame {

    public final Header2 header;
    public final Buffer data;

    public Frame(Header2 header, Buffer data) {
        this.header = header;
        this.data = data;
    }
}
