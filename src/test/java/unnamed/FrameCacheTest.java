/*
 * Checks how FrameCache orders its frame indices: oldestIndex removes and returns the oldest, and
 * order still holds after the internal ring wraps, down to an empty cache.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrameCacheTest {

    @Test
    public void releasesOldestFirstAndKeepsOrderWhenGrowing() {
        FrameCache cache = new FrameCache();
        for (int i = 0; i < 40; i++) {
            cache.add(i);
        }
        // Forty indices are added; taking the oldest twice gives 0 and then 1 and leaves 38.
        assertEquals(0, cache.oldestIndex());
        assertEquals(1, cache.oldestIndex());
        // After wrapping the ring, the order still holds.
        cache.add(40);
        // One more add brings the count to 39, from 2 up to 40.
        assertEquals(39, cache.size());
        assertEquals(2, cache.getFirstIndex());
        assertEquals(40, cache.newestIndex());
    }

    @Test
    public void emptyCacheHasNoFirstIndex() {
        FrameCache cache = new FrameCache();
        cache.add(7);
        // Removing the only entry empties the cache, and getFirstIndex then reports -1.
        assertEquals(7, cache.oldestIndex());
        assertTrue(cache.isEmpty());
        assertEquals(-1, cache.getFirstIndex());
    }

    @Test(expected = IllegalStateException.class)
    public void releasingFromEmptyCacheFails() {
        // Asking an empty cache for its oldest index throws IllegalStateException.
        new FrameCache().oldestIndex();
    }
}
