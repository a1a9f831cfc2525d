/*
 * Keeps an ordered event list plus three sets of trigger events. processEvent checks the sets to
 * snapshot the list, clear it or append to it, then hands the event and this buffer to every
 * registered EventFilter. The list can be checked, copied, replaced, and saved to or loaded from a
 * storage file.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

class EventBuffer {
	private ArrayList events = new ArrayList();
	private ArrayList removeEvents = new ArrayList();
	private ArrayList clearEvents = new ArrayList();
	private ArrayList saveEvents = new ArrayList();
	private ArrayList savedEvents;
	private ArrayList listeners = new ArrayList();
	public EventBuffer() { }
	
	/**
	 * The snapshot is taken before clearing, so an event that both saves and clears keeps the old
	 * list; appending comes last, so an event that clears and is in removeEvents leaves a list
	 * holding only itself.
	 */
	public void processEvent(Event e) {
		if (saveEvents.contains(e))
			savedEvents = new ArrayList(events);
		if (clearEvents.contains(e))
			events.clear();
		if (removeEvents.contains(e))
			events.add(e);

		// Listeners run in the order added and see the list already updated.
		for (int i = 0; i < listeners.size(); i++)
			((EventFilter) listeners.get(i)).handle(e, this);
	}
	
	public void registerEvent(Event e, int mode) {
		if (mode == ModeConstants3.modeTwo)			//add										
			events.add(e);
		else if (mode == ModeConstants3.modeOne)			//remove	
			removeEvents.add(e);
		else if (mode == ModeConstants3.modeThree)			//clear	
			clearEvents.add(e);
	}

	public ArrayList getEvents() {
		// Returns a shallow copy; changing it leaves the buffer's list as it is.
		return new ArrayList(events);
	}
	
	public ArrayList getSavedEvents() {
		return new ArrayList(savedEvents);
	}
	
	public void setEvents(ArrayList newList) {
		events = new ArrayList(newList);
	}
	
	/**
	 * The checks compare with Event.equals: check looks through the current list, checkAlt through
	 * the list kept by the last save event (false before any save), checkEnd only at the newest
	 * event of the current list.
	 */
	public boolean check(Event e) {
		return events.contains(e);
	}
	
	public boolean checkAlt(Event e) {
		return savedEvents != null && savedEvents.contains(e);
	}
	
	public boolean checkEnd(Event e) {
		return events.size() > 0 && e.equals(events.get(events.size() - 1));
	}
	
	public boolean addRemoveEvent(Event removeEvent) {
		return removeEvents.add(removeEvent);		
	}
	
	public boolean addSaveEvent(Event saveEv) {
		return saveEvents.add(saveEv);		
	}
	
	public boolean addClearEvent(Event clearEvent) {
		return clearEvents.add(clearEvent);
	}
	
	public void addListener(EventFilter l) {
		listeners.add(l);
	}
	
	public void saveToFile(String header, String id) {
		PersistentStorage appData = null;
		try {
			appData = PersistentStorage.getInstance();
		}
		catch (RuntimeException e) {
			Log.print(" ApplicationDataManager.getInstance() exception: "
					+ e.toString());
		}
		BufferedWriter writer = null;
		try { 
			// The file name is BookmarkManager.emptyText followed by id, and loadFromFile builds
			// the same name; any failure here is only logged.
			writer = new BufferedWriter(new FileWriter(appData.getFile(String.valueOf(BookmarkManager.emptyText)+id, false)));
			writer.write(header);
			writer.write("\nEventsSize "+events.size());
			for (int i=0;i<events.size();i++)
				((Event) events.get(i)).save(writer);
			writer.close();
		} catch (Exception exec) { 
			Log.print("exception in SystemsEventsTracker: "+exec.toString());
		  	}
	}
	
	public String loadFromFile(String id) {
		PersistentStorage appData = null;
		try {
			appData = PersistentStorage.getInstance();
		}
		catch (RuntimeException e) {
			Log.print(" ApplicationDataManager.getInstance() exception: "
					+ e.toString());
		}
		BufferedReader reader=null;
		int newSize=0;
		String header=""; 
		try {
			reader = new BufferedReader(new FileReader(appData.getFile(String.valueOf(BookmarkManager.emptyText)+id, false)));
			// Only the first space-separated token comes back, so a saved header "menu state"
			// loads as "menu"; the count is the second token of the "EventsSize n" line.
			header = FileIo.splitLine(reader.readLine(), " ")[0];
			newSize = Integer.parseInt(FileIo.splitLine(reader.readLine(), " ")[1]);
			// The list is replaced only once the count parses; if an event then fails to load, the
			// events read so far remain and the header is still returned.
			events = new ArrayList();
			for (int i = 0; i < newSize; i++) {
				Event ev = new Event();
				ev.load(reader);
				events.add(ev);
			}
		}catch (Exception exec) {
			Log.print("exception in SystemsEventsTracker: "+exec.toString());
		}
		return header;
	}
}
