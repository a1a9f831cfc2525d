/*
 * Checks CardTracker timing on a layout whose card 0 is shown from 1 to 3 and card 1 from 5 to 6
 * media seconds. The card is chosen with setIndex before start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Timing of a Java subtitle card: shown from its time until its offset, in media seconds.
 */
public class CardTrackerTest {

    private static TextLayout twoCards() {
        TextLayout layout = new TextLayout("STRS_CARDS", "cards");
        // Sizes the times and offsets arrays for two cards.
        layout.allocate(2);
        layout.times[0] = 1.0f;
        layout.offsets[0] = 3.0f;
        layout.times[1] = 5.0f;
        layout.offsets[1] = 6.0f;
        return layout;
    }

    @Test
    public void cardIsShownUntilItsOffset() {
        CardTracker tracker = new CardTracker(twoCards());
        tracker.setIndex(1);
        tracker.start(4.0f);

        assertTrue(tracker.isActive());
        // At 4.0 card 1 is not shown yet, giving 5.0 - 4.0 = 1.0. At 5.5 it is shown, giving 6.0 -
        // 5.5 = 0.5.
        assertEquals(1.0f, tracker.getNextDeadline(4.0f), 0.0001f);
        assertEquals(0.5f, tracker.getNextDeadline(5.5f), 0.0001f);
        // Expired only after the offset: 6.0 is not expired, 6.5 is.
        assertFalse(tracker.isExpired(6.0f));
        assertTrue(tracker.isExpired(6.5f));
    }

    @Test
    public void noCardMeansNoDeadline() {
        CardTracker tracker = new CardTracker(twoCards());
        // Index -1 selects no card: the tracker is inactive, already expired, and has no deadline
        // (Float.MAX_VALUE).
        tracker.setIndex(-1);
        tracker.start(2.0f);

        assertFalse(tracker.isActive());
        assertTrue(tracker.isExpired(2.0f));
        assertEquals(Float.MAX_VALUE, tracker.getNextDeadline(2.0f), 0.0f);
    }
}
