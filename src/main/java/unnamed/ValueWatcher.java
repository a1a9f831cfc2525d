/*
 * Polls the current bookmark region every 200 ms through self-posted 1402 events, posting 1457
 * when it rises and 1458 when it falls. An ignored event type stops polling without reposting; any
 * later other event takes a fresh baseline and restarts it.
 */
package unnamed;

import java.util.ArrayList;

public class ValueWatcher extends AbstractBehavior {

	private boolean started;
	private ArrayList ignoredIds;
	private int lastValue;

	public ValueWatcher() {
		started=false;

		ignoredIds = new ArrayList();

		 Event evt = new Event(this, 1402);
		 EventManager.getInstance().register(this,evt);
	}


	public boolean execute(Event e) {
		
		if (this.ignoredIds.contains(new Integer(e.getEventType()))) {
			started = false;
		} else if (started && e.getEventType()==1402) {
			int newValue = BookmarkManager.getCurrentRegion();
			
			if (lastValue<newValue) {
				EventManager.getInstance().post(new Event(this,1457));
			} 
			else if (lastValue>newValue) {
				EventManager.getInstance().post(new Event(this,1458));
			}
			
			lastValue = newValue;
			
			EventManager.getInstance().postDelayed(200,new Event(this, 1402));
		} else {
			// Also reached by a 1402 before polling has started: the region becomes the baseline
			// with no comparison.
			lastValue = BookmarkManager.getCurrentRegion();
			started=true;
			EventManager.getInstance().postDelayed(200, new Event(this, 1402));
		}
		
		return this.enabled;
	}
	
	
	public void ignore(int id) {
		this.ignoredIds.add(new Integer(id));
	}
	
	
}
