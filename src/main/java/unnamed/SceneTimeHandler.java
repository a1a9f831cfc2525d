package unnamed;

public class SceneTimeHandler extends AbstractBehavior {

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
		
		// Any event except 1010 is handled only when its source is a SceneControl.
		if (!((e.getSource() instanceof SceneControl) 
				|| (e.getEventType() == 1010))) {
			return this.enabled;
		}
		
		SceneControl control;
		if (e.getEventType() != 1010) {
			control = (SceneControl) e.getSource();
		} else {
			control = (SceneControl) menu.getSelectedButton();
		}
		
		// The cast above passes a null current item, and this check then returns early for it.
		if (!(control instanceof SceneControl)) {
			return this.enabled;
		}

		// The "SCENE_TIME" extra info must be a Long or absent; any other type fails this cast.
		Long sceneTime = (Long) control.getExtraInfo().get("SCENE_TIME");
		if (sceneTime != null) {
			((ConfigurableScreen) menu).getScene().setSceneTime(sceneTime);
		}

		return this.enabled;
	}
	
}
