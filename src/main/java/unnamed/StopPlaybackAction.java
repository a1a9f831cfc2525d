/*
 * Behavior that stops playback through the player controller singleton.
 */
package unnamed;

public class StopPlaybackAction extends AbstractBehavior {
	
	public boolean execute(Event evt) {
		PlayerController2.getInstance().stopPlayback();
		return enabled;
	}
	
}
