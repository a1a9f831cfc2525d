package unnamed;

/**
 * Encoder for records.
 *
 *
 */
final class RecordEncoder
{
    private short firstShort;
    private short secondShort; 
    private short thirdShort;
    private boolean hasExtended;
    private short extShortA;
    private short extShortB;
    private short extShortC;
    private int extInt;

    /**
     * Constructs encoder.
     * @param firstShort first short value to encode
     * @param secondShort second short value to encode
     * @param thirdShort third short value to encode
     */
    RecordEncoder(short firstShort, short secondShort, short thirdShort)
    {
        this.firstShort = firstShort;
        this.secondShort = secondShort;
        this.thirdShort = thirdShort;
        hasExtended = false;
    }

    /**
     * Sets extended values.
     * @param extShortA first extended short
     * @param extShortB second extended short
     * @param extShortC third extended short
     * @param extInt extended int
     */
    void setExtended(short extShortA, short extShortB, short extShortC, int extInt)
    {
        hasExtended = true;
        this.extShortA = extShortA;
        this.extShortB = extShortB;
        this.extShortC = extShortC;
        this.extInt = extInt;
    }

    /**
     * Encodes values into given array and returns offset to next value.
     * @param buf array with data
     * @param offset offset in the field to put data into
     * @return new offset
     */
    int encode(byte[] buf, int offset)
    {
        // Write order is third, first, second; decoders rely on this order, not the field order.
        offset = ByteWriter.write(thirdShort, buf, offset);
        offset = ByteWriter.write(firstShort, buf, offset);
        offset = ByteWriter.write(secondShort, buf, offset);

        // A flag written as 0 or 1 marks whether the extended block follows.
        if (!hasExtended)
        {
            // Encoded length counts this flag as a short.
            offset = ByteWriter.write((short) 0, buf, offset);
        }
        else
        {
            offset = ByteWriter.write((short) 1, buf, offset);
            offset = ByteWriter.write(extShortA, buf, offset);
            offset = ByteWriter.write(extShortB, buf, offset);
            offset = ByteWriter.write(extShortC, buf, offset);
            offset = ByteWriter.write(extInt, buf, offset);
        }
        return offset;
    }

    /**
     * Returns length of entry.
     * @return length of entry
     */
    int encodedLength()
    {
        // 6 bytes are the three leading shorts.
        int offset = 6;
        if (!hasExtended)
        {
            offset += (Short.SIZE / 8);
        }
        else
        {
            offset += 4 * (Short.SIZE / 8);
            offset += (Integer.SIZE / 8);
        }
        return offset;
    }
}
