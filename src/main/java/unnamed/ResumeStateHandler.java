/*
 * In navigation mode, or for event type 1301, this finds the menu entry that resumes the default
 * feature playlist. A 1301 event moves the highlight to that entry and returns true. Otherwise the
 * entry is selected and false is returned.
 */
package unnamed;

public class ResumeStateHandler extends AbstractBehavior {
	public boolean execute(Event ev) {
		int si;
		if (AppMode.getInstance().isNavigationMode() || ev.getEventType() == 1301) {
			Playlist PL = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();
			if (PL.CanBeResumed()) {
				// The index is the saved start time, cast to int, minus one and clamped at 0, so a
				// start time of 3 gives entry 2.
				si = ((int) PL.getSavedState().startTime) - 1;
				if (si < 0) {
					si = 0;
				}
				if (ev.getSource() instanceof MenuPage) {
					MenuPage menuObject = (MenuPage) ev.getSource();
					// disabled entries before the resume entry shift its index
					for (int i = 0; i < si && i < menuObject.listChildren().size(); i++) {
						StateContainer mse = (StateContainer) menuObject.listChildren().get(i);
						if (!mse.isEnabled()) {
							si++;
						}
					}
					if (menuObject.listChildren().size() > si) {
						StateContainer container = (StateContainer) menuObject.listChildren().get(si);
						// The entry must carry the playlist's Name as its "ID"; otherwise nothing
						// changes and enabled is returned.
						if (!PL.Name.equals(container.getExtraInfo().get("ID"))) {
							return enabled;
						}
						if (ev.getEventType() == 1301) {
							menuObject.getSelectedButton().changeState("NORMAL_STATE", false);
							container.changeState("SELECTED_STATE", false);
							return true;
						}
						menuObject.selectButton(container);
					}
					return false;
				}
			}
		}
		return enabled;
	}
}
