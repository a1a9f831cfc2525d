/*
 * Removes the newest buffered event whenever the current system identification and the incoming
 * event both appear in lists filled through addIdentification and addKey; nothing happens while no
 * system identifier is set.
 */
package unnamed;

import java.util.ArrayList;

public class KeyFilter implements EventFilter {
    private ArrayList identifications = new ArrayList();
    private ArrayList keys = new ArrayList();

    public KeyFilter() {
    }

    /*
     *@see EventFilter#handle(Event, EventBuffer).
     */
    public void handle(Event lastEvent, EventBuffer eventQueue) {
        if (SystemStateManager.getDefaultScope().getSystemIdentifier() != null) {
            Identification ident = SystemStateManager.getDefaultScope()
                    .getSystemIdentifier().getIdentification();
            if (identifications.contains(ident) && keys.contains(lastEvent)) {
                ArrayList events = eventQueue.getEvents();
                if (events.size() > 0) {
                    // Only the last list entry is dropped; an empty buffer is written back
                    // unchanged.
                    events.remove(events.size() - 1);
                }
                eventQueue.setEvents(events);
            }
        }
    }

    public boolean addIdentification(Identification ident) {
        return identifications.add(ident);
    }

    public boolean addKey(Event key) {
        return keys.add(key);
    }
}
