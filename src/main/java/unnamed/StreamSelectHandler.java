/*
 * Button behavior that turns a stream selection into a queued notification. A subtitle-off choice
 * sends event 2006; any other choice sends 2004 with the profile and id and turns on preference
 * cache writing. The method returns BLOCK on every path.
 */
package unnamed;

public class StreamSelectHandler extends AbstractBehavior {

	public boolean execute(Event event) {
		ActionButton button = (ActionButton) event.getSource();
		ButtonData bData = (ButtonData) button.getState();

		// Buttons in the SELECTION_SKIN group are blocked before any stream work.
		if (bData.getGroupName().equals("SELECTION_SKIN"))
			return BLOCK;

		FeaturePlaylist featurePl = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();

		// The change is also blocked when the PSR 14 flag is set, a subtitle override is active
		// and the default feature playlist is the current one.
		if (RegisterAccess.isPsr14FlagSet()
				&& SubtitleOverrideHandler.isOverrideActive() && (featurePl != null)
				&& (featurePl == ProjectModel.getInstance().getActiveDisc().getCurrentPL()))
			return BLOCK;

		String id = (String) event.getExtraInfo().get("ID");

		Boolean suboff = (Boolean) event.getExtraInfo().get("SUBTITLE_OFF");
		String profile = (String) event.getExtraInfo().get("STREAM_PROFILE");
		try {

			// Subtitles are turned off when either the SUBTITLE_OFF flag is true or the id itself
			// is "SUBTITLE_OFF".
			if ((suboff != null && suboff) || "SUBTITLE_OFF".equals(id)) {
				NotificationCenter.getInstance().postQueuedEvent(
						new IdDataMessage(2006, new ResourceDescriptor(profile, id)));

			} else {
				NotificationCenter.getInstance().postQueuedEvent(
						new IdDataMessage(2004, new ResourceDescriptor(profile,
								id)));
				PreferenceUpdateHandler.setWriteToCache(true);
			}

		} catch (Exception e) {
			Log.info("Exception in OnOkTargetSetStream: " + e.toString());
		}

		return BLOCK;
	}

}
