/*
 * Checks that a key sequence detector, fed digit events directly, posts an event of code 1103
 * carrying the collected digits under RC_N_STR, but only once the entry has reached the minimum
 * length; a shorter entry times out with nothing sent. SequenceCatcher registers with the
 * EventManager singleton and records each sequence it is handed. The test polls its count instead
 * of checking right after execute, because the sequence arrives later.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class KeySequenceDetectorTest {

    /** Collects the digit strings of the 1103 events it receives. */
    private static class SequenceCatcher extends AbstractBehavior {
        /**
         * Both execute and count lock on this list, so an addition and a size read from different
         * threads stay consistent.
         */
        final ArrayList sequences = new ArrayList();

        public boolean execute(Event e) {
            synchronized (sequences) {
                sequences.add(e.getExtraInfo().get("RC_N_STR"));
            }
            return true;
        }

        int count() {
            synchronized (sequences) {
                return sequences.size();
            }
        }
    }

    private static void waitUntil(SequenceCatcher catcher, int count) throws InterruptedException {
        // Polls up to 100 times at 20 ms each, so it gives up after about two seconds without
        // failing; the assertions that follow then report the missing sequence.
        for (int i = 0; i < 100 && catcher.count() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void freeEntryIsSentOnTheTimeoutOnlyFromTheMinimumLength() throws Exception {
        KeySequenceDetector detector = new KeySequenceDetector();
        detector.setStartTime(100L);
        // With a minimum of 2, the single digit below stays too short, and the pair that follows
        // qualifies.
        detector.setMinLength(2);
        MenuStateModel model = new MenuStateModel();
        detector.setStateModel(model);
        SequenceCatcher catcher = new SequenceCatcher();
        EventManager.getInstance().register(catcher, 1103);

        detector.execute(new Event(52));
        assertTrue(model.isEntryActive());
        Thread.sleep(400);
        // One digit is below the minimum: the entry ends without a sequence.
        assertEquals(0, catcher.count());
        assertFalse(model.isEntryActive());

        detector.execute(new Event(49));
        detector.execute(new Event(50));
        // Two digits meet the minimum, so the entry is sent as "12" when it ends; the test waits
        // for it rather than sleeping a fixed time.
        waitUntil(catcher, 1);
        assertEquals(1, catcher.count());
        assertEquals("12", catcher.sequences.get(0));
        assertFalse(model.isEntryActive());
    }
}
