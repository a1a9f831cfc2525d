package unnamed;

public class SceneTimeHandler extends AbstractBehavior {

	/**
	 * Converts scene times into timeline positions; without one they are used as they are.
	 */
	private TimeSyncHandler timeSync;

	public void setTimeSync(TimeSyncHandler timeSync) {
		this.timeSync = timeSync;
	}

	public boolean execute(final Event e) {
		
		/**
		 * On menu activation the menu is the event source, otherwise the current menu is used.
		 */
		MenuPage menu;
		if (e.getEventType() == 1010) {
			menu = (MenuPage) e.getSource();
		} else {
			menu = SystemStateManager.getDefaultScope().getMenuObject();
		}
		
		if (menu == null) {
			return this.enabled;
		}
		
		if (!(menu instanceof ConfigurableScreen)) {
		    return this.enabled;
		}
		
		// Any event except 1010 is handled only when its source is a button.
		if (!((e.getSource() instanceof ActionButton) 
				|| (e.getEventType() == 1010))) {
			return this.enabled;
		}
		
		ActionButton control;
		if (e.getEventType() != 1010) {
			control = (ActionButton) e.getSource();
		} else if (menu.getSelectedButton() instanceof ActionButton) {
			control = (ActionButton) menu.getSelectedButton();
		} else {
			control = null;
		}
		
		// A null current item returns early here.
		if (!(control instanceof ActionButton)) {
			return this.enabled;
		}

		// The "SCENE_TIME" extra info must be a Long or absent; any other type fails this cast.
		Long sceneTime = (Long) control.getExtraInfo().get("SCENE_TIME");
		if (sceneTime != null) {
			long position = sceneTime.longValue();
			if (timeSync != null) {
				position = timeSync.toTimelineTime(position, control, (ConfigurableScreen) menu);
			}
			((ConfigurableScreen) menu).getTimeline().setPosition(position);
		}

		return this.enabled;
	}
	
}
