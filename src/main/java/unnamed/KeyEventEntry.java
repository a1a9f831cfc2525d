/*
 * Pairs a key event with a timestamp, a consumed flag and an owning handler. Two entries are equal
 * whenever their key codes match, whatever else differs.
 */
package unnamed;

import java.awt.event.KeyEvent;

public class KeyEventEntry {
	public KeyEvent keyEvent;
	public long timestamp;

	public boolean consumed;
	final KeyInputHandler2 owner;

	protected KeyEventEntry( KeyInputHandler2 owner ) {
		this.owner = owner;

		// all are not yet consumed when they're created  
		consumed = false;
	}

	public boolean equals( Object object ) {
		if( keyEvent.getKeyCode() == ( ( KeyEventEntry ) object ).keyEvent.getKeyCode() )
			return( true );

		return( false );
	}

}
