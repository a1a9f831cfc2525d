/*
 * Dispatches a 7669 event tagged with its ID string whenever the active disc's GetPL lookup finds
 * that entry, then returns enabled.
 */
package unnamed;

public class EasterEggHandler extends AbstractBehavior {

	public boolean execute(Event event) {
		Disc2 projectModel = ProjectModel.getInstance().getActiveDisc();

		if (projectModel.GetPL("PL_SPE_EASTER_EGG_7669") != null) {
			Event new_event = new Event(7669);
			new_event.getExtraInfo().put("ID", "PL_SPE_EASTER_EGG_7669");
			EventManager.getInstance().dispatch(new_event);
		}
		return enabled;
	}
}
