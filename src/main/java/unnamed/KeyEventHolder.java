package unnamed;

import java.awt.event.KeyEvent;

/**
 * A simple class to manage a KeyEvent. Holds a 'real' KeyEvent, and
 * its key code as well.
 */
class KeyEventHolder{
	/**
	 * Holds a key code next to its event.
	 */
	public int keyCode;
	public KeyEvent keyEvent;
	final KeyEventSource source;

	private KeyEventHolder(KeyEventSource keyEventSource){
		source = keyEventSource;
	}

	/**
	 * The second argument is not used.
	 */
	KeyEventHolder(KeyEventSource keyEventSource, KeyEventHolder ignored){
		this(keyEventSource);
	}
}
