package app.flv.core.tag;

import app.flv.encoding.ValueWriter;

import java.io.IOException;
import java.util.Map;

import okio.BufferedSink;

/**
 * A script data tag: the name ("onMetaData") followed by its properties as an AMF0 ECMA array, in
 * the map's order.
 */
public class Metadata {

    public final Header2 header;
    public final String name;
    public final Map<String, Object> properties;

    public Metadata(Header2 header, String name, Map<String, Object> properties) {
        this.header = header;
        this.name = name;
        this.properties = properties;
    }

    public void writeBody(BufferedSink sink) throws IOException {
        ValueWriter.write(sink, properties, false);
    }
}
