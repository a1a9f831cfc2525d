package unnamed;

import java.awt.event.KeyEvent;

/**
 * Keys that HoldKeyEngine repeats while they are held: the four arrow keys.
 */
class HoldKeys {

    /**
     * Only the four arrows repeat; every other key code, OK included, is not repeated.
     */
    static boolean isHoldable(int keyCode) {
        switch (keyCode) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                return true;
            default:
                return false;
        }
    }
}
