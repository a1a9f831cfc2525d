/*
 * Serializes one block of headerId, version, tag and a constant short 1 through ByteWriter,
 * followed by the payload bytes; setData must be called before writeTo or size, which both read
 * the payload.
 */
package unnamed;

/**
 *The DataBlock class.
 */
final class DataBlock {
    private short version;
    private short tag;
    private short headerId;
    private byte[] data;


    DataBlock(short version, short tag, short headerId) {
        this.version = version;
        this.tag = tag;
        this.headerId = headerId;
    }

    void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the offset just past the block, so successive blocks can be written back to back;
     * the caller's array must have room for size() bytes starting at offset.
     */
    int writeTo(byte[] bytes, int offset) {
        int currentOffset = offset;

        currentOffset = ByteWriter.write(headerId, bytes, currentOffset);
        currentOffset = ByteWriter.write(version, bytes, currentOffset);
        currentOffset = ByteWriter.write(tag, bytes, currentOffset);
        currentOffset = ByteWriter.write((short) 1, bytes, currentOffset);

        System.arraycopy(data, 0, bytes, currentOffset, data.length);
        currentOffset += data.length;

        return currentOffset;
    }

    int size() {
        return 8 + // header fields
               data.length;
    }
}
