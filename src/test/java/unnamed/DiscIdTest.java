/*
 * Checks that a DiscId packs two bytes and a flag into one int without the parts affecting each
 * other, and that a null id or playlist id is written as zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiscIdTest {

    @Test
    public void packedStreamChoiceKeepsEachPart() {
        DiscId id = new DiscId();
        DiscId.setByte1(id, (byte) 200);
        DiscId.setByte2(id, (byte) 7);
        DiscId.setFlag(id, true);
        DiscId copy = new DiscId(DiscId.toInt(id));
        // 200 stored as a byte reads back as -56, so the mask turns it back into 200.
        assertEquals(200, copy.getByte1() & 0xFF);
        assertEquals(7, copy.getByte2());
        assertTrue(copy.getFlag());

        // Changing the flag and the first byte leaves the second byte at 7.
        DiscId.setFlag(copy, false);
        DiscId.setByte1(copy, (byte) 1);
        assertFalse(copy.getFlag());
        assertEquals(1, copy.getByte1());
        assertEquals(7, copy.getByte2());
    }

    @Test
    public void missingIdIsWrittenAsZero() {
        assertEquals(0, DiscId.toInt(null));
        assertEquals(0, PlaylistId.toShort(null));
    }
}
