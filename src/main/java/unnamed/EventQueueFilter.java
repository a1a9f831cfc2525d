/*
 * Lets a 1012 event reorder an event buffer: the latest queued event whose "ID" extra info matches
 * the source's ID is moved to the end.
 */
package unnamed;

import java.util.ArrayList;

public class EventQueueFilter implements EventFilter{

	private ArrayList pendingEvents = new ArrayList();
	
	public void handle(Event e, EventBuffer b) {
		
		if(e.getEventType() == 1012){
			
			ArrayList wQueue = b.getEvents();
			// Scans from the end, so only the most recent match moves; any other event type leaves
			// the buffer untouched.
			for(int i =  wQueue.size() - 1; i >= 0; i--){
				Event wEvent = (Event)wQueue.get(i);
				if(pendingEvents.contains(wEvent) && ((String)wEvent.getExtraInfo().get("ID")).equals(e.getSource().getIdentification().getID())){
					wQueue.remove(i);
					wQueue.add(wEvent);
					b.setEvents(wQueue);
					return ;
				}
			}
		}
	}

	public void queueEvent(Event e){
		pendingEvents.add(e);
	}
}
