package unnamed;

/**
 * Writes values into a byte array, most significant byte first.
 */
final class ByteWriter {

    private ByteWriter() {
    }

    /**
     * Writes the two bytes of value at offset and returns the offset after them.
     */
    static int write(short value, byte[] bytes, int offset) {
        // The shift on a short keeps the sign, but the mask keeps one byte: -2 writes FF FE. Two
        // bytes from offset must fit.
        bytes[offset] = (byte) ((value >> 8) & 0xFF);
        bytes[offset + 1] = (byte) (value & 0xFF);
        return offset + 2;
    }

    /**
     * Writes the four bytes of value at offset and returns the offset after them.
     */
    static int write(int value, byte[] bytes, int offset) {
        // 0x01020304 writes 01 02 03 04; four bytes from offset must fit in the array.
        bytes[offset] = (byte) ((value >>> 24) & 0xFF);
        bytes[offset + 1] = (byte) ((value >>> 16) & 0xFF);
        bytes[offset + 2] = (byte) ((value >>> 8) & 0xFF);
        bytes[offset + 3] = (byte) (value & 0xFF);
        return offset + 4;
    }
}
