package unnamed;

public class ForwardingHandler extends AbstractBehavior {

	private MenuEntry target;

	private boolean forwarding=false;

	private AnimationParams animationParams;

	private MenuStateModel stateModel;
	
	public ForwardingHandler() {
	}

	
	/**
	 * A set target takes precedence; forwarding to the event source happens only when no target is
	 * set and the source is a StateContainer. Nothing is forwarded while the state model has a
	 * digit entry under way. Animation params travel in the target's extra info
	 * (ANIMATION_PARAMS), so the event the target posts carries them.
	 */
	public boolean execute(Event e) {
		if (stateModel != null && stateModel.isEntryActive()) {
			return this.enabled;
		}
		if (target!=null) {
			if (animationParams != null) {
				target.getExtraInfo().put("ANIMATION_PARAMS", animationParams);
			}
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


	public MenuEntry getTarget() {
		return this.target;
	}
	
	public void setTarget(MenuEntry wid) {
		this.target = wid;
	}


	public void setForwarding(boolean forward) {
		this.forwarding = forward;
	}

	public void setAnimationParams(AnimationParams params) {
		this.animationParams = params;
	}

	public void setStateModel(MenuStateModel model) {
		this.stateModel = model;
	}

	
}
