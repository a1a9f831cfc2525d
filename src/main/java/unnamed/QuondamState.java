/*
 * Pairs an Event with an ItemStack snapshot built from the constructor's state, plus a quondam
 * flag that changes how equality is decided.
 */
package unnamed;

public class QuondamState {
	private Event event= null;
	private ItemStack savedState= null;
	private boolean quondam= false;
	public QuondamState(ItemStack state, Event event){
		this.event= event ;
		this.savedState= new ItemStack(state);
		
	}

	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public ItemStack getSavedState() {
		return savedState;
	}

	public void setSavedState(ItemStack event) {
		this.savedState = event;
	}
	
	
	/**
	 * Equal when both the event and the saved state match and the argument is not flagged quondam;
	 * an argument flagged quondam compares equal to any instance.
	 */
	public boolean equals(Object object){
		QuondamState quondamState=(QuondamState)object;
		if(this.event.equals(quondamState.event)
				&& this.savedState.equals(quondamState.savedState)  && quondamState.isQuondam() == false)
			return 	true;
		else	if(quondamState.isQuondam() == false)
			return false;
			else
				return true;
	}
	public String toString(){
		return "Quondam State :\n"+this.savedState + "\n" + this.event;
	}

	public void setQuondam(boolean quondam) {
		this.quondam = quondam;
	}

	public boolean isQuondam() {
		return quondam;
	}
}
