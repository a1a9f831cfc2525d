/*
 * Forwards each key press to dispatchKeyEvent with false, first logging the last event when
 * DevelopmentMode is 1 and the key is 0; releases and typed keys are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;

class KeyInputHandler extends KeyInputHandler2 {
	public void keyPressed(KeyEvent e) {
		if (Config2.getInstance().DevelopmentMode == 1 && e.getKeyCode() == KeyEvent.VK_0)
			EventHistory.getInstance().logLastEvent();
		dispatchKeyEvent(e, false);
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
}
