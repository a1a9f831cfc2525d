package unnamed;

public class ForwardingHandler extends AbstractBehavior {

	private MenuItem target;

	private boolean forwarding=false;
	
	public ForwardingHandler() {
	}

	
	/**
	 * A set target takes precedence; forwarding to the event source happens only when no target is
	 * set and the source is a StateContainer.
	 */
	public boolean execute(Event e) {
		if (target!=null) {
			Event evt = new Event();
			evt.setEventType(10);
			evt.setUserEvent(true);
			target.handleEvent(evt);
		} else if (forwarding) {
			if (e.getSource() instanceof StateContainer) {
				Event evt = new Event();
				evt.setEventType(10);
				evt.setUserEvent(true);
				((StateContainer)e.getSource()).execute(evt);
			}
		}
		
		// Returns the handler's enabled flag whether or not an event was forwarded.
		return this.enabled;
	}


	public MenuItem getTarget() {
		return this.target;
	}
	
	public void setTarget(MenuItem wid) {
		this.target = wid;
	}


	public void setForwarding(boolean forward) {
		this.forwarding = forward;
	}

	
}
