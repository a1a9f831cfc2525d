package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Event timer is a class to fire off events after a delay.
 * It has it's own queue instead of using Event Manager's
 * queue. This allows replacing events that are
 * already in queue.
 */
public final class EventTimer implements Downloadable {


	/**
	 * Created lazily on the first post(); creating it starts the worker task.
	 */
	static EventTimer sMe;
	private EventManager sEventManager;
	private static ArrayList pendingEvents = new ArrayList();


	private static EventTimer getInstance() {
		if ( sMe == null) {
			sMe = new EventTimer();
		}

		return sMe;
	}

	private EventTimer() {
		WorkerPool.submit(this, "Event Timer");
		sEventManager = EventManager.getInstance();
	}

	public void run() throws InterruptedException{

		TimedEntry entry = null;
		while (true) {
			// The size check runs outside the lock, so it may see a stale count; the loop just
			// runs once more or waits.
			while (pendingEvents.size() >0) {
				synchronized (pendingEvents) {
					Iterator iter = pendingEvents.iterator();
					while (iter.hasNext()) {
						entry = (TimedEntry) iter.next();
						// An entry fires once its start time has passed and is handed to the
						// EventManager's queue, so delivery may lag by up to the 100 ms poll.
						if (entry.mStartTime < System.currentTimeMillis()) {
							iter.remove();
							sEventManager.post(entry.item);
						}
					}
				}
				// Checks the pending events every 100 ms.

				Thread.sleep(100);
			}

			// Wait for a new entry to come in -
			synchronized (pendingEvents) {
				// Sleeps until enqueue() notifies; the empty check is repeated under the lock so an
				// entry added before this wait is picked up at once.
				while (pendingEvents.size() == 0) {
					pendingEvents.wait();
				}
			}
		}
	}

	/*
	* Posts a timed broadcast to occur at some time
	* in the future.
	*/
	public static void post(long timeMS, Event item) {
		getInstance();
		EventTimer.schedule(timeMS, item);
	}

	private static void enqueue(TimedEntry newEntry) {
		synchronized (pendingEvents) {
			// An entry with an equal event already in the list gets replaced
			// (duplicates not welcome on this queue.)
			for (int i=0; i<pendingEvents.size(); i++) {
				TimedEntry entry = (TimedEntry)pendingEvents.get(i);
				// Matching relies on Event.equals, so reposting an equal event moves it to the new
				// time instead of firing twice.
				if (newEntry.item.equals(entry.item)) {
					pendingEvents.remove(entry);
					break;
				}
			}
			pendingEvents.add(newEntry);
			pendingEvents.notifyAll();
		}
	}

	public static void clearAll() {
		synchronized (pendingEvents) {
			pendingEvents.clear();
		}
	}

	private static void schedule(long timeMS, Event item) {

		TimedEntry newEntry = new TimedEntry(sMe);
		newEntry.item = item;
		// The delay is relative to now, e.g. post(500, ev) fires about half a second later.
		newEntry.mStartTime = timeMS + System.currentTimeMillis();

		EventTimer.enqueue(newEntry);
	}

}
