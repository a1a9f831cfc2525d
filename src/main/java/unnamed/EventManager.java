/*
 * Queues events and delivers them one at a time on a worker thread to listeners registered per
 * event type. The posting methods add to eventQueue at the back, at the front, or once per type
 * through postUnique, and then notify it. run, started by getInstance through WorkerPool, drains
 * the queue, rotates events whose timestamp is still ahead, and holds back user events while
 * paused. dispatch gathers the matching, focused and wildcard listeners into one ranked set, and
 * deliver walks it until a listener returns false. Listener tables share this object's monitor;
 * the queue and postUnique reservations share eventQueue's.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

public class EventManager
    implements Downloadable
{

    /**
     * Together with acceptingEvents, decides whether a user event arriving while paused is kept in
     * deferredEvents (both true) or dropped.
     */
    private boolean dispatchPending;
    private boolean acceptingEvents;
    /**
     * Maps an event type to the event postUnique queued for it; while an entry exists, further
     * postUnique calls of that type are ignored.
     */
    private HashMap pendingByType;
    /**
     * Used as a set, with all values null: event types that, coming from a SYS_OBJECT source, also
     * go to the focused listener.
     */
    private HashMap exemptTypes;
    private EventListener2 focusedListener;
    private static EventManager instance;
    /**
     * User events held while paused; setPaused(false) re-posts them in arrival order, and
     * setAcceptingEvents(false) discards them.
     */
    private ArrayList deferredEvents;
    /**
     * Holds the pending events; it is also the monitor for wait/notify between the posting methods
     * and run, and the lock guarding pendingByType.
     */
    private Vector eventQueue;
    /**
     * Maps an event type to an ArrayList of RankedItem entries; key -1 holds listeners that
     * receive every type.
     */
    private Hashtable listenersByType;
    private boolean shutdown;
    /**
     * While true, run leaves queued events where they are.
     */
    private boolean locked;
    /**
     * Number of queued events that have been rotated at least once for not being due yet;
     * removeFromQueue takes them back off.
     */
    private int pendingCount;
    private boolean paused;
    private boolean resumePending;

    /**
     * Creates the singleton on first use and submits it to WorkerPool, which is what starts run;
     * later calls return the same instance.
     */
    public static EventManager getInstance()
    {
        if (instance == null)
        {
            instance = new EventManager();
            WorkerPool.submit(instance, "Event Manager Thread", 10);
        }
        return instance;
    }

    /**
     * Stops the current instance and forgets it, so the next getInstance builds a new manager with
     * empty listener tables and a new worker.
     */
    public static void destroy()
    {
        if (instance == null)
        {
            return;
        }
        else
        {
            synchronized (instance)
            {
                instance.shutdown();
                instance = null;
                return;
            }
        }
    }

    /**
     * Starts unpaused, unlocked and accepting; exemptTypes gets a fixed list of event types, among
     * them the KeyCodes page and Home/End keys.
     */
    private EventManager()
    {
        dispatchPending = false;
        acceptingEvents = true;
        listenersByType = new Hashtable();
        eventQueue = new Vector();
        pendingByType = new HashMap();
        deferredEvents = new ArrayList();
        shutdown = false;
        locked = false;
        pendingCount = 0;
        paused = false;
        exemptTypes = new HashMap();
        exemptTypes.put(new Integer(10), null);
        exemptTypes.put(new Integer(38), null);
        exemptTypes.put(new Integer(40), null);
        exemptTypes.put(new Integer(37), null);
        exemptTypes.put(new Integer(39), null);
        exemptTypes.put(new Integer(16), null);
        exemptTypes.put(new Integer(KeyCodes.PAGE_UP), null);
        exemptTypes.put(new Integer(KeyCodes.END), null);
        exemptTypes.put(new Integer(KeyCodes.PAGE_DOWN), null);
        exemptTypes.put(new Integer(KeyCodes.HOME), null);
    }

    protected void finalize()
    {
        listenersByType = null;
        eventQueue = null;
    }

    /**
     * Worker loop. Each pass drains the queue under this object's monitor unless locked, then
     * waits on eventQueue if it is empty; it returns once shutdown is set.
     */
    public void run()
        throws InterruptedException
    {
        while (true)
        {
            synchronized (this)
            {
                if (shutdown)
                {
                    return;
                }
                while (!eventQueue.isEmpty() && !locked)
                {
                    Event event = (Event)eventQueue.firstElement();
                    try
                    {
                        // While paused, user events are not dispatched. They are kept for later
                        // only if dispatchPending and acceptingEvents both hold; otherwise they
                        // are dropped and their postUnique reservation is released.
                        if (paused && event.isUserEvent()) {
                            removeFromQueue(event);
                            if (dispatchPending && acceptingEvents) {
                                deferredEvents.add(event);
                            } else {
                                clearPending(event);
                            }
                        } else {
                            // An event timestamped in the future goes to the back of the queue;
                            // the pending mark makes pendingCount count it once, however many
                            // times it rotates.
                            if (event.getTimestamp() > System.currentTimeMillis()) {
                                // not due yet: move it to the back of the queue
                                eventQueue.remove(event);
                                eventQueue.add(event);
                                if (!event.pending) {
                                    pendingCount++;
                                    event.pending = true;
                                }
                            } else {
                                removeFromQueue(event);
                                dispatch(event);
                                // A resume asked for through requestResume is carried out once,
                                // right after the next event is dispatched.
                                if (resumePending) {
                                    resumePending = false;
                                    Locks.getInstance().onExit();
                                    AnimationThread.getInstance().Resume();
                                }
                            }
                        }
                    }
                    catch(RuntimeException ex)
                    {
                        // The failing event is taken off the queue so it cannot fail again on
                        // every pass.
                        ex.printStackTrace();
                        eventQueue.remove(event);
                    }
                }
            }
            // Waits only when the queue is empty; every posting method calls notify under this
            // same monitor.
            synchronized (eventQueue)
            {
                if (eventQueue.size() == 0)
                {
                    eventQueue.wait();
                }
            }
        }
    }

    /**
     * Keeps pendingCount in step: an event that was counted when rotated is uncounted when it
     * leaves the queue.
     */
    private void removeFromQueue(Event event)
    {
        if (event.pending)
        {
            pendingCount--;
        }
        eventQueue.remove(event);
    }

    /**
     * Releases the postUnique reservation only when this very event holds it, so a later event of
     * the same type that holds it is left alone.
     */
    private void clearPending(Event event)
    {
        synchronized (eventQueue)
        {
            Integer key = new Integer(event.getEventType());
            if (pendingByType.get(key) == event)
            {
                pendingByType.remove(key);
            }
        }
    }

    /**
     * Runs under this object's monitor, so registration changes from other threads wait until
     * delivery ends. Listeners called here may still register or unregister, because delivery
     * iterates a fresh set rather than the stored lists.
     */
    public void dispatch(Event event)
    {
        synchronized (this)
        {
            // Every event type except 1009 and 1010 is reported to SystemStateManager before any
            // listener sees it.
            if (event.getEventType() != 1009 && event.getEventType() != 1010)
            {
                SystemStateManager.notifyEvent(event);
            }
            Integer eventTypeKey = new Integer(event.getEventType());
            ArrayList listenersForType = (ArrayList) listenersByType.get(eventTypeKey);
            // Receivers are ordered by a DescendingScoreComparator built for this event; as in any
            // TreeSet, an item the comparator ranks equal to one already added is not added again.
            TreeSet set = new TreeSet(new DescendingScoreComparator(event));
            if (listenersForType != null)
            {
                Iterator it = listenersForType.iterator();
                do
                {
                    if (!it.hasNext())
                    {
                        break;
                    }
                    RankedItem ranked = (RankedItem)it.next();
                    // A registration without a handler matches any source; one with a handler
                    // matches only an event whose source has an equal identification.
                    if (ranked.getHandler() == null || event.getSource() != null && ranked.getHandler().getIdentification().equals(event.getSource().getIdentification()))
                    {
                        set.add(ranked);
                    }
                } while (true);
            }
            // For exempt event types from a source in group SYS_OBJECT, the focused listener
            // receives the event too, even if it never registered for that type.
            if (event.getSource() != null && event.getSource().getIdentification().hasGroup("SYS_OBJECT") && exemptTypes.containsKey(new Integer(event.getEventType())) && focusedListener != null)
            {
                set.add(new RankedItem(focusedListener, event.getSource(), null, 0, "", null));
            }
            // Listeners registered for type -1 receive every event, whatever its source.
            Integer wildcard = new Integer(-1);
            ArrayList wildcardListeners = (ArrayList) listenersByType.get(wildcard);
            if (wildcardListeners != null)
            {
                set.addAll(wildcardListeners);
            }
            deliver(event, set);
        }
    }

    /**
     * Releases the type's postUnique reservation, snapshots rule states, then calls execute on
     * each receiver in set order.
     */
    private void deliver(Event event, TreeSet set)
    {
        synchronized (eventQueue)
        {
            // Releasing the reservation before listeners run lets a listener post the same type
            // again while handling it; the entry is removed whichever event holds it.
            if (pendingByType.containsKey(new Integer(event.getEventType())))
            {
                pendingByType.remove(new Integer(event.getEventType()));
            }
        }
        // Rules are matched against the scopes as the event found them, so a behaviour that
        // changes the state (a menu it closes) does not make the rules of those after it match.
        HashMap ruleStates = new HashMap();
        for (Iterator r = set.iterator(); r.hasNext();)
        {
            RankedItem ranked = (RankedItem)r.next();
            // Only receivers with a rule and a non-empty scope get an entry, and its value may be
            // null; containsKey below tells a null value apart from no entry.
            if (ranked.getTrack() != null && SystemStateManager.getScope(ranked.getPath()).size() > 0)
            {
                ruleStates.put(ranked, SystemStateManager.getScope(ranked.getPath()).getItemAt(ranked.getTrack(), ranked.getIndex()));
            }
        }
        Iterator it = set.iterator();
        while (it.hasNext())
        {
            RankedItem ranked = (RankedItem)it.next();
            try
            {
                // A failed precondition skips only this receiver. If checkPrecondition throws, the
                // trace is printed and delivery to this receiver goes ahead.
                if (!ranked.getParent().checkPrecondition(event))
                {
                    // Debug logging leaves out types 1050, 1112, 1113 and 1402; the event history
                    // below leaves out only 1050 and 1112.
                    if (DebugLog2.getInstance().getBusy() && 1050 != event.getEventType() && 1112 != event.getEventType() && 1113 != event.getEventType() && 1402 != event.getEventType())
                    {
                        DebugLog2.getInstance().log((new StringBuffer("\n PreCondition Failed. Event : ")).append(event).append("\nReceiver : ").append(ranked.getParent().getClass().getName()).append("\n").append(ranked.getParent().toString()).toString());
                    }
                    continue;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            QuondamState quondam = ranked.getTrack();
            // Stays true when a rule blocks delivery or execute throws, so later receivers still
            // get the event.
            boolean passThrough = true;
            if (quondam != null)
            {
                QuondamState quondamNewState = (QuondamState)ruleStates.get(ranked);
                // A receiver with a rule gets the event when the snapshot found a state, or when
                // it has no snapshot entry and the rule reports isQuondam; an entry with a null
                // state blocks it.
                if (quondamNewState != null || !ruleStates.containsKey(ranked) && quondam.isQuondam())
                {
                    if (DebugLog2.getInstance().getBusy() && 1050 != event.getEventType() && 1112 != event.getEventType() && 1113 != event.getEventType() && 1402 != event.getEventType())
                    {
                        DebugLog2.getInstance().log((new StringBuffer("\nEvent Delivered : ")).append(event).append("\nReceiver : ").append(ranked.getParent().getClass().getName()).append("\n").append(ranked.getParent().toString()).toString());
                    }
                    if (Config2.getInstance().DevelopmentMode == 1 && 1050 != event.getEventType() && 1112 != event.getEventType())
                    {
                        EventHistory.getInstance().addEvent(event.toString(), (new StringBuilder(String.valueOf(ranked.getParent().getClass().getName()))).append("\n").append(ranked.getParent().toString()).toString());
                    }
                    // Hands the receiver the snapshot state under QSTATE, or null on the isQuondam
                    // path.
                    event.getExtraInfo().put("QSTATE", quondamNewState);
                    try
                    {
                        passThrough = ranked.getParent().execute(event);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.d("error1", e);
                    }
                }
            }
            else
            {
                if (DebugLog2.getInstance().getBusy() && 1050 != event.getEventType() && 1112 != event.getEventType() && 1113 != event.getEventType() && 1402 != event.getEventType())
                {
                    DebugLog2.getInstance().log((new StringBuffer("\nEvent Delivered : ")).append(event).append("\nReceiver : ").append(ranked.getParent().getClass().getName()).append("\n").append(ranked.getParent().toString()).toString());
                }
                if (Config2.getInstance().DevelopmentMode == 1 && 1050 != event.getEventType() && 1112 != event.getEventType())
                {
                    EventHistory.getInstance().addEvent(event.toString(), (new StringBuilder(String.valueOf(ranked.getParent().getClass().getName()))).append("\n").append(ranked.getParent().toString()).toString());
                }
                try
                {
                    passThrough = ranked.getParent().execute(event);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.d("error2", e);
                }
            }
            // A receiver returning false from execute stops delivery to every lower-ranked one.
            if (!passThrough)
            {
                break;
            }
        }
    }

    /**
     * Replaces the event's source; post then merges that source's extra info into the event.
     */
    public void postWithSource(Event event, ExtraInfoHolder adhoc)
    {
        try
        {
            event.setSource(adhoc);
            post(event);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Like postWithSource, but the event goes to the head of the queue.
     */
    public void postUrgentWithSource(Event event, ExtraInfoHolder adhoc)
    {
        try
        {
            attachSource(event, adhoc);
            postFirst(event);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * With a null source or a null info map only the source is set; otherwise the source's extra
     * info is merged into the event's.
     */
    private void attachSource(Event event, ExtraInfoHolder adhoc)
    {
        event.setSource(adhoc);
        if (adhoc != null && adhoc.getExtraInfo() != null)
        {
            event.putAllExtraInfo((Map) adhoc.getExtraInfo());
        }
    }

    public boolean isPaused()
    {
        return paused;
    }

    /**
     * Returns the previous value, or false if anything throws. Unpausing re-posts deferred events
     * through post in arrival order, so they land at the back of the queue with a fresh
     * TIME_STAMP.
     */
    public boolean setPaused(boolean _paused)
    {
        try
        {
            synchronized(this)
            {
                boolean oldPaused = paused;
                paused = _paused;
                if (!paused)
                {
                    while (deferredEvents.size() > 0) {
                        Event oldEvent = (Event)deferredEvents.remove(0);
                        post(oldEvent);
                    }
                }
                return oldPaused;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * While paused the event is never queued: it goes to deferredEvents when dispatchPending and
     * acceptingEvents both hold, and is dropped otherwise.
     */
    public void postUserEvent(Event event)
    {
        event.setUserEvent(true);
        if (paused) {
            if (dispatchPending && acceptingEvents) {
                deferredEvents.add(event);
            }
        } else {
            post(event);
        }
    }

    /**
     * When paused without both flags the event is dropped. Unlike postUserEvent, an event let in
     * while paused still enters the queue through postUnique, and run then moves it to
     * deferredEvents.
     */
    public void postUniqueUserEvent(Event event)
    {
        if (paused && (!dispatchPending || !acceptingEvents))
        {
            return;
        }
        else
        {
            event.setUserEvent(true);
            postUnique(event);
            return;
        }
    }

    /**
     * Appends at the back after merging the source's extra info; TIME_STAMP records the posting
     * time in milliseconds, and notify wakes run if it waits on an empty queue.
     */
    public void post(Event event)
    {
        attachSource(event, event.getSource());
        event.getExtraInfo().put("TIME_STAMP", new Long(System.currentTimeMillis()));
        try {
            synchronized(eventQueue)
            {
                if (DebugLog2.getInstance().getBusy() && 1050 != event.getEventType() && 1112 != event.getEventType() && 1113 != event.getEventType() && 1402 != event.getEventType())
                {
                    DebugLog2.getInstance().log((new StringBuffer("\nEvent Pushed : ")).append(event).toString());
                }
                eventQueue.add(event);
                eventQueue.notify();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Queues the event only if no event of its type holds a reservation, then reserves the type.
     * For example, after two postUnique calls of type 7 before delivery, the second returns at
     * once. Unlike post, the source's extra info is not merged.
     */
    public void postUnique(Event event)
    {
        event.getExtraInfo().put("TIME_STAMP", new Long(System.currentTimeMillis()));
        try {
            synchronized (eventQueue)
            {
                if (pendingByType.containsKey(new Integer(event.getEventType())))
                {
                    return;
                }
                if (DebugLog2.getInstance().getBusy() && 1050 != event.getEventType() && 1112 != event.getEventType() && 1113 != event.getEventType() && 1402 != event.getEventType())
                {
                    DebugLog2.getInstance().log((new StringBuffer("\nEvent Pushed : ")).append(event).toString());
                }
                pendingByType.put(new Integer(event.getEventType()), event);
                eventQueue.add(event);
                eventQueue.notify();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Inserts at index 0, so the event is taken before everything already queued.
     */
    public void postFirst(Event event)
    {
        attachSource(event, event.getSource());
        event.getExtraInfo().put("TIME_STAMP", new Long(System.currentTimeMillis()));
        try {
            synchronized (eventQueue)
            {
                eventQueue.add(0, event);
                eventQueue.notify();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The shorter overloads fill in a null rule, class 0 and scope DEFAULT_SYSTEM_SCOPE, and all
     * end in the five-argument form.
     */
    public void register(EventListener2 listener, int eventType)
    {
        register(listener, new Event(eventType), null);
    }

    public void register(EventListener2 listener, Event event)
    {
        register(listener, event, null);
    }

    public void register(EventListener2 listener, Event event, QuondamState quondam)
    {
        register(listener, event, quondam, 0);
    }

    public void register(EventListener2 listener, Event event, QuondamState quondam, int classID)
    {
        register(listener, event, quondam, classID, "DEFAULT_SYSTEM_SCOPE");
    }

    public void register(EventListener2 listener, Event event, QuondamState quondam, String targetScopeGroup)
    {
        register(listener, event, quondam, 0, targetScopeGroup);
    }

    /**
     * Appends a RankedItem to the list for the event's type, creating the list on first use. A
     * null listener is reported on stderr and ignored. Registering the same pair twice adds two
     * entries; type -1 receives every event.
     */
    public void register(EventListener2 listener, Event event, QuondamState quondam, int classID, String targetScopeGroup)
    {
        synchronized (this)
        {
            if (listener == null)
            {
                System.err.println("ERROR: Trying to register event to a NULL listener!");
            }
            else
            {
                Integer eventTypeKey = new Integer(event.getEventType());
                ArrayList listenersForType = (ArrayList) listenersByType.get(eventTypeKey);
                if (listenersForType == null)
                {
                    listenersForType = new ArrayList();
                    listenersByType.put(eventTypeKey, listenersForType);
                }
                listenersForType.add(new RankedItem(listener, event.getSource(), quondam, classID, targetScopeGroup, event));
            }
        }
    }

    /**
     * Replaces any focused listener; the debug log only notes that one was already set.
     */
    public void setFocus(EventListener2 listener)
    {
        if (DebugLog2.getInstance().getBusy() && focusedListener != null)
        {
            DebugLog2.getInstance().log("Attempt to focus two controls at once");
        }
        focusedListener = listener;
    }

    /**
     * Removes the listener from every type's list, at most one entry per list.
     */
    public void unregister(EventListener2 listener)
    {
        synchronized (this)
        {
            removeFromAll(listenersByType, listener);
        }
    }

    private static void removeFromAll(Map listenerMap, EventListener2 listener)
    {
        Iterator it = listenerMap.values().iterator();
        do
        {
            if (!it.hasNext())
            {
                break;
            }
            ArrayList listeners = (ArrayList)it.next();
            removeListener(listener, listeners);
        } while (true);
    }

    /**
     * Applies unregister(listener, event) to each element, so the list must hold only Event
     * objects.
     */
    public void unregister(EventListener2 listener, List events)
    {
        synchronized (this)
        {
            for (Iterator it = events.iterator(); it.hasNext();)
            {
                Event event = (Event)it.next();
                unregister(listener, event);
            }

        }
    }

    /**
     * With a source, removes every entry of this listener whose handler identification equals the
     * source's, keeping entries without a handler. Without a source, removes only the listener's
     * first entry of that type. Unknown types are ignored.
     */
    public void unregister(EventListener2 listener, Event event)
    {
        synchronized (this)
        {
            Integer eventTypeKey = new Integer(event.getEventType());
            if (listenersByType.containsKey(eventTypeKey))
            {
                ArrayList listenersForType = (ArrayList) listenersByType.get(eventTypeKey);
                if (event.getSource() != null)
                {
                    Iterator it = listenersForType.iterator();
                    do
                    {
                        if (!it.hasNext())
                        {
                            break;
                        }
                        RankedItem ranked = (RankedItem)it.next();
                        if (ranked.getHandler() != null && ranked.getParent() == listener && event.getSource().getIdentification().equals(ranked.getHandler().getIdentification()))
                        {
                            it.remove();
                        }
                    } while (true);
                }
                else
                {
                    removeListener(listener, listenersForType);
                }
            }
        }
    }

    /**
     * Matches by identity of the Event object used at registration, whatever the listener
     * argument, and removes every entry holding it.
     */
    public void unregisterExact(EventListener2 listener, Event event)
    {
        synchronized (this)
        {
            Integer eventTypeKey = new Integer(event.getEventType());
            if (listenersByType.containsKey(eventTypeKey))
            {
                ArrayList listenersForType = (ArrayList) listenersByType.get(eventTypeKey);
                Iterator it = listenersForType.iterator();
                do
                {
                    if (!it.hasNext())
                    {
                        break;
                    }
                    RankedItem ranked = (RankedItem)it.next();
                    if (ranked.getEvent() == event)
                    {
                        it.remove();
                    }
                } while (true);
            }
        }
    }

    /**
     * Matches entries the same way as unregister(listener, event).
     */
    public void removeRegistration(EventListener2 listener, Event event)
    {
        synchronized (this)
        {
            Integer eventTypeKey = new Integer(event.getEventType());
            if (listenersByType.containsKey(eventTypeKey))
            {
                ArrayList listenersForType = (ArrayList) listenersByType.get(eventTypeKey);
                if (event.getSource() != null)
                {
                    Iterator it = listenersForType.iterator();
                    do
                    {
                        if (!it.hasNext())
                        {
                            break;
                        }
                        RankedItem ranked = (RankedItem)it.next();
                        if (ranked.getHandler() != null && ranked.getParent() == listener && event.getSource().getIdentification().equals(ranked.getHandler().getIdentification()))
                        {
                            it.remove();
                        }
                    } while (true);
                }
                else
                {
                    removeListener(listener, listenersForType);
                }
            }
        }
    }

    /**
     * The new Event has no source, so only the listener's first entry for this type is removed.
     */
    public void unregister(EventListener2 listener, int eventType)
    {
        synchronized (this)
        {
            unregister(listener, new Event(eventType));
        }
    }

    /**
     * Stops after the first match, since removing through the list while its iterator is live
     * would make a further next() throw ConcurrentModificationException.
     */
    private static void removeListener(EventListener2 listener, ArrayList listeners) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            RankedItem itemInList = (RankedItem) iterator.next();
            if (itemInList.getParent() == listener) {
                listeners.remove(itemInList);
                break;
            }
        }
    }

    public void clearFocus()
    {
        focusedListener = null;
    }

    /**
     * Queued events stay put until unlock; posting still works.
     */
    public void lock()
    {
        synchronized (this)
        {
            locked = true;
        }
    }

    public void unlock()
    {
        synchronized (this)
        {
            locked = false;
        }
    }

    /**
     * Also locks, so run stops draining at once and returns on its next pass.
     */
    public void shutdown()
    {
        synchronized (this)
        {
            shutdown = true;
            locked = true;
        }
    }

    public void requestResume()
    {
        synchronized (this)
        {
            resumePending = true;
        }
    }

    /**
     * Schedules through EventTimer rather than the queue, passing schedule on unchanged.
     */
    public void postDelayed(long schedule, Event event)
    {
        EventTimer.post(schedule, event);
    }

    public void setDispatchPending(boolean dispatch)
    {
        dispatchPending = dispatch;
    }

    public boolean isDispatchPending()
    {
        return dispatchPending;
    }

    /**
     * Drops every queued user event and frees its reservation; walking from the end keeps the
     * indices of unvisited events valid after each removal.
     */
    public void removeStaleEvents()
    {
        synchronized (eventQueue)
        {
            for (int i = eventQueue.size() - 1; i >= 0; i--)
            {
                if (((Event)eventQueue.get(i)).isUserEvent())
                {
                    clearPending((Event)eventQueue.get(i));
                    eventQueue.remove(i);
                }
            }

        }
    }

    /**
     * Removes the first queued event equal to this one.
     */
    public void removeEvent(Event event)
    {
        synchronized (eventQueue) {
            eventQueue.remove(event);
        }
    }

    public boolean isAcceptingEvents()
    {
        return acceptingEvents;
    }

    /**
     * Disabling also discards all deferred user events and frees their reservations; enabling
     * changes nothing else.
     */
    public void setAcceptingEvents(boolean enable)
    {
        acceptingEvents = enable;
        if (!acceptingEvents)
        {
            for (int i = 0; i < deferredEvents.size(); i++)
            {
                clearPending((Event)deferredEvents.get(i));
            }
            deferredEvents.clear();
        }
    }

}
