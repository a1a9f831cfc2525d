/*
 * Behavior that, when a menu object exists, suspends the animation thread, restores the position
 * of every widget found with id PINNABLE_GROUP, then resumes the thread. It returns the inherited
 * enabled flag whether or not a menu exists.
 */
package unnamed;

import java.util.List;

public class PinnableRefreshAction extends AbstractBehavior {

	public PinnableRefreshAction() {
		super();
	}

	public boolean execute(Event paramEvent) {
		Widget wid = SystemStateManager.getDefaultScope().getMenuObject();
		if (wid == null) {
			return super.enabled;
		}
		AnimationThread.getInstance().suspend();
		List items = wid.findAllById("PINNABLE_GROUP");
		for (int index= 0; index < items.size(); ++index ) {
			((StateContainer) items.get(index)).restorePosition();
		}
		AnimationThread.getInstance().Resume();
		return super.enabled;
	}

}
