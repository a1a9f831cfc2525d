package unnamed;

/**
 * Page controller that finishes a menu transition: registered for the event that ends the
 * transition (the 1003 of its last animation, or 1002 of the menu), it removes itself, lets the
 * paused event queue run again and, when animated, gives the page's selected button its selected
 * state, which the transition left out. At the end of an animation it announces the page as shown
 * (1002), which puts it on the menu stack of the scopes.
 */
public class PageLink extends AbstractBehavior {

	private MenuPage page;

	private boolean animated = true;

	public PageLink(MenuPage page) {
		this.page = page;
	}

	public boolean execute(Event event) {
		// Unregistering first makes the link one-shot, so it finishes only the transition it was
		// registered for.
		EventManager.getInstance().unregister(this);
		if (animated && page != null) {
			StateContainer selected = page.getSelectedButton();
			if (selected != null) {
				selected.activate("SELECTED_STATE");
				// A button activated before its page was shown lost the focus to the transition.
				selected.focus();
			}
		}
		// A 1002 trigger is not announced again, so the page gets exactly one 1002.
		if (page != null && event.getEventType() != 1002) {
			EventManager.getInstance().dispatch(new Event(page, 1002));
		}
		// The queue is unpaused before the resume request, so held events can run.
		EventManager.getInstance().setPaused(false);
		EventManager.getInstance().requestResume();
		return enabled;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
}
