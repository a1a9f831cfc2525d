/*
 * Prepares a menu transition with the animation thread suspended between suspend() and Resume().
 * It finds the top menu, dispatches event 1009 on it, deactivates the source and the selected
 * button, and chains one animation per menu in the stack. If a menu exists at index size - 1, it
 * dispatches 1012 with that menu's ID and registers a MenuSwitchAction for 1003 on the final
 * animation while events pause. Otherwise it removes the top-level menu and posts 1400 with the
 * actual playlist. The last animation is returned, or null when the menu count is 0.
 */
package unnamed;

public class MenuCacheLoader {

	/**
	 * Falls back to the source widget's menu page (source, then ButtonGroup, then MenuPage) when
	 * the scope has no menu object. Without either, topMenu stays null and the steps on it are
	 * skipped.
	 */
	public static Animation loadMenuCache(Event event, int mode, int animationType) throws CloneNotSupportedException {
		MenuPage topMenu = null;
		topMenu = SystemStateManager.getDefaultScope().getMenuObject();
		if (topMenu == null) {
			if (event.getSource() instanceof StateContainer) {
				Widget c = (StateContainer) event.getSource();
				if (c.getParent() instanceof ButtonGroup) {
					ButtonGroup father = (ButtonGroup) c.getParent();
					if (father.getParent() instanceof MenuPage) {
						topMenu = (MenuPage) father.getParent();
					}
				}
			}
		}
		EventManager.getInstance().dispatch(new Event(topMenu, 1009));
		AnimationThread.getInstance().suspend();

		if (event.getSource() != null && event.getSource() instanceof StateContainer) {
			((StateContainer) event.getSource()).deactivate();
		}
		
		if(topMenu != null && topMenu.getSelectedButton() != null && topMenu.getSelectedButton().isActive()){
			topMenu.getSelectedButton().deactivate();
		}
		
		int size = SystemStateManager.getDefaultScope().getMenuCount();
		Animation anim = null;
		boolean isFirstAnimation = true;
		MenuPage topLevelMenu = null;
		// Counts down from size to 1, passing each animation into the next call; with size 3,
		// pages 3, 2 and 1 are built, and only page 3 uses mode.
		for (int i = size; i > 0; i--) {
			int cacheMode = animationType;
			MenuPage page = SystemStateManager.getDefaultScope().getMenuAt(i);
			if (i == size) {
				cacheMode = mode;
				topLevelMenu = page;
			}
			anim = AnimationFactory.createAnimation(page, cacheMode, size, i, anim, isFirstAnimation, topLevelMenu);
			isFirstAnimation = false;
		}

		// Auto-caching switches the top menu to CACHING mode only when a top menu was found.
		if (Config2.menusAutoCachingEnabled && topMenu != null) {
			topMenu.deactivateAll();
			topMenu.setMode(MenuRenderState.CACHING);
			topMenu.register();
		}
		MenuPage currentMenu = SystemStateManager.getDefaultScope().getMenuAt(size - 1);
		if (currentMenu != null) {
			Event menuVisibleEvent = new Event(currentMenu, 1012);
			menuVisibleEvent.getExtraInfo().put("ID", currentMenu.getIdentification().getID());
			EventManager.getInstance().dispatch(menuVisibleEvent);
			Event animationCompleteEvent = new Event(anim, 1003);
			EventManager.getInstance().register(new MenuSwitchAction(currentMenu, topMenu), animationCompleteEvent, null);
			EventManager.getInstance().setPaused(true);
		}else{
			if(topLevelMenu !=null){
				SystemStateManager.getDefaultScope().removeItem(topLevelMenu.getIdentification());
			}
			Event event2 = new Event(1400);
			
			Playlist playlist = ProjectModel.getInstance().getActiveDisc().getActualPL();
			if (playlist != null) {
				EventManager.getInstance().postWithSource(event2, playlist);
			}

		}

		AnimationThread.getInstance().Resume();
		return anim;
	}

}
