/*
 * Provides a lazily created single WarningScreenBase whose onStart and onEnd hooks ignore their
 * Playlist and do nothing.
 */
package unnamed;

public class DefaultHandler2 extends WarningScreenBase {

	static DefaultHandler2 instance;
	
	public static WarningScreenBase getInstance() {
		
		if (instance==null) {
			instance = new DefaultHandler2();
		}
		
		return instance;
	}
	
	protected DefaultHandler2() {
	}

	
	protected void onStart(Playlist attributes) {
	}


	protected void onEnd(Playlist attributes) {
	}

}
