/*
 * Key handler that wraps focus between button groups in a menu. Event type 37 on a group's first
 * button moves to the previous group, or from the first group to the last. Type 39 on the fifth
 * button moves to the next group, or from the last group to the first. Each move deactivates the
 * old button, sets the new group's active button to NORMAL_STATE, selects button 4 or 0 of the new
 * group, requests a resume, plays a sound and returns false. Every other case returns true.
 */
package unnamed;

import java.util.ArrayList;

public class MenuNavigator2 extends AbstractBehavior {

	public MenuPage menuHost;
	/**
	 * Ordered button groups; the active group's position in this list decides which group is its
	 * neighbour.
	 */
	public ArrayList items;

	@Override
	public boolean execute(Event e) {
		// deactivate the old button, activate the new one
		int label = menuHost.getActiveGroup().getActiveIndex();

		// Example: active index 4 becomes label 5, which is the right-edge case checked for type
		// 39.
		label++; // convert to 1 based
		// If the active group is not in items, indexOf gives -1. Type 37 then wraps to the last
		// group, and type 39 moves to items.get(0).
		int idx = items.indexOf(menuHost.getActiveGroup());

		if (e.getEventType() == 37) {
			if (label == 1) {
				// Moving left selects button index 4 of the new group and moving right selects
				// index 0, so each group needs at least five buttons.
				if (idx > 0) {
					// deactivate
					menuHost.getActiveGroup().getActiveButton().deactivate();

					// set active group
					menuHost.setActiveGroup((ButtonGroup) items.get(idx - 1));

					// activate
					menuHost.getActiveGroup().getActiveButton()
							.changeState("NORMAL_STATE", false);
					((ActionButton) menuHost.getActiveGroup().getButtons()
							.get(4)).activate("SELECTED_STATE");

					EventManager.getInstance().requestResume();
					// play sound

					PlayerController2.getInstance().playSound("ss_select");
					return false;
				} else {
					// deactivate
					menuHost.getActiveGroup().getActiveButton().deactivate();

					// set active group
					menuHost.setActiveGroup((ButtonGroup) items.get(items.size() - 1));

					// activate

					menuHost.getActiveGroup().getActiveButton()
							.changeState("NORMAL_STATE", false);
					((ActionButton) menuHost.getActiveGroup().getButtons()
							.get(4)).activate("SELECTED_STATE");
					EventManager.getInstance().requestResume();
					// play sound
					PlayerController2.getInstance().playSound("ss_select");
					return false;
				}
			}

		} else if (e.getEventType() == 39) {
			if (label == 5) {
				if (idx < items.size() - 1) {
					// deactivate
					menuHost.getActiveGroup().getActiveButton().deactivate();

					// set active group
					menuHost.setActiveGroup((ButtonGroup) items.get(idx + 1));

					// activate

					menuHost.getActiveGroup().getActiveButton()
							.changeState("NORMAL_STATE", false);
					((ActionButton) menuHost.getActiveGroup().getButtons()
							.get(0)).activate("SELECTED_STATE");
					EventManager.getInstance().requestResume();
					// play sound
					PlayerController2.getInstance().playSound("ss_select");
					return false;
				} else {
					// deactivate
					menuHost.getActiveGroup().getActiveButton().deactivate();
					// set active group
					menuHost.setActiveGroup((ButtonGroup) items.get(0));
					// activate

					menuHost.getActiveGroup().getActiveButton()
							.changeState("NORMAL_STATE", false);
					((ActionButton) menuHost.getActiveGroup().getButtons()
							.get(0)).activate("SELECTED_STATE");
					EventManager.getInstance().requestResume();
					// play sound
					PlayerController2.getInstance().playSound("ss_select");
					return false;
				}
			}
		}
		return true;
	}

}
