package app.flv.core.tag;

/**
 * The parts of a tag header that the writer takes from a tag: its type (8 audio, 9 video, 18 script
 * data) and its timestamp in milliseconds. The data size is counted when the tag is written.
 */
public class Header2 {

    public final int tagType;
    public final int timestamp;

    public Header2(int tagType, int timestamp) {
        this.tagType = tagType;
        this.timestamp = timestamp;
    }
}
