/*
 * Reacts to three event types on a ContentEntry. Type 1051 places the entry's resolved widget at
 * the entry's coordinates, registers it, and subscribes this handler to type-10 "SYS_OBJECT"
 * events. Type 1052 unregisters the widget and drops that subscription. Type 10 sends notification
 * 2009 with the tag of the entry stored by the last 1051 or 1052. Priority is a single value
 * returned for every event.
 */
package unnamed;

class PopupHandler implements EventListener2 {

	private int priority = 0;

	private ContentEntry source;
	
	public PopupHandler() {
		
	}

	public int getPriority() {
		return this.priority;
	}

	public boolean execute(Event event) {
		if (event.getEventType() == 1051) {
			// Kept in a field because the later type-10 event carries no entry of its own.
			this.source = (ContentEntry) event.getSource();

			Widget widget = this.source.getResolved();
			if (widget != null) {
			    widget.setX(this.source.getX());
				widget.setY(this.source.getY());
				widget.register();

				EventManager.getInstance().requestResume();
			}

			EventManager.getInstance().register(this,
								 new Event(10,
		                                   "SYS_OBJECT"), Loaders.Filters.DEFAULT);
		} else if (event.getEventType() == 1052) {
			this.source = (ContentEntry) event.getSource();
			Widget widget = this.source.getResolved();
			if (widget != null) {
                widget.unregister();

				EventManager.getInstance().requestResume();
			}

			EventManager.getInstance().unregister(this,
								 new Event(10,
		                                   "SYS_OBJECT"));
		} else if(event.getEventType() == 10) {
			// Depends on source having been set by an earlier 1051 event on this handler.
			NotificationCenter.getInstance().sendNotification(2009, this.source.getTag());
		}

		// Reports the event as handled whatever its type, including types it ignores.
		return true;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int scoreFor(Event event) {
		return getPriority();
	}

	public void setPriorityFor(Event evt, int priority) {
		setPriority(priority);
	}

	public boolean checkPrecondition(Event event) {
		return true;
	}

	public void onReset(Filter filter) {}
}
