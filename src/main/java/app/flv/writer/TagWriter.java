/*
 * Declares the two tag kinds a writer must emit: metadata and frames.
 */
package app.flv.writer;

import app.flv.core.tag.Frame;
import app.flv.core.tag.Metadata;

import java.io.IOException;

public abstract class TagWriter {

    public abstract void writeMetadata(Metadata metadata) throws IOException;
    public abstract void writeFrame(Frame frame) throws IOException;
}
