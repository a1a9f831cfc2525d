/*
 * Keeps the parent gate's decision, but blocks the start when the PiP target's playlist on the
 * active disc has ForcePiPOnStart set.
 */
package unnamed;

public class PiPOnStartGuard extends StartGate {
	protected boolean allowStart(Event event) {
		boolean valid = super.allowStart(event);
		if (this.pipTarget != null) {
			Playlist playlist = ProjectModel.getInstance().getActiveDisc().GetPL(this.pipTarget.getID());
			if (playlist != null && playlist.ForcePiPOnStart) {
				return false;
			}
		}
		return valid;
	}
}
