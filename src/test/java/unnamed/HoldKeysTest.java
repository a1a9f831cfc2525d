/*
 * Checks which keys HoldKeys treats as repeating while held down.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class HoldKeysTest {

    @Test
    public void onlyArrowKeysRepeatWhileHeld() {
        // Left and down arrows repeat while held.
        assertTrue(HoldKeys.isHoldable(KeyEvent.VK_LEFT));
        assertTrue(HoldKeys.isHoldable(KeyEvent.VK_DOWN));
        // OK, rate (page) keys and colour keys act once per press.
        assertFalse(HoldKeys.isHoldable(KeyEvent.VK_ENTER));
        assertFalse(HoldKeys.isHoldable(KeyCodes.PAGE_UP));
        assertFalse(HoldKeys.isHoldable(KeyCodes.CODE_LD));
    }
}
