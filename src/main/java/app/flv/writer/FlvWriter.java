/*
 * Writes an FLV stream to an okio Sink. The constructor emits the file header at once, so it
 * always comes before any tag. After that, each metadata or frame goes through writeTag, which
 * wraps the payload in an 11-byte tag header and a trailing previous-tag-size field. Metadata is
 * serialized into a buffer first so its size is known before its header is written.
 */
package app.flv.writer;

import app.flv.ByteEncoder;
import app.flv.core.tag.Frame;
import app.flv.core.tag.Header2;
import app.flv.core.tag.Metadata;
import app.flv.encoding.ValueWriter;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Source;

public class FlvWriter extends TagWriter {

    public static final byte[] signature = {0x46, 0x4c, 0x56}; // 'FLV'

    public Sink sink;

    public FlvWriter(Sink sink) throws IOException {
        this.sink = sink;
        writeHeader();
    }

    public void writeHeader() throws IOException {
        Buffer header = new Buffer();
        header.write(signature);
        header.writeByte(0x01); // version=0x01
        header.writeByte(0x01 | 0x04); // 0x01: video tag; 0x04: audio tag
        header.writeInt(9); // header-size=0x09
        header.writeInt(0); // PreviousTagSize0=Always 0

        sink.write(header,header.size());
    }

    @Override
    public void writeMetadata(Metadata metadata) throws IOException {
        Header2 header = metadata.header;
        Buffer buffer = new Buffer();

        Buffer data = new Buffer();
        ValueWriter.write(data,metadata.name,false);
        metadata.writeBody(data);
        buffer.writeAll(data);

        writeTag(header.tagType, buffer ,header.timestamp);
    }

    @Override
    public void writeFrame(Frame frame) throws IOException {
        Header2 header = frame.header;
        writeTag(header.tagType,frame.data,header.timestamp);

    }

    public final void writeTag(int tagType,Buffer data,int timestamp) throws IOException {
        int dataSize = (int)data.size();
        Buffer header = new Buffer();
        header.writeByte(tagType); // TagType
        header.write(ByteEncoder.encodeInt24(dataSize)); // DataSize
        header.write(ByteEncoder.encodeInt24(timestamp)); // TimeStamp
        header.writeInt(0); // TimestampExtended and StreamID
        // Moves dataSize bytes out of data, which leaves the caller's buffer empty afterwards; in
        // writeFrame this drains frame.data.
        header.write((Source) data,dataSize);
        // The previous tag size counts the 11 header bytes plus the payload, so 100 bytes of data
        // gives 111.
        header.writeInt(dataSize + 11);
        sink.write(header, header.size());
    }
}
