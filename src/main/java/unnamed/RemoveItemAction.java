package unnamed;

public class RemoveItemAction extends AbstractBehavior {
	
	/**
	 * Returns false for a null item or one without a parent, leaving everything unchanged.
	 */
	protected boolean removeItem(ActionButton item) {
		if (item == null)
			return false;

		ButtonGroup group = (ButtonGroup) item.getParent();
		if (group == null)
			return false;

		group.removeButton(item);
		//
		// If the button we are removing is active, then we need to activate
		// another button.
		//
		ActionButton activeItem = (ActionButton) group.getActiveButton();
		if (activeItem != null) {
			if (item.isActive()) {
				item.deactivate();
				// This passes the current state of the removed button to the
				// new button being activated.
				activeItem.activate(item.getStateName());
			}
		} else {
			if (item.isActive())
				item.deactivate();
		}

		if (item.isCacheable())
			item.unregister();

		// Remove the item from the similar items group.
		ObjectRegistry.getInstance().unregister(item.getIdentification().getID());
		return true;
}

    public boolean execute(Event event) {
	removeItem((ActionButton)event.getSource());
	return enabled;
    }
}
