package unnamed;

public class FeaturePlaylistHandler extends AbstractBehavior {

	public boolean execute(final Event e) {
		// Check if the FEATURE_PL_ID is given in the event's extra info
		String plId = (String) e.getExtraInfo().get("FEATURE_PL_ID");
		// The source's own ID stands in only for events 1004 and 1400.
		if (plId == null && (e.getEventType() == 1004 ||
				e.getEventType() == 1400)) {
			plId = e.getSource().getIdentification().getID();
		}
		
		// Use the disc's default feature playlist
        if (plId == null) {
        	plId = ProjectModel.getInstance().getActiveDisc().DefaultFeaturePl_ID;
        }
		// The shared value is overwritten on every call, using the disc default as the last
		// fallback.
		SharedValueStore.putValue("FEATURE_PL_ID", plId);
		
		return this.enabled;
	}
	
}
