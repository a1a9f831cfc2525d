/*
 * Checks the byte layouts written by RecordEncoder and DataBlock: each short goes out big-endian
 * in a fixed order, and each writer returns the offset just past the bytes it wrote.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RecordEncodingTest {

    @Test
    public void plainRecordFillsItsEncodedLengthBigEndian() {
        RecordEncoder encoder = new RecordEncoder((short) 1, (short) 2, (short) 0x0304);
        byte[] buf = new byte[encoder.encodedLength()];
        assertEquals(buf.length, encoder.encode(buf, 0));
        // third, first, second, then the two-byte "no extension" flag
        assertArrayEquals(new byte[] {3, 4, 0, 1, 0, 2, 0, 0}, buf);
    }

    @Test
    public void dataBlockWritesItsSize() {
        DataBlock block = new DataBlock((short) 1, (short) 2, (short) 3);
        block.setData(new byte[] {9, 8});
        // One extra leading byte checks that writing starts at the given offset; the array holds
        // 11 bytes, so size is 10 and the expected result is 11.
        byte[] bytes = new byte[block.size() + 1];
        assertEquals(1 + block.size(), block.writeTo(bytes, 1));
        assertArrayEquals(new byte[] {0, 0, 3, 0, 1, 0, 2, 0, 1, 9, 8}, bytes);
    }
}
