package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The MenuCycleHandler actually updates the internal state (selected or deselected) and issues key commands
 */
public class MenuCycleHandler extends AbstractBehavior {
	
	private int nextKey;
	private int prevKey;
	
	private boolean wrapAround = false;
	
	private String actionCommand;
	private String resetIdentifier = null;
	private String stateIdentifier;
	private boolean passThrough = false;
	/** Whether held keys (their repeat events, key code + 1000000) cycle as well. */
	private boolean keyRepeat = false;
	
	public boolean execute(Event event) {
		int type = event.getEventType();
		if (keyRepeat && type > 1000000) {
			type -= 1000000;
		}
		//do the cycle
		List allPages = new ArrayList();

		int size = SystemStateManager.getDefaultScope().getMenuCount();
		// Menus are read from index 1 up to the count inclusive.
		for (int i = 1; i <= size; i++)
			allPages.add(SystemStateManager.getDefaultScope().getMenuAt(i));

		StateContainer container = null;
		MenuPage newPage = null;
		MenuPage currentPage = null;
		
		container = (StateContainer)event.getSource();
		if (container != null) {
			Widget parent = (StateContainer)container.getParent();
			if (parent != null)
				currentPage = (MenuPage)parent.getParent();
		}
		
		//if no template was found it is not up to use to process the event
		if (currentPage == null) {
			// Returning true lets the event go on to other handlers when this one is enabled or
			// set to pass through.
			if (enabled || passThrough)
				return true;
			else
				return false;
		}
		
		int index = allPages.indexOf(currentPage);
			
		// Any event matching neither key keeps the index, which then resolves to the current page
		// and returns early.
		if (nextKey == type) {
			index++;
			//check if we reach end of options
			if (index == allPages.size()) {
				if (!wrapAround) {
					if (enabled || passThrough)
						return true;
					else
						return false;
				} else
					index = 0;
			}
		} else if (prevKey == type) {
			index--;
			//check if we reach end of options
			if (index < 0) {
				if (!wrapAround) {
					if (enabled || passThrough)
						return true;
					else
						return false;
				} else
					index = allPages.size() - 1;
			}
		}
		
		//load the options [state files] from that template and run a cycle through all states
		newPage = (MenuPage)allPages.get(index);
		
		if (newPage == currentPage) {
			if (enabled || passThrough)
				return true;
			else
				return false;
		}
		
		// The variable is reused here to hold the state index on the target page.
		size = newPage.getSelectedIndex();
			
		//check if target option is allowed to be selected
		if (!newPage.getSelectedButton().isEnabled()) {
			size--;
			//make sure we don't use the viewport option [state] 
			if (size < 0) {
				size = 1;
				//exit if there are just the viewport states
				if (newPage.listChildren().size() == 1) {
					if (enabled || passThrough)
						return true;
					else
						return false;
				}
			} else if (!((StateContainer)newPage.listChildren().get(size)).isEnabled()) { //make sure not to fall back on a disabled state
				// Skips past a disabled state by two positions, giving up if that runs off the
				// end.
				size += 2;
				//exit if there are no more states
				if (size >= newPage.listChildren().size()) {
					if (enabled || passThrough)
						return true;
					else
						return false;
				}
			}
		}
		
		StateContainer newContainer = (StateContainer)newPage.listChildren().get(size);
		
		//now start sending event items to update the appearance of the templates and the options
		EventManager anEventManager = EventManager.getInstance();
		
		// The old page is told it lost focus before the new page is told it gained it.
		anEventManager.post(new Event(currentPage, 1351));
		anEventManager.post(new Event(newPage, 1352));
		
		//if a stateIdentifier was passed restrict the forced update to this path
		if (stateIdentifier != null && container.getIdentification().hasGroup(stateIdentifier))
			container.deactivate();
		else
			container.deactivate("NORMAL_STATE");
		
		//if a stateIdentifier was passed restrict the forced update to this path
		if (stateIdentifier != null && newContainer.getIdentification().hasGroup(stateIdentifier))
			newContainer.activate(newContainer.getStateName());
		else
			newContainer.activate("SELECTED_STATE");
		
		//dispatch AppController command
		if (actionCommand != null)
			AppController.getInstance().dispatchCommand(actionCommand);
		
		//resume unless the container matches the reset identifier
		if (resetIdentifier == null || !container.getIdentification().hasGroup(resetIdentifier))
			EventManager.getInstance().requestResume();
	
		return enabled;
	}
	
	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}
	
	public void setNextKey(int nextKey) {
		this.nextKey = nextKey;
	}
	
	public void setPrevKey(int prevKey) {
		this.prevKey = prevKey;
	}
	
	public void setWrapAround(boolean wrapAround) {
		this.wrapAround = wrapAround;
	}
	
	public void setResetIdentifier(String resetIdentifier) {
		this.resetIdentifier = resetIdentifier;
	}
	
	public void setStateIdentifier(String stateId) {
		this.stateIdentifier = stateId;
	}
	
	public void setPassThrough(boolean passThrough) {
		this.passThrough = passThrough;
	}
	
	public void setKeyRepeat(boolean keyRepeat) {
		this.keyRepeat = keyRepeat;
	}
}
