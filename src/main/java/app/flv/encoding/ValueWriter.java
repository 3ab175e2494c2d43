package app.flv.encoding;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okio.BufferedSink;

/**
 * Writes values in AMF0, the encoding of FLV script data: a 1-byte type marker, then the value.
 */
public final class ValueWriter {

    private static final int NUMBER = 0x00;
    private static final int BOOLEAN = 0x01;
    private static final int STRING = 0x02;
    private static final int NULL = 0x05;
    private static final int ECMA_ARRAY = 0x08;
    private static final int OBJECT_END = 0x09;

    private ValueWriter() {
    }

    /**
     * @param isKey a property name inside an array: a string without the type marker
     */
    public static void write(BufferedSink sink, Object value, boolean isKey) throws IOException {
        if (isKey || value instanceof String) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            if (!isKey) {
                sink.writeByte(STRING);
            }
            sink.writeShort(bytes.length);
            sink.write(bytes);
        } else if (value == null) {
            sink.writeByte(NULL);
        } else if (value instanceof Number) {
            sink.writeByte(NUMBER);
            sink.writeLong(Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof Boolean) {
            sink.writeByte(BOOLEAN);
            sink.writeByte((Boolean) value ? 1 : 0);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            sink.writeByte(ECMA_ARRAY);
            sink.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                write(sink, entry.getKey(), true);
                write(sink, entry.getValue(), false);
            }
            // An empty key and the end marker close the array.
            sink.writeShort(0);
            sink.writeByte(OBJECT_END);
        } else {
            throw new IllegalArgumentException("No AMF0 type for " + value.getClass());
        }
    }
}
