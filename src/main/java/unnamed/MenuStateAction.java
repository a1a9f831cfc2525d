package unnamed;

import java.util.List;

/** Changes states in a menu to a normal state for flip gratification navigation.
 */

public class MenuStateAction extends AbstractBehavior {

	/** Object UID to update menu. If null, update graphic behavior must be atttached
	 *  to menu event. */
	private String objectKey = null;	
	
	private String normalState = "NORMAL_STATE";
	
	/** If true, the selected item is set to its own state instead. */
	private boolean applyToSelected = false;
		
	/** If true, requests resume playback to update menu. */
	private boolean refreshAfterUpdate = false;
	

	/** Updates menu items.
	 */
	public boolean execute(Event evt) {
		// A null source leaves every item untouched and skips the resume request, but the enabled
		// flag is still returned.
		if (evt.getSource() != null) {
			// A configured object key takes precedence over the event source, which is then
			// ignored.
			if (objectKey != null) {
				MenuPage menu = (MenuPage) ObjectRegistry.getInstance().getObject(objectKey); 
				applyStateToItems(menu.getButtons(), menu.getSelectedButton());
			}
			else if (evt.getSource() instanceof MenuPage) {
				MenuPage menu = (MenuPage) evt.getSource(); 
				applyStateToItems(menu.getButtons(), menu.getSelectedButton());
			}
			else if (evt.getSource() instanceof StateContainer) {
				StateContainer item = (StateContainer) evt.getSource();
				StateContainer selected = null;
				if (item != null) {
					// A clicked item is expected to sit in a flip gratification container whose
					// parent is the menu page; either missing parent ends the update silently.
					StateContainer flipGrat = (StateContainer) item.getParent();
					if (flipGrat != null) {
						MenuPage menu = (MenuPage) flipGrat.getParent();
						if (menu != null) {
							applyStateToItems(menu.getButtons(), menu.getSelectedButton());
						}
					}
				}
			}
			
			// Resume is requested for any non-null source, even when no menu was found.
			if (refreshAfterUpdate) {
				EventManager.getInstance().requestResume();
			}
		}
		return enabled;
	}

	
	/** Applies normal state to the open-menu items in given list; the selected
	 *  one keeps its own state if applyToSelected is set.
	 */
	private void applyStateToItems(List items, StateContainer selected) {
		for (int i = 0; i < items.size(); i++) {
			StateContainer item = (StateContainer) items.get(i);
			// The selected item re-enables its own current state; others change only if they carry
			// an OPEN_MENU event.
			if (applyToSelected && item == selected) {
				item.enableState(item.getStateName());
			}
			else if (item.getIdentification().hasGroup("OPEN_MENU")) {
				item.enableState(normalState);
			}
		}
	}

	
	public void setNormalState(String name) {
		normalState = name;
	}


	public void setApplyToSelected(boolean apply) {
		applyToSelected = apply;
	}


	public void setRefreshAfterUpdate(boolean refresh) {
		refreshAfterUpdate = refresh;
	}

	
	public void setObjectKey(String key) {
		objectKey = key;
	}
}
