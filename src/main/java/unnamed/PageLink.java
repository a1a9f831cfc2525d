package unnamed;

/**
 * Page controller that finishes a menu transition: registered for the event that ends the
 * transition (the 1003 of its last animation, or 1002 of the menu), it removes itself, lets the
 * paused event queue run again and, when animated, gives the page's selected button its selected
 * state, which the transition left out.
 */
public class PageLink extends AbstractBehavior {

	private MenuPage page;

	private boolean animated = true;

	public PageLink(MenuPage page) {
		this.page = page;
	}

	public boolean execute(Event event) {
		EventManager.getInstance().unregister(this);
		if (animated && page != null) {
			StateContainer selected = page.getSelectedButton();
			if (selected != null) {
				selected.activate("SELECTED_STATE");
			}
		}
		EventManager.getInstance().setPaused(false);
		EventManager.getInstance().requestResume();
		return enabled;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
}
