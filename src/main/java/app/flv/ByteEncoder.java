package app.flv;

/**
 * FLV writes its tag sizes and timestamps as 3-byte big-endian numbers.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    /**
     * Keeps the low 24 bits: 0x123456 gives 12 34 56.
     */
    public static byte[] encodeInt24(int value) {
        return new byte[]{(byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
